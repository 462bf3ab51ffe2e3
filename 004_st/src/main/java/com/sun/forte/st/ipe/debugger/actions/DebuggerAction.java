package com.sun.forte.st.ipe.debugger.actions;

import com.sun.forte.st.ipe.debugger.DebuggerWindow;

import org.openide.util.HelpCtx;
import org.openide.util.actions.CallableSystemAction;
import org.openide.windows.TopComponent;

/* Base of the actions on a debugger window: 'window' is the debugger window
   that is activated (or was last given by setWindow), null if none is. */

public abstract class DebuggerAction extends CallableSystemAction {
    protected DebuggerWindow window;

    public void setWindow(DebuggerWindow w) {
	window = w;
    }

    /** Takes the activated window, when it is a debugger window, then acts. */
    public void actionPerformed(java.awt.event.ActionEvent e) {
	TopComponent tc = TopComponent.getRegistry().getActivated();
	// If the activated component is not a debugger window, the window set last stays in use, and
	// it may be null.
	if (tc instanceof DebuggerWindow) {
	    window = (DebuggerWindow) tc;
	}
	performAction();
    }

    public HelpCtx getHelpCtx() {
	return HelpCtx.DEFAULT_HELP;
    }
}
