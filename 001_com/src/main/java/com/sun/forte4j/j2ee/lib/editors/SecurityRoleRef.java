package com.sun.forte4j.j2ee.lib.editors;

/**
 * A security-role-ref of a deployment descriptor, as the security role reference editors edit it.
 */
public interface SecurityRoleRef extends BaseBeanDelegate {
    public String getDescription();
    public void setDescription(String value);
    public String getRoleName();
    public void setRoleName(String value);
    public String getRoleLink();
    public void setRoleLink(String value);
}
