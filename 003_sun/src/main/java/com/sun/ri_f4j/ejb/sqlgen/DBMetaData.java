/*
 * Serializable holder of a database's name, name length limits and a type mapping table.
 */
package com.sun.ri_f4j.ejb.sqlgen;

public class DBMetaData implements java.io.Serializable {
    public String dbName;
    public int maxTableNameLength;
    public int maxColumnNameLength;

    public java.util.Hashtable typeMapping;
}
