/*
 * Exposes the bean's EJB local references as a read-write property whose value is an EjbLocalRef
 * array. The array lives in the DD2 object passed to the constructor, and impl is used only to
 * find the app-server items that the editor needs.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EjbLocalRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EjbLocalRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanEjbLocalRefProperty extends PropertySupport.ReadWrite {
    private final DD2 ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanEjbLocalRefProperty(EntJavaBeanImpl impl, DD2 ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getEjbLocalRef();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only an EjbLocalRef array is accepted; null and every other type throw
        // IllegalArgumentException.
        if (value instanceof EjbLocalRef[]) ddData.setEjbLocalRef((EjbLocalRef[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // A new editor is built on each call from the local-ref category's app-server items,
        // ddData and forCustomizer. The cast throws ClassCastException if that category is not an
        // EJBAppSrvItems.DataObj.
        return new EjbLocalRefAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getEjbLocalRefCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
