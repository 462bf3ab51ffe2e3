/* Stand-in for the host's J2EE server integration API: how a CMP relationship of an EJB module
 * maps to the database. */
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationInformation {
    public String getRelationName();
    public EjbModuleRelationshipRoleInformation[] getRoles();
}
