package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

/** Property whose value is always true.
*/
class ClassPersistenceProperty extends PersistenceFilterNode.ModelProp {
    private final ClassFilterNode node;

    /**
     * showInvalidValues goes to ModelProp unchanged; this class adds only the constant value.
     */
    ClassPersistenceProperty(ClassFilterNode node, String propName, Class valClass, boolean showInvalidValues) {
        super(propName, valClass, showInvalidValues);
        this.node = node;
    }

    /** Getter for property.
    * @return Real model value.
    */
    public Object getValue() {
        // Ignores the model and always reports Boolean.TRUE; the node reference is kept but not
        // read here.
        return Boolean.TRUE;
    }

}
