package com.sun.forte4j.j2ee.lib.editors;

/**
 * A deployment descriptor (or bean) whose security-role-refs the security role reference
 * editors edit.
 */
public interface SecurityRoleRefDD {

    /**
     * Kept apart from DD, so an owner can have security-role-refs without the other reference
     * kinds.
     */
    public SecurityRoleRef createSecurityRoleRef();
    public SecurityRoleRef[] getSecurityRoleRef();
    public void setSecurityRoleRef(SecurityRoleRef[] refs);
    public void addSecurityRoleRef(SecurityRoleRef ref);
    public void removeSecurityRoleRef(SecurityRoleRef ref);
    public String getSecurityRoleRefHelpID();
    public String getSecurityRoleRefEditorHelpID();
}
