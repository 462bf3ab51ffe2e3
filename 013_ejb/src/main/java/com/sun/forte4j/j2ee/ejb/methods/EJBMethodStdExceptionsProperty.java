/*
 * Property showing a method's standard exceptions; getStdExceptions returns a copy, so changing
 * the value leaves the stored array unchanged.
 */
package com.sun.forte4j.j2ee.ejb.methods;

class EJBMethodStdExceptionsProperty extends EJBMethodElementNode.EJBProp {

  private final EJBMethodElementNode outer;

  EJBMethodStdExceptionsProperty(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, Class type, boolean canWrite) {  
    super(name, element, type, canWrite);
    this.outer = outer;
  }

    public Object getValue() {
	return element.getStdExceptions();
    }
}
