/*
 * Property exposing a method's modifier bits as an Integer, edited through a ModifierEditor.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.ModifierEditor;

class EJBMethodModifiersProperty extends EJBMethodElementNode.EJBProp {


  private final EJBMethodElementNode outer;

  EJBMethodModifiersProperty(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, Class type, boolean canWrite) {  
    super(name, element, type, canWrite);
    this.outer = outer;
  }

    public Object getValue() {
	return new Integer(element.getMethodElement().getModifiers());
    }

    public PropertyEditor getPropertyEditor() {
        // The mask from the method element limits which modifier flags the editor offers.
        return new ModifierEditor(element.getMethodElement().getModifiersMask());
    }

}
