/* Stand-in for the host's DDL library: a failure to reach or use a database. */
package org.netbeans.lib.ddl;

public class DDLException extends Exception {

    public DDLException(String msg) {
        super(msg);
    }
}
