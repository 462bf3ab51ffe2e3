/*
 * Shows and sets the read-only flag of a field's mapping element, reached through the owning
 * FieldFilterNode.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.mapping.MappingFieldElement;

class ReadOnlyFlagProperty extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode fieldNode;

    ReadOnlyFlagProperty(FieldFilterNode node, java.lang.String name, Class cls,
            boolean writeable) {

        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        MappingFieldElement mfield = fieldNode.getMappingFieldElement();
        // A field with no mapping element reads as false rather than null.
        return mfield != null? new java.lang.Boolean(mfield.isReadOnly()) : 
            Boolean.FALSE;
    }
    
    public void setModelValue(java.lang.Object value) throws ModelException {
        MappingFieldElement mfield = fieldNode.getMappingFieldElement();
        // Without a mapping element the write is silently ignored; otherwise the value must be a
        // Boolean.
        if (mfield != null) {
            mfield.setReadOnly(((java.lang.Boolean)value).booleanValue());
        }
    }
    
}
