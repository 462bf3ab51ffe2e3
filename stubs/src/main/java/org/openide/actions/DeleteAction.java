/* Stand-in for the host IDE's Delete action: the focused view's delete, else destroys the selected nodes after the user confirms. */
package org.openide.actions;

import org.openide.NotifyDescriptor;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class DeleteAction extends NodeCallbackAction {
    static final long serialVersionUID = 1L;

    protected boolean enable(Node[] n) {
        if (n.length == 0) return false;
        for (int i = 0; i < n.length; i++) {
            if (!n[i].canDestroy()) return false;
        }
        return true;
    }

    /**
     * Without a view's performer, this stub confirms and destroys the nodes itself; the platform's
     * Delete action works only through that performer.
     */
    protected void perform(Node[] n) {
        String what = n.length == 1 ? n[0].getDisplayName() : n.length + " objects"; // NOI18N
        NotifyDescriptor d = new NotifyDescriptor.Confirmation("Delete " + what + "?", "Confirm Object Deletion", // NOI18N
            NotifyDescriptor.YES_NO_OPTION);
        if (org.openide.DialogDisplayer.getDefault().notify(d) != NotifyDescriptor.YES_OPTION) return;
        for (int i = 0; i < n.length; i++) {
            try {
                n[i].destroy();
            } catch (java.io.IOException e) {
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
            }
        }
    }

    public String getName() {
        return "Delete"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(DeleteAction.class);
    }
}
