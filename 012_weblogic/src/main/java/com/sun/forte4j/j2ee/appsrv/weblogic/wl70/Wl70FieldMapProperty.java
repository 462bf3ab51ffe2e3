/*
 * Node property for an entity bean's CMP field map that holds no value itself, since getValue
 * returns null and setValue does nothing. A FieldMapEditor on item.cmpDD does the editing, and the
 * item and ejb fields are package-visible.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import java.beans.PropertyEditor;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.nodes.PropertySupport;

class Wl70FieldMapProperty extends PropertySupport.ReadWrite {
    final Wl70EjbItem item;
    final EjbStandardData.EntityEjb ejb;
    Wl70FieldMapProperty(Wl70EjbItem item, EjbStandardData.EntityEjb ejb,
	String name, Class type, String display, String descr) {
        super(name, type, display, descr);
        this.item = item;
        this.ejb = ejb;
    }

    public void setValue(Object val) {
    }

    public Object getValue() {
	return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new FieldMapEditor(this, item.cmpDD);
    }

}
