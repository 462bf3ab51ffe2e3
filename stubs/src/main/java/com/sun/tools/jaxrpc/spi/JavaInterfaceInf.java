/* Stand-in for the JAX-RPC tool service-provider view: a Java interface of a service or port. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface JavaInterfaceInf {
    public String getName();
    public String getRealName();
    public Iterator getMethods();
}
