/*
 * Supplies the type property editor with a fixed list of type choices, chosen from EJBConstants by
 * whether the edited node's field element can change to a primitive.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.EJBConstants;

class FieldTypeTagsEditor extends org.openide.explorer.propertysheet.editors.TypeEditor {
	private final EJBFieldElementNode.TypeProperty property;         
    
    FieldTypeTagsEditor(EJBFieldElementNode.TypeProperty property) {
		super ();
		this.property = property;
	}
    
	/** Overrides superclass method. Returns tag values. */
	public String[] getTags() {
        // Checked on every call, so the tags follow the field's current state rather than its
        // state when the editor was built.
        if (property.node.fieldElem.canChangeToPrimitive ()) {
			return EJBConstants.RMI_PARAMETER;
        }
        return EJBConstants.PK_FIELD;
	}
}
