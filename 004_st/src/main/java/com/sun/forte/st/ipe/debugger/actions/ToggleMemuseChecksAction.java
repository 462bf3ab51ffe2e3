/*
 * Action that inverts memory use checking on the current session's Dbx engine, taking the current
 * state from isMemuseEnabled. With no debugger, current session or engine, it beeps and does
 * nothing.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.Dbx;
import com.sun.forte.st.ipe.debugger.IpeDebugSession;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import java.awt.Toolkit;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/* Turns memory use checking of the current session on or off. */

public final class ToggleMemuseChecksAction extends CallableSystemAction {
    static final long serialVersionUID = 4471263350129875536L;

    public void performAction() {
	IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
	IpeDebugSession session = debugger == null ? null : debugger.getCurrentSession();
	if (session == null || session.getEngine() == null) {
	    Toolkit.getDefaultToolkit().beep();
	    return;
	}
	// The cast assumes a Dbx engine, and the toggle depends on isMemuseEnabled reporting the
	// engine's actual state.
	Dbx dbx = (Dbx) session.getEngine();
	dbx.setMemuseChecking(!dbx.isMemuseEnabled());
    }

    public String getName() {
	return IpeDebugger.getText("LBL_ToggleMemuseChecks"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return new HelpCtx("Debugging_RTC"); // NOI18N
    }
}
