/*
 * Keeps a timer breakpoint's interval in seconds as an int bound property, fired under
 * PROP_SECONDS when it changes, and shows it through a localized display-name pattern.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop when a timer fires (type name FDTimer). */

public class TimerBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 329559384678559L;

    public final static String TYPE_NAME = "FDTimer"; // NOI18N

    public final static String PROP_SECONDS = "seconds"; // NOI18N

    /**
     * Zero until setSeconds; the setter accepts any int, negative values included.
     */
    private int seconds = 0;

    public TimerBreakpoint() {
    }

    public CoreBreakpoint.Event getNewInstance() {
	return new TimerBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public int getSeconds() {
	return seconds;
    }

    public void setSeconds(int v) {
	int old = seconds;
	if (v == old) {
	    return;
	}
	seconds = v;
	// Integer boxes carry the values because listeners take objects.
	firePropertyChange(PROP_SECONDS, new Integer(old), new Integer(v));
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Timer_event_name"), // NOI18N
	    new Object[] { Integer.toString(seconds) });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Timer_event_type_name"); // NOI18N
    }
}
