/* Stand-in for the JAX-RPC tool's web-service model: one value of an enumeration. */
package com.sun.xml.rpc.processor.model.java;

public class JavaEnumerationEntry {
    private String name;
    private Object value;
    private String literalValue;

    public JavaEnumerationEntry(String name, Object value, String literalValue) {
        this.name = name;
        this.value = value;
        this.literalValue = literalValue;
    }

    public String getName() {
        return name;
    }

    public Object getValue() {
        return value;
    }

    public String getLiteralValue() {
        return literalValue;
    }
}
