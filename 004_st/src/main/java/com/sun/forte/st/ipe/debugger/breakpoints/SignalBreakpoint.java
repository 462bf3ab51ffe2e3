/*
 * Keeps a signal breakpoint's signal and subcode as two independent bound string properties, each
 * reported under its own PROP_ key when it changes. The display name shows only the signal.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on a signal (type name FDSignal). */

public class SignalBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 257178921400871L;

    public final static String TYPE_NAME = "FDSignal"; // NOI18N

    public final static String PROP_SIGNAL = "signal"; // NOI18N
    public final static String PROP_SUBCODE = "subcode"; // NOI18N

    private String signal = null;
    /**
     * Optional: null until set, and not part of getDisplayName.
     */
    private String subcode = null;

    public SignalBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	// A new event with both strings null, not a copy.
	return new SignalBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getSignal() {
	return signal;
    }

    public void setSignal(String v) {
	String old = signal;
	// Skips storing and firing when the signal is unchanged or both values are null.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	signal = v;
	firePropertyChange(PROP_SIGNAL, old, v);
    }

    public String getSubcode() {
	return subcode;
    }

    public void setSubcode(String v) {
	String old = subcode;
	// Same guard as setSignal: an unchanged subcode fires nothing.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	subcode = v;
	firePropertyChange(PROP_SUBCODE, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Signal_event_name"), // NOI18N
	    new Object[] { signal });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Signal_event_type_name"); // NOI18N
    }
}
