/*
 * Edits a table cell with one shared JComboBox whose items are replaced as a whole through
 * setItems. When editing starts, the editor records the cell's value and selects it in the combo
 * box. The editor's value is whatever is selected when editing stops. A pick made from the open
 * popup ends the edit immediately.
 */
package com.sun.forte4j.persistence.internal.ui.util;

import java.awt.Component;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** A table cell editor choosing among items in a combo box. */
public class ComboBoxTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JComboBox comboBox = new JComboBox();
    private Object initialValue;

    public ComboBoxTableCellEditor() {
        comboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // Selecting an item in code, as getEditorComponent does, also fires an action
                // event; requiring a visible popup means only a user's pick from the list stops
                // editing.
                if (comboBox.isPopupVisible())
                    stopCellEditing();
            }
        });
    }

    public ComboBoxTableCellEditor(Object[] items) {
        this();
        setItems(items);
    }

    /** Replaces the items offered. */
    public void setItems(Object[] items) {
        comboBox.setModel(new DefaultComboBoxModel(items));
    }

    public JComboBox getComboBox() {
        return comboBox;
    }

    /** Returns the value of the cell when editing started. */
    public Object getInitialValue() {
        return initialValue;
    }

    /** Selects the cell's value and returns the combo box. */
    public Component getEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        comboBox.setSelectedItem(value);
        return comboBox;
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // The value is kept before the combo selection changes, so callers can compare it with
        // getCellEditorValue to see whether the user chose something else.
        initialValue = value;
        return getEditorComponent(table, value, isSelected, row, column);
    }

    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }

    public boolean isCellEditable(EventObject e) {
        // A single click is enough to start editing with the mouse, and any other kind of event
        // always starts it.
        if (e instanceof java.awt.event.MouseEvent)
            return ((java.awt.event.MouseEvent) e).getClickCount() >= 1;
        return true;
    }
}
