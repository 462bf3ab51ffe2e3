/* Stand-in for the JAX-RPC tool's web-service model: a Java interface (service or port interface) and its methods. */
package com.sun.xml.rpc.processor.model.java;

import java.util.Iterator;
import java.util.Vector;

public class JavaInterface {
    private String name;
    private String impl;
    private Vector methods = new Vector();

    public JavaInterface(String name, String impl) {
        this.name = name;
        this.impl = impl;
    }

    public String getName() {
        return name;
    }

    public String getRealName() {
        return name;
    }

    /** The implementing class (servant), if known. */
    public String getImpl() {
        return impl;
    }

    public void setImpl(String impl) {
        this.impl = impl;
    }

    public void addMethod(JavaMethod method) {
        methods.addElement(method);
    }

    public Iterator getMethods() {
        return methods.iterator();
    }
}
