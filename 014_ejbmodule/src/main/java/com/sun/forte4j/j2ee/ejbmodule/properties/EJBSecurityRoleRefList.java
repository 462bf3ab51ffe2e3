package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;

/**
 * The security role references of a module's beans, sorted by bean (container), then role name.
 */
public class EJBSecurityRoleRefList extends SortedList
{

    public EJBSecurityRoleRefList() {
    }

    public EJBSecurityRoleRef get(int anIndex)
    {
        // Indexes follow the sort order, so an index read before a put or remove may point at
        // another reference afterwards.
        return (EJBSecurityRoleRef) super.protectedGet(anIndex);
    }

    public EJBSecurityRoleRef get(String container, String roleName)
    {
        // lookup key: only the bean and role name are compared
        EJBSecurityRoleRef ref = new EJBSecurityRoleRef(container, roleName, null, null);
        return (EJBSecurityRoleRef) super.protectedGet(ref);
    }

    public EJBSecurityRoleRef put(EJBSecurityRoleRef anObject)
    {
        return (EJBSecurityRoleRef) super.protectedPut(anObject);
    }

    public EJBSecurityRoleRef remove(int anIndex)
    {
        return (EJBSecurityRoleRef) super.protectedRemove(anIndex);
    }
}
