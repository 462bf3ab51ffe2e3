/*
 * Keeps a function breakpoint's settings, a function name plus stop-in-all and stop-on-return
 * flags, as bound properties. Each setter stores a changed value and passes the old and new values
 * to firePropertyChange under its PROP_ key. getDisplayName puts only the function name into a
 * localized pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop in (or on return from) a function (type name FDFunction). */

public class FunctionBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 291848463301224L;

    public final static String TYPE_NAME = "FDFunction"; // NOI18N

    public final static String PROP_FUNCTION = "function"; // NOI18N
    public final static String PROP_STOPINALL = "stopInAll"; // NOI18N
    public final static String PROP_STOPONRETURN = "stopOnReturn"; // NOI18N

    private String function = null;
    private boolean stopInAll = false;
    private boolean stopOnReturn = false;

    public FunctionBreakpoint() {
    }

    /**
     * Returns a fresh event with every setting at its default; nothing is copied from this one.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new FunctionBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getFunction() {
	return function;
    }

    public void setFunction(String v) {
	String old = function;
	// Equal values, two nulls included, return early so no change is reported; the null check
	// keeps equals from being called on a null reference.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	function = v;
	firePropertyChange(PROP_FUNCTION, old, v);
    }

    public boolean getStopInAll() {
	return stopInAll;
    }

    public void setStopInAll(boolean v) {
	boolean old = stopInAll;
	if (v == old) {
	    return;
	}
	stopInAll = v;
	// Booleans are reported as the shared Boolean.TRUE and Boolean.FALSE constants rather than new
	// objects.
	firePropertyChange(PROP_STOPINALL, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public boolean isStopOnReturn() {
	return stopOnReturn;
    }

    public void setStopOnReturn(boolean v) {
	boolean old = stopOnReturn;
	if (v == old) {
	    return;
	}
	stopOnReturn = v;
	firePropertyChange(PROP_STOPONRETURN, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// A null function is formatted by MessageFormat as the text null.
	return MessageFormat.format(getText("CTL_Function_event_name"), // NOI18N
	    new Object[] { function });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Function_event_type_name"); // NOI18N
    }
}
