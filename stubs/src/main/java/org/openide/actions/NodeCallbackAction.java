/* Stand-in for the host IDE's clipboard and delete actions' shared behaviour: run the focused view's performer, else act on the activated nodes. */
package org.openide.actions;

import org.openide.nodes.Node;
import org.openide.util.actions.CallbackSystemAction;

abstract class NodeCallbackAction extends CallbackSystemAction {

    static final long serialVersionUID = 1L;

    protected abstract boolean enable(Node[] nodes);

    protected abstract void perform(Node[] nodes);

    private static Node[] activated() {
        Node[] n = org.openide.windows.TopComponent.getRegistry().getActivatedNodes();
        return n == null ? new Node[0] : n;
    }

    /**
     * Without a performer, enable() decides; the host's callback actions need a performer.
     */
    public boolean isEnabled() {
        return getActionPerformer() != null || enable(activated());
    }

    public void performAction() {
        if (getActionPerformer() != null) {
            super.performAction();
            return;
        }
        Node[] n = activated();
        if (enable(n)) perform(n);
    }

    public javax.swing.JMenuItem getPopupPresenter() {
        javax.swing.JMenuItem i = super.getPopupPresenter();
        i.setEnabled(isEnabled());
        return i;
    }
}
