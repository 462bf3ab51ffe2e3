/* Stand-in for the JAX-RPC tool's configuration: a Java (remote) interface to publish and its servant class. */
package com.sun.xml.rpc.processor.config;

public class RmiInterfaceInfo {
    private String name;
    private String servantName;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getServantName() {
        return servantName;
    }

    public void setServantName(String servantName) {
        this.servantName = servantName;
    }
}
