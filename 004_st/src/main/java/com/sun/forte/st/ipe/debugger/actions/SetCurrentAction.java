/*
 * Sends set-current to the inherited window when it is a DebuggerTableWindow, beeping for any
 * other window type.
 */
package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.DebuggerTableWindow;
import com.sun.forte.st.ipe.debugger.IpeDebugger;

import java.awt.Toolkit;

import org.openide.util.HelpCtx;

public class SetCurrentAction extends DebuggerAction {
	static final long serialVersionUID = -8705899978543961455L;

	public void performAction() {
		// A null window returns quietly, without the beep.
		if (window == null)
			return;
		if (window instanceof DebuggerTableWindow) {
			DebuggerTableWindow	rw = (DebuggerTableWindow)window;
			rw.onSetCurrent();
		} else {
			Toolkit.getDefaultToolkit().beep();
		}
    }
	public String getName() {
		return IpeDebugger.getText("LBL_SetCurrent");
	}
	public HelpCtx getHelpCtx() {
		return new HelpCtx("Welcome_fdide_home");
	}
}
