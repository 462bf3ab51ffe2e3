/*
 * Wraps either a NetBeans source-model ClassElement or a parsed Type behind ClassIntf, so a class
 * can be described from its source rather than from a loaded Class. forName picks the wrapper, and
 * each constructor fills only one of the two fields. getName, isArray and getComponentType branch
 * on which field is set, while the two method listings read only the ClassElement.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.lang.reflect.Modifier;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;

import org.openide.src.ClassElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.Type;
import org.openide.util.NbBundle;

public class ClassElementImpl implements ClassIntf
{

    ClassElement classElement;
    Type type;

    /**
     * Tries the source model first, then parses the name as a type; returns null only when
     * Type.parse rejects the string.
     */
    static public ClassIntf forName(String classname) {
	ClassElement ce = ClassElement.forName(classname);
	if (ce != null)
	    return new ClassElementImpl(ce);
	else
	    {
		try {
		    Type t = Type.parse(classname);
		    return new ClassElementImpl(t);
		}
		catch (IllegalArgumentException e) {
		    return null;
		}
	    }
    }

    public ClassElementImpl(ClassElement ce) {
	classElement = ce;
    }

    ClassElementImpl(Type type) {
	this.type = type;
    }

    public MethodIntf[] getDeclaredMethods() {
	MethodElement[] methods = classElement.getMethods();
	MethodIntf[] mr = new MethodIntf[methods.length];
	for (int i = 0; i < methods.length; i++)
	    mr[i] = new MethodElementImpl(methods[i]);
	return mr;
    }

    /**
     * Adds the methods of ce, then recurses up the superclass chain, stopping at the first
     * superclass whose ClassElement cannot be resolved; implemented interfaces are not visited.
     */
    private void methodsFromClassAndAncestors(ClassElement ce, Set set) {
	MethodElement[] methods = ce.getMethods();
	for (int i = 0; i < methods.length; i++)
	    set.add(methods[i]);
	Identifier parent = null;
	if ((parent = ce.getSuperclass()) != null) {
	    if ((ce = ClassElement.forName(parent.getFullName())) != null)
		methodsFromClassAndAncestors(ce, set);
	}
    }

    /**
     * Adds the interface's own methods, then recurses depth-first into each superinterface that
     * resolves; the shared set keeps a method reached by two paths only once.
     */
    private void methodsFromInterfaceAndAncestors(ClassElement ce, Set set) {
	MethodElement[] methods = ce.getMethods();
	for (int i = 0; i < methods.length; i++)
	    set.add(methods[i]);
	Identifier[] parents = ce.getInterfaces();
	if (parents == null || parents.length == 0)
	    return;
	for (int i = 0; i < parents.length; i++) {
	    if ((ce = ClassElement.forName(parents[i].getFullName())) != null)
		{
		    methodsFromInterfaceAndAncestors(ce, set);
		}
	}
    }

    public MethodIntf[] getMethods() {
	Set methods = new HashSet();
	Set publicMethods = new HashSet();
	if (classElement.isInterface()) {
	    methodsFromInterfaceAndAncestors(classElement, methods);
	} else {
	    methodsFromClassAndAncestors(classElement, methods);
	}
	if (methods.size() > 0) {
	    Iterator mi = methods.iterator();
	    while (mi.hasNext()) {
		MethodElement me = (MethodElement)mi.next();
		// Only public methods are kept, and the result order follows HashSet iteration, so callers
		// get no ordering.
		if (Modifier.isPublic((((MemberElement)me).getModifiers()))) {
		    publicMethods.add(new MethodElementImpl(me));
		}
	    }
	}
	MethodElementImpl[] mr = new MethodElementImpl[publicMethods.size()];
	return (MethodIntf[])publicMethods.toArray(mr);
    }

    public boolean isAssignableTo(Class superclass) {
	return superclass.isAssignableFrom(Util.getClass(getName()));
    }

    public String getName() {
	if (classElement != null)
	    return ((MemberElement)classElement).getName().getFullName();
	else if (type != null)
	    return type.getFullString();
	else
	    throw new RuntimeException(NbBundle.getMessage(ClassElementImpl.class, "MSG_ClassElementAndTypeAreNull"));
    } 

    public boolean isArray() {
	Type ctype = null;
	if (classElement != null) {
	    ctype = Type.createClass(((MemberElement)classElement).getName());
	}
	else
	    ctype = type;
	return ctype.isArray();
    }

    public ClassIntf getComponentType() {
	Type ctype = null;
	if (classElement != null) {
	    ctype = Type.createClass(((MemberElement)classElement).getName());
	    if (ctype.isArray())
		return ClassElementImpl.forName(ctype.getElementType().getClassName().getFullName());
	}
	else {
	    // For an array, the element type's string is resolved again through forName; a non-array
	    // falls through to null.
	    if (type.isArray())
		return ClassElementImpl.forName(type.getElementType().getFullString());
	}
	return null;
    }

    public boolean equals(Object o) {
	// Equality is by fully qualified name, against another ClassElementImpl or a java.lang.Class;
	// anything else, including a ClassImpl, is unequal.
	if (o instanceof ClassElementImpl)
	    return getName().equals(((ClassElementImpl)o).getName());
	if (o instanceof Class)
	    return getName().equals(((Class)o).getName());
	else
	    return false;
    }

}
