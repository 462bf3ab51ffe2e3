/*
 * Exposes a list of user names as a single-column table. insertRow keeps the list ordered and
 * refuses duplicates, and each change fires the matching table event.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.util.ArrayList;

import org.openide.util.NbBundle;

/**
 * Table model holding the user names of a security role, kept in sorted order.
 */
class UserNameModel extends UpdateableTableModel {
    ArrayList users;
    ArrayList colLongValues = new ArrayList();
    ArrayList columnNames = new ArrayList();
    ArrayList toolTips = new ArrayList();

    UserNameModel(ArrayList users) {
        this.users = users;
        colLongValues.add("12345678901234567890"); // NOI18N
        columnNames.add(NbBundle.getMessage(SecurityRoleEditor.class, "LBL_User_Name"));
        toolTips.add(NbBundle.getMessage(SecurityRoleEditor.class, "MSG_User_Name_ToolTip"));
    }

    public Object getValueAt(int row, int col) {
        return users.get(row);
    }

    /**
     * Keeps the caller's list itself rather than a copy, so later insertRow and deleteRow calls
     * change that list.
     */
    public void setUsers(ArrayList users) {
        this.users = users;
        fireTableDataChanged();
    }

    public int getColumnCount() {
        return 1;
    }

    public int getRowCount() {
        return users.size();
    }

    public String getColumnName(int col) {
        return (String) columnNames.get(col);
    }

    public void deleteRow(int r) {
        users.remove(r);
        fireTableRowsDeleted(r, r);
    }

    /**
     * Inserts before the first name that sorts after s, using case-sensitive String.compareTo, and
     * stops with -1 on an equal name. For example, inserting bob into [amy, carl] lands at row 1.
     * Inserting amy returns -1 and changes nothing. A name after all others is appended at the
     * end.
     */
    public int insertRow(String s) {
        for (int i = 0; i < users.size(); i++) {
            int compare = s.compareTo((String) users.get(i));
            if (compare < 0) {
                users.add(i, s);
                fireTableRowsInserted(i, i);
                return i;
            } else if (compare == 0) {
                return -1;
            }
        }
        users.add(s);
        fireTableRowsInserted(users.size() - 1, users.size() - 1);
        return users.size() - 1;
    }
}
