/*
 * Keeps which process event a process breakpoint stops on as a bound string property, reported
 * under PROP_PROCESSEVENT when it changes and shown through a localized display-name pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on a process event (type name FDProcess). */

public class ProcessBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 443311096946898L;

    public final static String TYPE_NAME = "FDProcess"; // NOI18N

    public final static String PROP_PROCESSEVENT = "processEvent"; // NOI18N

    /**
     * Null until setProcessEvent; the string is kept as given, with no check against a list of
     * events.
     */
    private String processEvent = null;

    public ProcessBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	// Returns a fresh event with no process event set; nothing is copied.
	return new ProcessBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getProcessEvent() {
	return processEvent;
    }

    public void setProcessEvent(String v) {
	String old = processEvent;
	// Equal values, or two nulls, return early so no event fires.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	processEvent = v;
	firePropertyChange(PROP_PROCESSEVENT, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Process_event_name"), // NOI18N
	    new Object[] { processEvent });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Process_event_type_name"); // NOI18N
    }
}
