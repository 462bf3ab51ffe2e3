/*
 * Wraps a reflective getter and setter pair on a given instance as a property, changing only
 * writability so edits are refused while the return class node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;

class ReturnClassTagIncludedProperty extends PropertySupport.Reflection {
    private final ReturnClassNode node;


    ReturnClassTagIncludedProperty(ReturnClassNode node, Object instance, Class valueType, Method getter, Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }


    public boolean canWrite() {
        return !node.isReadOnly();
    }

}
