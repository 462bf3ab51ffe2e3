/*
 * Backs a one-column table of group names held in the list passed in, which the model edits in
 * place. insertRow adds names in ascending order and refuses duplicates, deleteRow removes one,
 * and setGroups swaps in a new list as given; each change fires the matching table event.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 * Table model holding the group names of a security role, kept in sorted order.
 *
 */
class GroupNameModel extends com.sun.forte4j.j2ee.appsrv.RI.editors.UpdateableTableModel {
    ArrayList groups;
    ArrayList colLongValues = new ArrayList();
    ArrayList columnNames = new ArrayList();
    ArrayList toolTips = new java.util.ArrayList();
    
    GroupNameModel(ArrayList groups){
        this.groups = groups;
        
        // Sample cell value used to measure the column's width; its index matches the column, as
        // in the name and tool tip lists.
        colLongValues.add("12345678901234567890");
        columnNames.add(NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleEditor.class, "LBL_Group_Name"));
        toolTips.add(NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleEditor.class, "MSG_Group_Name_ToolTip"));
    }
    
    public Object getValueAt(int row, int col){
        return groups.get(row);
    }
    
    public void setGroups(ArrayList groups){
        this.groups = groups;
        fireTableDataChanged();
    }
    
    public int getColumnCount(){
        return 1;
    }
    
    public int getRowCount(){
        return groups.size();
    }
    
    public String getColumnName(int col){
        return (String)columnNames.get(col);
    }
    
    public void deleteRow(int r){
        groups.remove(r);
        fireTableRowsDeleted(r, r);
    }
    
    /**
     * Scans for the first name that sorts after s and inserts s before it, returning the new row:
     * with [admin, staff], inserting guest lands at row 1. An equal name returns -1 and changes
     * nothing. If the list is empty or s sorts last, s is appended. Ordering is case-sensitive
     * String comparison.
     */
    public int insertRow(String s){
        for (int i=0; i<groups.size(); i++){ // insert the string in alpha order
            int compare = ((Comparable)s).compareTo(groups.get(i));
            if (compare < 0){
                groups.add(i, s);
                fireTableRowsInserted(i, i);
                return i;
            } else if (compare == 0) return -1; // dup
        }
        groups.add(s);
        fireTableRowsInserted(groups.size() - 1, groups.size() - 1);
        return groups.size() - 1;
    }
}
