package com.sun.forte4j.modules.dbmodel;

import java.util.Vector;

/** A key of a table: a named list of its columns. */
public abstract class KeyElement extends DBMemberElement {

    Vector columns = new Vector();

    KeyElement(String name, TableElement table) {
        super(name, table);
    }

    /** Returns the key's columns in key order. */
    public ColumnElement[] getColumns() {
        ColumnElement[] arr = new ColumnElement[columns.size()];
        columns.copyInto(arr);
        return arr;
    }

    /** Returns the key's column of that name, or null. */
    public ColumnElement getColumn(DBIdentifier name) {
        for (int i = 0; i < columns.size(); i++) {
            ColumnElement c = (ColumnElement) columns.elementAt(i);
            // Both short and absolute names match, e.g. ID or s.DEPT.ID, and the first match wins.
            if (name.matches(c.getName().getFullName()))
                return c;
        }
        return null;
    }

    /** Appends a column to the key. */
    public void addColumn(ColumnElement c) {
        // Duplicates are not checked, and the order of the calls is the key order.
        columns.addElement(c);
    }
}
