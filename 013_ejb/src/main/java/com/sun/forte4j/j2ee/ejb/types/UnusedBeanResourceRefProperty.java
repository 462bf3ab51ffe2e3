/*
 * Exposes the bean's resource references as a read-write property. Its ResourceRef array is read
 * from and written to the DD object given at construction.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.ResourceRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanResourceRefProperty extends PropertySupport.ReadWrite {
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanResourceRefProperty(EntJavaBeanImpl impl, DD ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getResourceRef();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only a ResourceRef array is accepted; null and other types throw
        // IllegalArgumentException.
        if (value instanceof ResourceRef[]) ddData.setResourceRef((ResourceRef[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // A new array editor per call gets the resource-ref category's app-server items, which
        // requires that category to be an EJBAppSrvItems.DataObj, plus ddData and forCustomizer.
        return new ResourceRefAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getResourceRefCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
