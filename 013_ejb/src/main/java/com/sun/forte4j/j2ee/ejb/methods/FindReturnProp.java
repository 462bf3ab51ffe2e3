package com.sun.forte4j.j2ee.ejb.methods;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.SourceException;
import org.openide.src.Type;

/**
 * Used for handling the return type property of an EJB find method node.
 */
class FindReturnProp extends EJBMethodElementNode.EJBProp  {

    /**
     * Package-visible because FindReturnEditor reads outer to build its tag list.
     */
    final EJBMethodFind outer;
    /**
    * Constructor.
    * @param name Name of the property
    * @param element the method element on which to get/set property 'name' and 'returnType'
    * @param type Class of the property
    */
    FindReturnProp (EJBMethodFind outer, String name, EJBMethodElement element, EJBMethodElement elementToSet, Class type, boolean iFace, int mode) throws IllegalAccessException, InvocationTargetException {

        super(name, element, elementToSet, type, iFace, mode); 
        this.outer = outer;
    }

    /** Calls getReturn on associated MethodElement */
    public Object getValue () {
        return element.getMethodElement().getReturn();
    }

    /** Checks to see that val is a Type. 
        Calls setReturn on the MethodElement to set with the return type derived from val. 
    */
    public void setValue (Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // The base setValue runs before the type check, so it receives val even when val is then
        // rejected with IllegalArgumentException.
        super.setValue(val);
        if(!(val instanceof org.openide.src.Type)) {
            throw new IllegalArgumentException(); 
        }

            try {
                Type typeToSet; 
                // The boolean passed to getInterfaceMethodReturn is true exactly when the shown
                // element differs from the element to set.
                if (element != elementToSet) {
                    typeToSet =  outer.getInterfaceMethodReturn((org.openide.src.Type) val, true, iFace);
                }
                else {
                    typeToSet =  outer.getInterfaceMethodReturn((org.openide.src.Type) val, false, iFace);
                }
                elementToSet.getMethodElement().setReturn(typeToSet); 
            }
            catch (SourceException se) {
                // SourceException is wrapped to fit the declared InvocationTargetException.
                throw new InvocationTargetException(se);
            }

    }

    /** Returns our property editor */
    public PropertyEditor getPropertyEditor() {
            // A new editor is made on each call, and it is bound to this property for its tag
            // choices.
            return new FindReturnEditor(this); 
    }



}
