/*
 * Reads and writes the key class name of the node's persistence class element as a node property,
 * looking the element up again on every call.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceClassElement;

/** Property to set/get class key attribute.
*/
class KeyClassProperty extends PersistenceFilterNode.ModelProp {
    private final ClassFilterNode node;
    KeyClassProperty(ClassFilterNode node, String propName, Class valClass, boolean showInvalidValues) {
        super(propName, valClass, showInvalidValues);
        this.node = node;
    }

    /** Getter for property.
    * @return Real model value.
    */
    public Object getValue() {
        PersistenceClassElement pce = node.getPersistenceClassElement();
        String val = (pce != null) ? pce.getKeyClass() : null;
        // A missing element and a missing key class both show as the empty-string constant, so
        // this getter never returns null.
        return (val != null) ? (Object)val : (Object)PersistenceFilterNode.EMPTY_STRING;
    }

    /** Setter for property
    * @param value Real model.
    */
    public void setModelValue(Object value) throws ModelException {
        PersistenceClassElement pce = node.getPersistenceClassElement();
        // Without an element the write is silently dropped, and a value that is not a String
        // throws ClassCastException.
        if (pce != null) pce.setKeyClass((String)value);
    }
}
