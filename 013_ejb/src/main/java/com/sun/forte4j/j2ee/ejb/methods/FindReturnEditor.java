package com.sun.forte4j.j2ee.ejb.methods;

import org.openide.explorer.propertysheet.editors.TypeEditor;

/**
 * Type editor whose choices depend on the FindReturnProp it was made for.
 */
class FindReturnEditor 
        extends TypeEditor  {

    private final FindReturnProp returnProp;

    FindReturnEditor(FindReturnProp returnProp) {
        this.returnProp = returnProp;
    }

    /** In order for the return type to be bound properly, 
    * this method was overridden to restrict the possible input types.
    */
    public String[] getTags() {
        // Check to see which types to permit
        if(returnProp.element != returnProp.elementToSet) {
            // When the shown element differs from the element to set, bean class returns are
            // offered; otherwise the interface returns for iFace are offered.
            return returnProp.outer.getAllValidBeanClassReturns();
        }
        else {
            return returnProp.outer.getAllValidInterfaceReturns(returnProp.iFace); 
        }
    } 

    /** Symmetry with getTags. leaving out tagged value support. */    
    public boolean supportsEditingTaggedValues() {
        return false; 
    }
}
