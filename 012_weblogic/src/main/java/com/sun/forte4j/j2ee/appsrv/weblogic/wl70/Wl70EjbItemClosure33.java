package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicPropertyEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors.StatefulSessionCachePanel;

import java.awt.Component;
import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/**
 * Placeholder property edited only through the stateful session cache panel; it carries no value
 * of its own.
 */
class Wl70EjbItemClosure33 extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EjbItemClosure33(Wl70EjbItem _item, String p1, java.lang.Class p2, String p3, String p4) {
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
                return new StatefulSessionCachePanel(dd);
            }

            protected boolean isConfigured(){
                // Configured when a StatefulSessionCache element is present.
                return (dd.getValue("StatefulSessionCache") != null);
            }
        };
    }
}
