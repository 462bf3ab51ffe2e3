package com.sun.forte4j.persistence.internal.model.jdo.impl;

/** The initial data of a new ConcurrencyGroupElement: its name (may be set later). */
public class ConcurrencyGroupElementImpl {

    private String name;

    /**
     * Leaves the name null, so getName returns null until a name is given.
     */
    public ConcurrencyGroupElementImpl() {
    }

    /**
     * The name is kept as given, null included; getName returns it unchanged.
     */
    public ConcurrencyGroupElementImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
