/*
 * Integer property for a relationship's upper cardinality bound, edited with the default
 * cardinality editor. The owner's persistence field element must be a RelationshipElement, or the
 * casts fail.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;

import java.beans.PropertyEditor;

class UpperBoundProp extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode owner;
    
    UpperBoundProp(final FieldFilterNode owner,  String name, Class type, boolean writable) {
        super(name, type, writable);
        this.owner = owner;
    }
    
    public Object getValue() {
        final RelationshipElement persistenceFieldElement =
        (RelationshipElement) owner.getPersistenceFieldElement();
        
        // A read-only property, or one without an element, reports 1 whatever bound the model
        // holds.
        final int upper =
        canWrite() && persistenceFieldElement != null ? persistenceFieldElement.getUpperBound() : 1;
        
        return new Integer(upper);
    }
    
    /**
     * The value is written as given, without comparing to the current one or firing property set
     * changes.
     */
    public void setModelValue(final Object value) throws ModelException {
        final RelationshipElement persistenceFieldElement =
        (RelationshipElement) owner.getPersistenceFieldElement();
        
        if (persistenceFieldElement != null) {
            persistenceFieldElement.setUpperBound(((Integer)value).intValue());
        }
    }
    
    public PropertyEditor getPropertyEditor() {
        return new FieldFilterNode.CardinalityEditor();
    }
}
