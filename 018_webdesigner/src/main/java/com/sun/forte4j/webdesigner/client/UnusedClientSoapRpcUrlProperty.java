/*
 * Reflection-backed SOAP RPC URL property for a client node, labelled from the XMLServiceDataNode
 * bundle and read-only whenever the node is.
 */
package com.sun.forte4j.webdesigner.client;

class UnusedClientSoapRpcUrlProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    UnusedClientSoapRpcUrlProperty(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode.class, "LBL_Soap_Rpc_Url");
    }
    
    /**
     * Consults the node on each call, so the lock follows the node's current read-only state.
     */
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
