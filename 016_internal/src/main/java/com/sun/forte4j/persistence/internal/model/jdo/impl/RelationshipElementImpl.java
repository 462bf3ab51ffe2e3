package com.sun.forte4j.persistence.internal.model.jdo.impl;

/** The initial data of a new RelationshipElement: its name (may be set later). */
public class RelationshipElementImpl {

    private String name;

    /**
     * Leaves the name null, so getName returns null until a name is given.
     */
    public RelationshipElementImpl() {
    }

    /**
     * The name is kept as given, null included; getName returns it unchanged.
     */
    public RelationshipElementImpl(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
