/*
 * Wraps the bean's resource environment references in a read-write array property stored on a DD2
 * object. The getter and setter use only that object. outer supplies the resource-env-ref category
 * whose app-server items, along with the DD2 and the customizer flag, configure a new array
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

class BeanResourceEnvRefProperty extends PropertySupport.ReadWrite { 
    private final DD2 ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanResourceEnvRefProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, DD2 ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getResourceEnvRef(); 
    }
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null and any value that is not a ResourceEnvRef[] fail this test and raise
        // IllegalArgumentException.
        if (!(val instanceof ResourceEnvRef[])) throw new IllegalArgumentException();
        ddData.setResourceEnvRef((ResourceEnvRef[]) val);
    }

    public PropertyEditor getPropertyEditor() { 
        // The category returned by outer must be an EJBAppSrvItems.DataObj, else this cast throws
        // ClassCastException.
        return new ResourceEnvRefAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getResourceEnvRefCategory()).getAppSrvItems(), 
                                                    ddData, forCustomizer); 
    }

}
