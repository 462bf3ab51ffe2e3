/*
 * Presents the underlying method element's modifiers as an Integer property value, edited through
 * a ModifierEditor restricted to that element's modifiers mask.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.ModifierEditor;
import org.openide.src.MemberElement;

class UnusedEJBMethodModifiersProperty extends EJBMethodElementNode.EJBProp{
    private final EJBMethodElementNode node;

    UnusedEJBMethodModifiersProperty(EJBMethodElementNode node, String name, EJBMethodElement element, Class type,  boolean canWrite) {
        super(name,element,type,canWrite);
        this.node = node;
    }
    public Object getValue() {
        // The method element is cast to MemberElement to read its int modifier flags, which are
        // then boxed for the property API.
        return new Integer(((MemberElement)super.element.getMethodElement()).getModifiers());
    }
    public PropertyEditor getPropertyEditor() {
        return new ModifierEditor(super.element.getMethodElement().getModifiersMask());
    }
}
