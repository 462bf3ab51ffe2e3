/*
 * Exposes the bean's EJB references as a read-write property whose EjbRef array is kept by the DD
 * object given at construction. impl only supplies the app-server items for the editor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EjbRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanEjbRefProperty extends PropertySupport.ReadWrite {
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanEjbRefProperty(EntJavaBeanImpl impl, DD ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getEjbRef();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Anything but an EjbRef array, null included, is rejected with IllegalArgumentException.
        if (value instanceof EjbRef[]) ddData.setEjbRef((EjbRef[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // Each call builds a new array editor from the EJB-ref category's app-server items, which
        // must be an EJBAppSrvItems.DataObj, together with ddData and forCustomizer.
        return new EjbRefAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getEjbRefCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
