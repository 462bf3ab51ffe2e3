/* Stand-in for the JAX-RPC tool's deployment info: the endpoints of a web service module by name. */
package com.sun.xml.rpc.tools.wsdeploy;

import java.util.LinkedHashMap;
import java.util.Map;

public class WebServicesInfo {
    private String targetNamespaceBase;
    private String typeNamespaceBase;
    private String urlPatternBase;
    private Map endpoints = new LinkedHashMap();

    public String getTargetNamespaceBase() { return targetNamespaceBase; }
    public void setTargetNamespaceBase(String s) { targetNamespaceBase = s; }
    public String getTypeNamespaceBase() { return typeNamespaceBase; }
    public void setTypeNamespaceBase(String s) { typeNamespaceBase = s; }
    public String getUrlPatternBase() { return urlPatternBase; }
    public void setUrlPatternBase(String s) { urlPatternBase = s; }

    public void add(EndpointInfo endpoint) {
        endpoints.put(endpoint.getName(), endpoint);
    }

    /** Endpoint name to EndpointInfo. */
    public Map getEndpoints() {
        return endpoints;
    }
}
