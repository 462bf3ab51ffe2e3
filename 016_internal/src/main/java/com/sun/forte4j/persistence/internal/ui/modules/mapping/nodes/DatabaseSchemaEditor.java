package com.sun.forte4j.persistence.internal.ui.modules.mapping.nodes;

import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBSchemaSelectorPanel;

import java.beans.PropertyEditorSupport;
import java.text.Format;
import java.text.MessageFormat;

import org.openide.ErrorManager;
import org.openide.TopManager;

/** A property editor for the <tt>database-root</tt> attribute.
*/
class DatabaseSchemaEditor extends PropertyEditorSupport {
    /**
     * One picker per editor, reused by every getCustomEditor call.
     */
    DBSchemaSelectorPanel schemaPicker;
    private final DatabaseSchemaProperty modelProp;

    DatabaseSchemaEditor(DatabaseSchemaProperty modelProp) {
        this.modelProp = modelProp;
        schemaPicker = new DBSchemaSelectorPanel();
    }

    /** Returns the schema name, or the unmapped text if no name is available. */
    public String getAsText() {
        Object value = getValue();
        String s = null;
        // Identity comparison against the "illegal" marker; in that case the stored schema name is
        // shown even though it did not resolve.
        if (value == "illegal") {
            s = modelProp.getStateValue().getCurrentSchemaName();
        } else if (value instanceof SchemaElement) {
            s = ((SchemaElement)value).getName().getFullName();
        }

        // Null or empty names both show as the unmapped text.
        return (s != null) && (s.length() > 0) ? s : ClassFilterNode.UNMAPPED_STRING;
    }

    /** Check the string for validity and re-set the value.
    * @param s New String value of a property.
    * @exception IllegalArgumentException Thrown if string is bad.
    */
    public void setAsText(String s) {
        // Test for "unmapped"
        if ((s == null) || (s.trim().length() == 0) || (ClassFilterNode.UNMAPPED_STRING.equals(s))) {
            // Null stands for unmapped; UNMAPPED_STRING is matched only exactly, not after
            // trimming.
            setValue(null);
            return;
        }
        // If text is an unknown schema, the value remains unchanged
        SchemaElement se = SchemaElement.forName(s.trim());
        if (se == null) {
            // The error is annotated with a localized message carrying the typed text, then thrown
            // so the editor rejects it and the value stays unchanged.
            IllegalArgumentException e = new IllegalArgumentException();
            Format fm = new MessageFormat (Util.getString("MSG_SchemaNotFound"));
            TopManager.getDefault().getErrorManager().annotate(e, ErrorManager.ERROR, null, fm.format(new Object[] {s}), null, null);
            throw e;
        } else {
            setValue(se);
            // A resolved schema also becomes the picker default, which later table editors fall
            // back on.
            DBSchemaSelectorPanel.setDefaultValue(se);
        }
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
        // The "illegal" test is by identity, matching the literal that DatabaseSchemaProperty
        // returns.
        Object value = getValue();
        // An unresolved schema cannot seed the picker, so it starts from the data object's folder.
        if (value != "illegal") {
            if ((value instanceof SchemaElement) ||
                (DBSchemaSelectorPanel.getDefaultSchemaValue() != null))
            {
                // Also taken when only a default schema exists; value may then be null, leaving
                // the picker to use its default.
                schemaPicker.setInitialState((SchemaElement)value);
            } else {
                schemaPicker.setInitialContext(((PersistenceFilterNode)
                    modelProp.node).getDataObject().getFolder());
            }
        } else {
            // Same start as an unmapped class with no default schema.
            schemaPicker.setInitialContext(((PersistenceFilterNode)
            modelProp.node).getDataObject().getFolder());
        }
        return schemaPicker;
    }

}
