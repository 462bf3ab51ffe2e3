/* Stand-in for the host's database explorer: a database connection (JDBC driver class, URL,
   user, password, schema), open or not. */
package org.netbeans.modules.db.explorer.infos;

import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;

import org.netbeans.modules.db.DatabaseException;

public class ConnectionNodeInfo extends DatabaseNodeInfo {

    private transient Connection con;

    public ConnectionNodeInfo() {
        super(CONNECTION);
    }

    public ConnectionNodeInfo(String driver, String url, String user, String password, String schema) {
        this();
        setDriver(driver);
        setDatabase(url);
        setUser(user);
        setPassword(password);
        setSchema(schema);
        setName(url);
    }

    Connection connection() {
        return con;
    }

    public void setDriver(String d) {
        set(DRIVER, d);
    }

    public void setDatabase(String url) {
        set(DATABASE, url);
    }

    /** Opens the connection (loads the driver class first). */
    public synchronized void connect() throws DatabaseException {
        if (con != null) {
            return;
        }
        try {
            if (getDriver() != null) {
                Class.forName(getDriver());
            }
            con = DriverManager.getConnection(getDatabase(), getUser(), getPassword());
        } catch (ClassNotFoundException e) {
            throw new DatabaseException("Driver not found: " + e.getMessage()); // NOI18N
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage());
        }
    }

    public synchronized void disconnect() throws DatabaseException {
        if (con == null) {
            return;
        }
        try {
            con.close();
        } catch (SQLException e) {
            throw new DatabaseException(e.getMessage());
        } finally {
            con = null;
        }
    }

    /** Takes an already open connection as this connection's. */
    public synchronized void setConnection(Connection c) {
        con = c;
    }

    public boolean isConnected() {
        return con != null;
    }
}
