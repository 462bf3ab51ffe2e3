/*
 * Exposes a component's name as an editable node property: reads come from the XML component held
 * by the data node, writes go through the data node itself, and editing is turned off while that
 * node is read-only.
 */
package com.sun.forte4j.webdesigner.xmlcomponent;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

class ComponentNameProperty extends PropertySupport.ReadWrite {
    private final XMLComponentDataNode dataNode;

    ComponentNameProperty(XMLComponentDataNode node, String name, Class type, String displayName, String shortDescription) {

        super(name, type, displayName, shortDescription);
        dataNode = node;
    }

    public Object getValue() {
        return dataNode.getXmlComponent().getName();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // Any value that is not a String, null included, is rejected with
        // IllegalArgumentException.
        if (val instanceof String) {
            dataNode.setName((String) val);
        }
        else {
            throw new IllegalArgumentException();
        }
    }

    public boolean canWrite() {
        return !dataNode.isReadOnly();
    }

}
