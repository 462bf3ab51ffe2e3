/*
 * Presents the bean's local EJB references as one read-write array property backed by the DD2
 * object given at construction. Reads and writes go straight to that object. The sheet edits the
 * array with an application-server-aware editor built from outer's local-reference category.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EjbLocalRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EjbLocalRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanEjbLocalRefProperty extends PropertySupport.ReadWrite { 
    private final DD2 ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanEjbLocalRefProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, DD2 ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getEjbLocalRef(); 
    }
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // A null value also fails this instanceof test and is rejected; an empty array is the
        // accepted way to store no references.
        if (!(val instanceof EjbLocalRef[])) throw new IllegalArgumentException();
        ddData.setEjbLocalRef((EjbLocalRef[]) val);
    }

    public PropertyEditor getPropertyEditor() { 
        // Builds a fresh editor on every call; the category must be an EJBAppSrvItems.DataObj or
        // the cast throws ClassCastException.
        return new EjbLocalRefAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getEjbLocalRefCategory()).getAppSrvItems(), 
                                                 ddData, forCustomizer); 
    }

}
