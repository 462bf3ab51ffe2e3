/*
 * Holds one security role reference: the bean that declares it (container), the role name used in
 * code, a description, and the roleLink naming the security role it maps to. References order by
 * container, then by role name, so that pair acts as the key; description and roleLink play no
 * part in ordering. The UI accessors pass values through UIFilter, and clone returns a shallow
 * copy.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.UIFilter;

public class EJBSecurityRoleRef implements Comparable, Cloneable{

    // binding fields
    private String container = null;
    private String roleName = null;
    private String description = null;
    private String roleLink   = null; // holds the security role name

    public EJBSecurityRoleRef(String container, String roleName, 
                              String description, String roleLink) {
        this.container = container;
        this.roleName = roleName;
        this.description = description;
        this.roleLink = roleLink;
    }

    public int compareTo(Object rhs) {
        // Container and role name must be non-null on both sides, or a NullPointerException is
        // thrown. Example order: ("Cart","admin"), then ("Cart","user"), then ("Order","admin").
        int compareValue = 
            getContainer().compareTo(((EJBSecurityRoleRef)rhs).getContainer());

        if(compareValue == 0) 
            compareValue = 
                getRoleName().compareTo(((EJBSecurityRoleRef)rhs).getRoleName());

        return compareValue;
    }

    public void setContainer(String s) {
        container = s;
    }

    public void UIsetContainer(String s) {
        setContainer(UIFilter.emptyToNull(s));
    }

    public String getContainer() {
        return container;
    }

    public String UIgetContainer() {
        return UIFilter.nullToEmpty(getContainer());
    }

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

    public void setRoleLink(String s) {
        roleLink = s;
    }

    public void UIsetRoleLink(String s) {
        setRoleLink(UIFilter.emptyToNull(s));
    }

    public String getRoleLink() {
        return roleLink;
    }

    public String UIgetRoleLink() {
        return UIFilter.nullToEmpty(getRoleLink());
    }

    public String toString() {
        // All four fields are included, and a null field prints as "null".
        return new StringBuffer().append("SecurityRoleRef: container=") 
                   .append(container) .append(" roleName=")
                   .append(roleName) .append(" description=") 
                   .append(description) .append(" roleLink=") 
                   .append(roleLink).toString();
    }

    // shallow clone
    public Object clone() {
        Object o = null;
        try {
            // The copy shares the four Strings, which is enough because Strings are immutable. The
            // catch is unreachable, since the class implements Cloneable.
            o = super.clone();
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
        return o;
    }
}
