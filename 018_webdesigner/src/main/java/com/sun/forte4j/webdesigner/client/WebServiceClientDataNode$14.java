package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.UddiBusinessService;

/**
 * Read-only text describing where the client came from. Only the first source is consulted.
 */
class WebServiceClientDataNode$14 extends org.openide.nodes.PropertySupport.ReadOnly {
    
    WebServiceClientDataNode$14(WebServiceClientDataNode node, java.lang.String str, java.lang.Class param2, java.lang.String param3, java.lang.String param4) {
        super(str, param2, param3, param4);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    public Object getValue() {
        // Checked in order: local web service, then UDDI business service, then local WSDL. The
        // result is "" when none is present.
        Source source = node.getWebServiceClient().getSource(0);
        LocalWebService lws = source.getLocalWebService();
        if (lws != null) {
            // Label text followed by "package.SimpleName".
            return new StringBuffer().append(org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.webServiceClientDataNodeClass == null ? (WebServiceClientDataNode.webServiceClientDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.client.WebServiceClientDataNode")) : WebServiceClientDataNode.webServiceClientDataNodeClass), "LBL_Local_Web_Service")).append(lws.getPackageName()).append(".").append(lws.getSimpleName()).toString();
        } else if (source.getUddiBusinessService() != null) {
            UddiBusinessService uddiService = source.getUddiBusinessService();
            if (uddiService != null)
                return org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.webServiceClientDataNodeClass == null ? (WebServiceClientDataNode.webServiceClientDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.client.WebServiceClientDataNode")) : WebServiceClientDataNode.webServiceClientDataNodeClass), "WSDL_URL_propertyValuePrefix", uddiService.getOverviewUrl());
            else
                return "";
        } else {
            LocalWsdl wsdl = source.getLocalWsdl();
            if (wsdl != null)
                return new StringBuffer().append(org.openide.util.NbBundle.getMessage((WebServiceClientDataNode.webServiceClientDataNodeClass == null ? (WebServiceClientDataNode.webServiceClientDataNodeClass = WebServiceClientDataNode.loadClass("com.sun.forte4j.webdesigner.client.WebServiceClientDataNode")) : WebServiceClientDataNode.webServiceClientDataNodeClass), "LBL_Local_WSDL_File")).append(wsdl.getPackageName()).append(".").append(wsdl.getSimpleName()).toString();
            else
                return "";
        }
    }
}
