/*
 * Shows the bean's home interface class name as a node property whose read and write flags are set
 * by the caller. Reads come from outer.getHome(), a new name is handed to outer.newHomeEntered,
 * and a class chooser rooted at the bean's folder edits it.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.ClassEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class BeanHomeInterfaceProperty extends PropertySupport {
    private final EntJavaBeanImpl outer;

    BeanHomeInterfaceProperty(EntJavaBeanImpl outer, String name, Class valueType, String displayName, String shortDescription, boolean canRead, boolean canWrite) {
        super(name, valueType, displayName, shortDescription, canRead, canWrite);
        this.outer = outer;
    }

    public Object getValue() {
        return outer.getHome();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (!(val instanceof String)) throw new IllegalArgumentException();
        // When newHomeEntered returns false, the data object is told through propertySetsChanged
        // that its property sets changed.
        if (!outer.newHomeEntered((String)val)) outer.getDataObject().propertySetsChanged();
    }

    public PropertyEditor getPropertyEditor() {
        return new ClassEditor(EntJavaBeanImpl.getResourceString("TTL_home"), outer.beanObj.getPrimaryFile().getParent(), true);  //NOI18N
    }
}
