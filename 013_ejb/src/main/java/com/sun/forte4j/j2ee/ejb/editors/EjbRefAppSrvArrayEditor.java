/*
 * Array property editor for EJB references. Through EditableDDRefEditorHelper it gives every
 * edited reference the application server items passed to its constructor.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.EjbRefSrvArrayEditor;

/** Property Editor for EjbRefArray
 */
public class EjbRefAppSrvArrayEditor extends EjbRefSrvArrayEditor {
    
    EJBAppSrvItems items;
    public EjbRefAppSrvArrayEditor(EJBAppSrvItems items,DD dd, 
    boolean forCustomizer) {
        super(dd, forCustomizer);
        this.items = items;
    }
    
    /**
     * Each call returns a new helper bound to the shared items.
     */
    protected EditableRefEditorHelper getEditableRefEditorHelper() {
        return new EditableDDRefEditorHelper( items );
    }
    
    
}
