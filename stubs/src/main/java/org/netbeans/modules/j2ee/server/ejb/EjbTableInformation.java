/* Stand-in for the host's J2EE server integration API: the database table a new entity bean is
 * made from. */
package org.netbeans.modules.j2ee.server.ejb;

public interface EjbTableInformation {
    public String getTableName();
    public String getSchemaName();
    /** @return the JDBC URL of the database. */
    public String getConnectionString();
    public EjbColumnInformation[] getColumnInfoList();
}
