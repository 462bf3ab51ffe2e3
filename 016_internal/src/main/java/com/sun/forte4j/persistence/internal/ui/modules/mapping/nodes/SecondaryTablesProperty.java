package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;

import java.beans.PropertyEditor;

/** Special property to manage secondary tables of the class.
*/
class SecondaryTablesProperty extends PersistenceFilterNode.ModelProp {
    /**
     * Source of the mapping class element that each getValue snapshot is built from.
     */
    final ClassFilterNode node;

    /**
     * showInvalidValues goes straight to ModelProp. The node is kept only for reading its mapping
     * class element.
     */
    SecondaryTablesProperty(ClassFilterNode node, String propName, Class valClass, boolean showInvalidValues) {
        super(propName, valClass, showInvalidValues);
        this.node = node;
    }

    /** Getter for property.
    * @return TableState value.
    */
    public Object getValue() {
        // Always a new snapshot of the mapping; the editor changes it and hands it back through
        // setModelValue.
        return new TableState(node.getMappingClassElement());
    }

    /** Setter for property
    * @param value Real model.
    */
    public void setModelValue(Object value) throws ModelException {
        // The given state is attached directly, with no warning check as in the primary table and
        // schema properties.
        MappingStrategy.attach((TableState)value);
    }

    /** Gets property editor.
    * @return PropertyEditor
    */
 	public PropertyEditor getPropertyEditor() {
 		// A new editor is made on every request, and each one is bound to this property.
 		return new SecondaryTablesEditor(this);
 	}

}
