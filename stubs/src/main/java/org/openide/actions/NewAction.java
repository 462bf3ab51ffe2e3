/* Stand-in for the host IDE's New action: creates a new object of the selected node's first new type. */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;
import org.openide.util.datatransfer.NewType;

public class NewAction extends NodeAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length == 1 && activatedNodes[0].getNewTypes().length > 0;
    }

    protected void performAction(Node[] activatedNodes) {
        NewType[] t = activatedNodes[0].getNewTypes();
        if (t.length == 0) return;
        try {
            t[0].create();
        } catch (java.io.IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public javax.swing.JMenuItem getPopupPresenter() {
        Node[] n = getActivatedNodes();
        NewType[] t = n.length == 1 ? n[0].getNewTypes() : new NewType[0];
        if (t.length <= 1) return super.getPopupPresenter();
        javax.swing.JMenu m = new javax.swing.JMenu(getName());
        for (int i = 0; i < t.length; i++) {
            final NewType nt = t[i];
            javax.swing.JMenuItem it = new javax.swing.JMenuItem(nt.getName());
            it.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent e) {
                    try {
                        nt.create();
                    } catch (java.io.IOException ex) {
                        org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, ex);
                    }
                }
            });
            m.add(it);
        }
        return m;
    }

    public String getName() {
        return "New"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(NewAction.class);
    }
}
