/* Stand-in for the host's database explorer: the info of a Driver node. */
package org.netbeans.modules.db.explorer.infos;

public class DriverNodeInfo extends DatabaseNodeInfo {

    public DriverNodeInfo() {
        super(DRIVER);
    }

    public static final String URL = "url"; // NOI18N

    /** A JDBC driver: its name, driver class and URL prefix. */
    public DriverNodeInfo(String name, String driverClass, String url) {
        this();
        setName(name);
        put(DRIVER, driverClass);
        put(URL, url);
    }

    /** The driver as the explorer knows it: name, driver class, URL prefix. */
    public org.netbeans.modules.db.explorer.DatabaseDriver getDatabaseDriver() {
        return new org.netbeans.modules.db.explorer.DatabaseDriver(getName(), (String) get(DRIVER), getURL());
    }

    public String getURL() {
        return (String) get(URL);
    }
}
