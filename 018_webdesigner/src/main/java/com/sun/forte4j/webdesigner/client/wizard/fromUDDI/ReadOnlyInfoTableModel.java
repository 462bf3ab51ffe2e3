package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

import javax.swing.table.DefaultTableModel;

/**
 * The empty, read-only model the business and service tables start with, until the panel sets
 * its own models.
 */
class ReadOnlyInfoTableModel extends DefaultTableModel {
    private final CreateWSClientUDDIEnterQueryPanel panel;

    ReadOnlyInfoTableModel(CreateWSClientUDDIEnterQueryPanel panel, Object[][] data, Object[] columnNames) {
        super(data, columnNames);
        this.panel = panel;
    }

    public boolean isCellEditable(int row, int col) {
        // Every cell rejects edits, whatever the row or column.
        return false;
    }
}
