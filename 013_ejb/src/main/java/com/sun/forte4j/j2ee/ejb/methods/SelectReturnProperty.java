package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.SourceException;
import org.openide.src.Type;

/** Implementation of special subclass of method node property to
 * handle the getValue and setValue methods for the return type of
 * ejbSelect - translates the value from the Source method back and
 * forth to the XML string type required for EJB QL query types. */
class SelectReturnProperty extends EJBMethodElementNode.EJBProp {

  final EJBMethodSelect select;

  SelectReturnProperty(EJBMethodSelect select,
		       String name, EJBMethodElement element,
		       Class returnClass,
		       boolean canW) throws IllegalAccessException,
              java.lang.reflect.InvocationTargetException {
    super(name, element, returnClass, canW); 
    this.select = select;
  }

  /** Maps the method return type and the query's result type mapping
   * to its display string. */
  public Object getValue() {
    // mapping stays null unless the element is an EJBQLMethodElement with a query.
    String retVal = element.getMethodElement().getReturn().toString();
    String mapping = null;
    if (element instanceof EJBQLMethodElement) {
        EJBQLMethodElement qElem = (EJBQLMethodElement) element;
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query q = qElem.getQuery();
        if (q != null) {
            mapping = q.getResultTypeMapping();
        }
    }
    
      // The lookup uses both the type and the mapping. -1 means no known entry, and then the raw
      // type string is shown.
      int idx = select.resultTypes.getResultIndex(retVal, mapping);
      return idx == -1 ? retVal : 
	select.resultTypes.getResultStrings()[idx];
  }
  
  /** Sets the return type and the query's result type mapping from the
   * chosen display string. */
  public void setValue(Object val)
    throws IllegalArgumentException, IllegalAccessException, 
    InvocationTargetException {
    super.setValue(val);
    // Values that are not Strings are rejected.
    if(!(val instanceof String))
      throw new IllegalArgumentException();
    
    String result = (String) val;
    // Any unrecognised display string ends up writing the first entry's mapping and type.
    int idx = select.resultTypes.getResultStringIndex(result);
    // fall back to the first result type
    if(idx == -1)
      idx = 0;
    if (element instanceof EJBQLMethodElement) {
        EJBQLMethodElement qElem = (EJBQLMethodElement) element;
        com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Query q = qElem.getQuery();
        if (q != null) {
            // The mapping is written before the return type, so a SourceException from setReturn
            // leaves the new mapping in place.
            q.setResultTypeMapping(select.resultTypes.getResultMapping(idx));
        }
    }
    try {
      // Relies on getResultValues, getResultStrings and getResultMapping sharing one index.
      element.getMethodElement().setReturn
	((Type.parse(select.resultTypes.getResultValues()[idx])));
    } catch (SourceException se) {
      throw new InvocationTargetException(se);
    }
  }
  

  /** Offers the known result types as choices. */
  public PropertyEditor getPropertyEditor() {
    return new SelectReturnEditor(this);
  }
}
