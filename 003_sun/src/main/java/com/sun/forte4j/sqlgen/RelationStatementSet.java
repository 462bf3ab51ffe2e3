/*
 * Statement set for one relationship, adding its name and the bean name and field at each end.
 */
package com.sun.forte4j.sqlgen;

public interface RelationStatementSet extends SqlStatementSet {
    public String getName();
    public String getSourceName();
    public String getSourceField();
    public String getSinkName();
    public String getSinkField();
    public String getRelnName();
}
