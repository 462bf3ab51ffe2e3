/*
 * Keeps the address of an instruction breakpoint as one bound property, reported under
 * PROP_ADDRESS when it changes, and shows it through a localized display-name pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop at an address (type name FDInstruction). */

public class InstructionBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 915670619139674L;

    public final static String TYPE_NAME = "FDInstruction"; // NOI18N

    public final static String PROP_ADDRESS = "address"; // NOI18N

    /**
     * Stays null until setAddress is called, and is held as text.
     */
    private String address = null;

    public InstructionBreakpoint() {
    }

    /**
     * Creates a new event with a null address rather than a copy.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new InstructionBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getAddress() {
	return address;
    }

    public void setAddress(String v) {
	String old = address;
	// Skips the event when the old and new values are equal or both null.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	address = v;
	firePropertyChange(PROP_ADDRESS, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Instruction_event_name"), // NOI18N
	    new Object[] { address });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Instruction_event_type_name"); // NOI18N
    }
}
