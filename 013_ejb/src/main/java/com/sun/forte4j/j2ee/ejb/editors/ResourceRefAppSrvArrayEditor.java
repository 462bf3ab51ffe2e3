package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EJBAppSrvItems;
import com.sun.forte4j.j2ee.lib.editors.DD;
import com.sun.forte4j.j2ee.lib.editors.EditableRefEditorHelper;
import com.sun.forte4j.j2ee.lib.editors.ResourceRefSrvArrayEditor;

/**
 * PropertyEditor for an array of application server specific resource
 * references.
 * <p> Property editors may be paintable in that instances give a view of a
 * value. Paintable editors typically paint a mini-image of the value which
 * appears in the property sheet row Property editors support the concept of
 * adding and attaching a custom editing component to the property sheet for
 * editing purposes, similar to that used for editing tables and lists in the
 * property sheet.
 */
public class ResourceRefAppSrvArrayEditor extends ResourceRefSrvArrayEditor {

    // item being edited...
    EJBAppSrvItems items;

    /**
     * Creates an editor for the resource reference array.
     * Note the EJBAppSrvItems wraps the resource reference elements.
     * The source data is handled using EditableRefEditorHelper support.
     */
    public ResourceRefAppSrvArrayEditor(EJBAppSrvItems resourceItems, DD dd, boolean forCustomizer) {
       // The item list wraps the reference elements and is handed to each helper this editor
       // creates.
       super(dd, forCustomizer);
       items = resourceItems;   // item used  to wrap the list for manipulation
    }


    /**
     * Returns the delegate that handles editable data.
     */
    protected EditableRefEditorHelper getEditableRefEditorHelper() {
    
	// A new helper is created on every call; none is cached on this editor.
	return new EditableDDRefEditorHelper(items);
    }


}
