/* Stand-in for the JAX-RPC tool service-provider view: a parameter of a Java method. */
package com.sun.tools.jaxrpc.spi;

public interface JavaParameterInf {
    public String getName();
    public JavaTypeInf getType();
    public ParameterInf getParameter();
    public boolean isHolder();
}
