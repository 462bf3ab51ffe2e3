/*
 * Exposes the collection class of a relationship field as a node property, reading and writing it
 * on the field's relationship element through the owning FieldFilterNode. The editor offers as
 * choices the collection classes that the shared model supports for the field's declared type.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;

import java.beans.PropertyEditorSupport;

class CollectionClassProperty extends PersistenceFilterNode.ModelProp {
    final FieldFilterNode fieldNode;

    CollectionClassProperty(FieldFilterNode node, java.lang.String name, Class cls,
            boolean writeable) {

        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        RelationshipElement rel = (RelationshipElement)fieldNode.getPersistenceFieldElement();
        java.lang.String value = rel != null ? rel.getCollectionClass() : null;
        // A missing relationship and an unset collection class both show as the empty string,
        // never null.
        return value !=null ? value : PersistenceFilterNode.EMPTY_STRING;
    }
    
    public void setModelValue(java.lang.Object value) throws ModelException {
        RelationshipElement rel = (RelationshipElement)fieldNode.getPersistenceFieldElement();
        if (rel != null) {
            rel.setCollectionClass((java.lang.String) value);
        }
    }
    
    public java.beans.PropertyEditor getPropertyEditor() {
        return new PropertyEditorSupport() {
            
            public java.lang.String[] getTags() {
                java.lang.String fieldType = PersistenceFilterNode.model.getFieldType (fieldNode.getClassElementName (),
                                                                 fieldNode.getFieldElementName ());
                // The choices are recomputed on each call from the field's current declared type,
                // so a type change shows up the next time the list opens.
                return (java.lang.String[])PersistenceFilterNode.model.getSupportedCollectionClasses (fieldType).toArray (new java.lang.String[] {});
            }   
        };
    }
}
