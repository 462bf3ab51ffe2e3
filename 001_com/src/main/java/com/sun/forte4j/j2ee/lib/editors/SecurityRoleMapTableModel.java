package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

// SecurityRoleMapTableModel class
//
// A TableModel that links security role references to security roles.
// Only the link column (2) is editable.

class SecurityRoleMapTableModel extends AbstractTableModel {

    /**
     * colNames, colLongValues and colToolTips are all indexed by column and each must hold exactly
     * three entries.
     */
    ArrayList colNames;    // array of column names
    /**
     * Sample strings used only to size column widths.
     */
    ArrayList colLongValues;
    ArrayList colToolTips;
    EJBSecurityRoleData theData;
    
    /**
     * Replaces the data but fires no event; the caller must call fireTableDataChanged afterward.
     */
    public void setSettings(EJBSecurityRoleData theData) {
        this.theData = theData;
    }
    
    public SecurityRoleMapTableModel(EJBSecurityRoleData theData) {
        this.theData = theData;
        
        initialize();
    }
    
    //----------------------------------------------------------------------
    // implementation of the AbstractTableModel methods
    //----------------------------------------------------------------------
    
    /** Returns the number of row of this this table model
     */
    public int getRowCount() {
        // Rows are role references, not roles.
        return theData.roleRefsSize();
    }
    
    /** Returns the number of columns in this table model
     */
    public int getColumnCount() {
        return colNames.size();
    }
    
    /** Returns the data value at the specified row and column of the table
     */
    public Object getValueAt(int row, int column) {
        Object obj = null;
        
        // Delegates all columns, including column 3 (description), which is not shown because the
        // column count is 3.
        return theData.getRoleRefValueAt(row, column);
    }
    
    /** Returns the class type of the column cell editor
     */
    public Class getColumnClass(int column) {
        Class rc;
        
        // Every column reports String.
        rc =  String.class;

        return rc;
    }
    
    /** Return the name of the column in the specified index
     */
    public String getColumnName(int index) {
        return (String)colNames.get(index);
    }
    
    /** Returns true if this table model cell can be edited
     *
     *  @param row row index of the cell, 0 .. rowCount()-1
     *  @param column column index of the cell, 0 .. colCount()-1
     */
    public boolean isCellEditable(int row, int column) {
        boolean success = false;
        
        // Only column 2, the role link, can be edited.
        switch (column) {
            case 2:
                success = true;
                break;
            default:
                success = false;
                break;
        }
        return success;
    }

    /** Changes the value of the table model cell
     */
    public void setValueAt(Object aValue, int row, int column) {
        
        switch (column) {
            case 2:
                // edit the model role to try a link
                theData.setRoleRefValueAt(aValue, row, column);
                // Only the edited cell is refreshed; other rows are not re-read.
                fireTableCellUpdated(row, column);
                break;
            default:
                break;
        }
    }
    
    //------------- end of overriden methods -----------------------------------
    private void initialize() {
        colNames = new ArrayList();
        colLongValues = new ArrayList();
        colToolTips = new ArrayList();

        // Model type 1 uses the module headers; all other types use the application "equivalent
        // to" headers.
        if (this.theData.getModelType() == 1){
            colNames.add(
                    NbBundle.getMessage(getClass(), "ESR_Label_EJB"));
            colNames.add(
                    NbBundle.getMessage(getClass(), "ESR_TableTitle_RoleNameInCode"));
            colNames.add(
                    NbBundle.getMessage(getClass(), "ESR_TableTitle_LinkedModuleRole"));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "LBL_ToolTip_EJBName"),
                    UtilityMethods.TAG_EJB_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "ESR_ToolTip_BeanRoleName"),
                    UtilityMethods.TAG_ROLE_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "ESR_ToolTip_LinkToModuleRoleName"),
                    UtilityMethods.TAG_ROLE_LINK));
            
        } else {
            colNames.add(
                    NbBundle.getMessage(getClass(), "ERO_TableTitle_EJBName"));
            colNames.add(
                    NbBundle.getMessage(getClass(), "LBL_Role_Name"));
            colNames.add(
                    NbBundle.getMessage(getClass(), "LBL_Equivalent_To"));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "LBL_ToolTip_ComponentName"),
                    UtilityMethods.TAG_EJB_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "LBL_Role_Name_Tip"),
                    UtilityMethods.TAG_ROLE_NAME));
            colToolTips.add(UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "LBL_Equivalent_To_Tip"),
                    UtilityMethods.TAG_ROLE_LINK));
        }
        
        // Sample widths, one per column: 12 characters for the EJB name and 16 for each role
        // column.
        colLongValues.add("123456789012");
        colLongValues.add("1234567890123456");
        colLongValues.add("1234567890123456");
    }
    
}
