package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.Source;

/**
 * Conversational property, labelled from the XMLServiceDataNode bundle.
 */
class WebServiceClientDataNode$8 extends org.openide.nodes.PropertySupport.Reflection {
    
    WebServiceClientDataNode$8(WebServiceClientDataNode node, java.lang.Object param1, java.lang.Class param2, java.lang.reflect.Method param3, java.lang.reflect.Method param4) {
        super(param1, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public java.lang.String getName() {
        return org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.xmlServiceDataNodeClass == null ? (WebServiceClientDataNode.xmlServiceDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode")) : WebServiceClientDataNode.xmlServiceDataNodeClass), "LBL_Conversational");
    }
    
    /**
     * Same rule as $7: locked only when the first source is a local web service, and open when
     * there are no sources.
     */
    public boolean canWrite() {
        Source[] sources = node.getWebServiceClient().getSource();
        if (sources != null && sources.length > 0)
            return sources[0].getLocalWebService() == null;
        else
            return true;
    }
}
