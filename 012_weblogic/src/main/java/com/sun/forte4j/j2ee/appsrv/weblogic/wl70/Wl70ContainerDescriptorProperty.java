/*
 * Supplies a node property whose only role is to open the container-descriptor editor on the web
 * item's descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Nested container descriptor property.
 */
class Wl70ContainerDescriptorProperty extends PropertySupport.ReadWrite {

    /** Webapp item instance. */
    private final Wl70WebItem webItem;

    /** Construct a new nested property. */
    Wl70ContainerDescriptorProperty(Wl70WebItem webItem, String name, Class type, String displayName, String description) {
        super(name, type, displayName, description);
        this.webItem = webItem;
    }

    /**
     * The value methods do nothing, because the editor changes webItem.dd directly.
     */
    public void setValue(Object value) {
    }

    public Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor is built on every request, so it always reads the descriptor's current
        // state.
        return new ContainerDescriptorPropertyEditor(this, webItem.dd);
    }
}
