package com.sun.ri_f4j.enterprise.deployment;

import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.Map;
import java.util.Set;

import org.openide.src.MethodElement;
import org.openide.src.Type;

/**
 * The persistence of a CMP bean or of a join table: its container-managed fields, the table
 * and columns they are kept in, the queries of its finder and select methods, and the SQL
 * statement generated for each operation.
 */
public class PersistenceDescriptor extends Descriptor {

    /**
     * The bean or join object this belongs to, set by their setPersistenceDescriptor.
     */
    private Descriptor parent;
    /**
     * setCMPFields keeps the caller's set itself, not a copy of its contents.
     */
    private Set cmpFields = new HashSet();
    private String tableName;
    /**
     * These start as empty arrays and must not be set to null, since the lookups below index them
     * directly.
     */
    private PersistentFieldInfo[] fieldInfo = new PersistentFieldInfo[0];
    private PersistentFieldInfo[] pkeyFieldInfo = new PersistentFieldInfo[0];
    private CMRFieldInfo[] cmrFieldInfo = new CMRFieldInfo[0];
    /** query method -> QueryDescriptor, in the order they were set */
    private Map queries = new LinkedHashMap();
    /** operation -> SQL, in the order they were set */
    private Map statements = new LinkedHashMap();

    public Descriptor getParentDescriptor() {
	return parent;
    }

    public void setParentDescriptor(Descriptor parent) {
	this.parent = parent;
    }

    public Set getCMPFields() {
	return cmpFields;
    }

    public void setCMPFields(Set fields) {
	cmpFields = fields;
    }

    public String getTableName() {
	return tableName;
    }

    public void setTableName(String name) {
	tableName = name;
    }

    /** @return every column of the table */
    public PersistentFieldInfo[] getPersistentFieldInfo() {
	return fieldInfo;
    }

    public void setPersistentFieldInfo(PersistentFieldInfo[] info) {
	fieldInfo = info;
    }

    public PersistentFieldInfo[] getPkeyFieldInfo() {
	return pkeyFieldInfo;
    }

    public void setPkeyFieldInfo(PersistentFieldInfo[] info) {
	pkeyFieldInfo = info;
    }

    /**
     * True only for a single-column key. An empty key (not yet set) gives false, as does a
     * compound key.
     */
    public boolean primaryKeyIsOneField() {
	return pkeyFieldInfo.length == 1;
    }

    public CMRFieldInfo[] getCMRFieldInfo() {
	return cmrFieldInfo;
    }

    public void setCMRFieldInfo(CMRFieldInfo[] info) {
	cmrFieldInfo = info;
    }

    /** @throws IllegalArgumentException when the bean has no such container-managed field */
    public PersistentFieldInfo getPersistentFieldInfoByName(String name) {
	for (int i = 0; i < fieldInfo.length; i++) {
	    // Foreign key columns (relatedObj set) are skipped, so a bean field and a key column of
	    // the same name do not clash. The first match wins.
	    if (fieldInfo[i].relatedObj == null && fieldInfo[i].name.equals(name))
		return fieldInfo[i];
	}
	throw new IllegalArgumentException(name);
    }

    /** @throws IllegalArgumentException when no primary key field has that name */
    public PersistentFieldInfo getPkeyFieldInfoByName(String name) {
	for (int i = 0; i < pkeyFieldInfo.length; i++) {
	    if (pkeyFieldInfo[i].name.equals(name))
		return pkeyFieldInfo[i];
	}
	throw new IllegalArgumentException(name);
    }

    /** @throws IllegalArgumentException when the bean has no such relationship field */
    public CMRFieldInfo getCMRFieldInfoByName(String name) {
	for (int i = 0; i < cmrFieldInfo.length; i++) {
	    if (cmrFieldInfo[i].name.equals(name))
		return cmrFieldInfo[i];
	}
	throw new IllegalArgumentException(name);
    }

    /** @return the Java type of a container-managed field */
    public Type getTypeFor(String fieldName) {
	// Throws like the lookup for an unknown field, and also for a name held only by a foreign key
	// column.
	return getPersistentFieldInfoByName(fieldName).type;
    }

    public Set getQueriedMethods() {
	// Returns a copy in insertion order, so callers can iterate it while queries are still being
	// set.
	return new LinkedHashSet(queries.keySet());
    }

    public QueryDescriptor getQueryFor(MethodElement method) {
	return (QueryDescriptor) queries.get(method);
    }

    public void setQueryFor(MethodElement method, QueryDescriptor query) {
	// Keys are MethodElement objects, so lookups depend on their equals. Setting the same method
	// again replaces its query but keeps its first position.
	queries.put(method, query);
    }

    public Set getSqlStatementedMethods() {
	return new LinkedHashSet(statements.keySet());
    }

    public String getSqlStatementFor(String operation) {
	return (String) statements.get(operation);
    }

    public void setSqlStatementFor(String operation, String sql) {
	statements.put(operation, sql);
    }

    /** Drops the generated statements and query SQL, before they are generated again. */
    public void clearSql() {
	statements.clear();
	// Queries stay and only their SQL is nulled, so getHasSQL is false until generation runs
	// again.
	for (Iterator i = queries.values().iterator(); i.hasNext();)
	    ((QueryDescriptor) i.next()).setSQL(null);
    }
}
