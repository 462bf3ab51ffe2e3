/*
 * A reflection-backed property whose getter and setter are supplied by the caller; it becomes
 * read-only whenever its XmlParameterNode reports isReadOnly.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.nodes;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;

class ParameterProperty extends PropertySupport.Reflection {

    private final XmlParameterNode node;

    ParameterProperty(XmlParameterNode node, Object instance, Class valueType, Method getter, Method setter) {
	super(instance, valueType, getter, setter);
	this.node = node;
    }

    public boolean canWrite() {
	return !node.isReadOnly();
    }
}
