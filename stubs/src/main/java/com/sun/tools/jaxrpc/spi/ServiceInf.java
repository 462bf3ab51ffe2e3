/* Stand-in for the JAX-RPC tool service-provider view: a service of the model. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface ServiceInf {
    public String getNameLocalPart();
    public Iterator getPorts();
    public JavaInterfaceInf getJavaInterface();
}
