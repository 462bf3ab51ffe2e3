/*
 * Breakpoint event naming a fault as a string; setFault notifies listeners only on a real change,
 * and BreakpointPanel builds the customizer from this bean property. getNewInstance supplies a
 * blank event of the same class.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on a fault (type name FDFault). */

public class FaultBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 597596398205024L;

    public final static String TYPE_NAME = "FDFault"; // NOI18N

    public final static String PROP_FAULT = "fault"; // NOI18N

    private String fault = null;

    public FaultBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new FaultBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getFault() {
	return fault;
    }

    public void setFault(String v) {
	String old = fault;
	// No change means no event, which covers both two nulls and two equal strings.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	fault = v;
	firePropertyChange(PROP_FAULT, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// The fault name fills the localized pattern; a null fault shows as null.
	return MessageFormat.format(getText("CTL_Fault_event_name"), // NOI18N
	    new Object[] { fault });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Fault_event_type_name"); // NOI18N
    }
}
