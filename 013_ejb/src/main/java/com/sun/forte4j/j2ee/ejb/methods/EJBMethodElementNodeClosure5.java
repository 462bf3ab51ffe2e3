package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;

import org.openide.explorer.propertysheet.editors.ModifierEditor;

class EJBMethodElementNodeClosure5 extends EJBMethodElementNode.EJBProp {


  private final EJBMethodElementNode outer;

  EJBMethodElementNodeClosure5(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, Class type, boolean readOnly) {  
    super(name, element, type, readOnly);
    this.outer = outer;
  }

    public Object getValue() {
	// Modifiers are boxed because property values must be objects; the editor limits choices to
	// the element's modifier mask.
	return new Integer(element.getMethodElement().getModifiers());
    }

    public PropertyEditor getPropertyEditor() {
        return new ModifierEditor(element.getMethodElement().getModifiersMask());
    }

}
