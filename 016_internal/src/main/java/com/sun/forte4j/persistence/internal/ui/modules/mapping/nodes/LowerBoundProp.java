/*
 * Integer property for a relationship's lower cardinality bound, edited with a cardinality editor
 * that depends on whether the field's type is a collection. The owner's persistence field element
 * must be a RelationshipElement, or the casts fail.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;

import java.beans.PropertyEditor;

class LowerBoundProp extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode owner;
    
    LowerBoundProp(final FieldFilterNode owner,  String name, Class type, boolean writable) {
        super(name, type, writable);
        this.owner = owner;
    }
    
    /**
     * Reports 0 when there is no persistence field element.
     */
    public Object getValue() {
        final RelationshipElement persistenceFieldElement =
        (RelationshipElement) owner.getPersistenceFieldElement();
        
        final int lower =
        persistenceFieldElement != null ? persistenceFieldElement.getLowerBound() : 0;
        
        return new Integer(lower);
    }
    
    /**
     * The value is written as given, without comparing to the current one, and no property set
     * change is fired.
     */
    public void setModelValue(final Object value) throws ModelException {
        final RelationshipElement persistenceFieldElement =
        (RelationshipElement) owner.getPersistenceFieldElement();
        
        if (persistenceFieldElement != null) {
            persistenceFieldElement.setLowerBound(((Integer)value).intValue());
        }
    }
    
    /**
     * The collection check looks up the field's type in the model by class and field name on every
     * call.
     */
    public PropertyEditor getPropertyEditor() {
        final boolean isCollection = PersistenceFilterNode.model.isCollection(
        PersistenceFilterNode.model.getFieldType(owner.getClassElementName(),
        owner.getFieldElementName()));
        return new FieldFilterNode.CardinalityEditor(isCollection);
    }
}
