/* Stand-in for the host's database explorer: a JDBC driver known to the explorer: its name,
   driver class (getURL) and the prefix of its database URLs. */
package org.netbeans.modules.db.explorer;

public class DatabaseDriver {

    private final String name;
    private final String url;
    private final String prefix;

    public DatabaseDriver(String name, String url, String prefix) {
        this.name = name;
        this.url = url;
        this.prefix = prefix;
    }

    public String getName() {
        return name;
    }

    /** The driver class. */
    public String getURL() {
        return url;
    }

    public String getDatabasePrefix() {
        return prefix;
    }
}
