/* Stand-in for the JAX-RPC tool's web-service model: a Java array type and its element type. */
package com.sun.xml.rpc.processor.model.java;

public class JavaArrayType extends JavaType {
    private String elementName;
    private JavaType elementType;

    public JavaArrayType(String name, String elementName, JavaType elementType) {
        super(name, true, "null"); // NOI18N
        this.elementName = elementName;
        this.elementType = elementType;
    }

    /** The name of an element (the schema element name of the items). */
    public String getElementName() {
        return elementName;
    }

    public JavaType getElementType() {
        return elementType;
    }
}
