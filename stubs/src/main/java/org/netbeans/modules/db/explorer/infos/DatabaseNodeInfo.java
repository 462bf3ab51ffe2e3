/* Stand-in for the host's database explorer: what a node of the explorer stands for (a
   connection, its list of tables, a table, a column, a driver), as properties that its parent
   gives it; found as a cookie of the node. */
package org.netbeans.modules.db.explorer.infos;

import java.sql.Connection;
import java.util.Hashtable;

import org.openide.nodes.Node;

public class DatabaseNodeInfo extends Hashtable implements Node.Cookie {

    public static final String CONNECTION = "connection"; // NOI18N
    public static final String TABLELIST = "tablelist"; // NOI18N
    public static final String TABLE = "table"; // NOI18N
    public static final String COLUMN = "column"; // NOI18N
    public static final String DRIVER = "driver"; // NOI18N
    public static final String DATABASE = "db"; // NOI18N
    public static final String USER = "user"; // NOI18N
    public static final String PASSWORD = "password"; // NOI18N
    public static final String SCHEMA = "schema"; // NOI18N
    public static final String NAME = "name"; // NOI18N
    public static final String ICONBASE = "iconbase"; // NOI18N

    private final String code;
    private DatabaseNodeInfo parent;

    protected DatabaseNodeInfo(String code) {
        this.code = code;
    }

    /** The kind of node: connection, tablelist, table, column, driver. */
    public String getCode() {
        return code;
    }

    public DatabaseNodeInfo getParent() {
        return parent;
    }

    public void setParent(DatabaseNodeInfo p) {
        parent = p;
    }

    /** This info or the nearest one above it of the given kind, or null. */
    public DatabaseNodeInfo getParent(String kind) {
        DatabaseNodeInfo i = this;
        while (i != null && !kind.equals(i.code)) {
            i = i.parent;
        }
        return i;
    }

    /** A property of this info or, when it has none, of the infos above it. */
    protected Object lookup(String key) {
        for (DatabaseNodeInfo i = this; i != null; i = i.parent) {
            Object v = i.get(key);
            if (v != null) {
                return v;
            }
        }
        return null;
    }

    protected void set(String key, Object value) {
        if (value == null) {
            remove(key);
        } else {
            put(key, value);
        }
    }

    public String getName() {
        return (String) get(NAME);
    }

    public void setName(String n) {
        set(NAME, n);
    }

    /** The open connection of the connection this node belongs to, or null. */
    public Connection getConnection() {
        DatabaseNodeInfo c = getParent(CONNECTION);
        return c == null ? null : c.connection();
    }

    Connection connection() {
        return null;
    }

    public String getDriver() {
        return (String) lookup(DRIVER);
    }

    public String getDatabase() {
        return (String) lookup(DATABASE);
    }

    public String getUser() {
        return (String) lookup(USER);
    }

    public String getSchema() {
        return (String) lookup(SCHEMA);
    }

    public void setUser(String u) {
        set(USER, u);
    }

    public void setPassword(String p) {
        set(PASSWORD, p);
    }

    public void setSchema(String s) {
        set(SCHEMA, s);
    }

    public String getPassword() {
        return (String) lookup(PASSWORD);
    }

    /** The settings of the connection this node belongs to, to open JDBC connections with. */
    public org.netbeans.lib.ddl.DBConnection getDatabaseConnection() {
        final DatabaseNodeInfo info = this;
        return new org.netbeans.lib.ddl.DBConnection() {
            public String getDriver() { return info.getDriver(); }
            public String getDatabase() { return info.getDatabase(); }
            public String getUser() { return info.getUser(); }
            public String getPassword() { return info.getPassword(); }
            public Connection createJDBCConnection() throws org.netbeans.lib.ddl.DDLException {
                try {
                    if (getDriver() != null)
                        Class.forName(getDriver());
                    return java.sql.DriverManager.getConnection(getDatabase(), getUser(), getPassword());
                } catch (Exception e) {
                    throw new org.netbeans.lib.ddl.DDLException(e.getMessage());
                }
            }
        };
    }

    public String getTable() {
        return (String) lookup(TABLE);
    }

    public String getIconBase() {
        Object b = get(ICONBASE);
        return b == null ? "org/netbeans/modules/db/resources/" + code : (String) b; // NOI18N
    }

    public boolean equals(Object o) {
        return this == o;
    }

    public int hashCode() {
        return System.identityHashCode(this);
    }
}
