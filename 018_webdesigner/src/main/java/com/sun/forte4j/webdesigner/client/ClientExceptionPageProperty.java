/*
 * Wraps the exception page getter and setter on inst as a reflection-backed sheet property, with a
 * name localized from the WebServiceClientDataNode bundle and a PageEditor built for the node.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.editors.PageEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/******************************************************************************/
/**
 * Exception page property.
 */
class ClientExceptionPageProperty extends PropertySupport.Reflection
{
    /**
     * Read again on each canWrite call, so the property locks as soon as the node reports
     * read-only, and handed to every PageEditor this property creates.
     */
    private final WebServiceClientDataNode node;

    ClientExceptionPageProperty(WebServiceClientDataNode node, Object inst, Class valueType, Method getter, Method setter)
    {
        super(inst, valueType, getter, setter);
        this.node = node;
    }

    public String getName()
    {
        return NbBundle.getMessage
        (
          WebServiceClientDataNode.class,
          "LBL_Exception_Page"
        );
    }

    public PropertyEditor getPropertyEditor()
    {
        return new PageEditor(node, 2);
    }

    public boolean canWrite()
    {
        return !(node.isReadOnly());
    }

}
