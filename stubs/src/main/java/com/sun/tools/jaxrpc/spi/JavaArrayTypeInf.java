/* Stand-in for the JAX-RPC tool service-provider view: a Java array type. */
package com.sun.tools.jaxrpc.spi;

public interface JavaArrayTypeInf extends JavaTypeInf {
    public JavaTypeInf getElementType();
    public String getElementName();
}
