/*
 * Breakpoint event that holds a condition string and fires PROP_COND only when the value changes.
 * Its customizer is the generic BreakpointPanel, so the condition is edited as a text field above
 * the common condition and count limit fields.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop when a condition holds (type name FDCond). */

public class CondBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 806390820442701L;

    public final static String TYPE_NAME = "FDCond"; // NOI18N

    public final static String PROP_COND = "cond"; // NOI18N

    private String cond = null;

    public CondBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new CondBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getCond() {
	return cond;
    }

    public void setCond(String v) {
	String old = cond;
	// No event fires for an unchanged value; a switch between null and a string always fires.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	cond = v;
	firePropertyChange(PROP_COND, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// The condition string is substituted into the localized name pattern.
	return MessageFormat.format(getText("CTL_Cond_event_name"), // NOI18N
	    new Object[] { cond });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Cond_event_type_name"); // NOI18N
    }
}
