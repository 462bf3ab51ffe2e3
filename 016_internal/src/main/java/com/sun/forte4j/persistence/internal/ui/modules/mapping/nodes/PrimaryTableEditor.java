package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.util.NameUtil;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.mapping.MappingClassElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBSchemaSelectorPanel;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.TableSelectorPanel;

import java.beans.PropertyEditorSupport;
import java.util.List;
import java.util.ListIterator;

/**
* A property editor for the <tt>table</tt> attribute.
*/
class PrimaryTableEditor extends PropertyEditorSupport {
    /**
     * One picker per editor, reused by every getCustomEditor call, so it keeps whatever context or
     * state it was last given.
     */
    TableSelectorPanel primaryTablePicker;
    private final PrimaryTableProperty modelProp;

    PrimaryTableEditor(PrimaryTableProperty modelProp) {
        this.modelProp = modelProp;
        primaryTablePicker = new TableSelectorPanel();
    }

    /** Returns text representation of the property or the "not mapped"
    * string if no table name is available.
    */
    public String getAsText() {
        Object value = getValue();
        String s = null;
        // Identity comparison: PrimaryTableProperty.getValue returns this same interned literal,
        // so only that marker matches, not an equal string built elsewhere.
        if (value == "illegal") {
            // Shows the stored primary table name even when it did not resolve.
            s = modelProp.getStateValue().getCurrentPrimaryTableName();
        } else if (value instanceof TableElement) {
            s = value.toString();
        }
        // Null or empty names show as the unmapped text.
        return (s != null) && (s.length() > 0) ? s : ClassFilterNode.UNMAPPED_STRING;
    }

    /** Check the string for validity and re-set the value.
    * @param s New String value of a property.
    */
    public void setAsText(String s) {
        // Without a mapping any text clears the value, since no schema is available to resolve the
        // name.
        MappingClassElement mcls = modelProp.node.getMappingClassElement();
        // Test for "unmapped"
        if ((s == null) || (mcls == null)
            || (ClassFilterNode.UNMAPPED_STRING.equals(s)))
        {
            // A null value matches neither branch of getAsText, so it shows again as the unmapped
            // text.
            setValue(null);
            return;
        }
        // The typed name is made absolute against the class's database root; an unknown table
        // yields null, which clears the value instead of raising an error.
        TableElement tab = TableElement.forName(NameUtil.getAbsoluteTableName(
            mcls.getDatabaseRoot(), s.trim()));
        if (tab != null) {
            // A found table makes its schema the picker default, as in the schema editor.
            DBSchemaSelectorPanel.setDefaultValue(tab.getDeclaringSchema());
        }
        setValue(tab);
    }

    /** Returns list of possible primary table names OR null if schema is not mapped.
    * @return Tag list for combo box.
    */
    public String [] getTags() {
        TableState ts = modelProp.getStateValue();
        if (ts != null) {
            // Candidates come from the current schema; each element is replaced in place by its
            // string form so the list can be returned as String tags.
            List ltags = TableState.getSortedPrimaryTableCandidates(ts.getCurrentSchema());
            String [] stgs = null;
            ListIterator ito = ltags.listIterator();
            while (ito.hasNext()) {
                // ListIterator.set replaces the element last returned by next, so the list from
                // getSortedPrimaryTableCandidates is changed in place and must allow set and add.
                ito.set(((TableElement)ito.next()).toString());
            }
            // The unmapped text is always the first choice, ahead of the sorted candidates.
            ltags.add(0, ClassFilterNode.UNMAPPED_STRING);
            // The array is sized after the unmapped text is added, e.g. three candidates give four
            // tags.
            return (String [])ltags.toArray(new String [ltags.size()]);
        } else return null;
    }

    /*
    * @return Whether the instance of the property supports a custom editor.
    */
    public boolean supportsCustomEditor() {
        return true;
    }

    /** Gets the custom editor component to use for this property.
    * Pre-select current value (or via name).
    * @return One of the following values: java.awt.Component;
    *  javax.swing.JComponent; null (default) if no custom editor is available.
    */
    public java.awt.Component getCustomEditor () {
        Object value = getValue();
        SchemaElement schema = null;
        TableElement table = null;
        // With no table set, the picker is seeded from the current schema, else the default
        // schema, which is then also written into this state snapshot.
        if (value == null) {
            TableState ts = modelProp.getStateValue();
            schema = ts.getCurrentSchema();
            if (schema == null) {
                schema = DBSchemaSelectorPanel.getDefaultSchemaValue();
                // The snapshot is new from getStateValue, so this schema serves the default-table
                // lookup below; a later getStateValue call builds a fresh one.
                if (schema != null) ts.setCurrentSchema(schema);
            }
            if (schema != null) {
                // A default table derived from the class name is preselected when the schema has
                // one.
                table = ts.getDefaultTableMapping(
                        modelProp.node.getClassElementName());
                if (table != null) value = table;
            }
        }
        // An "illegal" marker or no table falls back to the schema, or to the data object's folder
        // when no schema is known.
        if ((value == null) || !(value instanceof TableElement)) {
            primaryTablePicker.setInitialContext(schema != null ?
                    (Object)schema : (Object)((PersistenceFilterNode)
                    modelProp.node).getDataObject().getFolder() );
        } else {
            // Reached only for a resolved TableElement, either the stored value or the default
            // derived from the class name.
            primaryTablePicker.setInitialState((TableElement)value);
        }
        return primaryTablePicker;
    }

}
