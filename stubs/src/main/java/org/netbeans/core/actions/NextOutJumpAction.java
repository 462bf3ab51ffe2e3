/* Stand-in for the host IDE's core actions: jump to next output line. */
package org.netbeans.core.actions;

public class NextOutJumpAction extends org.openide.util.actions.CallbackSystemAction {
    public String getName() {
        return "Next Output Line"; // NOI18N
    }

    public org.openide.util.HelpCtx getHelpCtx() {
        return org.openide.util.HelpCtx.DEFAULT_HELP;
    }
}
