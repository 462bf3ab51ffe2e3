package com.sun.forte4j.j2ee.lib.editors;

import java.security.KeyStoreException;
import java.util.ArrayList;
import java.util.List;

/**
 * The security roles of a module or application and the role references that link to them, as
 * the security role editors show them (two tables; columns identified by ids). Subclasses hold
 * them as data values or as custom data.
 */
public abstract class EJBSecurityRoleData {

    /**
     * Holds no state itself. getClone gives the copy to edit, and getPropertyValue hands its edits
     * back.
     */
    public EJBSecurityRoleData() {
    }

    /** @return the kind of owner, which selects the columns. */
    public abstract int getModelType();

    /** Sets the object the roles come from (the property value). */
    public abstract void setValue(Object value);

    /** @return the object the roles come from, with the edits. */
    public abstract Object getPropertyValue();

    /** @return a copy to edit. */
    public abstract EJBSecurityRoleData getClone();

    /**
     * Number of rows in the role table, read through getRoleValueAt.
     */
    public abstract int rolesSize();

    /**
     * Number of rows in the role reference table, read through getRoleRefValueAt.
     */
    public abstract int roleRefsSize();

    /** @return the role names. */
    public abstract List getRoles();

    public abstract Object getRoleValueAt(int row, int columnId);

    /**
     * Roles and role references are counted separately, so one row index names different entries
     * in the two tables.
     */
    public abstract boolean setRoleValueAt(Object value, int row, int columnId);

    public abstract Object getRoleRefValueAt(int row, int columnId);

    public abstract boolean setRoleRefValueAt(Object value, int row, int columnId);

    /** Adds a role; @return its row. */
    public abstract int putRole(String name, String description) throws KeyStoreException;

    /**
     * Takes a row, while getRefToRoleCount and roleHasMethodPermissions take the role name.
     * putRole may throw KeyStoreException.
     */
    public abstract void removeRole(int row);

    /** @return the number of role references linked to <code>role</code>; their links are cleared if <code>removeLink</code>. */
    public abstract int getRefToRoleCount(String role, boolean removeLink);

    /** @return the number of role references linked to no role. */
    public abstract int getUnlinkedCount();

    /** @return the names of the beans that run as <code>identity</code>. */
    public abstract ArrayList getEjbNameForRunasIdentity(String identity);

    /** @return true if some method permission names <code>role</code>. */
    public abstract boolean roleHasMethodPermissions(String role);
}
