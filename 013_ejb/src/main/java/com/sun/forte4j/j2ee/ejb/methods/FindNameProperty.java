/*
 * Exposes a finder method's name as an editable property. The value shown is read from element. An
 * edit is written to elementToSet, and when that is a different method, the new name is first
 * passed through outer, and the editor's prefix changes to match.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.NameEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.MemberElement;
import org.openide.src.SourceException;

class FindNameProperty extends EJBMethodElementNode.EJBProp {
  /**
   * Supplies the name translation used whenever element and elementToSet are different methods.
   */
  private final EJBMethodFind outer;

  FindNameProperty(EJBMethodFind out, String name, EJBMethodElement element,
                    EJBMethodElement elementToSet, Class type, boolean iFace) {
    super(name, element, elementToSet, type, iFace);
    this.outer=out;
  }

  /**
   * Gets property value.
   *
   * @return value
   */
  public Object getValue() {
    return ((MemberElement)element.getMethodElement()).getName().getName();
  }

  public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    if (!(val instanceof String)) throw new IllegalArgumentException();

    super.setValue(val);
    // Skips renaming when element's current name already equals the requested one.
    if(((String)getValue()).equals((String)val)) return;

    try {
      Identifier name= Identifier.create((String)val);
      // Editing a different method than the one displayed takes its name from outer, not from the
      // raw string.
      if(element!=elementToSet) name=outer.getInterfaceMethodName((String)val);

      elementToSet.getMethodElement().setName(name);
    } catch (SourceException ex) {
      // Source-model failures reach the property sheet wrapped as InvocationTargetException.
      throw new InvocationTargetException(ex) ;
    }
  }

   /**
   * Returns a name editor with the "ejbFind" prefix for the bean class
   * method, or with the "find" prefix otherwise.
   * @return Property editor
   */
   public PropertyEditor getPropertyEditor () {
    if(element!=elementToSet){
      return new NameEditor("ejbFind");
    }else{
      return new NameEditor("find");
    }
  }
}
