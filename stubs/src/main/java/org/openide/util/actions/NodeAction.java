/* Stand-in for the host IDE's node action: works on the activated (selected) nodes. */
package org.openide.util.actions;

import java.awt.event.ActionEvent;
import javax.swing.JMenuItem;

import org.openide.nodes.Node;

public abstract class NodeAction extends CallableSystemAction {

    public NodeAction() {
    }

    protected abstract void performAction(Node[] activatedNodes);

    protected abstract boolean enable(Node[] activatedNodes);

    protected boolean surviveFocusChange() {
        return true;
    }

    public final Node[] getActivatedNodes() {
        Node[] n = org.openide.windows.TopComponent.getRegistry().getActivatedNodes();
        return n == null ? new Node[0] : n;
    }

    /**
     * Recomputed on each call here; the host IDE keeps a cached state.
     */
    public boolean isEnabled() {
        try {
            return enable(getActivatedNodes());
        } catch (RuntimeException e) {
            return false;
        }
    }

    public void performAction() {
        performAction(getActivatedNodes());
    }

    public void actionPerformed(ActionEvent ev) {
        Node[] n = getActivatedNodes();
        if (enable(n)) performAction(n);
    }

    public JMenuItem getPopupPresenter() {
        JMenuItem i = super.getPopupPresenter();
        i.setEnabled(isEnabled());
        return i;
    }

    public JMenuItem getMenuPresenter() {
        JMenuItem i = super.getMenuPresenter();
        i.setEnabled(isEnabled());
        return i;
    }
}
