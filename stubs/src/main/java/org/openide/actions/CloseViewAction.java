/* Stand-in for the host IDE's Close action of windows: closes the activated window. */
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

public class CloseViewAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
        TopComponent tc = TopComponent.getRegistry().getActivated();
        if (tc != null) tc.close();
    }

    public String getName() {
        return "Close"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(CloseViewAction.class);
    }
}
