/* Stand-in for the host IDE's debugger core: the debugger the IDE hands out (TopManager.getDebugger()).
   It keeps the breakpoints and starts each session with the debugger of the implementation the
   DebuggerInfo names (ProcessDebuggerInfo.getDebuggerImpl()), which then becomes the current one.
   As the host, the breakpoints are kept across a restart: their events are written to the user
   directory at exit (store) and made breakpoints again at the debugger's first use. */
package org.netbeans.modules.debugger;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.debugger.support.ProcessDebuggerInfo;
import org.openide.ErrorManager;
import org.openide.debugger.Breakpoint;
import org.openide.debugger.Debugger;
import org.openide.debugger.DebuggerException;
import org.openide.debugger.DebuggerInfo;

public class CoreDebugger extends Debugger implements BreakpointProducer {
    private static CoreDebugger instance;

    private final Vector breakpoints = new Vector();
    private AbstractDebugger current;

    public static synchronized CoreDebugger getDefault() {
	if (instance == null) {
	    instance = new CoreDebugger();
	    instance.load();
	}
	return instance;
    }

    /** The file in the user directory that keeps the breakpoints' events. */
    private static File file() {
	String user = System.getProperty("netbeans.user"); // NOI18N
	return user == null ? null : new File(user, "system/Breakpoints.ser"); // NOI18N
    }

    /** Makes again the breakpoints there were at the last exit. */
    private void load() {
	File f = file();
	if (f == null || !f.isFile())
	    return;
	try {
	    ObjectInputStream in = new ObjectInputStream(new FileInputStream(f));
	    try {
		Vector events = (Vector) in.readObject();
		for (int i = 0; i < events.size(); i++)
		    createBreakpoint(false).setEvent((CoreBreakpoint.Event) events.elementAt(i));
	    } finally {
		in.close();
	    }
	} catch (Exception e) {
	    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
	}
    }

    /** Called by the host at exit: writes the events of the breakpoints, read back at the next start. */
    public static synchronized void store() {
	File f = file();
	if (instance == null || f == null)
	    return;
	Vector events = new Vector();
	for (int i = 0; i < instance.breakpoints.size(); i++) {
	    CoreBreakpoint.Event e = ((CoreBreakpoint) instance.breakpoints.elementAt(i)).getEvent();
	    if (e != null)
		events.addElement(e);
	}
	try {
	    f.getParentFile().mkdirs();
	    ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(f));
	    try {
		out.writeObject(events);
	    } finally {
		out.close();
	    }
	} catch (IOException e) {
	    ErrorManager.getDefault().notify(ErrorManager.WARNING, e);
	}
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
