/*
 * Asks the current debugger to step to, and does nothing when there is no debugger. initialize
 * leaves the action disabled until another action enables it.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.util.actions.SystemAction;

public final class StepToAction extends CallableSystemAction {

    static final long serialVersionUID = -2094716396729144402L;

    public void performAction() {
	IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
	// A missing debugger is skipped without the beep the collector actions give.
	if (debugger != null) {
	    debugger.stepTo();
	}
    }	
    public String getName() {
        return IpeDebugger.getText("StepTo");
    }
    public HelpCtx getHelpCtx() {
        return new HelpCtx("Debugging_StepTo");
    }

    protected String iconResource() {
	return "/com/sun/forte/st/ipe/icons/stepTo.gif";
    }

    protected void initialize () {
        super.initialize ();
	((SystemAction) this).setEnabled (false);
    }
}
