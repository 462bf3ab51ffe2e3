/*
 * Holds one query method's EJB QL, the SQL produced from it and the interface its entity results
 * map to; the SQL stays null until set, and PersistenceDescriptor.clearSql resets it to null.
 */
package com.sun.ri_f4j.enterprise.deployment;

import org.openide.src.MethodElement;

/**
 * A finder or select method's query: its EJB QL, the SQL generated from it and the
 * interface its entity results are mapped to.
 */
public class QueryDescriptor extends Descriptor {

    /**
     * The three mappings exclude each other: each setHas...Mapping call replaces the previous one,
     * and a new descriptor starts with no mapping.
     */
    private static final int NO_MAPPING = 0;
    private static final int LOCAL_MAPPING = 1;
    private static final int REMOTE_MAPPING = 2;

    private MethodElement queryMethod;
    private String query;
    private String sql;
    private int mapping = NO_MAPPING;

    public MethodElement getQueryMethod() {
	return queryMethod;
    }

    /**
     * Setting a method also renames the descriptor to the method's simple name, for example
     * findUnpaid; a null method leaves the old name in place.
     */
    public void setQueryMethod(MethodElement method) {
	queryMethod = method;
	if (method != null)
	    setName(method.getName().getName());
    }

    /** @return the EJB QL, or null */
    public String getQuery() {
	return query;
    }

    public void setQuery(String ejbql) {
	query = ejbql;
    }

    public boolean getIsEjbQl() {
	return query != null;
    }

    public String getSQL() {
	return sql;
    }

    public void setSQL(String sql) {
	this.sql = sql;
    }

    public boolean getHasSQL() {
	return sql != null;
    }

    public void setHasNoReturnTypeMapping() {
	mapping = NO_MAPPING;
    }

    public void setHasLocalReturnTypeMapping() {
	mapping = LOCAL_MAPPING;
    }

    public void setHasRemoteReturnTypeMapping() {
	mapping = REMOTE_MAPPING;
    }

    public boolean getHasNoReturnTypeMapping() {
	return mapping == NO_MAPPING;
    }

    public boolean getHasLocalReturnTypeMapping() {
	return mapping == LOCAL_MAPPING;
    }

    public boolean getHasRemoteReturnTypeMapping() {
	return mapping == REMOTE_MAPPING;
    }
}
