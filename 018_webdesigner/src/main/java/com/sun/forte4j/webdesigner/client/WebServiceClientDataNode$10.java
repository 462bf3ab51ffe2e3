package com.sun.forte4j.webdesigner.client;

/**
 * Reflection property labelled with the LBL_Use_HTTPS text from the XMLServiceDataNode bundle. It
 * is editable only while the node is not read-only.
 */
class WebServiceClientDataNode$10 extends org.openide.nodes.PropertySupport.Reflection {
    
    WebServiceClientDataNode$10(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        // The class is resolved on the first call and kept in the shared static field.
        return org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.xmlServiceDataNodeClass == null ? (WebServiceClientDataNode.xmlServiceDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode")) : WebServiceClientDataNode.xmlServiceDataNodeClass), "LBL_Use_HTTPS");
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
