/* Stand-in for the JAX-RPC tool service-provider view: a port of a service. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface PortInf {
    public String getNameLocalPart();
    public String getAddress();
    public Iterator getOperations();
    public JavaInterfaceInf getJavaInterface();
}
