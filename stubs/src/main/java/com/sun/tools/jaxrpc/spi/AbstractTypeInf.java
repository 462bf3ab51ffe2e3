/* Stand-in for the JAX-RPC tool service-provider view: a schema type of the model. */
package com.sun.tools.jaxrpc.spi;

public interface AbstractTypeInf {
    public JavaTypeInf getJavaType();
}
