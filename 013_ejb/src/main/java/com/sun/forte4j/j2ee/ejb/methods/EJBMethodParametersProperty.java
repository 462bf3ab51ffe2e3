/*
 * Property for a method's parameter list: the value is read from one EJBMethodElement's
 * MethodElement, written to another's, and edited with MethodParameterArrayEditor.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.MethodParameter;
import org.openide.src.SourceException;

class EJBMethodParametersProperty extends EJBMethodElementNode.EJBProp {

  private final EJBMethodElementNode outer;

  EJBMethodParametersProperty(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, EJBMethodElement elementToSet, Class type, 
      boolean canWrite) {
    super(name, element, elementToSet, type, canWrite);
    this.outer = outer;
  }

    public Object getValue() {
	return element.getMethodElement().getParameters();
    }

    public void setValue(Object val) throws IllegalArgumentException,
        IllegalAccessException, InvocationTargetException  {
      super.setValue(val);
      // Anything other than a MethodParameter array is rejected with IllegalArgumentException
      // before setParameters is called.
      if (!(val instanceof MethodParameter[])) {
        throw new IllegalArgumentException();
      }
      else {
        try {
          elementToSet.getMethodElement().setParameters((MethodParameter[])val);
        } catch (SourceException se) {
          // A SourceException from rewriting the parameters reaches the caller as
          // InvocationTargetException, the checked type setValue declares.
          throw new InvocationTargetException(se);
        }
      }
    }

    public PropertyEditor getPropertyEditor() {
	return new MethodParameterArrayEditor();
    }
}
