/* Stand-in for the host IDE's debugger support: the Debug menu's Finish action, which stops the debugger
   (its sessions end and their programs are killed). */
package org.netbeans.modules.debugger.support.actions;

import org.openide.TopManager;
import org.openide.debugger.DebuggerException;
import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

public class FinishAction extends CallableSystemAction {
    static final long serialVersionUID = 1L;

    public void performAction() {
	try {
	    TopManager.getDefault().getDebugger().finishDebugger();
	} catch (DebuggerException e) {
	    TopManager.getDefault().notifyException(e);
	}
    }

    public String getName() {
	return "Finish Debugging"; // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
