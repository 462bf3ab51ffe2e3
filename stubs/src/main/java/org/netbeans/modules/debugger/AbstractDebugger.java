/* Stand-in for the host IDE's debugger core: base of debuggers; keeps the state and tells listeners. */
package org.netbeans.modules.debugger;

import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;

public abstract class AbstractDebugger extends Debugger {
    private int state = DEBUGGER_NOT_RUNNING;

    public int getState() {
	return state;
    }

    protected void setState(int newState) {
	int old = state;
	state = newState;
	if (old != newState)
	    firePropertyChange(PROP_STATE, new Integer(old), new Integer(newState));
    }

    /** The breakpoints are the core's. */
    public Breakpoint[] getBreakpoints() {
	return CoreDebugger.getDefault().getBreakpoints();
    }
}
