/*
 * Exposes the bean's home interface as a property whose readability and writability are set by the
 * caller. It is edited with a class chooser rooted at the folder that holds the bean's primary
 * file.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.ClassEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.loaders.DataObject;
import org.openide.nodes.PropertySupport;

class UnusedBeanHomeInterfaceProperty extends PropertySupport {
    private final EntJavaBeanImpl impl;

    UnusedBeanHomeInterfaceProperty(EntJavaBeanImpl impl, String name, Class type, String displayName, String shortDescription, boolean canRead, boolean canWrite) {
        super(name, type, displayName, shortDescription, canRead, canWrite);
        this.impl = impl;
    }

    public Object getValue() {
        return (impl.getHome());
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (value instanceof String) {
            // The new name goes to impl.newHomeEntered. When that returns false, the data object
            // is told that its property sets changed.
            if (!impl.newHomeEntered((String)value)) {
                impl.getDataObject().propertySetsChanged();
            }
        }
        else throw new IllegalArgumentException();    
    }

    public PropertyEditor getPropertyEditor() {
        // The cast requires beanObj to be a DataObject; the parent folder of its primary file is
        // passed to the class editor.
        return new ClassEditor(
                    EntJavaBeanImpl.getResourceString("TTL_home"), ((DataObject)impl.beanObj).getPrimaryFile().getParent(), true);
    }
}
