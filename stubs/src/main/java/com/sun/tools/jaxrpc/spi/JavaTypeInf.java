/* Stand-in for the JAX-RPC tool service-provider view: a Java type. */
package com.sun.tools.jaxrpc.spi;

public interface JavaTypeInf {
    public String getName();
    public String getRealName();
    public boolean isHolder();
}
