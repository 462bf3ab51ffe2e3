/*
 * Keeps the single setting of an LWP-exit breakpoint as a string bound property, reported under
 * PROP_LWP_EXIT on change and shown through a localized display-name pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop when an LWP exits (type name FDLwp). */

public class LwpBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 647128615273404L;

    public final static String TYPE_NAME = "FDLwp"; // NOI18N

    public final static String PROP_LWP_EXIT = "lwpExit"; // NOI18N

    /**
     * Null until setLWPExit; a null value is displayed by MessageFormat as the text null.
     */
    private String lwpExit = null;

    public LwpBreakpoint() {
    }

    /**
     * Returns a new, unset event rather than a copy.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new LwpBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getLWPExit() {
	return lwpExit;
    }

    public void setLWPExit(String v) {
	String old = lwpExit;
	// Equal or both-null values return early so no event is fired.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	lwpExit = v;
	firePropertyChange(PROP_LWP_EXIT, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Lwp_event_name"), // NOI18N
	    new Object[] { lwpExit });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Lwp_event_type_name"); // NOI18N
    }
}
