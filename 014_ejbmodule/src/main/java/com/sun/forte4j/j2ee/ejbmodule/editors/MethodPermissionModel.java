/*
 * Table model for the per-method rows of the method permission table. It is backed by a Settings
 * object whose entry 0 is the all-methods row, so table row r maps to settings entry r + 1. Each
 * role column reads and writes a Boolean list in getColValues, where index 0 is the all-methods
 * flag and index r + 1 is the flag for row r. setGlobalState writes the chosen global state into
 * entry 0's availability, and that state decides which cells are editable. The all-methods model
 * reads the state through getGlobalState.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.Availability;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyMethodPermissions;

import java.util.ArrayList;

import javax.swing.table.AbstractTableModel;

import org.openide.NotifyDescriptor;

/**
 * Table model for the per-method rows of the method permissions.
 *
 */
class MethodPermissionModel extends AbstractTableModel {
    
    private PropertyMethodPermissions.Settings theSettings = null;
    
    public static final int INTERFACE_COLUMN = 0;
    public static final int METHOD_COLUMN = 1;
    public static final int ACCESS_COLUMN = 2;
    /**
     * Number of fixed text columns before the role columns; column c >= 3 maps to role index c -
     * 3.
     */
    public static final int COLUMN_OFFSET = 3;
    
    /**
     * Settings index of the all-methods entry. The codes below are the global and per-row access
     * states, and -1 stands for none.
     */
    public static final int ROW_ALL_METHODS = 0;
    public static final int ALL_USERS = 1;
    public static final int NO_USERS = 2;
    public static final int SET_ROLE = 4;
    
    /**
     * Starts unset, and only setGlobalState changes it.
     */
    private int globalState = -1;
    
    
    public MethodPermissionModel() {
        
    }
    
    public MethodPermissionModel(PropertyMethodPermissions.Settings theSettings) {
        super();
        this.theSettings = theSettings;
    }
    
    public void setValueAt(Object obj, int row, int column) {
        if (column ==  ACCESS_COLUMN) {
            String str = (String) obj;
            // Choosing no users for a method is refused with a message while any role is checked
            // on the all-methods row. In that case nothing is stored and no update is fired.
            if(obj.equals( com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_No_Users"))) {
                if(anyGlobalRolesSet()){
                    NotifyDescriptor.Message msg =
                        new NotifyDescriptor.Message(
                                com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("MSG_Method_Permission_Conflict"), 
                                1
                    );
                    org.openide.TopManager.getDefault().notify(msg);
                    return;
                } else
                    theSettings.setAvailability(row + 1, Availability.EXCLUDED);
            } else if(obj.equals( com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_All_Users")))
                theSettings.setAvailability(row + 1, Availability.UNCHECKED);
            else if(obj.equals( com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_Set_Role")))
                theSettings.setAvailability(row + 1, Availability.SET_ROLE);
        } else {
            // Any other column is a role column, and the value is stored at index row + 1 in that
            // role's list.
            Boolean check = (Boolean) obj;
            // add one to skip the all-methods row
            ((ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).set(row + 1, check);
        }
        fireTableCellUpdated(row, column);
    }
    
    public Object getValueAt(int row, int column) {
        if (column == INTERFACE_COLUMN) {
            return theSettings.get(row + 1).getMethodIntf();
        } else if (column == METHOD_COLUMN) {
            return theSettings.get(row + 1).toString();
        } else if (column == ACCESS_COLUMN) {
            Availability avail = theSettings.getAvailability(row + 1);
            if (avail == Availability.EXCLUDED)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_No_Users");
            else if (avail == Availability.SET_ROLE)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_Set_Role");
            else if (avail == Availability.UNCHECKED)
                return com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle.getString("LBL_All_Users");
            else
                return "";
        }
        
	// A role checked on the all-methods row shows as checked on every method row, whatever the
	// method's own flag holds.
	if (((Boolean) ((ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).get(0)).booleanValue() )
		return new Boolean(true);
	else
		return (( (ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET)).get(row + 1 )) ;
    }
    
    /**
     * Example: settings with 5 entries give 4 method rows.
     */
    public int getRowCount() {
        // subtract one for the all-methods row in the settings
        return theSettings.size() - 1;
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
    
    public Class getColumnClass(int column) {
        if(column == INTERFACE_COLUMN || column == METHOD_COLUMN || column == ACCESS_COLUMN)
            return String.class;
		return Boolean.class;
    }
    
    /**
     * Interface and method columns are never editable, and no cell is editable while the global
     * state is ALL_USERS or NO_USERS. Under SET_ROLE the access column is editable, but a role
     * column already checked on the all-methods row is not. Any remaining cell is editable only
     * when its method's own availability is SET_ROLE, which also covers the access column when no
     * global state is set.
     */
    public boolean isCellEditable(int row, int column) {
        int state = getGlobalState();
        if (column == INTERFACE_COLUMN || column == METHOD_COLUMN)
            return false;
        else if ((state == ALL_USERS) || (state == NO_USERS))
            return false;
        // If Setting Role Globally the Access Column is editable
        else if ((state == SET_ROLE) && (column == ACCESS_COLUMN) )
            return true;
        else if ((state == SET_ROLE) &&
                    ((Boolean)(((ArrayList)theSettings.getColValues().get(column - COLUMN_OFFSET)).get(0))).booleanValue())
            return false;
        else if (theSettings.getAvailability(row + 1) == Availability.SET_ROLE) {
            return true;
        }
        else
            return false;
    }
    
    /**
     * Sets one role column's flag for every method row and fires an update for each changed cell;
     * columns below 3 are ignored. Clearing applies to all rows, but setting to true only touches
     * rows whose access is SET_ROLE. Example: a list of 4 entries covers rows 0 to 2, stored at
     * indices 1 to 3, and entry 0 is left alone.
     */
    public void setAllInRoleColumn(int column, boolean value) {
        
        if (column < COLUMN_OFFSET) {
            return;
        }
        ArrayList rnr = (ArrayList) theSettings.getColValues().get(column - COLUMN_OFFSET);
        
        for (int row = 0; row < rnr.size() - 1; row++) {
            if(!value || (value && getRowAccessValue(row) == SET_ROLE)) {
                rnr.set(row + 1, new Boolean(value));
                fireTableCellUpdated(row, column);
            }
        }
    }
    
    /**
     * Writes the same availability to every method entry, skipping entry 0, and fires an update on
     * each row's access cell.
     */
    public void setAllInAccessColumn(Availability setting) {
        for (int row = 0; row < theSettings.size() - 1; row++) {
            theSettings.setAvailability(row + 1, setting);
            fireTableCellUpdated(row, ACCESS_COLUMN);
            
        }
    }
    
    public int getGlobalState(){
        return globalState;
    }
    
    /**
     * Values other than ALL_USERS, NO_USERS and SET_ROLE reset the state to -1 and leave the
     * all-methods availability unchanged.
     */
    public void setGlobalState(int newState){
        globalState = newState;
        
        if(globalState == ALL_USERS)
            theSettings.setAvailability(ROW_ALL_METHODS, Availability.UNCHECKED);
        else if(globalState == NO_USERS)
            theSettings.setAvailability(ROW_ALL_METHODS, Availability.EXCLUDED);
        else if(globalState == SET_ROLE)
            theSettings.setAvailability(ROW_ALL_METHODS, Availability.SET_ROLE);
        else
            globalState = -1;
    }
    
    /**
     * Maps a row's availability to a state code. Rows past the last method and any availability
     * other than the three known ones give -1.
     */
    public int getRowAccessValue(int row) {
        if (row >= theSettings.size() - 1)
            return -1;
        
        // row in theSettings starts at 1, not 0, so add 1 to row
        Availability avail = theSettings.getAvailability(row + 1);
        if (avail == Availability.UNCHECKED)
            return ALL_USERS;
        else if (avail == Availability.EXCLUDED)
            return NO_USERS;
        else if (avail == Availability.SET_ROLE)
            return SET_ROLE;
        else
            return -1;
    }
    
    /**
     * Returns true as soon as any role list has entry 0 set, meaning a role is checked on the
     * all-methods row. An empty role list gives false.
     */
    public boolean anyGlobalRolesSet(){
        
        ArrayList allRoles = theSettings.getColValues();
        
        for(int i = 0 ; i < allRoles.size(); i++){
            if(((Boolean)((ArrayList)allRoles.get(i)).get(0)).booleanValue()){
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                        "MethodPermissionModel.anyGlobalRolesSet() - global role(s) are set");
                return true;
            }
        }
        if (LogFlags.debug)
            LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                        "MethodPermissionModel.anyGlobalRolesSet() - global role(s) are not set");

        return false;
    }
    
}
