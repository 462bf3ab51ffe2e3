/*
 * Node property for an entity bean's clustering settings that holds no value itself: getValue
 * returns null, setValue does nothing, and all editing goes through an EntityClusteringEditor
 * built on the item's bean descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EntityClusteringProperty extends PropertySupport.ReadWrite {
    private final Wl70EjbItem item;
    Wl70EntityClusteringProperty(Wl70EjbItem item, String name, Class type, String display, String descr) {
        super(name, type, display, descr);
        this.item = item;
    }
    public void setValue(Object val) {
    }
    public Object getValue() {
        return null;
    }
    public PropertyEditor getPropertyEditor() {
        return new EntityClusteringEditor(this, item.beanDescriptor);
    }
}
