package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.lib.editors.TargetApplicationEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.TopManager;
import org.openide.nodes.PropertySupport;

/**
 * Sheet property for the target application name. Which editor it gets depends on whether a test
 * application builder service is registered.
 */
class UnusedBeanTargetApplicationProperty extends PropertySupport.ReadWrite {
    static Class testAppBuilderClass;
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
            // Only null or a String is accepted. The message names the class that was rejected.
            if (!(value instanceof String))
                throw new IllegalArgumentException("Bad value class " 
                    + value.getClass());
        }
        impl.setTargetApp((String)value);
    }

    public PropertyEditor getPropertyEditor() {
        // The class is looked up once and kept in the static field for later calls.
        Class klass = testAppBuilderClass;
        if (klass == null) 
            klass = testAppBuilderClass = classForName(
                "com.sun.forte4j.j2ee.lib.services.J2EETestAppBuilder");
        // If at least one such service is registered, the editor also offers the chooser.
        // Otherwise the plain editor is used.
        return (TopManager.getDefault().getServices().services(klass).hasMoreElements())
            ? new UnusedTargetApplicationChooserEditor(this) : new TargetApplicationEditor();
    }

    static Class classForName(String name) {
        try {
            return Class.forName(name);
        }
        catch (ClassNotFoundException cnfe) {
            // A missing class is rethrown as an Error, so callers never handle a checked
            // exception.
            throw new NoClassDefFoundError(cnfe.getMessage());
        }
    }
}
