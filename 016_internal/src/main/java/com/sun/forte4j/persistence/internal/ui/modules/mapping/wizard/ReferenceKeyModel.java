package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import javax.swing.table.DefaultTableModel;

/** A table model extending the default table model in which
 * columns 1 and 3 are not editable.
 */

class ReferenceKeyModel extends DefaultTableModel {
    
    /** Holds the owner
     */
    private final SecondaryTableSelectorPanel owner;
    
    /** Constructs <code>ReferenceKeyModel</code> for a specified owner.
     */
    ReferenceKeyModel(SecondaryTableSelectorPanel owner, Object[] columnNames, int rowCount) {
        // rowCount rows are created empty, and all cells start as null.
        super(columnNames, rowCount);
        // isCellEditable gets model column indexes, because JTable converts view columns before
        // asking. Moving columns therefore never unlocks 1 or 3. setValueAt from code still writes
        // them.
        this.owner = owner;
    }
    
    /* Overrides <code>DefaultTableModel's</code> method
     * to not allow editing columns 1 and 3.
     */
    public boolean isCellEditable(int row, int column) {
        // Columns 1 and 3 are display only; every other column stays editable for any row.
        return (column != 1 && column != 3);
    }

}
