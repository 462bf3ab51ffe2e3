package com.sun.forte4j.persistence.internal.model.jdo.impl;

/** The initial data of a new PersistenceClassElement: its name (may be set later). */
public class PersistenceClassElementImpl {

    private String name;

    /**
     * Leaves the name null, so getName returns null until a name is given.
     */
    public PersistenceClassElementImpl() {
    }

    /**
     * The name is kept as given, null included; getName returns it unchanged.
     */
    public PersistenceClassElementImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
