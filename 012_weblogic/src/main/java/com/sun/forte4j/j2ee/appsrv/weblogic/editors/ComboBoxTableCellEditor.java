package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.EventObject;

import javax.swing.AbstractCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ListCellRenderer;
import javax.swing.table.TableCellEditor;

/**
 * Table cell editor that offers a fixed list of items in a combo box. Choosing an item ends the
 * edit. The cell's value when editing began stays available through getInitialValue, so
 * subclasses can write the chosen item into it; setSelectedItem maps a cell value to the item
 * shown and may be overridden for cells that hold beans rather than items.
 */
public class ComboBoxTableCellEditor extends AbstractCellEditor implements TableCellEditor {

    private JComboBox comboBox;
    private Object initialValue;
    /**
     * JComboBox fires an action event when its selection is set in code. Without this flag,
     * showing the cell's value would end the edit at once.
     */
    private boolean actionEventSuspended = false;

    public ComboBoxTableCellEditor(Object[] items, ListCellRenderer renderer) {
        comboBox = new JComboBox(items);
        if (renderer != null)
            comboBox.setRenderer(renderer);
        comboBox.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {
                if (!actionEventSuspended)
                    stopCellEditing();
            }
        });
    }

    public Component getTableCellEditorComponent(JTable table, Object value,
                                                 boolean isSelected, int row, int column) {
        // This is stored before setSelectedItem runs, so an overriding setSelectedItem or
        // getCellEditorValue can read it.
        initialValue = value;
        setSelectedItem(value);
        return comboBox;
    }

    /** The item chosen in the combo box. */
    public Object getCellEditorValue() {
        return comboBox.getSelectedItem();
    }

    public boolean shouldSelectCell(EventObject anEvent) {
        // Returning true lets the click that starts the edit also select that row.
        return true;
    }

    /** The cell's value at the start of the current edit. */
    protected Object getInitialValue() {
        return initialValue;
    }

    /** Shows the item for the given cell value without ending the edit. */
    protected void setSelectedItem(Object value) {
        suspendComboBoxActionEvent();
        comboBox.setSelectedItem(value);
        resumeComboBoxActionEvent();
    }

    protected JComboBox getComboBox() {
        return comboBox;
    }

    /** While suspended, a change of the selection does not end the edit. */
    protected void suspendComboBoxActionEvent() {
        actionEventSuspended = true;
    }

    protected void resumeComboBoxActionEvent() {
        actionEventSuspended = false;
    }
}
