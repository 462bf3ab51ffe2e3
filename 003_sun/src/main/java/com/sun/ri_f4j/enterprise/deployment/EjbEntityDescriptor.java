/*
 * Keeps an entity bean's persistence type and primary key class name as plain strings, on top of
 * the bean data it inherits; nothing here checks the values set.
 */
package com.sun.ri_f4j.enterprise.deployment;

/**
 * An entity bean: its persistence type and primary key class.
 */
public class EjbEntityDescriptor extends EjbDescriptor {

    /**
     * Values for setPersistenceType; the CMP subclass sets this one in its constructor.
     */
    public static final String CONTAINER_PERSISTENCE = "Container"; // NOI18N
    public static final String BEAN_PERSISTENCE = "Bean"; // NOI18N

    private String persistenceType;
    private String primaryKeyClassName;

    public String getPersistenceType() {
	return persistenceType;
    }

    public void setPersistenceType(String type) {
	persistenceType = type;
    }

    public String getPrimaryKeyClassName() {
	return primaryKeyClassName;
    }

    public void setPrimaryKeyClassName(String name) {
	primaryKeyClassName = name;
    }
}
