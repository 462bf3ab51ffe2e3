/*
 * Presents the bean's remote EJB references as a read-write array property over the DD object
 * passed in. getValue and setValue talk only to that object; outer is used just to find the
 * reference category whose app-server items feed the editor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.EjbRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EjbRef;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanEjbRefProperty extends PropertySupport.ReadWrite { 
    private final DD ddData;
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanEjbRefProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, DD ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getEjbRef(); 
    }
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only an EjbRef array passes; null fails instanceof too and raises
        // IllegalArgumentException.
        if (!(val instanceof EjbRef[])) throw new IllegalArgumentException();
        ddData.setEjbRef((EjbRef[]) val);
    }
        
    public PropertyEditor getPropertyEditor() { 
        // A new editor is made per call from the category's app-server items, the same DD and the
        // customizer flag; a category that is not an EJBAppSrvItems.DataObj makes the cast throw.
        return new EjbRefAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getEjbRefCategory()).getAppSrvItems(), 
                                            ddData, forCustomizer); 
    }

}
