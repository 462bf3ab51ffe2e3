/* Stand-in for the host IDE's Toggle Breakpoint action: runs the performer the focused editor gave it. */
package org.openide.actions;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallbackSystemAction;

public class ToggleBreakpointAction extends CallbackSystemAction {
    static final long serialVersionUID = 1L;

    public String getName() {
        return "Toggle Breakpoint"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
        return new HelpCtx(ToggleBreakpointAction.class);
    }
}
