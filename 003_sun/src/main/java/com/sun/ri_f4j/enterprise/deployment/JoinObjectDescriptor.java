package com.sun.ri_f4j.enterprise.deployment;

/**
 * The join table of a relationship: its name, the name its rows are known by, and the
 * persistence descriptor holding its columns and SQL.
 */
public class JoinObjectDescriptor extends Descriptor {

    private String joinObjectClass;
    private PersistenceDescriptor persistenceDescriptor;

    public String getJoinObjectClass() {
	return joinObjectClass;
    }

    public void setJoinObjectClass(String name) {
	joinObjectClass = name;
    }

    public PersistenceDescriptor getPersistenceDescriptor() {
	return persistenceDescriptor;
    }

    public void setPersistenceDescriptor(PersistenceDescriptor pers) {
	// The join table's persistence points back here, so its parent is this join object rather than
	// a bean.
	persistenceDescriptor = pers;
	if (pers != null)
	    pers.setParentDescriptor(this);
    }
}
