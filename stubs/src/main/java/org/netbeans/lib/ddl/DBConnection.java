/* Stand-in for the host's DDL library: the settings of a database connection (JDBC driver
   class, URL, user, password) that can open a JDBC connection. */
package org.netbeans.lib.ddl;

import java.sql.Connection;

public interface DBConnection {

    public String getDriver();

    public String getDatabase();

    public String getUser();

    public String getPassword();

    /** Opens a new JDBC connection with these settings. */
    public Connection createJDBCConnection() throws DDLException;
}
