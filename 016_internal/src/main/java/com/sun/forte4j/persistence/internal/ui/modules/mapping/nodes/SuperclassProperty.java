/*
 * Wraps the node's superclass property so that, when the data object validates continuously, the
 * superclass in effect is recorded before the new value is forwarded.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.MappingDataObject;

import java.lang.reflect.InvocationTargetException;

import org.openide.nodes.Node;
import org.openide.src.ClassElement;
import org.openide.src.Identifier;

/** Property to get and set property of filtered node.
*/
class SuperclassProperty extends PersistenceFilterNode.FilterElementProp {
    private final ClassFilterNode node;

    SuperclassProperty(ClassFilterNode node, Node.Property original) {
        super(original);
        this.node = node;
    }

    public void setValue(Object val)
        throws IllegalArgumentException, IllegalAccessException, InvocationTargetException
    {
        MappingDataObject data = (MappingDataObject) ((PersistenceFilterNode)node).getDataObject();
        if (data.isContinuousValidation()) {
            String s = ((String) getValue()).trim();
            // The trimmed current value, not the incoming one, is buffered under the class
            // element, and an empty name is stored as the root object identifier.
            PersistenceFilterNode.getBufferedValueMap().put(node.getClassElement(), (s.length() > 0) ? Identifier.create(s) : ClassElement.ROOT_OBJECT);
        }
        super.setValue(val);
    }
}
