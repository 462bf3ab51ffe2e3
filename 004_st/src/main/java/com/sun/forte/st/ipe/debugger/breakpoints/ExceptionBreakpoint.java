/*
 * Breakpoint event holding the exception to stop on as a string; setException fires PROP_EXCEPTION
 * only when the value changes. Customizing goes through the generic BreakpointPanel, where a blank
 * field is stored as null.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop when an exception is thrown (type name FDException). */

public class ExceptionBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 247560829932269L;

    public final static String TYPE_NAME = "FDException"; // NOI18N

    public final static String PROP_EXCEPTION = "exception"; // NOI18N

    private String exception = null;

    public ExceptionBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new ExceptionBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getException() {
	return exception;
    }

    public void setException(String v) {
	String old = exception;
	// Equal or identical values end the call, so listeners hear nothing when the same value is set
	// again.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	exception = v;
	firePropertyChange(PROP_EXCEPTION, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// The exception string is the single format argument for the localized name pattern.
	return MessageFormat.format(getText("CTL_Exception_event_name"), // NOI18N
	    new Object[] { exception });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Exception_event_type_name"); // NOI18N
    }
}
