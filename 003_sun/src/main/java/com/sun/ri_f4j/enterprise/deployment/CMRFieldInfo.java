package com.sun.ri_f4j.enterprise.deployment;

/**
 * A container-managed relationship field of a bean, with the foreign key columns that hold it
 * in the bean's table when the relationship has no join table.
 */
public class CMRFieldInfo {

    public String name;
    public RelationRoleDescriptor role;
    /**
     * Empty rather than null, so callers can loop over the foreign key columns without a check.
     */
    public PersistentFieldInfo[] fkeyFields = new PersistentFieldInfo[0];
}
