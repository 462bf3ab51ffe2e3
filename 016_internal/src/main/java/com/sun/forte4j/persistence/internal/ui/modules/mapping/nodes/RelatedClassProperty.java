/*
 * Reports as its value the declared type that the shared model holds for this node's field, looked
 * up by declaring class name and field name; no setter is defined here.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

class RelatedClassProperty extends PersistenceFilterNode.ModelProp {
    private final FieldFilterNode fieldNode;

    RelatedClassProperty(FieldFilterNode node, java.lang.String name, Class cls,
            boolean writeable) {

        super(name, cls, writeable);
        fieldNode = node;
    }
    public java.lang.Object getValue() {
        return PersistenceFilterNode.model.getFieldType(fieldNode.getClassElementName(), 
                fieldNode.getFieldElementName());
    }
    
}
