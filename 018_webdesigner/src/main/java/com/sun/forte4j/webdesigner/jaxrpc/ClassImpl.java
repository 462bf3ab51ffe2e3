/*
 * Implements ClassIntf over a loaded java.lang.Class, wrapping each reflected Method in MethodImpl
 * and passing the remaining queries straight to reflection.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import java.lang.reflect.Method;

public class ClassImpl implements ClassIntf
{

    Class clazz;

    public ClassImpl(Class c) {
	clazz = c;
    }

    public MethodIntf[] getDeclaredMethods() {
	Method[] methods = clazz.getDeclaredMethods();
	MethodIntf[] mr = new MethodIntf[methods.length];
	for (int i = 0; i < methods.length; i++)
	    mr[i] = new MethodImpl(methods[i]);
	return mr;
    }

    public MethodIntf[] getMethods() {
	// Class.getMethods yields public members including inherited ones, while getDeclaredMethods
	// above yields this class's own members at every access level.
	Method[] methods = clazz.getMethods();
	MethodIntf[] mr = new MethodIntf[methods.length];
	for (int i = 0; i < methods.length; i++)
	    mr[i] = new MethodImpl(methods[i]);
	return mr;
    }

    public boolean isAssignableTo(Class superclass) {
	return superclass.isAssignableFrom(clazz);
    }

    public String getName() {
	return clazz.getName();
    } 

    public boolean isArray() {
	return clazz.isArray();
    }

    public ClassIntf getComponentType() {
	Class c = clazz.getComponentType();
	return (c != null) ? new ClassImpl(c) : null;
    }

    public boolean equals(Object o) {
	// Any ClassIntf compares by name; otherwise the wrapped Class itself counts as equal.
	if (o instanceof ClassIntf)
	    return getName().equals(((ClassIntf) o).getName());
	return clazz.equals(o);
    }
}
