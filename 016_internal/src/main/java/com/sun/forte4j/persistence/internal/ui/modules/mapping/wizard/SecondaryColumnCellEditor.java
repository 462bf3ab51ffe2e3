package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.ui.util.ComboBoxTableCellEditor;

import java.awt.Component;

import javax.swing.JTable;

/**
 * Cell editor whose choices are rebuilt for each row from the secondary table columns that fit
 * that row's key.
 */
class SecondaryColumnCellEditor extends ComboBoxTableCellEditor {

    /**
     * Supplies the reference key table model, the secondary table and the compatibility test.
     * These are read again on every edit.
     */
    private final SecondaryTableSelectorPanel owner;

    SecondaryColumnCellEditor(SecondaryTableSelectorPanel owner) {
        this.owner = owner;
    }

    /**
     * The item list is reset on every edit, since each row's key column can differ in type.
     */
    public final Component getEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Column element held in the first column of the reference key table for this row
        ColumnElement primaryKey = (ColumnElement)((DBListElement)owner.ReferenceKeyTableModel.getValueAt(row, 0)).getRealElement();
        // Offer the secondary table's columns compatible with it, or a placeholder if there are none
        ColumnElement[] compatibleColumns = owner.getCompatibleColumns(
            FieldHolderState.getSortedAllColumns(owner.secondaryTable), primaryKey);
        // The first entry is the CHOOSE_COLUMN prompt; with no compatible columns only a prompt
        // and a no-match entry are offered, so the combo is never empty.
        if (compatibleColumns.length > 0){
            // convertArray puts CHOOSE_COLUMN as a label at index 0, followed by the compatible
            // columns unqualified.
            setItems(DBListElement.convertArray(compatibleColumns, SecondaryTableSelectorPanel.CHOOSE_COLUMN));
        } else {
            setItems(new DBListElement[]{SecondaryTableSelectorPanel.CHOOSE_ELEMENT, SecondaryTableSelectorPanel.NO_COMPATIBLE_ELEMENT});
        }
        // The items must be set before the superclass builds the editor component.
        return super.getEditorComponent(table, value, isSelected, row, column);
    }

}
