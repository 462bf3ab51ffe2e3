/*
 * Adapts a java.lang.reflect.Method to MethodIntf. Each call wraps every Class the method reports
 * in a new ClassImpl, and nothing is cached between calls.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

/** Implementation of MethodIntf that wraps a reflective Method.
 */
public class MethodImpl implements MethodIntf {
    private java.lang.reflect.Method method;

    public MethodImpl(java.lang.reflect.Method m) {
        this.method = m;
    }
    public String getName() {
        return method.getName();
    }
    public ClassIntf[] getExceptionTypes() {
        Class[] classes = method.getExceptionTypes();
        ClassIntf[] elems = new ClassIntf[classes.length];
        for (int i = 0; i < classes.length; i++) {
            Class c = classes[i];
            elems[i] = new ClassImpl(c);
        }
        return elems;
    }
    public ClassIntf getReturnType() {
        return new ClassImpl(this.method.getReturnType());
    }
    public ClassIntf getDeclaringClass() {
        return new ClassImpl(this.method.getDeclaringClass());
    }
    public ClassIntf[] getParameterTypes() {
        // Reflection returns parameter types in declaration order, which the writer relies on when
        // it numbers them arg0, arg1 and so on.
        Class[] classes = method.getParameterTypes();
        ClassImpl[] elems = new ClassImpl[classes.length];
        for (int i = 0; i < classes.length; i++) {
            Class c = classes[i];
            elems[i] = new ClassImpl(c);
        }
        return elems;
    }
}
