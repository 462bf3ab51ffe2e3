/* Stand-in for the JAX-RPC runtime: one endpoint of the runtime descriptor (jaxrpc-ri-runtime.xml). */
package com.sun.xml.rpc.server.http;

import javax.xml.namespace.QName;

public class RuntimeEndpointInfo {
    private String name;
    private String remoteInterface;
    private String implementation;
    private String tie;
    private String wsdl;
    private QName service;
    private QName port;
    private String urlPattern;

    public String getName() { return name; }
    public void setName(String s) { name = s; }
    public void setRemoteInterface(String s) { remoteInterface = s; }
    public String getImplementation() { return implementation; }
    public void setImplementation(String s) { implementation = s; }
    public String getTie() { return tie; }
    public void setTie(String s) { tie = s; }
    public String getWSDL() { return wsdl; }
    public void setWSDL(String s) { wsdl = s; }
    public QName getServiceName() { return service; }
    public void setServiceName(QName n) { service = n; }
    public QName getPortName() { return port; }
    public void setPortName(QName n) { port = n; }
    public String getUrlPattern() { return urlPattern; }
    public void setUrlPattern(String s) { urlPattern = s; }
}
