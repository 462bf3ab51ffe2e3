/*
 * Sheet property for a find method's return type. getValue reads the return from the shown
 * element. setValue checks the value is a class type, has find map it to the matching return for
 * elementToSet, and writes that return into elementToSet's method source. The editor offers only
 * find's valid returns for the side being shown. Two elements differ when the bean class method is
 * shown while the interface method is written.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.explorer.propertysheet.editors.TypeEditor;
import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * Return type property of a find method: the type is read from the shown element; the element
 * to set gets the matching interface return (the default return, Collection or Enumeration).
 */
class FindMethodReturnProperty extends EJBMethodElementNode.EJBProp {

    /**
     * The find method whose return rules map returns between the bean class and its interfaces and
     * list the valid choices.
     */
    private final EJBMethodFind find;

    FindMethodReturnProperty(EJBMethodFind find, java.lang.String name, EJBMethodElement element,
                          EJBMethodElement elementToSet, java.lang.Class valueType, boolean canW, int idx) {
        // idx is passed straight on to the superclass.
        super(name, element, elementToSet, valueType, canW, idx);
        this.find = find;
    }

    public Object getValue() {
        return element.getMethodElement().getReturn();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        super.setValue(val);
        // Primitive types fail isClass and are rejected here, as is any non-Type value.
        if (!(val instanceof Type) || !((Type) val).isClass()) {
            throw new IllegalArgumentException();
        }
        try {
            // The second argument says whether the value comes from the bean class side, that is,
            // whether the two elements differ.
            Type typeToSet = find.getInterfaceMethodReturn((Type) val, element != elementToSet, iFace);
            elementToSet.getMethodElement().setReturn(typeToSet);
        } catch (SourceException se) {
            // Source write failures reach the property sheet wrapped in InvocationTargetException.
            throw new InvocationTargetException(se);
        }
    }

    public PropertyEditor getPropertyEditor() {
        return new TypeEditor() {
            public String[] getTags() {
                if (element != elementToSet) {
                    // The bean class side lists bean class returns; when one element is both shown
                    // and written, interface returns for iFace are listed.
                    return find.getAllValidBeanClassReturns();
                }
                return find.getAllValidInterfaceReturns(iFace);
            }

            // Returning false stops free typing, so the user can only choose one of the listed
            // tags.
            public boolean supportsEditingTaggedValues() {
                return false;
            }
        };
    }
}
