/* Stand-in for the JAX-RPC runtime: the endpoints read from the runtime descriptor. */
package com.sun.xml.rpc.server.http;

import java.util.List;
import java.util.Vector;

public class JAXRPCRuntimeInfo {
    private List endpoints = new Vector();

    /** RuntimeEndpointInfo objects, in descriptor order. */
    public List getEndpoints() {
        return endpoints;
    }

    public void addEndpoint(RuntimeEndpointInfo info) {
        endpoints.add(info);
    }
}
