package com.sun.forte4j.j2ee.appsrv.weblogic;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.TransactionIsolation;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.TransactionLevelEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/**
 * Property holding the bean's transaction isolation entries as an array.
 */
class TransactionLevelProperty extends PropertySupport.ReadWrite {
    private final WeblogicEjbItem owner;

    TransactionLevelProperty(WeblogicEjbItem weblogicEjbItem, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.owner = weblogicEjbItem;
    }

    public Object getValue() {
        return this.owner.dd.getTransactionIsolation();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only a TransactionIsolation array is accepted; null is rejected as well.
        if (!(value instanceof TransactionIsolation[])) {
            throw new IllegalArgumentException();
        }
        try {
            this.owner.dd.setTransactionIsolation((TransactionIsolation[]) value);
        } catch (Exception e) {
            // The trace is printed before being replaced, because the thrown exception does not
            // carry the cause.
            e.printStackTrace();
            throw new IllegalArgumentException();
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new TransactionLevelEditor(this.owner);
    }
}
