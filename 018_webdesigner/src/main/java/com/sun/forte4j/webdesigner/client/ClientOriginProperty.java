/*
 * Read-only property that describes where the client's WSDL comes from, built from the first
 * source in the client model. A local web service takes precedence, then a UDDI business service,
 * then a local WSDL file. Each class-based case shows a bundle label followed by package and
 * simple name.
 */
package com.sun.forte4j.webdesigner.client;

import com.sun.forte4j.webdesigner.client.dd.client.LocalWebService;
import com.sun.forte4j.webdesigner.client.dd.client.LocalWsdl;
import com.sun.forte4j.webdesigner.client.dd.client.Source;
import com.sun.forte4j.webdesigner.client.dd.client.UddiBusinessService;

class ClientOriginProperty extends org.openide.nodes.PropertySupport.ReadOnly {
    
    ClientOriginProperty(WebServiceClientDataNode node, java.lang.String name, java.lang.Class type, java.lang.String displayName, java.lang.String shortDescription) {
        super(name, type, displayName, shortDescription);
        this.node = node;
    }
    private final WebServiceClientDataNode node;
    
    /**
     * Reads source 0 directly, so at least one source is assumed. Example: a local web service
     * with package a.b and simple name Svc yields the local-web-service label followed by a.b.Svc.
     */
    public Object getValue() {
        Source source = node.getWebServiceClient().getSource(0);
        LocalWebService lws = source.getLocalWebService();
        if (lws != null) {
            return new StringBuffer().append(org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Local_Web_Service")).append(lws.getPackageName()).append(".").append(lws.getSimpleName()).toString();
        } else if (source.getUddiBusinessService() != null) {
            UddiBusinessService uddiService = source.getUddiBusinessService();
            if (uddiService != null)
                return org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "WSDL_URL_propertyValuePrefix", uddiService.getOverviewUrl());
            else
                return "";
        } else {
            // With no local web service, no UDDI service and no local WSDL, the value is an empty
            // string.
            LocalWsdl wsdl = source.getLocalWsdl();
            if (wsdl != null)
                return new StringBuffer().append(org.openide.util.NbBundle.getMessage(WebServiceClientDataNode.class, "LBL_Local_WSDL_File")).append(wsdl.getPackageName()).append(".").append(wsdl.getSimpleName()).toString();
            else
                return "";
        }
    }
}
