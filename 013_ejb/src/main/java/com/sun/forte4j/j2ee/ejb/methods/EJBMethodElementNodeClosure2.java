package com.sun.forte4j.j2ee.ejb.methods;

class EJBMethodElementNodeClosure2 extends EJBMethodElementNode.EJBProp {

  private final EJBMethodElementNode outer;

  EJBMethodElementNodeClosure2(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, Class type, boolean readOnly) {  
    super(name, element, type, readOnly);
    this.outer = outer;
  }

    public Object getValue() {
	// Read-only view of the standard exceptions, returned as a copy.
	return element.getStdExceptions();
    }
}
