/* Stand-in for the JAX-RPC tool's web-service model: a Java type that maps to a schema simple type (int, String, ...). */
package com.sun.xml.rpc.processor.model.java;

public class JavaSimpleType extends JavaType {
    public JavaSimpleType(String name, String initString) {
        super(name, true, initString);
    }
}
