package com.sun.forte.st.ipe;

import java.awt.Component;
import java.lang.reflect.Method;

import com.sun.forte.st.ipe.debugger.DebuggerWindow;
import com.sun.forte.st.ipe.debugger.IpeDebugger;
import com.sun.forte.st.ipe.debugger.IpeDebuggerImpl;

import org.netbeans.modules.debugger.support.View2;

/* A debugger view that shows one of the IPE debugger windows: the window
   class's singleton (getSingleton()), made with its no-argument constructor
   the first time; a window without a data source gets the IPE debugger. */

public class View2SupportHack extends View2 {
    private String windowClassName;
    private boolean showInitially;
    private boolean dockable;
    private boolean closable;
    private boolean selected;
    private int index;

    public View2SupportHack(String displayName, String iconBase, String windowClassName,
	    boolean showInitially, boolean dockable, boolean closable, boolean selected, int index) {
	super(displayName, iconBase);
	this.windowClassName = windowClassName;
	this.showInitially = showInitially;
	this.dockable = dockable;
	this.closable = closable;
	this.selected = selected;
	this.index = index;
    }

    public int getIndex() {
	return index;
    }

    public String getWindowClassName() {
	return windowClassName;
    }

    protected Component createComponent() {
	try {
	    // The window class must have a static getSingleton(). Without one, this throws and the
	    // view cannot be made.
	    Class c = Class.forName(windowClassName);
	    Method m = c.getMethod("getSingleton", new Class[0]); // NOI18N
	    Object w = m.invoke(null, new Object[0]);
	    // With no instance yet, the no-argument constructor makes one. BreakpointsWindow, for one,
	    // makes its first instance the singleton, so later views reuse it.
	    if (w == null) {
		w = c.newInstance();
	    }
	    // a window made without its debugger follows the IPE debugger's sessions
	    IpeDebugger d = IpeDebuggerImpl.getDebugger();
	    if (w instanceof DebuggerWindow && d != null && ((DebuggerWindow) w).getDataSource() == null) {
		((DebuggerWindow) w).setDebugger(d);
		((DebuggerWindow) w).setDataSource(d);
	    }
	    return (Component) w;
	} catch (Exception e) {
	    // Any failure, such as a missing class, method or constructor, becomes an unchecked
	    // exception that keeps its cause.
	    IllegalStateException x = new IllegalStateException("Cannot make " + windowClassName); // NOI18N
	    x.initCause(e);
	    throw x;
	}
    }
}
