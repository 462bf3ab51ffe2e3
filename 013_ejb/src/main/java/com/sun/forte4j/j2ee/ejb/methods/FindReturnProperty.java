/*
 * Exposes a finder method's return type as an editable property. The value shown is read from
 * element's method. A new type is passed through outer.getInterfaceMethodReturn and then written
 * to elementToSet. The flag given to outer depends on whether element and elementToSet differ, and
 * it is sent along with iFace. The editor's list of choices comes from outer and follows the same
 * distinction.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.explorer.propertysheet.editors.TypeEditor;
import org.openide.src.SourceException;
import org.openide.src.Type;

class FindReturnProperty extends EJBMethodElementNode.EJBProp {
  /**
   * Converts entered types and supplies the lists of allowed return types.
   */
  final EJBMethodFind outer;

  FindReturnProperty(EJBMethodFind out , String name, EJBMethodElement element,
                    EJBMethodElement elementToSet, Class type,
                    boolean iFace, int mode) {
    super(name, element, elementToSet, type, iFace, mode);
    this.outer=out;
  }

  /**
   * Gets property value.
   *
   * @return value
   */
  public Object getValue() {
    return element.getMethodElement().getReturn();
  }

  public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
    // The base setter runs before the type check, so a non-Type value still reaches it.
    super.setValue(val);

    if (!(val instanceof Type)) throw new IllegalArgumentException();

    try {
      Type type;
      // The boolean tells outer whether the target is a different method from the displayed one.
      if(element!=elementToSet) {
        type=outer.getInterfaceMethodReturn((Type)val, true, iFace);
      } else {
        type=outer.getInterfaceMethodReturn((Type)val, false, iFace);
      }
      elementToSet.getMethodElement().setReturn(type);
    } catch (SourceException ex) {
      // Source-model failures are rethrown as InvocationTargetException for the property sheet.
      throw new InvocationTargetException(ex) ;
    }
  }

   /**
   * Returns a type editor offering the valid finder return types.
   * @return Property editor
   */
  public PropertyEditor getPropertyEditor () {
      // Choices are limited to outer's valid returns: bean-class returns when editing a different
      // method, and otherwise the interface returns for iFace.
      return new TypeEditor() {
          public String[] getTags() {
              if (element != elementToSet) {
                  return outer.getAllValidBeanClassReturns();
              }
              return outer.getAllValidInterfaceReturns(iFace);
          }

          public boolean supportsEditingTaggedValues() {
              // Returning false keeps the tag list from being edited as free text.
              return false;
          }
      };
  }

}
