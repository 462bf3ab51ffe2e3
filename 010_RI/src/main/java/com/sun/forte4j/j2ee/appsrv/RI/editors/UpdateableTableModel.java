package com.sun.forte4j.j2ee.appsrv.RI.editors;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a sorted list of names that rows can be inserted into and deleted from (the
 * user and group names of a security role).
 */
abstract class UpdateableTableModel extends AbstractTableModel {

    /**
     * Inserts the name in sorted order.
     * @return its row, or -1 when it is already there
     */
    public abstract int insertRow(String s);

    /**
     * Removes the name at row r, which must be an existing row.
     */
    public abstract void deleteRow(int r);
}
