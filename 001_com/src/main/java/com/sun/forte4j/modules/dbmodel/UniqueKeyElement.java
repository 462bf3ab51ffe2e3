package com.sun.forte4j.modules.dbmodel;

/** A unique key of a table; the primary key is one. */
public class UniqueKeyElement extends KeyElement {

    /**
     * True only for the table's primary key; write puts it out as primary="true" and read takes it
     * back from there.
     */
    private boolean primaryKey;

    public UniqueKeyElement(String name, TableElement table, boolean primaryKey) {
        super(name, table);
        this.primaryKey = primaryKey;
    }

    public boolean isPrimaryKey() {
        return primaryKey;
    }
}
