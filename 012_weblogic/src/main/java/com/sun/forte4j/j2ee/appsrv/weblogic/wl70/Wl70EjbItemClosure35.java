package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatefulSessionClusteringPanel;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Placeholder property edited only through the stateful session clustering panel; holds no value
 * itself.
 */
class Wl70EjbItemClosure35 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItemClosure35(Wl70EjbItem _item, String p1, java.lang.Class p2, String p3, String p4) {
        super(p1,p2,p3,p4);
        ejbItem=_item;
    }

    /**
     * Value changes are ignored; the panel writes to the descriptor itself.
     */
    public void setValue(final java.lang.Object val) {
    }

    public java.lang.Object getValue() {
        return null;
    }

    public PropertyEditor getPropertyEditor() {
        return new WeblogicPropertyEditor(ejbItem.beanDescriptor) {
            public Component getCustomEditor() {
                return new StatefulSessionClusteringPanel(dd);
            }

            protected boolean isConfigured(){
                // Configured when a StatefulSessionClustering element is present.
                return (dd.getValue("StatefulSessionClustering") != null);
            }
        };
    }
}
