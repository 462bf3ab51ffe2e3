/*
 * Breakpoint event described by one debugger event string, using the same change-only property
 * firing as its sibling event classes. getNewInstance returns a fresh, empty instance, and the
 * customizer is the generic BreakpointPanel, which shows a text field for debuggerEvent.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop on a debugger event (type name FDDebugger). */

public class DebuggerBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 815331000372444L;

    public final static String TYPE_NAME = "FDDebugger"; // NOI18N

    public final static String PROP_DEBUGGEREVENT = "debuggerEvent"; // NOI18N

    private String debuggerEvent = null;

    public DebuggerBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new DebuggerBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getDebuggerEvent() {
	return debuggerEvent;
    }

    public void setDebuggerEvent(String v) {
	String old = debuggerEvent;
	// Returns before firing when the new string is the same object as the old one or equal to it.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	debuggerEvent = v;
	firePropertyChange(PROP_DEBUGGEREVENT, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	// The display text is the localized pattern filled with the event string, which may be null.
	return MessageFormat.format(getText("CTL_Debugger_event_name"), // NOI18N
	    new Object[] { debuggerEvent });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Debugger_event_type_name"); // NOI18N
    }
}
