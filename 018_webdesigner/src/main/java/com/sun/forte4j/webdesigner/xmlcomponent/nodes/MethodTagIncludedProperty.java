package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import org.openide.nodes.PropertySupport;

/**
 * PropertySupport.Reflection which is writable only while the owning node is not read-only.
 */

class MethodTagIncludedProperty extends PropertySupport.Reflection {
    /**
     * Only used for the read-only check; the value itself is read and written through the given
     * getter and setter on instance.
     */
    private final MethodNode owner;

    MethodTagIncludedProperty(MethodNode owner, Object instance, Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
	super(instance, valueType, getter, setter);
	this.owner = owner;
    }

    /**
     * Writability is checked each time it is asked for, so a change to read-only on an ancestor
     * applies at once.
     */
    public boolean canWrite() {
	return ! owner.isReadOnly();
    }
}
