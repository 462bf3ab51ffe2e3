package com.sun.forte.st.ipe.debugger;

import com.sun.forte.st.ipe.debugger.breakpoints.AccessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ClassMethodBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.CondBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.DebuggerBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ExceptionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FaultBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.FunctionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.InstructionBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LineBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LoadObjBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.LwpBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ObjectBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.ProcessBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SignalBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.SysCallBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.TimerBreakpoint;
import com.sun.forte.st.ipe.debugger.breakpoints.VariableBreakpoint;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.ConnectSupport;
import org.netbeans.modules.debugger.CoreBreakpoint;

/** Debugger implementation for the IPE Debugger.
* The debugger itself is represented by IpeDebugger.
*/

public final class IpeDebuggerImpl extends org.netbeans.modules.debugger.DebuggerImpl
				   implements org.netbeans.modules.debugger.EventsProducer,
					      ConnectSupport {

    /** list of events supported by this type of debugger */
    private static CoreBreakpoint.Event[] events = null;

    public String getDisplayName() {
	return IpeDebugger.getText("CTL_Debugger_version");
    }

    public int getVersionPriority() {
	return 10;
    }

    public boolean supportsConnectAction() {
	return true;
    }

    public boolean supportsExpressions() {
	return true;
    }

    /** Getter for list of supported events.
     * @return list of events
     */
    public CoreBreakpoint.Event[] getEvents () {
	// Built on first call and then shared by every instance, since the array is static;
	// registerEvent replaces it rather than changing it.
	if (events == null) {
	    events = new CoreBreakpoint.Event[] {
		 new LineBreakpoint (),
		 new FunctionBreakpoint (),
		 new ClassMethodBreakpoint (),
		 new AccessBreakpoint (),
		 new CondBreakpoint (),
		 new ObjectBreakpoint (),
		 new TimerBreakpoint (),
		 new SignalBreakpoint (),
		 new ExceptionBreakpoint (),
		 new FaultBreakpoint (),
		 new SysCallBreakpoint (),
		 new LoadObjBreakpoint (),
		 new InstructionBreakpoint (),
		 new VariableBreakpoint (),
		 new LwpBreakpoint (),
		 new ProcessBreakpoint(),
		 new DebuggerBreakpoint ()};
	}
	return events;
    }

    /** the IpeDebugger instance */
    private static IpeDebugger debugger = null;

    /**
     * Creates the shared IpeDebugger instance on first use and returns it.
     */
    public org.netbeans.modules.debugger.AbstractDebugger createDebugger() {
	if (debugger == null) {
	    debugger = new IpeDebugger();
	}
	    return debugger;
    }

    /**
     * Returns the IpeDebugger instance of this class.
     */
    public static IpeDebugger getDebugger() {
	// Null until createDebugger has run once.
	return debugger;
    }

    public void registerEvent (CoreBreakpoint.Event event) {
	// Builds the array through getEvents first if needed. A new array one longer is made, so arrays
	// already handed out by getEvents keep the old list; e.g. the 17 built-in events plus one
	// registered gives 18.
	getEvents();
	CoreBreakpoint.Event[] res = new CoreBreakpoint.Event[events.length + 1];
	System.arraycopy(events, 0, res, 0, events.length);
	res[events.length] = event;
	events = res;
    }
    private transient PropertyChangeSupport pcs =
	new PropertyChangeSupport(this);

    public void addPropertyChangeListener(PropertyChangeListener l) {
	Thread.dumpStack();
	pcs.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
	Thread.dumpStack();
        pcs.removePropertyChangeListener(l);
    }

    public JComponent getConnectPanel () {
	// A new dialog is built on every call, so nothing carries over between connect attempts.
	return new AttachProcessDialog ();
    }
}
