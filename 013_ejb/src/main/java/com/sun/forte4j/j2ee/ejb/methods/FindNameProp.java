package com.sun.forte4j.j2ee.ejb.methods;

import com.sun.forte4j.j2ee.ejb.editors.NameEditor;

import java.beans.PropertyEditor;
import java.lang.reflect.InvocationTargetException;

import org.openide.src.Identifier;
import org.openide.src.SourceException;

/**
 * Used for handling the name property of a find method node.
 * If the element shown differs from the element to set, the name set
 * on the latter is derived through EJBMethodFind.getInterfaceMethodName.
 */
class FindNameProp 
        extends EJBMethodElementNode.EJBProp  {
       final private EJBMethodFind outer;
    /** Constructor.
    * @param name Name of the property
    * @param element the method element on which to get/set property 'name' and 'returnType'
    * @param elementToSet the method element that receives the new name
    * @param type Class of the property
    * @param iFace passed on to the base property
    */
    FindNameProp (EJBMethodFind outer, String name, EJBMethodElement element, EJBMethodElement elementToSet, Class type, boolean iFace) throws InvocationTargetException, IllegalAccessException {
        super (name, element, elementToSet, type, iFace);
        this.outer = outer;    
    }

    /** Calls getName on associated MethodElement */
    public Object getValue() {
            return element.getMethodElement().getName().getName(); 
    }

    /** Calls setName on associated MethodElement */
    public void setValue(Object val) throws IllegalArgumentException, IllegalAccessException, InvocationTargetException {
        // A non-String value is rejected before either element is touched.
        if(!(val instanceof String)) {
            throw new IllegalArgumentException();
        }
        super.setValue(val);
        // This compares against the shown element after the base call. If that element already
        // carries val, elementToSet keeps its current name.
        if(((String) getValue()).equals((String) val)) {
            return;
        }
        try {
            Identifier nameToSet = Identifier.create((String) val);
            // When the shown element differs from the element to set, the name is derived through
            // getInterfaceMethodName rather than used as typed.
            if(element != elementToSet) {
                nameToSet = outer.getInterfaceMethodName((String) val); 
            }
            elementToSet.getMethodElement().setName(nameToSet); 
        } 
        catch(SourceException se) {
            // SourceException is wrapped so it leaves through the exception type that setValue
            // declares.
            throw new InvocationTargetException(se);
        }
    } 

    /** Returns our property editor */
    public PropertyEditor getPropertyEditor() {
        // The NameEditor prefix follows the same element/elementToSet split as setValue.
        if (element != elementToSet) {
            return new NameEditor("ejbFind");
        }
        else {
            return new NameEditor("find");
        }
    } 

}
