/*
 * Exposes the welcome page value through the reflected getter and setter on inst, labelled from
 * the bundle and edited with a PageEditor built for the node; editing follows the node's read-only
 * state.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.editors.PageEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/******************************************************************************/
/**
 * Welcome page property.
 */
class ClientWelcomePageProperty extends PropertySupport.Reflection
{
    private final WebServiceClientDataNode node;

    ClientWelcomePageProperty(WebServiceClientDataNode node, Object inst, Class valueType, Method getter, Method setter)
    {
        super(inst, valueType, getter, setter);
        this.node = node;
    }

    public String getName()
    {
        // Display name comes from the bundle next to WebServiceClientDataNode.
        return NbBundle.getMessage
        (
          WebServiceClientDataNode.class,
          "LBL_Welcome_Page"
        );
    }

    public PropertyEditor getPropertyEditor()
    {
        // A new editor is built on every call, each bound to this node; the exception page
        // property passes 2 here instead of 1.
        return new PageEditor(node, 1);
    }

    public boolean canWrite()
    {
        return !(node.isReadOnly());
    }

}
