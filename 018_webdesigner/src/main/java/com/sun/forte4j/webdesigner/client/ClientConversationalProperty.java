package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.Source;

/**
 * Conversational property, labelled from the XMLServiceDataNode bundle.
 */
class ClientConversationalProperty extends org.openide.nodes.PropertySupport.Reflection {
    
    ClientConversationalProperty(WebServiceClientDataNode node, java.lang.Object instance, java.lang.Class valueType, java.lang.reflect.Method getter, java.lang.reflect.Method setter) {
        super(instance, valueType, getter, setter);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        // The label comes from the XMLServiceDataNode bundle, not from this package's bundle.
        return org.openide.util.NbBundle.getMessage(com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode.class, "LBL_Conversational");
    }
    
    /**
     * Same rule as ClientBasicAuthenticationProperty: locked only when the first source is a local web service, and open when
     * there are no sources.
     */
    public boolean canWrite() {
        // Editability depends only on the first source, so a read-only node with a remote source
        // still reports writable.
        Source[] sources = node.getWebServiceClient().getSource();
        if (sources != null && sources.length > 0)
            return sources[0].getLocalWebService() == null;
        else
            return true;
    }
}
