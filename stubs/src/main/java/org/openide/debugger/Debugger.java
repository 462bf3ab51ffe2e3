/* Stand-in for the host IDE's debugger API: a debugger with a state, breakpoints and stepping. */
package org.openide.debugger;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

public abstract class Debugger {
    public static final int DEBUGGER_NOT_RUNNING = 1;
    public static final int DEBUGGER_RUNNING = 2;
    public static final int DEBUGGER_STOPPED = 4;
    public static final int DEBUGGER_STARTING = 8;

    public static final String PROP_STATE = "state"; // NOI18N
    public static final String PROP_BREAKPOINTS = "breakpoints"; // NOI18N

    private transient PropertyChangeSupport pcs = new PropertyChangeSupport(this);

    public abstract void startDebugger(DebuggerInfo info) throws DebuggerException;

    public abstract void finishDebugger() throws DebuggerException;

    public abstract int getState();

    public abstract Breakpoint[] getBreakpoints();

    /**
     * In this stub, traceInto, traceOver, stepOut, go and stop do nothing. The real Debugger
     * declares them abstract, so each debugger must implement them.
     */
    public void traceInto() throws DebuggerException {
    }

    public void traceOver() throws DebuggerException {
    }

    public void stepOut() throws DebuggerException {
    }

    public void go() throws DebuggerException {
    }

    public void stop() throws DebuggerException {
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
	pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	pcs.removePropertyChangeListener(l);
    }

    protected void firePropertyChange(String name, Object o, Object n) {
	pcs.firePropertyChange(name, o, n);
    }
}
