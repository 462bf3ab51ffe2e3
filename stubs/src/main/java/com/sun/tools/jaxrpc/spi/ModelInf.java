/* Stand-in for the JAX-RPC tool service-provider view: a web-service model (see JAXRPCFactory). */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface ModelInf {
    public Iterator getServices();
}
