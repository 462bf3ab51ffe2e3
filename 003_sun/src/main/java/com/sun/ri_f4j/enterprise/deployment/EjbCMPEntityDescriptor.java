package com.sun.ri_f4j.enterprise.deployment;

/**
 * An entity bean with container-managed persistence: its CMP version, abstract schema
 * name, primary key field and the persistence descriptor holding its fields and SQL.
 */
public class EjbCMPEntityDescriptor extends EjbEntityDescriptor {

    public static final String CMP_1_VERSION = "1.x"; // NOI18N
    public static final String CMP_2_VERSION = "2.x"; // NOI18N

    /**
     * A new bean counts as CMP 2.x until told otherwise. isCMP2 compares exactly, so any other
     * spelling, or null, is not 2.x.
     */
    private String cmpVersion = CMP_2_VERSION;
    private String abstractSchemaName;
    private FieldDescriptor primaryKeyFieldDesc;
    private PersistenceDescriptor persistenceDescriptor;

    public EjbCMPEntityDescriptor() {
	// Every CMP bean starts as container persistence, and setPersistenceType can still change
	// that.
	setPersistenceType(CONTAINER_PERSISTENCE);
    }

    public String getCMPVersion() {
	return cmpVersion;
    }

    public void setCMPVersion(String version) {
	cmpVersion = version;
    }

    public boolean isCMP2() {
	return CMP_2_VERSION.equals(cmpVersion);
    }

    /** The abstract schema name, or the bean's name when none is given. */
    public String getAbstractSchemaName() {
	return (abstractSchemaName != null) ? abstractSchemaName : getName();
    }

    public void setAbstractSchemaName(String name) {
	abstractSchemaName = name;
    }

    public FieldDescriptor getPrimaryKeyFieldDesc() {
	return primaryKeyFieldDesc;
    }

    public void setPrimaryKeyFieldDesc(FieldDescriptor field) {
	primaryKeyFieldDesc = field;
    }

    public PersistenceDescriptor getPersistenceDescriptor() {
	return persistenceDescriptor;
    }

    public void setPersistenceDescriptor(PersistenceDescriptor pers) {
	// Setting the descriptor also points its parent back at this bean. Passing null detaches it
	// here but leaves the old descriptor's parent as it was.
	persistenceDescriptor = pers;
	if (pers != null)
	    pers.setParentDescriptor(this);
    }
}
