/* Stand-in for the JAX-RPC tool service-provider view: a Java method of a port interface. */
package com.sun.tools.jaxrpc.spi;

import java.util.Iterator;

public interface JavaMethodInf {
    public String getName();
    public Iterator getParameters();
    public int getParameterCount();
    public JavaTypeInf getReturnType();
}
