package com.sun.forte4j.persistence.internal.ui.util;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.AbstractCellEditor;
import javax.swing.JButton;
import javax.swing.JTable;
import javax.swing.table.TableCellEditor;

/** A table cell edited by pressing a button: the listener gets the press, then editing stops; the value stays. */
public class ButtonTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    /**
     * One button serves every cell this editor edits.
     */
    private JButton button;
    private Object value;

    /**
     * A null listener makes a press only end editing.
     */
    public ButtonTableCellEditor(String text, final ActionListener listener) {
        button = new JButton(text);
        button.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                // the listener runs while the cell is still edited: it asks the table for the
                // editing row
                if (listener != null)
                    listener.actionPerformed(e);
                // Stopping makes the table store getCellEditorValue, the unchanged value, back in
                // the cell.
                fireEditingStopped();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
        // Kept so that ending the edit writes back the value the cell already had.
        this.value = value;
        return button;
    }

    public Object getCellEditorValue() {
        return value;
    }
}
