package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import javax.swing.table.DefaultTableModel;

/** Overridden for the single purpose of deactivating editing in all
  * the wizard cells.
  */
class ReadOnlyColumnsTableModel extends DefaultTableModel {
    
    private final FieldMappingPanel panel;

    /**
     * The table starts with no columns and no rows. setValueAt from code still writes cells.
     */
    ReadOnlyColumnsTableModel(final FieldMappingPanel panel) {
        this.panel = panel;
    }

    public boolean isCellEditable(int r, int c) {
        // Every cell reports read-only, whatever its row or column.
        return false;
    }
}
