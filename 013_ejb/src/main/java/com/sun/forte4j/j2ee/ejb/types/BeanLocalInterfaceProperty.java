/*
 * Exposes the bean's local interface class name as a property whose readability and writability
 * come from the constructor. Reads use owner.getLocal() and writes go to owner.newLocalEntered.
 * The editor is a ClassEditor titled from the TTL_local resource and rooted at the folder of the
 * bean's primary file.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanLocalInterfaceProperty extends PropertySupport {
    private final EntJavaBeanImpl owner;
    
    BeanLocalInterfaceProperty(EntJavaBeanImpl owner, String name, Class  valueType, String displayName, String shortDescription, boolean canRead, boolean canWrite) {
        super (name, valueType, displayName, shortDescription, canRead, canWrite);
	this.owner = owner;
    }
    
    /** Returns the value of the property.
     */
    public Object getValue () {
        return owner.getLocal ();
    }
    
    /** Changes the value of the property.
     */
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String))
            throw new IllegalArgumentException ();
        // Non-String input is refused above; here a false return signals the data object through
        // propertySetsChanged.
        if (!owner.newLocalEntered ((String) val)) {
            owner.getDataObject().propertySetsChanged ();
	}
    }

    public PropertyEditor getPropertyEditor() {
        return new com.sun.forte4j.j2ee.ejb.editors.ClassEditor (EntJavaBeanImpl.getResourceString("TTL_local"),
         owner.beanObj.getPrimaryFile().getParent(), true);
    }
}
