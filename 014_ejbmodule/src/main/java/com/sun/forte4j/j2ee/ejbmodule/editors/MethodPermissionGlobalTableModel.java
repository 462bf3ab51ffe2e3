/*
 * Table model for the single all-methods row of the method permission table. It reads and writes
 * entry 0 of the shared Settings and entry 0 of each role's Boolean list, while the per-method
 * MethodPermissionModel handles entries 1 onward. The access label and cell editability come from
 * the per-method model's global state, so setIndividualModel must be called before getValueAt on
 * the access column, isCellEditable or getGlobalState. Checking a role here is refused with a
 * message while any method is set to no users.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.properties.Availability;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;

import java.util.ArrayList;

import org.openide.NotifyDescriptor;

/**
 * Table model for the single "all methods" row of the method permissions.
 *
 */
class MethodPermissionGlobalTableModel extends MethodPermissionModel {
    
    private PropertyMethodPermissions.Settings theSettings = null;
    
    /**
     * Per-method model whose global state drives this row's access label and whether its role
     * cells can be edited.
     */
    private MethodPermissionModel tblModel;
    
    public MethodPermissionGlobalTableModel(PropertyMethodPermissions.Settings theSettings) {
        super();
        this.theSettings = theSettings;
        tblModel = tblModel;
    }
    
    public void setIndividualModel(MethodPermissionModel tblModel){
        this.tblModel  = tblModel;
    }
    
    public void setValueAt(Object obj, int row, int column) {
        if (row != 0) {
            return;
        }
        
        // first three columns are read-only in the global model
        if (column < COLUMN_OFFSET) {
            return;
        }
        
        // Role columns hold Booleans, and column c maps to role list c - 3: column 3 is list 0,
        // column 4 is list 1, and so on.
        Boolean check = (Boolean) obj;
        
        // Only checking a role is tested for conflicts, and unchecking is always stored. The loop
        // skips the all-methods entry, and any method with EXCLUDED availability aborts the change
        // before anything is stored.
        if(check.booleanValue() == true){
            for (int i = 0; i < theSettings.size(); i++) {
                
                
                if (i != ROW_ALL_METHODS && 
                    theSettings.getAvailability(i) == Availability.EXCLUDED) {
                    
                    NotifyDescriptor.Message msg =
                        new NotifyDescriptor.Message(
                                com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("MSG_Method_Permission_Conflict_Global_Setting"), 
                                1
                    );
                    org.openide.TopManager.getDefault().notify(msg);
                    
                    return;
                }
            }
        }
        ((ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).set(
                ROW_ALL_METHODS, check);
        // Notifies listeners for row 0, the only row this model shows.
        fireTableCellUpdated(ROW_ALL_METHODS, column);
    }
    
    public Object getValueAt(int row, int column) {
        if (row != ROW_ALL_METHODS) {
            return null;
        }
        switch(column) {
        case INTERFACE_COLUMN: 
            return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_All");
        case METHOD_COLUMN: 
            return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_All");
        case ACCESS_COLUMN: 
            // The label mirrors the per-method model's global state rather than the availability
            // stored in the settings.
            if(tblModel.getGlobalState() == NO_USERS)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_No_Users");
            else if(tblModel.getGlobalState() == ALL_USERS)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_All_Users");
            else if(tblModel.getGlobalState() == SET_ROLE)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_Set_Role");
            break;
        }
        // Role columns show entry 0 of that role's list, which is the all-methods flag.
        if( ((Boolean)((ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).get(0)).booleanValue())
            return new Boolean(true);
        else /* Not Necessary but incase getValue... functionality was changed */
            return ((ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).get(0);
    }
    
    public int getRowCount() {
        return 1;
    }
    
    public String getColumnName(int column) {
        switch(column) {
        case INTERFACE_COLUMN: return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_Interface");
        case METHOD_COLUMN: return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("MP_Title_Method");
        case ACCESS_COLUMN: return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_Access");
        }
        
        return theSettings.getEJBSecurityRoleList().get(column - COLUMN_OFFSET).getRoleName();
    }
    
    public int getColumnCount() {
        return theSettings.getEJBSecurityRoleList().size() + COLUMN_OFFSET;
    }
    
    /**
     * The first three columns hold text and the rest hold role check boxes.
     */
    public Class getColumnClass(int column) {
        if (column < COLUMN_OFFSET) {
            return String.class;
        }
        return Boolean.class;
    }
    
    public boolean isCellEditable(int row, int column) {
        
        // first three columns are read-only in the global model
        if (column < COLUMN_OFFSET) {
            return false;
        }
        // Role check boxes are editable only while the global state is SET_ROLE. ALL_USERS,
        // NO_USERS and the unset state -1 keep them read-only.
        if(tblModel.getGlobalState() == SET_ROLE)
            return true;
        else
            return false;
    }
    
    public int getGlobalState(){
        return tblModel.getGlobalState();
    }
    
}
