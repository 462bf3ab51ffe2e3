package com.sun.forte4j.j2ee.ejbmodule.properties;

import java.util.ArrayList;

/**
 * The value of the module's security settings property: the module-wide list of security roles
 * and the role references of all its beans (with the roles they are linked to).
 */
public class EJBSecuritySettings {

    private PropertySecuritySettings property;
    private EJBSecurityRoleList roleList = new EJBSecurityRoleList();
    private EJBSecurityRoleRefList roleRefList = new EJBSecurityRoleRefList();

    public EJBSecuritySettings(PropertySecuritySettings property) {
        this.property = property;
    }

    public PropertySecuritySettings getPropertySecuritySettings() {
        return property;
    }

    public EJBSecurityRoleList getEJBSecurityRoleList() {
        return roleList;
    }

    public void putEJBSecurityRoleList(EJBSecurityRoleList list) {
        // Null becomes an empty list, so getEJBSecurityRoleList never returns null.
        roleList = list == null ? new EJBSecurityRoleList() : list;
    }

    public EJBSecurityRoleRefList getEJBSecurityRoleRefList() {
        return roleRefList;
    }

    /** @return the names of the beans that run as the given role, or null when none does */
    public ArrayList getEjbNameForRunasIdentity(String roleName) {
        // Without a property there is nothing to look up, and null means no bean runs as the role.
        return property == null ? null : property.getEjbNameForRunasIdentity(roleName);
    }

    public boolean roleHasMethodPermissions(String roleName) {
        // Without a property, no role is reported as having method permissions.
        return property != null && property.roleHasMethodPermissions(roleName);
    }

    public String toString() {
        return "roles=" + roleList + " refs=" + roleRefList; // NOI18N
    }
}
