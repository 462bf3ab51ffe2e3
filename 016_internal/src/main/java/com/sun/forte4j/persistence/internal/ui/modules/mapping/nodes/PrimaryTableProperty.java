package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.ModelException;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;

import java.beans.PropertyEditor;

import org.openide.nodes.Node;

/**
* Property to get/set the primary table of the class.
*/
class PrimaryTableProperty extends PersistenceFilterNode.ModelProp {
    /**
     * Package visible so PrimaryTableEditor can reach the mapping and the class name through this
     * property.
     */
    final ClassFilterNode node;

    PrimaryTableProperty(ClassFilterNode node, String propName, Class valClass, boolean showInvalidValues) {
        super(propName, valClass, showInvalidValues);
        this.node = node;
    }

    /** Getter for property.
    * @return Real model value.
    */
    public Object getValue() {
        // Null when the class has no mapping; a mapping without a resolvable primary table yields
        // the "illegal" marker.
        TableState ts = getStateValue();
        Object obj = null;
        if (ts != null) {
            obj = ts.getMappedPrimaryTable();
            // PrimaryTableEditor compares this marker by identity, so it must stay this exact
            // literal.
            if (obj == null) obj = "illegal";
        }
        return obj;
    }

    /** Setter for property
    * @param value Real model.
    */
    public void setModelValue(Object value) throws ModelException {
        MappingClassElement mce = node.getMappingClassElement();
        if (mce != null) {
            // Starts from the current mapping and replaces only the primary table before
            // validation.
            TableState ts = new TableState(mce);
            // A null value from the editor clears the primary table in this state.
            ts.setCurrentPrimaryTable((TableElement)value);
            setStateValue(ts);
        }
    }

    /** Getter for property.
    * @return Real model value.
    */
    final TableState getStateValue() {
        // Returns a new snapshot each call, or null when the class has no mapping.
        MappingClassElement mce = node.getMappingClassElement();
        return (mce != null) ? new TableState(mce) : null;
    }

    /** Private setter for property.
    * @param tnew New table state.
    */
    private void setStateValue(TableState tnew) throws ModelException {
        MappingClassElement mce = node.getMappingClassElement();
        if ((mce == null) || (tnew == null)) return;
        // Rebuilt from the model before attach, so it holds the mapping as it stands now.
        TableState told = getStateValue();

        // When checkForWarning returns false nothing is attached and no property set change is
        // fired.
        if (Util.checkForWarning(MappingStrategy.prepareAttach(new FieldHolderState(mce, told), tnew))) {
            // These are read before attach because attach changes the mapping that
            // node.getPropertySets reflects.
            TableElement tnewPrimary = tnew.getCurrentPrimaryTable();
            Node.PropertySet [] oldProperties = node.getPropertySets();
            // Validity is null versus non-null primary table, compared before and after the
            // change.
            boolean oldPrimaryInvalid = (null == told.getCurrentPrimaryTable());
            boolean newPrimaryInvalid = (null == tnewPrimary);
            MappingStrategy.attach(tnew);
            // the available property sets differ when the primary table appears or disappears
            if (oldPrimaryInvalid != newPrimaryInvalid) {
                // The property sets are announced as changed only when validity flips, e.g. going
                // from no table to a table, not when swapping one table for another.
                ClassFilterNode.firePropertySetsChangeOf(node, oldProperties, node.getPropertySets());
            }
        }
    }

    /** Gets property editor.
    * @return The property editor.
    */

 	public PropertyEditor getPropertyEditor() {
 		// A new editor per call, each with its own table picker.
 		return new PrimaryTableEditor(this);
 	}

}
