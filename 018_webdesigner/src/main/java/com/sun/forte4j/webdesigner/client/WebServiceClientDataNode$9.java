package com.sun.forte4j.webdesigner.client;

/**
 * Reflection property labelled with the LBL_UseDataHandlerOnly text. It is writable only while the
 * node is not read-only.
 */
class WebServiceClientDataNode$9 extends org.openide.nodes.PropertySupport.Reflection {
    
    WebServiceClientDataNode$9(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.webServiceClientDataNodeClass == null ? (WebServiceClientDataNode.webServiceClientDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.client.WebServiceClientDataNode")) : WebServiceClientDataNode.webServiceClientDataNodeClass), "LBL_UseDataHandlerOnly");
    }
    
    public boolean canWrite() {
        return !node.isReadOnly();
    }
}
