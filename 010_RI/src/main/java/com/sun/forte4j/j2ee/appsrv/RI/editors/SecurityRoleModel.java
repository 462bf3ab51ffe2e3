/*
 * Table model with one column listing the role names of a SecurityRoleData, one row per role in
 * list order. Extra accessors return a row's users and groups. Every call reads the role list
 * afresh, with nothing cached here.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.util.ArrayList;

import org.openide.util.NbBundle;

class SecurityRoleModel extends javax.swing.table.AbstractTableModel
{
  SecurityRoleData roleData;
  /**
   * The constructor gives each of these lists exactly one entry, one per column. getColumnName
   * indexes columnNames directly, so any column other than 0 throws IndexOutOfBoundsException.
   */
  ArrayList colLongValues = new ArrayList();
  ArrayList columnNames = new ArrayList();
  ArrayList toolTips = new ArrayList();
  
  SecurityRoleModel(SecurityRoleData originalRoleData)
  {
    this.roleData = originalRoleData;
    colLongValues.add("12345678901234567890");
    columnNames.add(NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleEditor.class, "LBL_Security_Role"));
    toolTips.add(NbBundle.getMessage(com.sun.forte4j.j2ee.appsrv.RI.editors.SecurityRoleEditor.class, "MSG_Security_Role_ToolTip"));
  }
  
  public Object getValueAt(int aRow, int aColumn) 
  {
    // The column index is ignored because the model has only one column.
    return ((SecurityRoleData.SecurityRole)roleData.getSecurityRoles().get(aRow)).getRoleName();
  }
	
	public int getColumnCount() 
    {
		return 1;
  }
	
  public int getRowCount() 
  {
    return roleData.getSecurityRoles().size();
  }
  
  public String getColumnName(int column) 
  {
    return (String)columnNames.get(column);
  }

  public ArrayList getUsersAt(int aRow)
  {
    return ((SecurityRoleData.SecurityRole)roleData.getSecurityRoles().get(aRow)).getUsers();
  }
  public ArrayList getGroupsAt(int aRow)
  {
    return ((SecurityRoleData.SecurityRole)roleData.getSecurityRoles().get(aRow)).getGroups();
  }
  
}
