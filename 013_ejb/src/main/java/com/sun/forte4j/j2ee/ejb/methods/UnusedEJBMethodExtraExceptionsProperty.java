/*
 * Exposes an EJB method element's extra exceptions as an Identifier array. The value is read from
 * element and written to elementToSet, which may be a different element.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.SourceException;

class UnusedEJBMethodExtraExceptionsProperty extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    UnusedEJBMethodExtraExceptionsProperty(EJBMethodElementNode node, String name, EJBMethodElement element, EJBMethodElement elementToSet, Class type, boolean canWrite) {
        super(name, element, elementToSet, type,canWrite);
        this.node = node;
    }

    public Object getValue() {
        return super.element.getExtraExceptions();
    }

    public void setValue(Object value) throws IllegalArgumentException, IllegalAccessException,InvocationTargetException {
        super.setValue(value);
        // The superclass setValue has already run by this point, so a value that is not an
        // Identifier array is rejected only after that call.
        if (!(value instanceof Identifier[])) throw new IllegalArgumentException();
        try {
            // A SourceException from the write is rethrown as InvocationTargetException, which the
            // property setter declares.
            super.elementToSet.setExtraExceptions((Identifier[])value);
        } catch (SourceException e) {
            //call this for the users benefit
            throw new InvocationTargetException(e);
        }
    }

}
