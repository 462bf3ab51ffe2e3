/*
 * Wraps a reflected getter and setter pair on inst as a property whose editability follows the
 * node's read-only state, checked each time canWrite is called.
 */
package com.sun.forte4j.webdesigner.client;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;

class ClientGeneratePresentationProperty extends PropertySupport.Reflection
{
    private final WebServiceClientDataNode node;

    ClientGeneratePresentationProperty(WebServiceClientDataNode node, Object inst, Class valueType, Method getter, Method setter)
    {
        super(inst, valueType, getter, setter);
        this.node = node;
    }

    public boolean canWrite()
    {
        return !(node.isReadOnly());
    }
}
