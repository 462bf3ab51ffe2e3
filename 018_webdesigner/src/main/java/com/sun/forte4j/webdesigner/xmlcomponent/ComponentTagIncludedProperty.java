/*
 * Reflection-backed property that reads and writes through the given getter and setter on the
 * instance, but turns writing off whenever the owning data node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;

/** PropertySupport for XMLComponentDataNode nodes */
class ComponentTagIncludedProperty extends PropertySupport.Reflection {
    private final XMLComponentDataNode dataNode;

    ComponentTagIncludedProperty(XMLComponentDataNode node, Object instance, Class valueType, Method getter, Method setter) {

        super(instance, valueType, getter, setter);
        dataNode = node;
    }

    public boolean canWrite() {
        return !dataNode.isReadOnly();
    }

}
