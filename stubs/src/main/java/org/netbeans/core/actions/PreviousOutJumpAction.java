/* Stand-in for the host IDE's core actions: jump to previous output line. */
package org.netbeans.core.actions;

public class PreviousOutJumpAction extends org.openide.util.actions.CallbackSystemAction {
    public String getName() {
        return "Previous Output Line"; // NOI18N
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
}
