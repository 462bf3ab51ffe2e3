/*
 * Exposes the bean's resource environment references as a read-write property. Its ResourceEnvRef
 * array is held by the DD2 object passed in, and impl provides only the app-server items for the
 * editor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.ResourceEnvRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.ResourceEnvRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanResourceEnvRefProperty extends PropertySupport.ReadWrite {
    private final DD2 ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanResourceEnvRefProperty(EntJavaBeanImpl impl, DD2 ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getResourceEnvRef();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null or a value of any other type is rejected with IllegalArgumentException, so the
        // array cannot be cleared with null.
        if (value instanceof ResourceEnvRef[]) ddData.setResourceEnvRef((ResourceEnvRef[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // Builds a new editor on every call, casting the resource-env-ref category to
        // EJBAppSrvItems.DataObj to read its app-server items. A different category type throws
        // ClassCastException.
        return new ResourceEnvRefAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getResourceEnvRefCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
