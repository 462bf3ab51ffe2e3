/* Stand-in for the JAX-RPC tool's web-service model: a Java method of a port interface. */
package com.sun.xml.rpc.processor.model.java;

import java.util.Iterator;
import java.util.Vector;

public class JavaMethod {
    private String name;
    private JavaType returnType;
    private Vector parameters = new Vector();
    private Vector exceptions = new Vector();

    public JavaMethod(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }

    /** The return type, or null for void. */
    public JavaType getReturnType() {
        return returnType;
    }

    public void setReturnType(JavaType returnType) {
        this.returnType = returnType;
    }

    public void addParameter(JavaParameter parameter) {
        parameters.addElement(parameter);
    }

    public Iterator getParameters() {
        return parameters.iterator();
    }

    public int getParameterCount() {
        return parameters.size();
    }

    /** Adds the class name of a thrown exception. */
    public void addException(String exception) {
        exceptions.addElement(exception);
    }

    /** The class names (Strings) of the exceptions thrown. */
    public Iterator getExceptions() {
        return exceptions.iterator();
    }
}
