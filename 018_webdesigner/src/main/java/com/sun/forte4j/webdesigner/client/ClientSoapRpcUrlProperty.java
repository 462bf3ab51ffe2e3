/*
 * Wraps the SOAP RPC URL getter and setter on inst as a reflection-backed property, writable only
 * while the node is not read-only.
 */
package com.sun.forte4j.webdesigner.client;

import java.lang.reflect.Method;

import org.openide.nodes.PropertySupport;
import org.openide.util.NbBundle;

/******************************************************************************/
/**
 * SOAP RPC URL property.
 */
class ClientSoapRpcUrlProperty extends PropertySupport.Reflection
{
    private final WebServiceClientDataNode node;

    ClientSoapRpcUrlProperty(WebServiceClientDataNode node, Object inst, Class valueType, Method getter, Method setter)
    {
        super(inst, valueType, getter, setter);
        this.node = node;
    }

    public String getName()
    {
        // The label key is looked up in the bundle of the XMLServiceDataNode package rather than
        // this one, so the key must exist there.
        return NbBundle.getMessage
        (
          com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode.class,
          "LBL_Soap_Rpc_Url"
        );
    }

    public boolean canWrite()
    {
        return !(node.isReadOnly());
    }

}
