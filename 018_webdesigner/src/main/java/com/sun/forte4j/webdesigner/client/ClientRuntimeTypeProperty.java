/*
 * Exposes the client's runtime type, reading and writing the RuntimeType object on the client
 * model and presenting it through a RuntimeTypeEditor that maps it to localized labels.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.RuntimeType;

import java.beans.PropertyEditor;

import org.openide.nodes.PropertySupport;

/******************************************************************************/
/**
 * Runtime type property.
 */
class ClientRuntimeTypeProperty extends PropertySupport.ReadWrite
{
    private final WebServiceClientDataNode node;

    ClientRuntimeTypeProperty(WebServiceClientDataNode node, String name, Class type, String displayName, String shortDescription)
    {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }

    public Object getValue()
    {
        return node.getWebServiceClient().getRuntimeType();
    }

    public void setValue(Object value)
    {
        // A value that is not a RuntimeType fails the cast with ClassCastException; null passes
        // the cast and goes on to setRuntimeType.
        node.getWebServiceClient().setRuntimeType((RuntimeType) value);
    }

    public PropertyEditor getPropertyEditor()
    {
        return new RuntimeTypeEditor(this);
    }
}
