/*
 * Keeps the object text of an object breakpoint as a bound string property, fired under
 * PROP_OBJECT when it changes, and formats it into a localized display name.
 */
package com.sun.forte.st.ipe.debugger.breakpoints;

import java.text.MessageFormat;

import javax.swing.JComponent;

import org.netbeans.modules.debugger.CoreBreakpoint;
import org.openide.nodes.Node;

/* A breakpoint event: stop in calls on an object (type name FDObject). */

public class ObjectBreakpoint extends IpeBreakpointEvent {
    static final long serialVersionUID = 302362858220582L;

    public final static String TYPE_NAME = "FDObject"; // NOI18N

    public final static String PROP_OBJECT = "object"; // NOI18N

    /**
     * Null until setObject is called.
     */
    private String object = null;

    public ObjectBreakpoint() {
    }

    /**
     * Returns a new event with no object set, not a copy of this one.
     */
    public CoreBreakpoint.Event getNewInstance() {
	return new ObjectBreakpoint();
    }

    public String getTypeName() {
	return TYPE_NAME;
    }

    public String getObject() {
	return object;
    }

    public void setObject(String v) {
	String old = object;
	// Returns early when nothing changes, treating two nulls as equal, so listeners see only real
	// changes.
	if (v == old || (v != null && v.equals(old))) {
	    return;
	}
	object = v;
	firePropertyChange(PROP_OBJECT, old, v);
    }

    public JComponent getCustomizer() {
	return new BreakpointPanel(this);
    }

    public Node.Property[] getProperties() {
	return getProperties(0);
    }

    public String getDisplayName() {
	return MessageFormat.format(getText("CTL_Object_event_name"), // NOI18N
	    new Object[] { object });
    }

    public String getTypeDisplayName() {
	return getText("CTL_Object_event_type_name"); // NOI18N
    }
}
