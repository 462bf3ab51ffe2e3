/*
 * Exposes an EJB method element's parameters as a MethodParameter array, edited with
 * MethodParameterArrayEditor. The value is read from element and written to elementToSet.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.ConstructorElement;
import org.openide.src.MethodParameter;
import org.openide.src.SourceException;

class UnusedEJBMethodParametersProperty extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    UnusedEJBMethodParametersProperty(EJBMethodElementNode node, String name, EJBMethodElement element, EJBMethodElement elementToSet, Class type, boolean canWrite) {
        super(name, element, elementToSet, type,canWrite);
        this.node = node;
    }

    public Object getValue() {
        // Reads and writes both cast getMethodElement() to ConstructorElement, which declares
        // getParameters and setParameters. A method element of any other kind makes the cast throw
        // ClassCastException.
        return ((ConstructorElement)super.element.getMethodElement()).getParameters();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException,InvocationTargetException {
        super.setValue(value);
        // Values that are not MethodParameter arrays are rejected only after super.setValue has
        // run.
        if (!(value instanceof MethodParameter[])) throw new IllegalArgumentException();
        try {
            ((ConstructorElement)super.elementToSet.getMethodElement()).setParameters((MethodParameter[])value);
        } catch (SourceException e) {
            //call this for the users benefit
            throw new InvocationTargetException(e);
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new MethodParameterArrayEditor();
    }

}
