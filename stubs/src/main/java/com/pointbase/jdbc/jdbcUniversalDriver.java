/* Stand-in for the bundled database's JDBC driver: takes the database's URLs
 * (jdbc:pointbase://host:port/db, jdbc:pointbase:server://host[:port]/db, jdbc:pointbase:embedded:db)
 * and hands the connection on to the embedded SQL engine (H2), over TCP to the server stand-in
 * (com.pointbase.net.netServer) or, for embedded, to a database in the directory named by the
 * system property database.home. The database's user PUBLIC, whose name the engine keeps for a
 * role, is the engine's user PB_PUBLIC. A connection's metadata gives the URL it was opened with. */
package com.pointbase.jdbc;

import java.io.File;
import java.sql.Connection;
import java.sql.Driver;
import java.sql.DriverManager;
import java.sql.DriverPropertyInfo;
import java.sql.SQLException;
import java.sql.SQLFeatureNotSupportedException;
import java.util.Properties;
import java.util.logging.Logger;

public class jdbcUniversalDriver implements Driver {

    private static final String PREFIX = "jdbc:pointbase:"; // NOI18N
    private static final String DEFAULT_PORT = "9092"; // NOI18N

    static {
        try {
            DriverManager.registerDriver(new jdbcUniversalDriver());
        } catch (SQLException e) {
            throw new RuntimeException(e.toString());
        }
    }

    public jdbcUniversalDriver() {
    }

    /** Returns the engine's URL for a URL of this driver, or null if the URL is not one of its. */
    static String toEngineUrl(String url) {
        if (url == null || !url.startsWith(PREFIX))
            return null;
        String rest = url.substring(PREFIX.length());
        if (rest.startsWith("server:")) // NOI18N
            rest = rest.substring(7);
        if (rest.startsWith("//")) { // NOI18N
            rest = rest.substring(2);
            int slash = rest.indexOf('/');
            if (slash < 0)
                return null;
            String host = rest.substring(0, slash);
            String db = rest.substring(slash + 1);
            if (host.indexOf(':') < 0)
                host = host + ":" + DEFAULT_PORT; // NOI18N
            return "jdbc:h2:tcp://" + host + "/" + db; // NOI18N
        }
        if (rest.startsWith("embedded:")) { // NOI18N
            String db = rest.substring(9);
            String home = System.getProperty("database.home", "."); // NOI18N
            return "jdbc:h2:" + new File(home, db).getAbsolutePath(); // NOI18N
        }
        return null;
    }

    /** The engine's name of the database's user PUBLIC (a role's name in the engine). */
    public static final String PUBLIC_USER = "PB_PUBLIC"; // NOI18N

    public Connection connect(String url, Properties info) throws SQLException {
        String engineUrl = toEngineUrl(url);
        if (engineUrl == null)
            return null;
        if (url.substring(PREFIX.length()).startsWith("embedded:")) { // NOI18N
            try {
                com.pointbase.net.netServer.restore(new File(System.getProperty("database.home", "."))); // NOI18N
            } catch (java.io.IOException e) {
                throw new SQLException(e.toString());
            }
        }
        if (info != null && "public".equalsIgnoreCase(info.getProperty("user"))) { // NOI18N
            info = (Properties) info.clone();
            info.setProperty("user", PUBLIC_USER); // NOI18N
        }
        return (Connection) named(new org.h2.Driver().connect(engineUrl, info), Connection.class, url);
    }

    /** The engine's connection, whose metadata tells the URL it was opened with, as the database does. */
    private static Object named(final Object target, Class type, final String url) {
        return java.lang.reflect.Proxy.newProxyInstance(jdbcUniversalDriver.class.getClassLoader(),
            new Class[] { type }, new java.lang.reflect.InvocationHandler() {
                public Object invoke(Object proxy, java.lang.reflect.Method m, Object[] args) throws Throwable {
                    if ("getURL".equals(m.getName())) // NOI18N
                        return url;
                    Object r;
                    try {
                        r = m.invoke(target, args);
                    } catch (java.lang.reflect.InvocationTargetException e) {
                        throw e.getCause();
                    }
                    return "getMetaData".equals(m.getName()) && r instanceof java.sql.DatabaseMetaData // NOI18N
                        ? named(r, java.sql.DatabaseMetaData.class, url) : r;
                }
            });
    }

    public boolean acceptsURL(String url) {
        return toEngineUrl(url) != null;
    }

    public DriverPropertyInfo[] getPropertyInfo(String url, Properties info) {
        return new DriverPropertyInfo[0];
    }

    public int getMajorVersion() {
        return 1;
    }

    public int getMinorVersion() {
        return 0;
    }

    public boolean jdbcCompliant() {
        return false;
    }

    public Logger getParentLogger() throws SQLFeatureNotSupportedException {
        throw new SQLFeatureNotSupportedException();
    }
}
