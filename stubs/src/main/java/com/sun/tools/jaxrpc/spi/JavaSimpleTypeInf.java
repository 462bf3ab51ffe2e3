/* Stand-in for the JAX-RPC tool service-provider view: a Java simple type. */
package com.sun.tools.jaxrpc.spi;

public interface JavaSimpleTypeInf extends JavaTypeInf {
}
