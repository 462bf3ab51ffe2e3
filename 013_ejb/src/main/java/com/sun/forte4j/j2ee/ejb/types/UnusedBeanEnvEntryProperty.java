/*
 * Exposes the bean's environment entries as a read-write property backed by the EnvEntry array of
 * the DD object given at construction. Reads and writes go straight to that object.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EnvEntryAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EnvEntry;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class UnusedBeanEnvEntryProperty extends PropertySupport.ReadWrite {
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl impl;

    UnusedBeanEnvEntryProperty(EntJavaBeanImpl impl, DD ddData, boolean forCustomizer, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue() {
        return ddData.getEnvEntry();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only an EnvEntry array is stored; null or any other value throws
        // IllegalArgumentException.
        if (value instanceof EnvEntry[]) ddData.setEnvEntry((EnvEntry[])value);
        else throw new IllegalArgumentException();
    }

    public PropertyEditor getPropertyEditor() {
        // A fresh editor is created per call, with the env-entry category cast to
        // EJBAppSrvItems.DataObj to obtain its app-server items, and with the same ddData and
        // forCustomizer flag.
        return new EnvEntryAppSrvArrayEditor(((EJBAppSrvItems.DataObj)impl.getEnvEntryCategory()).getAppSrvItems(), ddData, forCustomizer);
    }
}
