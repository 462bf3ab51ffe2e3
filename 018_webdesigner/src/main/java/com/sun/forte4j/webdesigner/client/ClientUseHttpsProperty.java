/*
 * Reflection-backed HTTPS property for a web service client, whose label comes from the
 * XMLServiceDataNode bundle and which can be written only while the client node is not read-only.
 */
package com.sun.forte4j.webdesigner.client;

class ClientUseHttpsProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientUseHttpsProperty(WebServiceClientDataNode node, java.lang.Object instance, java.lang.Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode.class, "LBL_Use_HTTPS");
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
