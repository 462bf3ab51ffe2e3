/*
 * Read-write sheet property for the allow-concurrent-calls value of a stateful session bean's
 * descriptor, held as a string. getValue, setValue and the TrueFalseEditor it supplies all go to
 * the item's beanDescriptor, cast to StatefulSessionDescriptor, so the item must describe a
 * stateful session bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TrueFalseEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatefulSessionDescriptor;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

class Wl70AllowConcurrentCallsProperty extends PropertySupport.ReadWrite {
    final Wl70EjbItem ejbItem;

    Wl70AllowConcurrentCallsProperty(Wl70EjbItem _item, String name, java.lang.Class type, String displayName, String shortDescription) {
            super(name,type,displayName,shortDescription);
            ejbItem=_item;
    }

    public java.lang.Object getValue() {
            // The cast is made on each call, so a beanDescriptor swapped on the item is picked up.
            StatefulSessionDescriptor ed=(StatefulSessionDescriptor)ejbItem.beanDescriptor;
            return ed.getAllowConcurrentCalls();
    }

    public void setValue(final java.lang.Object v) {
            StatefulSessionDescriptor ed=(StatefulSessionDescriptor)ejbItem.beanDescriptor;
            // Values must be strings; any other type fails the cast.
            String value = (String) v;
            ed.setAllowConcurrentCalls(value);
    }

    public PropertyEditor getPropertyEditor(){
            // The editor's own read and write hooks go straight to the descriptor rather than
            // through this property.
            return new TrueFalseEditor(ejbItem.beanDescriptor) {
                protected String getDDValue() {
                    StatefulSessionDescriptor ed=(StatefulSessionDescriptor)ejbItem.beanDescriptor;
                    return ed.getAllowConcurrentCalls();
                }
                
                protected void setDDValue(String val) {
                    StatefulSessionDescriptor ed=(StatefulSessionDescriptor)ejbItem.beanDescriptor;
                    ed.setAllowConcurrentCalls(val);
                }
            };
    }
}
