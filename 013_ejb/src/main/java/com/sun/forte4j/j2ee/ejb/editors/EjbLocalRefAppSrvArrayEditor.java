/*
 * Array property editor for EJB local references. It hands every edited reference the application
 * server items given to its constructor by supplying an EditableDDRefEditorHelper built from them.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD2;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.EjbLocalRefSrvArrayEditor;

/** Implements a property editor for EjbLocalRef Collection.
 */
public class EjbLocalRefAppSrvArrayEditor extends EjbLocalRefSrvArrayEditor {
    EJBAppSrvItems items;
    
    public EjbLocalRefAppSrvArrayEditor (EJBAppSrvItems items , DD2 dd, boolean forCustomizer) {
        super(dd,forCustomizer);
        this.items = items;
    }
    
    /**
     * Each call makes a new helper, but every helper shares the same items object.
     */
    protected EditableRefEditorHelper getEditableRefEditorHelper() {
        return new EditableDDRefEditorHelper( items );
    }
    
}
