package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import javax.swing.table.DefaultTableModel;

/** Overridden for the single purpose of deactivating editing in the
  * leftmost column of the wizard table.
  */
class FieldMappingTableModel extends DefaultTableModel {
    
    private final FieldMappingStep step;

    FieldMappingTableModel(final FieldMappingStep step, Object[] headid, int size) {
        // headid gives the column names, and size gives the number of empty rows to start with.
        super(headid, size);
	this.step = step;
    }

    /**
     * Only column 0 is locked; every other column accepts edits.
     */
    public boolean isCellEditable(int r, int c) {
	// In the Field Mapping Table, all the cells are editable except
	// the leftmost one.
        return c != 0;
    }
}
