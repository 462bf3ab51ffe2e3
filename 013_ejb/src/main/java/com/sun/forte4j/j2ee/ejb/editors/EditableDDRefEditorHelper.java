package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;

/**
 *  Helper that attaches the application server items to an
 *  EditableDDRef value before it is set.
 */
class EditableDDRefEditorHelper extends EditableRefEditorHelper {
    
    /**
     * Items handed to every EditableDDRef value set through this helper.
     */
    EJBAppSrvItems theRef;
    
    public EditableDDRefEditorHelper(EJBAppSrvItems theRef) {
        super(theRef);
        this.theRef = theRef;
    }
    
    /**
     * An EditableDDRef gets the application server items attached before the superclass stores it.
     * Values of other types are passed through unchanged.
     */
    public void setValue(Object oref) {
        if (oref instanceof EditableDDRef) {
            EditableDDRef eref = (EditableDDRef) oref;
            eref.setAppSrvItems( theRef );
        }
        super.setValue(oref);
    }
    
    
}
