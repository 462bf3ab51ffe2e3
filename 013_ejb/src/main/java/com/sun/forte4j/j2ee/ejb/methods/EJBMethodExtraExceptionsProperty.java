/*
 * Property for the exceptions a method declares beyond its standard ones; the value is read from
 * one EJBMethodElement and written to another.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.SourceException;

class EJBMethodExtraExceptionsProperty extends EJBMethodElementNode.EJBProp {

  private final EJBMethodElementNode outer;

  EJBMethodExtraExceptionsProperty(EJBMethodElementNode outer, String name, 
      EJBMethodElement element, EJBMethodElement elementToSet, Class type, 
      boolean canWrite) {
    super(name, element, elementToSet, type, canWrite);
    this.outer = outer;
  }

    /**
     * The extras are recomputed from the method's current throws list on each read, so edits made
     * elsewhere show up.
     */
    public Object getValue() {
	return element.getExtraExceptions();
    }

    public void setValue(Object val) throws IllegalArgumentException,
        IllegalAccessException, InvocationTargetException  {
      super.setValue(val);
      if (!(val instanceof Identifier[])) {
        throw new IllegalArgumentException();
      }
      else {
        try {
            // setExtraExceptions writes the standard exceptions followed by these extras back to
            // the method source.
            elementToSet.setExtraExceptions((Identifier[])val);
        } catch (SourceException se) {
            throw new InvocationTargetException(se);
        }
      }
    }
}
