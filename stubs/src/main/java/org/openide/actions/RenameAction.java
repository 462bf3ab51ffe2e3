/* Stand-in for the host IDE's Rename action: asks for a new name of the selected node. */
package org.openide.actions;

import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.actions.NodeAction;

public class RenameAction extends NodeAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] activatedNodes) {
        return activatedNodes != null && activatedNodes.length == 1 && activatedNodes[0].canRename();
    }

    protected void performAction(Node[] activatedNodes) {
        Node n = activatedNodes[0];
        NotifyDescriptor.InputLine dlg = new NotifyDescriptor.InputLine("New Name:", "Rename"); // NOI18N
        dlg.setInputText(n.getName());
        if (org.openide.DialogDisplayer.getDefault().notify(dlg) != NotifyDescriptor.OK_OPTION) return;
        String name = dlg.getInputText();
        if (name.equals(n.getName())) return;
        try {
            n.setName(name);
        } catch (IllegalArgumentException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public String getName() {
        return "Rename..."; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(RenameAction.class);
    }
}
