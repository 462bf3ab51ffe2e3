/* Stand-in for the host's J2EE server integration API: a column of a CMP relationship role and
 * the column it joins. */
package org.netbeans.modules.j2ee.server.ejbmodule;

public interface EjbModuleRelationMapping {
    public String getColumnName();
    public String getJoinColumnName();
    /** @return true if the column is a foreign key. */
    public boolean isColumnFk();
}
