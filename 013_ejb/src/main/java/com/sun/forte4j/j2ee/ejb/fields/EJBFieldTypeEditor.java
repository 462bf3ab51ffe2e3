/*
 * Type editor for a CMP field whose choices depend on that field: the RMI parameter types when the
 * field may become primitive, otherwise the primary key field types.
 */
package com.sun.forte4j.j2ee.ejb.fields;

import com.sun.forte4j.j2ee.ejb.EJBConstants;

import org.openide.explorer.propertysheet.editors.TypeEditor;

class EJBFieldTypeEditor extends TypeEditor {

    private final EJBFieldElementNode.TypeProperty typeProperty;

    EJBFieldTypeEditor (EJBFieldElementNode.TypeProperty typeProperty) {
        this.typeProperty = typeProperty;
    }

    public String[] getTags () {
        if (typeProperty.node.fieldElem.canChangeToPrimitive())
            return EJBConstants.RMI_PARAMETER;
        return EJBConstants.PK_FIELD;
    }
}
