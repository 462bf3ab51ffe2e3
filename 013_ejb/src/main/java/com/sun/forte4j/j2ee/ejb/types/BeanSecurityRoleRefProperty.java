/*
 * Presents the bean's security role references as a read-write array property held by a
 * SecurityRoleRefDD. The getter and setter go only to that object. outer's security-role-ref
 * category supplies the app-server items for a new SecurityRoleRefAppSrvArrayEditor, which also
 * gets the same SecurityRoleRefDD and the customizer flag.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.SecurityRoleRefAppSrvArrayEditor;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef;
import com.sun.forte4j.j2ee.lib.editors.SecurityRoleRefDD;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanSecurityRoleRefProperty extends PropertySupport.ReadWrite { 
    private final SecurityRoleRefDD ddData; 
    private final boolean forCustomizer;
    private final EntJavaBeanImpl outer;

    BeanSecurityRoleRefProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, SecurityRoleRefDD ddData, boolean forCustomizer) {
        super(name, valueType, displayName, shortDescription);
        this.outer = outer;
        this.ddData = ddData;
        this.forCustomizer = forCustomizer;
    }

    public Object getValue () { 
        return ddData.getSecurityRoleRef(); 
    }

    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // A SecurityRoleRef array is required; null fails the instanceof check and throws
        // IllegalArgumentException.
        if (!(val instanceof SecurityRoleRef[])) throw new IllegalArgumentException();
        ddData.setSecurityRoleRef((SecurityRoleRef[]) val);
    }
        
    public PropertyEditor getPropertyEditor() { 
        // The category must be an EJBAppSrvItems.DataObj or this cast throws ClassCastException.
        return new SecurityRoleRefAppSrvArrayEditor (((EJBAppSrvItems.DataObj)outer.getSecurityRoleRefCategory()).getAppSrvItems(), 
                                                     ddData, forCustomizer); 
    }

}
