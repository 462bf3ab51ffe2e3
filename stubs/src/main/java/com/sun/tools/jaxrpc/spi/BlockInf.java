/* Stand-in for the JAX-RPC tool service-provider view: a body block of a message. */
package com.sun.tools.jaxrpc.spi;

public interface BlockInf {
    public AbstractTypeInf getType();
}
