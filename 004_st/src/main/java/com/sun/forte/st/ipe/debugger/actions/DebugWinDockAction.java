package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.DebuggerWindow;
import com.sun.forte.st.ipe.debugger.IpeDebugger;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;

/* Docks a debugger window into its debugger view, or takes it out into a
   window of its own (the window whose popup menu offered the action). */

public class DebugWinDockAction extends CallableSystemAction {
    static final long serialVersionUID = 4107386622367284261L;

    private DebuggerWindow window;

    public void setDebuggerWindow(DebuggerWindow w) {
	window = w;
    }

    /**
     * Does nothing until setDebuggerWindow has given a window. Otherwise it toggles between docked
     * and undocked.
     */
    public void performAction() {
	if (window == null) {
	    return;
	}
	if (window.getInView()) {
	    window.undockFromDebuggerWindow();
	} else {
	    window.dockIntoDebuggerWindow();
	}
    }

    public String getName() {
	// The label names what performAction will do: Undock while the window is in its view, else
	// Dock.
	if (window != null && window.getInView()) {
	    return IpeDebugger.getText("LBL_Undock"); // NOI18N
	}
	return IpeDebugger.getText("LBL_Dock"); // NOI18N
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
