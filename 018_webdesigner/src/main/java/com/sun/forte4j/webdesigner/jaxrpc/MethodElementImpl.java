/*
 * Adapts a method element from the source model to MethodIntf, so the servant generator can read a
 * method parsed from source the same way it reads a reflective one. Each type lookup resolves a
 * fully qualified name with ClassElement.forName. Return and parameter types fall back to wrapping
 * the raw Type when no class element is found, so each of those positions still gets a ClassIntf.
 */
package com.sun.forte4j.webdesigner.jaxrpc;

import org.openide.src.ClassElement;
import org.openide.src.ConstructorElement;
import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.MethodElement;
import org.openide.src.MethodParameter;
import org.openide.src.Type;

/** Implementation of MethodIntf backed by a source MethodElement.
 */
public class MethodElementImpl implements MethodIntf {
    private MethodElement methodElement;

    public MethodElementImpl(MethodElement methodElement) {
        this.methodElement = methodElement;
    }
    public String getName() {
        return ((MemberElement)methodElement).getName().getFullName();
    }
    public ClassIntf[] getExceptionTypes() {
        // The cast works because MethodElement is a subtype of ConstructorElement, which declares
        // exceptions and parameters.
        Identifier[] exceptions = ((ConstructorElement)methodElement).getExceptions();
        ClassElementImpl[] elems = new ClassElementImpl[exceptions.length];
        for (int i = 0; i < exceptions.length; i++) {
            ClassElement ce = ClassElement.forName(exceptions[i].getFullName());
            if (ce != null) {
                elems[i] = new ClassElementImpl(ce);
            }
        }
        return elems;
    }
    public ClassIntf getReturnType() {
        Type retType = methodElement.getReturn();
        ClassElement ce = ClassElement.forName(retType.getFullString());
        if (ce == null) {
            return new ClassElementImpl(retType);
        } else {
            return new ClassElementImpl(ce);
        }
    }
    public ClassIntf getDeclaringClass() {
        return new ClassElementImpl(((MemberElement)methodElement).getDeclaringClass());
    }
    public ClassIntf[] getParameterTypes() {
        // Parameters keep their declaration order, so index i here matches the argi name the
        // writer gives each parameter.
        MethodParameter[] params = ((ConstructorElement)methodElement).getParameters();
        ClassElementImpl[] elems = new ClassElementImpl[params.length];
        for (int i = 0; i < params.length; i++) {
            MethodParameter p = params[i];
            Type type = p.getType();
            ClassElement ce = ClassElement.forName(type.getFullString());
            if (ce == null) {
                elems[i] = new ClassElementImpl(type);
            } else {
                elems[i] = new ClassElementImpl(ce);
            }
        }
        return elems;
    }
}
