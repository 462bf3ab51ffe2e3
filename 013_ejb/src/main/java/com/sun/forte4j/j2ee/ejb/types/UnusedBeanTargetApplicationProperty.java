/*
 * Exposes the bean's target application name as a read-write property. Its editor is chosen by
 * whether a test-application builder service is registered in the IDE.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.TopManager;
import org.openide.nodes.PropertySupport;

class UnusedBeanTargetApplicationProperty extends PropertySupport.ReadWrite {
    /**
     * Package-visible so that UnusedTargetApplicationChooserEditor can reach impl through its
     * owner property.
     */
    final EntJavaBeanImpl impl;

    UnusedBeanTargetApplicationProperty(EntJavaBeanImpl impl, String name, Class type, String displayName, String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.impl = impl;
    }

    public Object getValue() {
        return impl.getTargetApp();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        if (value == null) impl.setTargetApp(null);
        else {
            // Non-String values are rejected with a message naming their class; null is allowed.
            if (!(value instanceof String))
                throw new IllegalArgumentException("Bad value class " 
                    + value.getClass());
        }
        impl.setTargetApp((String)value);
    }

    public PropertyEditor getPropertyEditor() {
        // If any J2EETestAppBuilder service is registered, the chooser editor bound to this
        // property is used; otherwise the plain TargetApplicationEditor is used.
        return (TopManager.getDefault().getServices().services(com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder.class).hasMoreElements())
            ? new UnusedTargetApplicationChooserEditor(this) : new TargetApplicationEditor();
    }
}
