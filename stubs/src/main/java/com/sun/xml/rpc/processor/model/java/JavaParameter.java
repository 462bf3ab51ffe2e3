/* Stand-in for the JAX-RPC tool's web-service model: a parameter of a Java method. */
package com.sun.xml.rpc.processor.model.java;

import com.sun.xml.rpc.processor.model.Parameter;

public class JavaParameter {
    private String name;
    private JavaType type;
    private Parameter parameter;
    private boolean holder;

    public JavaParameter(String name, JavaType type, Parameter parameter, boolean holder) {
        this.name = name;
        this.type = type;
        this.parameter = parameter;
        this.holder = holder;
    }

    public String getName() {
        return name;
    }

    public JavaType getType() {
        return type;
    }

    public Parameter getParameter() {
        return parameter;
    }

    public boolean isHolder() {
        return holder;
    }
}
