/*
 * Keeps EJBSecurityRole objects in a SortedList and gives typed get, put and remove over its
 * protected operations.
 */
package com.sun.forte4j.j2ee.ejbmodule.properties;

import com.sun.forte4j.j2ee.ejbmodule.util.SortedList;

/**
 *      utility class to make building tab lists more efficient
 */
public class EJBSecurityRoleList extends SortedList
{
        
    public EJBSecurityRoleList() {
    }
    
    public EJBSecurityRole get(int anIndex)
    {
        return (EJBSecurityRole) super.protectedGet(anIndex);
    }

    public EJBSecurityRole get(String roleName)
    {
        // Only the role name is filled in, the one field compareTo reads; the description is left
        // null.
        EJBSecurityRole role = new EJBSecurityRole(roleName, null); 
        return (EJBSecurityRole) super.protectedGet(role);
    }

    public EJBSecurityRole put(EJBSecurityRole anObject)
    {
        return (EJBSecurityRole) super.protectedPut (anObject);
    }

    public EJBSecurityRole remove(int anIndex)
    {
        return (EJBSecurityRole) super.protectedRemove(anIndex);
    }    
    
}
