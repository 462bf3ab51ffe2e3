/* Stand-in for the host IDE's debugger core: the debugger the IDE hands out (TopManager.getDebugger()).
   It keeps the breakpoints and starts each session with the debugger of the implementation the
   DebuggerInfo names (ProcessDebuggerInfo.getDebuggerImpl()), which then becomes the current one. */
package org.netbeans.modules.debugger;

import java.util.Vector;

import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;

public class CoreDebugger extends Debugger implements BreakpointProducer {
    private static CoreDebugger instance;

    private final Vector breakpoints = new Vector();
    private AbstractDebugger current;

    public static synchronized CoreDebugger getDefault() {
	if (instance == null)
	    instance = new CoreDebugger();
	return instance;
    }

    public AbstractDebugger getCurrentDebugger() {
	return current;
    }

    public void setCurrentDebugger(AbstractDebugger d) {
	AbstractDebugger old = current;
	current = d;
	if (old != d)
	    firePropertyChange("currentDebugger", old, d); // NOI18N
    }

    public void startDebugger(DebuggerInfo info) throws DebuggerException {
	DebuggerImpl impl = null;
	if (info instanceof ProcessDebuggerInfo)
	    impl = ((ProcessDebuggerInfo) info).getDebuggerImpl();
	if (impl == null) {
	    DebuggerImpl[] all = Register.getDebuggerImpls();
	    if (all.length == 0)
		throw new DebuggerException("No debugger implementation registered"); // NOI18N
	    impl = all[0];
	}
	AbstractDebugger d = impl.createDebugger();
	setCurrentDebugger(d);
	GUIManager.getDefault().showWindow();
	d.startDebugger(info);
    }

    public void finishDebugger() throws DebuggerException {
	if (current != null)
	    current.finishDebugger();
    }

    public int getState() {
	return current == null ? DEBUGGER_NOT_RUNNING : current.getState();
    }

    public Breakpoint createBreakpoint(boolean hidden) {
	CoreBreakpoint b = new CoreBreakpoint(this, hidden);
	breakpoints.addElement(b);
	firePropertyChange(PROP_BREAKPOINTS, null, b);
	return b;
    }

    void removeBreakpoint(CoreBreakpoint b) {
	if (breakpoints.removeElement(b))
	    firePropertyChange(PROP_BREAKPOINTS, b, null);
    }

    public Breakpoint[] getBreakpoints() {
	Breakpoint[] r = new Breakpoint[breakpoints.size()];
	breakpoints.copyInto(r);
	return r;
    }

    public void traceInto() throws DebuggerException {
	if (current != null)
	    current.traceInto();
    }

    public void traceOver() throws DebuggerException {
	if (current != null)
	    current.traceOver();
    }

    public void stepOut() throws DebuggerException {
	if (current != null)
	    current.stepOut();
    }

    public void go() throws DebuggerException {
	if (current != null)
	    current.go();
    }

    public void stop() throws DebuggerException {
	if (current != null)
	    current.stop();
    }
}
