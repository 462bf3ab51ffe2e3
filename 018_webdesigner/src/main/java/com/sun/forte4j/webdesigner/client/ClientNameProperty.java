/*
 * Edits the client's simple name: reads it straight from the client model but routes writes
 * through the node's setName, and allows editing only while the node is not read-only.
 */
package com.sun.forte4j.webdesigner.client;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.PropertySupport;

/******************************************************************************/
/**
 * Service name property.
 */
class ClientNameProperty extends PropertySupport.ReadWrite
{
    private final WebServiceClientDataNode node;

    ClientNameProperty(WebServiceClientDataNode node, String name, Class type, String displayName, String shortDescription)
    {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    public Object getValue()
    {
        return node.getWebServiceClient().getSimpleName();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
    {
        // Rejects anything that is not a String, null included since instanceof is false for null,
        // before handing it to the node.
        if(value instanceof String == false)
        {
            throw new IllegalArgumentException();
        }
        node.setName((String) value);
    }

    public boolean canWrite()
    {
        return !(node.isReadOnly());
    }
}
