/* Stand-in for the JAX-RPC tool's web-service model: a message parameter (a WSDL part), its type and Java parameter. */
package com.sun.xml.rpc.processor.model;

import com.sun.xml.rpc.processor.model.java.JavaParameter;

public class Parameter extends ModelObject {
    private String name;
    private AbstractType type;
    private Block block;
    private JavaParameter javaParameter;

    public Parameter(String name, AbstractType type, Block block) {
        this.name = name;
        this.type = type;
        this.block = block;
    }

    public String getName() {
        return name;
    }

    public AbstractType getType() {
        return type;
    }

    public Block getBlock() {
        return block;
    }

    public JavaParameter getJavaParameter() {
        return javaParameter;
    }

    public void setJavaParameter(JavaParameter javaParameter) {
        this.javaParameter = javaParameter;
    }
}
