/*
 * Sheet property that holds no value itself: getValue returns null and setValue ignores its
 * argument. getPropertyEditor passes this property and item.cmpDD to a DelayInsertEditor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70DelayDatabaseInsertUntilProperty extends PropertySupport.ReadWrite {
    final Wl70EjbItem item;
    Wl70DelayDatabaseInsertUntilProperty(Wl70EjbItem item, String name, Class type,
            String display, String descr) {
        super(name, type, display, descr);
        this.item = item;
    }

    public Object getValue() {
	return null;
    }

    public void setValue(Object val) {
    }

    public PropertyEditor getPropertyEditor() {
        return new DelayInsertEditor(this, item.cmpDD);
    }

}
