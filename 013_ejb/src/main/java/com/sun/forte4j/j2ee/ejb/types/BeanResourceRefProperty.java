/*
 * Presents the bean's resource references as a read-write array property over a DD object. Values
 * flow directly between the sheet and that object. Each editor request builds a
 * ResourceRefAppSrvArrayEditor from outer's resource-ref category items, the DD and the customizer
 * flag.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.ResourceRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.ResourceRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanResourceRefProperty extends PropertySupport.ReadWrite { 
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanResourceRefProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, DD ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getResourceRef(); 
    }
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Null is not an instance of ResourceRef[], so it is rejected like any wrong type.
        if (!(val instanceof ResourceRef[])) throw new IllegalArgumentException();
        ddData.setResourceRef((ResourceRef[]) val);
    }
        
    public PropertyEditor getPropertyEditor() { 
        // Requires the resource-ref category to be an EJBAppSrvItems.DataObj; otherwise the cast
        // fails with ClassCastException.
        return new ResourceRefAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getResourceRefCategory()).getAppSrvItems(), 
                                                 ddData, forCustomizer); 
    }

}
