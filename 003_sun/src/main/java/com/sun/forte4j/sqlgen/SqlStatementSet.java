/*
 * A set of operation names, each mapped to its SQL statement text.
 */
package com.sun.forte4j.sqlgen;

import java.util.Set;

public interface SqlStatementSet {
    public Set getSqlStmtOperations();
    public String getSqlStmtForOperation(String meth);
}
