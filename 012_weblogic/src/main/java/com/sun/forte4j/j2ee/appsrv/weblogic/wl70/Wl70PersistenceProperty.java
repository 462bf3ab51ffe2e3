/*
 * Node property for a bean's persistence settings that holds no value itself, since getValue
 * returns null and setValue does nothing. Its editor is an anonymous WeblogicPropertyEditor on the
 * bean descriptor whose custom editor is a PersistencePanel, and it counts as configured once the
 * descriptor holds a non-null "Persistence" value.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.PersistencePanel;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70PersistenceProperty extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70PersistenceProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
        super(name,type,displayName,shortDescription);
        ejbItem=_item;
    }

    public void setValue(final java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new WeblogicPropertyEditor(ejbItem.beanDescriptor) {
            public Component getCustomEditor() {
                return new PersistencePanel(dd);
            }

            protected boolean isConfigured(){
                return (dd.getValue("Persistence") != null);
            }
        };
    }
}
