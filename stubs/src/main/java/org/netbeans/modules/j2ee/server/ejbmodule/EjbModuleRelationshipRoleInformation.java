/* Stand-in for the host's J2EE server integration API: one role of a CMP relationship and its
 * columns. */
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationshipRoleInformation {
    public String getRoleName();
    public String getTableName();
    public String getJoinTableName();
    public String getConnectionString();
    public EjbModuleRelationMapping[] getMapping();
}
