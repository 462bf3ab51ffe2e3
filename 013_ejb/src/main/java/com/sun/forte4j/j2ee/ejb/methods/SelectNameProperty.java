/*
 * Exposes the name of an ejbSelect method element as a node property: getValue reads the method's
 * simple name, and setValue renames the source method only when the new String differs from it,
 * editing through a NameEditor given "ejbSelect".
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.NameEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.SourceException;

class SelectNameProperty extends EJBMethodElementNode.EJBProp {

  private final EJBMethodSelect select;

  SelectNameProperty(EJBMethodSelect select,
		     String name,
		     EJBMethodElement element,
		     Class stringClass,
		     boolean canW)
    throws java.lang.reflect.InvocationTargetException,
    IllegalAccessException {
    super(name, element, stringClass, canW); 
    this.select = select;
  }
  
  public Object getValue() {
    return element.getMethodElement().getName().getName();
  }

  public void setValue(Object val)
    throws IllegalArgumentException, IllegalAccessException, 
    InvocationTargetException {
    if(!(val instanceof String)) {
      throw new IllegalArgumentException();
    }
    
    super.setValue(val);
    
    // getValue reads the source method's current name, so an unchanged name skips the rename.
    if(((String) getValue()).equals((String) val))
      return;
    
    try {
      Identifier nameToSet = Identifier.create((String) val);
      element.getMethodElement().setName(nameToSet);
    } catch (SourceException se) {
      // Source errors from the rename reach the caller wrapped as InvocationTargetException.
      throw new InvocationTargetException(se);
    }
  }

  public PropertyEditor getPropertyEditor() {
    return new NameEditor("ejbSelect");
  }
}
