/* Stand-in for the host's J2EE server integration API: a column of the table of a new entity
 * bean and the CMP field made for it. */
package org.netbeans.modules.j2ee.server.ejb;

public interface EjbColumnInformation {
    public String getColumnName();
    /** @return the SQL type name of the column. */
    public String getTypeName();
    public boolean isPrimaryKey();
    public boolean isNullable();
    public Integer getLength();
    public Integer getPrecision();
    public Integer getScale();
    public String getFieldName();
    public String getFieldTypeName();
}
