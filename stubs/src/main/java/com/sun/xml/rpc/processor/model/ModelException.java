/* Stand-in for the JAX-RPC tool's web-service model: a model that can't be built (e.g. a schema type that can't be mapped). */
package com.sun.xml.rpc.processor.model;

public class ModelException extends RuntimeException {
    public ModelException(String message) {
        super(message);
    }
}
