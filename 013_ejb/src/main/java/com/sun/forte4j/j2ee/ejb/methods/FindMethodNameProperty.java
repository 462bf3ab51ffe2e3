package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.NameEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.SourceException;

/**
 * Name property of a find method. When the shown element is the bean class method (ejbFind...)
 * and the element to set is the interface method, the name is turned into the interface form
 * (find...) before it is set.
 */
class FindMethodNameProperty extends EJBMethodElementNode.EJBProp {

    private final EJBMethodFind find;

    FindMethodNameProperty(EJBMethodFind find, java.lang.String name, EJBMethodElement element,
                          EJBMethodElement elementToSet, java.lang.Class valueType, boolean canW) {
        super(name, element, elementToSet, valueType, canW);
        this.find = find;
    }

    public Object getValue() {
        return element.getMethodElement().getName().getName();
    }

    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The type is checked before the inherited setter runs, so a non-String, null included,
        // never reaches it.
        if (!(val instanceof String)) {
            throw new IllegalArgumentException();
        }
        super.setValue(val);
        // An unchanged name leaves the source alone.
        if (((String) getValue()).equals(val)) {
            return;
        }
        try {
            Identifier nameToSet = Identifier.create((String) val);
            if (element != elementToSet) {
                // Only when the elements differ is the interface name derived through find;
                // otherwise the typed text is used as is.
                nameToSet = find.getInterfaceMethodName((String) val);
            }
            elementToSet.getMethodElement().setName(nameToSet);
        } catch (SourceException se) {
            throw new InvocationTargetException(se);
        }
    }

    public PropertyEditor getPropertyEditor() {
        // The fixed prefix follows the element that is shown.
        if (element != elementToSet) {
            return new NameEditor("ejbFind"); // NOI18N
        }
        return new NameEditor("find"); // NOI18N
    }
}
