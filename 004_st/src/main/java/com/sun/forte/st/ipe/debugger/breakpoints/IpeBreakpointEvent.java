/*
 * Abstract base for breakpoint events that holds string-valued stop qualifiers (condition,
 * function, lwp, thread, count, action) and exposes them as editable property-sheet entries whose
 * setters fire property changes. set() either asks the debugger, or a given engine, to create a
 * handler under a fresh routing token, or, when there is no debugger or its state is 1, only
 * annotates the first source line. getActions() lazily builds an action list that ends with an
 * IpeStopAction, and perform() hands this event to every IpeStopAction on the breakpoint. remove()
 * undoes set() by deleting the debugger breakpoint or just its annotations, unless the static
 * ignore flag is on.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerEngine;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;
import com.sun.forte.st.ipe.debugger.IpeHandler;
import com.sun.forte.st.ipe.debugger.RoutingToken;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.netbeans.modules.debugger.support.DebuggerSupport;
import org.netbeans.modules.debugger.support.StopEvent;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.text.Line;
import org.openide.util.NbBundle;

/** This class defines fields and methods common to all Forte for Java Tools
 * breakpoint events.
*/
public abstract class IpeBreakpointEvent
    extends CoreBreakpoint.Event 
    implements StopEvent {
    /** As before the field disabled: breakpoints kept from an earlier start are read back. */
    static final long serialVersionUID = -3825315041809716301L;
    /**
     * Once true, set() returns at once without creating another handler; nothing in this class
     * resets it.
     */
    private boolean hasBeenSet=false;
    /**
     * Transient, so it is null after deserialization until set() or setHandler() attaches one.
     */
    protected transient IpeHandler handler=null;
    /**
     * Static, so one switch governs every event; while true, remove() returns without touching
     * handlers or annotations.
     */
    private static boolean ignoreRemovesP = false;


    /*
     * StopEvent interface implementation
     */
    public void stop(boolean inside) {
    }

    /**
     * Exact, case-sensitive comparison against four source MIME types; a null type throws
     * NullPointerException.
     */
    public boolean supportsMIMEType(String type) {
	return type.equals("text/x-c++") ||
	    type.equals("text/x-c") ||
	    type.equals("text/x-fortran") ||
	    type.equals("text/x-java");
    }

    /** Get a set of lines to use as a default value.
     * @return an array of lines to annotate, or null if for some reason
     * this breakpoint cannot/should not be annotated.
     */
    public Line[] getLines() {
	// With null, set() adds no annotation when no debugger is available; subclasses return their
	// own lines.
	return null;
    }
    
    /*
     * Breakpoint event's properties
     *
     * Property 'in' (what a confusing property name)
     * restricts breakpoint stops to occure only in the specified function.
     */

    protected String condition = "";
    /**
     * Each qualifier is kept as a raw string defaulting to empty, and its PROP_ name is the key
     * passed to firePropertyChange.
     */
    public static final String PROP_CONDITION = "if";
    protected String whileIn = "";
    public static final String PROP_WHILE_IN = "in";
    protected String lwp = "";
    public static final String PROP_LWP = "lwp";
    protected String thread = "";
    public static final String PROP_THREAD = "thread";
    protected String countLimit = "";
    public static final String PROP_COUNT_LIMIT = "count";

    /**
     * setAction() stores and announces this string, but getActionType() and getActionScript() read
     * the first action object, not this field.
     */
    protected String action = "";
    public static final String PROP_ACTION = "action";
    public static final String PROP_JAVA = "java";
    protected String java = null;

    public final String getWhileIn() {
	return whileIn;
    }
    public final void setWhileIn(String a) {
	String old = whileIn;
	whileIn = a;
	firePropertyChange(PROP_WHILE_IN, old, a);
    }

    public final String getCondition() {
	return condition;
    }
    public final void setCondition(String a) {
	String old = condition;
	condition = a;
	firePropertyChange(PROP_CONDITION, old, a);
    }
    public final String getLwp() {
	return lwp;
    }
    public final void setLwp(String a) {
	String old = lwp;
	lwp = a;
	firePropertyChange(PROP_LWP, old, a);
    }
    public final String getThread() {
	return thread;
    }
    public final void setThread(String a) {
	String old = thread;
	thread = a;
	firePropertyChange(PROP_THREAD, old, a);
    }
    public final String getCountLimit() {
	return countLimit;
    }
    public final void setCountLimit(String a) {
	String old = countLimit;
	countLimit = a;
	firePropertyChange(PROP_COUNT_LIMIT, old, a);
    }
    /** Disabled in dbx (a typed "handler -disable"): its next handler is made disabled. */
    private boolean disabled = false;
    public final boolean isDisabled() {
	return disabled;
    }
    /**
     * Unlike the string qualifiers, disabled and java change without firing a property change.
     */
    public final void setDisabled(boolean a) {
	disabled = a;
    }
    public final String getJava() {
	return java;
    }
    public final void setJava(String a) {
	java = a;
    }

    /** complex method & property
     */
    public final void setAction(String a) {
	String old = action;
	action = a;
	firePropertyChange(PROP_ACTION, old, a);

    }
    /**
     * Written only by the first property-sheet entry built in getProperties(); getActionType()
     * does not read it.
     */
    int actionType = 0;
    public final int getActionType() {
	// actions stays null until getActions() runs, so before that the type reports ACTIONSTOP.
	if (actions != null) {
	    return ((IpeStopAction) actions[0]).getActionType();
	} else {
	    return IpeStopAction.ACTIONSTOP;
	}
    }
    public final void setActionType(int a) {
    }
    private String actionScript = null;
    public final void setActionScript(String a) {
    }
    public final String getActionScript() {
	if (actions != null) {
	    return ((IpeStopAction) actions[0]).getActionScript();
	} else {
	    return null;
	}
    }

    /**
     * Fills six slots starting at index in an array of index+6, leaving earlier slots for the
     * caller; for example index 2 gives an array of 8 with entries in slots 2 to 7.
     */
    public org.openide.nodes.Node.Property[] getProperties(int index) {
	Node.Property [] ret = new Node.Property[index+6];

	// This entry is backed by the int actionType field, boxed as an Integer for the sheet.
	ret[index++] = 
	    new PropertySupport.ReadWrite(PROP_WHILE_IN, Integer.class, 
					  getText("PROP_action"),
					  getText("HINT_action")){
		public Object getValue() {
		return new Integer(actionType); 
		}
		public void setValue(Object val) throws IllegalArgumentException {
		    // Casting failures become IllegalArgumentException, the exception the setValue
		    // signature declares for a rejected value.
		    try { actionType = ((Integer) val).intValue(); }
		    catch(ClassCastException e) { 
			throw new IllegalArgumentException();
		    }
		}
	    };


	ret[index++] = 
	    new PropertySupport.ReadWrite(PROP_WHILE_IN, String.class, 
					  getText("PROP_whileIn"), 
					  getText("HINT_whileIn")) {
            public Object getValue() { return getWhileIn(); }
            public void setValue(Object val) throws IllegalArgumentException{
                // Input is trimmed before storing, so " main " is kept as "main" and the change
                // event carries the trimmed value.
                try { setWhileIn(((String)val).trim()); }
		catch (ClassCastException e) {
		    throw new IllegalArgumentException();
		}
	    }
        };

	ret[index++] =
	    new PropertySupport.ReadWrite(PROP_CONDITION, String.class, 
					  getText("PROP_condition"), 
					  getText("HINT_condition")) {
            public Object getValue() { return getCondition(); }
            public void setValue(Object val) throws IllegalArgumentException{
                try { setCondition(((String)val).trim()); }
		catch (ClassCastException e) {
		    throw new IllegalArgumentException();
		}
            }
	};
    
	ret[index++] =
	    new PropertySupport.ReadWrite(PROP_LWP, String.class, 
					  getText("PROP_lwp"), 
					  getText("HINT_lwp")) {
            public Object getValue() { return getLwp(); }
            public void setValue(Object val) throws IllegalArgumentException{
                try { setLwp(((String)val).trim()); }
		catch (ClassCastException e) {
		    throw new IllegalArgumentException();
		}
            }
	};

	ret[index++] =
	    new PropertySupport.ReadWrite(PROP_THREAD, String.class, 
					  getText("PROP_thread"), 
					  getText("HINT_thread")) {
            public Object getValue() { return getThread(); }
            public void setValue(Object val) throws IllegalArgumentException{
                try { setThread(((String)val).trim()); }
		catch (ClassCastException e) {
		    throw new IllegalArgumentException();
		}
            }
	};

	ret[index++] =
	    new PropertySupport.ReadWrite(PROP_COUNT_LIMIT, String.class, 
					  getText("PROP_countLimit"), 
					  getText("HINT_countLimit")) {
            public Object getValue() { return getCountLimit(); }
            public void setValue(Object val) throws IllegalArgumentException{
                try { setCountLimit(((String)val).trim()); }
		catch (ClassCastException e) {
		    throw new IllegalArgumentException();
		}
            }
	};

	return ret;
    }

    /**
     * Keys are resolved against the resource bundle of this class's package.
     */
    public static String getText(String key) {
	// Bundle lookups use this package's resources.
	return NbBundle.getMessage(IpeBreakpointEvent.class, key);
     }

    /**
     * super.perform() runs first; then only IpeStopAction entries of the owning breakpoint's
     * action list receive performStopAction(this), and other action kinds are skipped.
     */
    protected void perform() {
	super.perform();

	// get breakpoint action and call performStopAction()
	CoreBreakpoint.Action[] actions = getBreakpoint().getActions();
	IpeStopAction action = null;

	for (int i=0; i < actions.length; i++) {
	    if (actions[i] instanceof IpeStopAction) {
		action = (IpeStopAction)actions[i];
		action.performStopAction(this);
	    }
	}
    }

    /*
     * All actions are the same so we must set it once.
     */
    private transient CoreBreakpoint.Action[] actions;

    /**
     * Built on first call and cached in a transient field, so it is rebuilt after deserialization.
     * Superclass actions come first and one new IpeStopAction is appended: 2 superclass actions
     * give an array of 3 with the stop action at index 2, and none give a single-element array.
     */
    public CoreBreakpoint.Action[] getActions() {
	if (actions == null) {

	    CoreBreakpoint.Action[] tmp = super.getActions();
	    // make own set of actions
	    actions = new CoreBreakpoint.Action[] {
		new IpeStopAction()
	    };

	    if (tmp.length != 0) {
		CoreBreakpoint.Action[] arr2 = actions;
		actions = 
		    new CoreBreakpoint.Action[tmp.length + arr2.length];
		System.arraycopy(tmp, 0, actions, 0, tmp.length);
		System.arraycopy(arr2, 0, actions, tmp.length, arr2.length);
	    }
	}
	return actions;
    }

    /** Create a breakpoint.
     */
    public boolean set() {
        // A null engine makes set() create the handler through the debugger.
        return set(null);
    }

    /** Create a breakpoint.
     * If a breakpoint is already set with the current attributes, do nothing.
     * @param engine the engine to use to create this handler
     * @return true if the breakpoint is now definitely going to be
     * set assuming nobody deletes it
     */
    public boolean set(IpeDebuggerEngine engine) {
        if (hasBeenSet) {
            return true;
        }

        // Remove previous annotations.
        if (handler != null) handler.removeAnnotations();

        IpeDebugger debugger = IpeDebuggerImpl.getDebugger();

        // Only with a debugger whose state is not 1 is a real handler created; otherwise the
        // annotation-only branch runs.
        if (debugger != null && 
	    ((DebuggerSupport) debugger).getState() != 1
	    ) {
            routingToken = 
		RoutingToken.BREAKPOINTS.getUniqueRoutingTokenInt();
            // Without an engine, hasBeenSet takes createHandler's result, so a false result lets a
            // later set() try again; with an engine the event is marked set regardless.
            if (engine == null)
                hasBeenSet = debugger.createHandler(this, routingToken);
            else {
                engine.createHandler(this, routingToken);
                hasBeenSet = true;
            }
        }
        else {
            // Attempt to get the annotation.
            Line[] lines = getLines();
            // Only the first line is annotated. The placeholder handler, built with a null first
            // argument, is attached so remove() can clear the annotation later, and hasBeenSet
            // stays false so a later set() can still create a real handler.
            if (lines != null && lines.length != 0 && lines[0] != null) {
                IpeHandler hh = new IpeHandler(null, this);

                setHandler(hh);
                hh.addAnnotation(lines[0]);
            }
        }


        // Returns true on every path, including when only an annotation was added.
        return true;
    }
    
    public static void ignoreRemoves(boolean ignoreRemoves) {
	ignoreRemovesP = ignoreRemoves;
    }
    

    /**
     * Does nothing without a handler. With no debugger, state 1, or a handler with no underlying
     * handler, only the annotations are removed; otherwise the debugger is asked to delete the
     * breakpoint by handler id. Neither handler nor hasBeenSet is reset here.
     */
    public void remove() {
	if (ignoreRemovesP ) {
	    return;
	}


        IpeDebugger debugger = IpeDebuggerImpl.getDebugger();
        if (handler != null) {
            if (debugger == null
		|| ((DebuggerSupport) debugger).getState() == 1
		|| handler.getHandler() == null) {
                handler.removeAnnotations();
            } else {
                debugger.removeBreakpoint(handler.getHid());
            }
        }
    }

    public void setHandler(IpeHandler h) {
        this.handler = h;
    }

    public IpeHandler getHandler() {
        return handler;
    }

    /**
     * Stays 0 until set() takes a token in the debugger branch.
     */
    private int routingToken = 0;
    public int getRoutingToken() {
	return routingToken;
    }
    
    public String getCategoryDisplayName() {
	return getText("CTL_CC_breakpoint_events_category_name");
    }
    
    /**
     * Returns the same bundle text as getCategoryDisplayName().
     */
    public String getCathegoryDisplayName() {
	return getText("CTL_CC_breakpoint_events_category_name");
    }

}
