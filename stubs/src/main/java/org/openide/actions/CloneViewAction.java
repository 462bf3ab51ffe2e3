/* Stand-in for the host IDE's Clone action of windows: opens the activated cloneable window once more. */
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.CloneableTopComponent;
import org.openide.windows.TopComponent;

public class CloneViewAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
        TopComponent tc = TopComponent.getRegistry().getActivated();
        if (tc instanceof CloneableTopComponent) {
            TopComponent c = ((CloneableTopComponent) tc).cloneTopComponent();
            if (c != null) c.open();
        }
    }

    public String getName() {
        return "Clone View"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CloneViewAction.class);
    }
}
