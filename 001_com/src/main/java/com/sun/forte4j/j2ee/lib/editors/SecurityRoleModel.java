package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.security.KeyStoreException;
import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

// SecurityRoleModel class
//
// A TableModel listing the security roles, one role per row.

class SecurityRoleModel extends AbstractTableModel {
    
    /**
     * Rows are security roles here, not role references as in SecurityRoleMapTableModel.
     */
    private EJBSecurityRoleData theData;
    ArrayList colNames;    // array of column names
    /**
     * colMap is never filled in this class.
     */
    ArrayList colMap;
    ArrayList colLongValues;
    
    public SecurityRoleModel(EJBSecurityRoleData theData) {
        this.theData = theData;
        
        initialize();
    }
    
    public boolean isModuleInApp() {
        return (theData.getModelType() == 1);
    }
    
    //----------------------------------------------------------------------
    // implementation of the AbstractTableModel methods
    //----------------------------------------------------------------------
    
    /** Sets up the column names and column width samples
     */
    private void initialize() {
        colNames = new ArrayList();
        colLongValues = new ArrayList();
        // Only one visible column, the role name; the role data may hold more columns, such as
        // column 1, which isTableColumn hides.
        colNames.add( NbBundle.getMessage(getClass(), "ESR_TableTitle_RoleName"));
        colLongValues.add("1234567890123456");
    }
    
    /** Returns the number of columns in this table model
     */
    public int getColumnCount() {
        return colNames.size();
    }
    
    /** Returns the number of row of this this table model
     */
    public int getRowCount() {
        return theData.rolesSize();
    }
    
    /** Return the name of the column in the specified index
     */
    public String getColumnName(int index) {
        return (String)colNames.get(index);
    }
    
    /** Returns the data value at the specified row and column of the table
     */
    public Object getValueAt(int row, int column) {
        // Returning null for an empty list lets getColumnClass probe row 0 safely.
        if (theData.rolesSize() == 0)
            return null;
        else
            return theData.getRoleValueAt(row, column);
    }
    
    /** Insert a new role
     *
     * @param roleName name of the new role
     * @param roleDesc description of the new role
     * @return index of the inserted row, or -1 if none was inserted
     */
    public int insertRow(String roleName, String roleDesc) throws KeyStoreException {
        int newRoleIx = -1;
        
        // putRole returns -1 when no role is added, and then no insert event is fired.
        newRoleIx = theData.putRole(roleName, roleDesc);
        
        if (newRoleIx > -1)
            fireTableRowsInserted(newRoleIx, newRoleIx);

        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module,
                    7, 1,
                    "SecurityRoleModel.insertRow() name: " + roleName + ", new row " + newRoleIx);

        return newRoleIx;
    }
    
    /** Delete a row
     *
     * @param nRow the index of the row to delete
     */
    public void deleteRow(int nRow) {
        theData.removeRole(nRow);
        // The row is removed from the data before the event, so listeners already see the smaller
        // row count.
        fireTableRowsDeleted(nRow, nRow);
    }

    /** Returns the class type of the column cell editor
     */
    public Class getColumnClass(int column) {
        Class rc;
        // The class comes from the value in row 0; with no rows it falls back to String.
        Object ret = getValueAt(0, column);

        if (ret == null) {
            ret = new String();
        }
        
        rc = ret.getClass();

        return rc;
    }
    
    /** Returns true if this table model cell can be edited
     *
     *  @param row row index of the cell, 0 .. rowCount()-1
     *  @param column column index of the cell, 0 .. colCount()-1
     */
    public boolean isCellEditable(int row, int column) {
        boolean success = false;
        
        // Always false: roles cannot be edited in the table, only through setValueAt called
        // directly.
        return success;
    }
    
    /** Changes the value of the table model cell
     */
    public void setValueAt(Object aValue, int row, int column) {
        // The update event fires only when the data reports that the value was accepted.
        if (theData.setRoleValueAt(aValue, row, column))
            fireTableCellUpdated(row, column);
    }
    
    //------------- end of overriden methods -----------------------------------
    
    public boolean isTableColumn(int column) {
        boolean success = true;
        
        switch (column) {
            // Column 1 of the role data is kept out of the displayed table.
            case 1:
                // dont show column
                success = false;
                break;
            default:
                success = true;
                break;
        }
        return success;
    }
    
    private void printDebugData() {
        int numRows = getRowCount();
        int numCols = getColumnCount();
        
        for (int i = 0;  i < numRows;  i++) {
            System.out.print("    row " + i + ":");
            for (int j = 0;  j < numCols;  j++) {
                // Throws if any cell value is null, including every cell when the list is empty.
                System.out.print("  " + getValueAt(i,j).toString());
            }
            System.out.println();
        }
        System.out.println("--------------------------");
    }
    
    // pass one available role to be cleared of link activity
    // and return the number of links found to this model role
    
    protected int clearRoleLinks(String roleName) {
        // The true flag asks for links to this role to be cleared while they are counted; the
        // return value is the number of links found.
        return theData.getRefToRoleCount(roleName, true);
    }
    
}
