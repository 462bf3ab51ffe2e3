/*
 * Read-write sheet property for an enterprise bean's ejb-class: the value is read from owner's
 * deployment descriptor. Setting it hands the new class name to owner.newBeanClassEntered, and the
 * editor picks a class from the folder of the bean's primary file.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanClassProperty extends PropertySupport.ReadWrite {
    private final EntJavaBeanImpl owner;
    
    BeanClassProperty (EntJavaBeanImpl owner, String name, Class  valueType, String displayName, String shortDescription) {
        super (name, valueType, displayName, shortDescription);
	this.owner = owner;
    }
    
    /** Returns the value of the property.
     */
    public Object getValue () {
        // The class name is read fresh from the owner's descriptor on each call rather than
        // cached.
        return owner.getDD().getEjbClass ();
    }
    
    /** Changes the value of the property.
     */
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Only String values are accepted; anything else, null included, throws
        // IllegalArgumentException.
        if (!(val instanceof String))
            throw new IllegalArgumentException ();
        // When newBeanClassEntered returns false, the data object is told its property sets
        // changed so the sheet is rebuilt.
        if (!owner.newBeanClassEntered ((String) val)) {
            owner.getDataObject().propertySetsChanged ();
	}
    }
    
    public PropertyEditor getPropertyEditor() {
        // The editor title comes from the TTL_ejb-class resource, and browsing starts at the
        // folder that holds the bean's primary file.
        return new com.sun.forte4j.j2ee.ejb.editors.ClassEditor (EntJavaBeanImpl.getResourceString("TTL_ejb-class"),
         owner.beanObj.getPrimaryFile().getParent(), false);
    }
}
