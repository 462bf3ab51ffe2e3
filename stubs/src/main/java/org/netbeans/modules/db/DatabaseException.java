/* Stand-in for the host's database explorer: a failure talking to a database. */
package org.netbeans.modules.db;

public class DatabaseException extends Exception {
    public DatabaseException(String message) {
        super(message);
    }
}
