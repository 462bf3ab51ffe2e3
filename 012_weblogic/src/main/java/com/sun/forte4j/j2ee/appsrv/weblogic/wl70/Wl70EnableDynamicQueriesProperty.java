/*
 * Exposes an entity bean's enable-dynamic-queries setting as a read-write node property whose
 * editor offers a true/false choice. getValue and setValue go to ejbItem.beanDescriptor cast to
 * EntityDescriptor, while the editor's hooks reach the same setting through the entity descriptor
 * of ejbItem.ejbDD.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityDescriptor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.WeblogicEnterpriseBean;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70EnableDynamicQueriesProperty extends PropertySupport.ReadWrite {
    private final Wl70EjbItem ejbItem;

    Wl70EnableDynamicQueriesProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
            super(name,type,displayName,shortDescription);
            ejbItem=_item;
    }
    
    public java.lang.Object getValue() {
        // The cast assumes the item describes an entity bean; any other descriptor type throws
        // ClassCastException here and in setValue.
        EntityDescriptor ed=(EntityDescriptor)ejbItem.beanDescriptor;
        return ed.getEnableDynamicQueries();
    }
    
    public void setValue(final java.lang.Object v) {
        EntityDescriptor ed=(EntityDescriptor)ejbItem.beanDescriptor;
        ed.setEnableDynamicQueries((String)v);
    }
        
    public PropertyEditor getPropertyEditor(){
        // The editor is built on ejbItem.ejbDD, so its getDDValue and setDDValue overrides cast dd
        // to WeblogicEnterpriseBean and go through getEntityDescriptor.
        return new TrueFalseEditor(ejbItem.ejbDD) {
            protected String getDDValue() {
                WeblogicEnterpriseBean wbean=(WeblogicEnterpriseBean)dd;
                EntityDescriptor e=wbean.getEntityDescriptor();
                return e.getEnableDynamicQueries();
            }
            protected void setDDValue(String val) {
                WeblogicEnterpriseBean wbean=(WeblogicEnterpriseBean)dd;
                EntityDescriptor e=wbean.getEntityDescriptor();
                e.setEnableDynamicQueries(val);
            }
        };
    }
}
