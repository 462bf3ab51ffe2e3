package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.beans.PropertyEditor;

/**
* Property to get/set the database schema (database root) of the class.
*/
class DatabaseSchemaProperty extends PersistenceFilterNode.ModelProp {
    final ClassFilterNode node;

    DatabaseSchemaProperty(ClassFilterNode node, String propName, Class valClass, boolean showInvalidValues) {
        super(propName, valClass, showInvalidValues);
        this.node = node;
    }

    /** Getter for property.
    * @return Real model value.
    */
    public Object getValue() {
        // Returns null when the class has no mapping or no database root; a root name that
        // SchemaElement.forName cannot resolve becomes the marker string "illegal", which the
        // editor compares by identity.
        MappingClassElement mce = node.getMappingClassElement();
        // A class without a mapping reads like an unmapped one: null.
        String val = (mce != null) ? mce.getDatabaseRoot() : null;
        Object obj = null;
        if (val != null) {
            obj = SchemaElement.forName(val);
            if (obj == null) obj = "illegal";
        }
        return obj;
    }

    /** Setter for property
    * @param value Real model.
    */
    public void setModelValue(Object value) throws ModelException {
        MappingClassElement mce = node.getMappingClassElement();
        // Without a mapping the new schema is dropped and no exception is thrown.
        if (mce != null) {
            // Builds a fresh state from the current mapping and changes only the schema, so attach
            // sees the whole table state with one difference.
            TableState ts = new TableState(mce);
            // A null value, from the unmapped text, is passed on as a null schema.
            ts.setCurrentSchema((SchemaElement)value);
            setStateValue(ts);
        }
    }

    /** Getter for property.
    * @return Real model value.
    */
    final TableState getStateValue() {
        // A new TableState is built on every call, so callers get a snapshot and changing it does
        // not touch the mapping until attach.
        MappingClassElement mce = node.getMappingClassElement();
        return (mce != null) ? new TableState(mce) : null;
    }

    /** Private setter for property.
    * @param tnew New table state.
    */
    private void setStateValue(TableState tnew) throws ModelException {
        MappingClassElement mce = node.getMappingClassElement();
        // A null state is ignored like a missing mapping.
        if ((mce == null) || (tnew == null)) return;
        // The old state is taken before attach, while it still reflects the current mapping.
        TableState told = getStateValue();

        // The change is applied only when the warning check passes; otherwise the mapping stays as
        // it was and no exception is thrown.
        if (Util.checkForWarning(MappingStrategy.prepareAttach(new FieldHolderState(mce, told), tnew))) {
            MappingStrategy.attach(tnew);
        }
    }

    /** Gets property editor.
    * @return The property editor.
    */
 	public PropertyEditor getPropertyEditor() {
 		// A new editor on every call, each with its own picker panel.
 		return new DatabaseSchemaEditor (this);
 	}

}
