/*
 * Node property for a stateless bean's clustering settings that holds no value itself, since
 * getValue returns null and setValue does nothing.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatelessClusteringPanel;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70StatelessClusteringProperty extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70StatelessClusteringProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
        super(name,type,displayName,shortDescription);
        ejbItem=_item;
    }

    public void setValue(final java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        // Each call builds a fresh editor on the bean descriptor; its custom editor is a
        // StatelessClusteringPanel over that descriptor, and it counts as configured only when the
        // descriptor's "StatelessClustering" value is non-null.
        return new WeblogicPropertyEditor(ejbItem.beanDescriptor) {
            public Component getCustomEditor() {
                return new StatelessClusteringPanel(dd);
            }
            protected boolean isConfigured(){
                return (dd.getValue("StatelessClustering") != null);
            }
        };
    }
}
