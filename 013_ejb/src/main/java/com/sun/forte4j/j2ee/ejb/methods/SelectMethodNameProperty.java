/*
 * Exposes an EJB select method's name as an editable property: it reads the simple name of the
 * wrapped method element and writes a new name back as an Identifier, using a NameEditor.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.NameEditor;

import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceException;

class SelectMethodNameProperty extends EJBMethodElementNode.EJBProp {
    
    private final EJBMethodSelect select;
    SelectMethodNameProperty(EJBMethodSelect select, java.lang.String name, EJBMethodElement element, java.lang.Class valueType, boolean canWrite) {
        super(name, element, valueType, canWrite);
        this.select = select;
    }
    
    public java.lang.Object getValue() {
        // Returns only the simple name from the element's Identifier, so the value compared in
        // setValue is the same form a user types.
        return ((MemberElement)super.element.getMethodElement()).getName().getName();
    }
    
    public void setValue(java.lang.Object value) throws java.lang.IllegalArgumentException, java.lang.IllegalAccessException, java.lang.reflect.InvocationTargetException {
        if(!(value instanceof String))
            throw new IllegalArgumentException();
        super.setValue(value);
        // The current name is read from the method element after super.setValue, so an unchanged
        // name never reaches Identifier.create or setName.
        if(((String)getValue()).equals(value))
            // Don't bother if it hasn't changed.
            return;
        try {
            Identifier id = Identifier.create((String)value);
            super.element.getMethodElement().setName(id);
        } catch (SourceException se) {
            // Source edit failures reach the property sheet wrapped as InvocationTargetException.
            throw new java.lang.reflect.InvocationTargetException(se);
        }
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        return new NameEditor("ejbSelect");
    }
}
