/*
 * Holds one side of a relation. It pairs a lazily created EjbRelationshipRole descriptor with the
 * table name, join table name, connection string and column mappings, all set through
 * package-private setters. RelationInformationImpl keeps two of these as role A and role B.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRelationshipRole;

import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationMapping;
import org.netbeans.modules.j2ee.server.ejbmodule.EjbModuleRelationshipRoleInformation;

/** This class is a passive data structure of a relationship role.
 *  It is used by RelationInformationImpl.
 */
public class RelationshipInfoImpl implements EjbModuleRelationshipRoleInformation {

    private EjbRelationshipRole role;
    private RelationMappingImpl[] mapping;
    private String joinTableName;
    private String tableName;
    private String connection;

    public RelationshipInfoImpl() {
    }

    public EjbRelationshipRole getRelationship() {
        // Created on first access, so this never returns null. toString and getRoleName also
        // create the role as a side effect.
        if (role == null) role = new EjbRelationshipRole();
        return role;
    }

    /**
     * The result is null until setMapping is called.
     */
    public EjbModuleRelationMapping[] getMapping() { return mapping; }
    public String getJoinTableName() { return joinTableName; }
    public String getTableName() { return tableName; }

    void setTableName(String s) { tableName = s; }

    void setJoinTableName(String s) { joinTableName = s; }

    void setMapping(RelationMappingImpl[] m) { mapping = m; }

    /**
     * Returns null when no mapping is set. Otherwise each mapping's toString is followed by a
     * comma, including after the last one.
     */
    public String dumpMappings() {
        RelationMappingImpl[] amp = mapping;
        if (amp == null) return null;

        StringBuffer buf = new StringBuffer();
        for (int i = 0; i < amp.length; i++) {
            buf.append(amp[i].toString());
            buf.append(',');
        }
        return buf.toString();
    }

    public String toString() {
        return "\ntable name = " + getTableName()
            + "\njoin table name = " + getJoinTableName()
            + "\nrelationship info = {\n" + getRelationship().dumpBeanNode() +"}"
            + "\nmappings \n" + dumpMappings();
    }

    public String getConnectionString() { return connection; }
    void setConnectionString( String s ) { connection = s; }

    public String getRoleName() {
        return getRelationship().getEjbRelationshipRoleName();
    }

    /**
     * The default role name is the ejb-name of the role's source bean.
     */
    public static String defaultRoleName(EjbRelationshipRole er) {
        return er.getRelationshipRoleSource().getEjbName();
    }
}
