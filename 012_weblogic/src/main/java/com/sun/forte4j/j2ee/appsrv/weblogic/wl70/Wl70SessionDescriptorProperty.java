/*
 * Supplies a node property whose only role is to open a session-parameter editor over the web
 * item's SessionDescriptor bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.SessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Nested session descriptor property.
 */
class Wl70SessionDescriptorProperty extends PropertySupport.ReadWrite {

    /** Outer item. */
    private final Wl70WebItem webItem;

    /** Construct a new nested property. */
    Wl70SessionDescriptorProperty(Wl70WebItem webItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.webItem = webItem;
    }

    /**
     * The value methods do nothing, because edits go through the custom editor into the bean.
     */
    public void setValue(Object value) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        SessionDescriptor sd = webItem.getSessionDescriptor();
        // The same SessionDescriptor is passed both as the edited bean and as the descriptor the
        // editor base class receives.
        return new SessionDescriptorPropertyEditor(this, sd, sd);
    }
}
