/* Stand-in for the JAX-RPC tool's deployment info: one endpoint of a web service module (interface,
 * implementation, tie, WSDL, service/port names, URL pattern). */
package com.sun.xml.rpc.tools.wsdeploy;

import javax.xml.namespace.QName;

public class EndpointInfo {
    private String name;
    private String displayName;
    private String description;
    private String interfaceName;
    private String implementation;
    private boolean runtimeDeployed;
    private String runtimeWSDL;
    private String runtimeModel;
    private String runtimeTie;
    private QName runtimeServiceName;
    private QName runtimePortName;
    private String runtimeUrlPattern;

    public String getName() { return name; }
    public void setName(String s) { name = s; }
    public String getDisplayName() { return displayName; }
    public void setDisplayName(String s) { displayName = s; }
    public String getDescription() { return description; }
    public void setDescription(String s) { description = s; }
    public String getInterface() { return interfaceName; }
    public void setInterface(String s) { interfaceName = s; }
    public String getImplementation() { return implementation; }
    public void setImplementation(String s) { implementation = s; }
    public boolean isRuntimeDeployed() { return runtimeDeployed; }
    public void setRuntimeDeployed(boolean b) { runtimeDeployed = b; }
    public String getRuntimeWSDL() { return runtimeWSDL; }
    public void setRuntimeWSDL(String s) { runtimeWSDL = s; }
    public String getRuntimeModel() { return runtimeModel; }
    public void setRuntimeModel(String s) { runtimeModel = s; }
    public String getRuntimeTie() { return runtimeTie; }
    public void setRuntimeTie(String s) { runtimeTie = s; }
    public QName getRuntimeServiceName() { return runtimeServiceName; }
    public void setRuntimeServiceName(QName n) { runtimeServiceName = n; }
    public QName getRuntimePortName() { return runtimePortName; }
    public void setRuntimePortName(QName n) { runtimePortName = n; }
    public String getRuntimeUrlPattern() { return runtimeUrlPattern; }
    public void setRuntimeUrlPattern(String s) { runtimeUrlPattern = s; }
}
