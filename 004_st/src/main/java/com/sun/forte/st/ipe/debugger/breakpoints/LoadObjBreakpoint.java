/*
 * Keeps a load-object breakpoint's settings, the load object's name and an on-open flag, as bound
 * properties whose changes are reported under PROP_LOADOBJ and PROP_ONOPEN. getDisplayName shows
 * only the name.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop when a load object is opened or closed (type name FDLoadObj). */

public class LoadObjBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 590602424541888L;

    public final static String TYPE_NAME = "FDLoadObj"; // NOI18N

    public final static String PROP_LOADOBJ = "loadObj"; // NOI18N
    public final static String PROP_ONOPEN = "onOpen"; // NOI18N

    private String loadObj = null;
    /**
     * Starts false; the display name does not reflect it.
     */
    private boolean onOpen = false;

    public LoadObjBreakpoint() {
    }

    /**
     * A new event with a null name and onOpen false, not a copy.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new LoadObjBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getLoadObj() {
	return loadObj;
    }

    public void setLoadObj(String v) {
	String old = loadObj;
	// Returns before storing when nothing changes, so equal names, or two nulls, fire no event.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	loadObj = v;
	firePropertyChange(PROP_LOADOBJ, old, v);
    }

    public boolean isOnOpen() {
	return onOpen;
    }

    public void setOnOpen(boolean v) {
	boolean old = onOpen;
	if (v == old) {
	    return;
	}
	onOpen = v;
	// Reports the flag as Boolean constants; no event fires when the value is unchanged.
	firePropertyChange(PROP_ONOPEN, old ? Boolean.TRUE : Boolean.FALSE, v ? Boolean.TRUE : Boolean.FALSE);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_LoadObj_event_name"), // NOI18N
	    new Object[] { loadObj });
    }

    public String getTypeDisplayName() {
	return getText("CTL_LoadObj_event_type_name"); // NOI18N
    }
}
