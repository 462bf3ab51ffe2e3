/*
 * Holds a security role's name and description. Roles order by name alone, so two roles with the
 * same name compare as equal whatever their descriptions. The UI accessors pass values through
 * UIFilter for the editor.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;

public class EJBSecurityRole implements Comparable, Cloneable{

    // binding fields
    private String roleName = null;
    private String description = null;

    public EJBSecurityRole(String rolename, String desc) {
        roleName = rolename;
        description = desc;
    }

    public int compareTo(Object rhs) {
        // The role name must be non-null on both sides, or a NullPointerException is thrown.
        return getRoleName().compareTo(((EJBSecurityRole)rhs).getRoleName());
    }

    // binding methods

    public void setRoleName(String s) {
        roleName = s;
    }

    public void UIsetRoleName(String s) {
        setRoleName(UIFilter.emptyToNull(s));
    }

    public String getRoleName() {
        return roleName;
    }

    public String UIgetRoleName() {
        return UIFilter.nullToEmpty(getRoleName());
    }

    public void setDescription(String s) {
        description = s;
    }

    public void UIsetDescription(String s) {
        setDescription(UIFilter.emptyToNull(s));
    }

    public String getDescription() {
        return description;
    }

    public String UIgetDescription() {
        return UIFilter.nullToEmpty(getDescription());
    }

    public String toString() {
        return new StringBuffer().append("EJBSecurityRoleRef: roleName=") 
                   .append(roleName).append(" description=") 
                   .append(description).toString();
    }

    // shallow clone
    public Object clone() {
        Object o = null;
        try {
            // The copy shares the same String fields, which is enough because Strings are
            // immutable. The catch cannot fire, since the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        return o;
    }
}
