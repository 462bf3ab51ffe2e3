/* Stand-in for the JAX-RPC tool's web-service model: a Java exception class mapped to a fault. */
package com.sun.xml.rpc.processor.model.java;

public class JavaException extends JavaStructureType {
    public JavaException(String name, boolean present, Object owner) {
        super(name, present, owner);
    }
}
