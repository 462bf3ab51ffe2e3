package com.sun.forte4j.modules.dbmodel;

import java.util.Vector;

/** A table or view of a schema with its columns and keys. */
public class TableElement extends DBElement {

    private SchemaElement schema;
    private boolean table;
    private Vector columns = new Vector();
    private UniqueKeyElement primaryKey;
    private Vector uniqueKeys = new Vector();
    private Vector foreignKeys = new Vector();

    public TableElement(String name, SchemaElement schema, boolean isTable) {
        // The local name is the table's name without the schema.
        super(name);
        this.schema = schema;
        this.table = isTable;
    }

    /** Finds a table by its absolute name <code>schema.TABLE</code>, or returns null. */
    public static TableElement forName(String absoluteName) {
        if (absoluteName == null)
            return null;
        // The schema is the part before the first dot, so a name without a dot finds nothing.
        int dot = absoluteName.indexOf('.');
        if (dot < 0)
            return null;
        SchemaElement s = SchemaElement.forName(absoluteName.substring(0, dot));
        if (s == null)
            return null;
        // The whole absolute name is matched, e.g. s.DEPT against the tables of schema s.
        return s.getTable(DBIdentifier.create(absoluteName));
    }

    public DBIdentifier getName() {
        // A table without a schema is named by its local name only.
        if (schema == null)
            return DBIdentifier.create(localName);
        return DBIdentifier.create(schema.getName().getFullName() + "." + localName); // NOI18N
    }

    public SchemaElement getDeclaringSchema() {
        return schema;
    }

    /** True for a table, false for a view. */
    public boolean isTable() {
        return table;
    }

    public boolean isView() {
        return !table;
    }

    public ColumnElement[] getColumns() {
        ColumnElement[] arr = new ColumnElement[columns.size()];
        columns.copyInto(arr);
        return arr;
    }

    /** Returns the column of that name (short or absolute), or null. */
    public ColumnElement getColumn(DBIdentifier name) {
        if (name == null)
            return null;
        // A short name matches any column with that last part, and the column added first wins.
        for (int i = 0; i < columns.size(); i++) {
            ColumnElement c = (ColumnElement) columns.elementAt(i);
            if (name.matches(c.getName().getFullName()))
                return c;
        }
        return null;
    }

    public void addColumn(ColumnElement c) {
        columns.addElement(c);
    }

    /** Returns the primary key, or null if the table has none. */
    public UniqueKeyElement getPrimaryKey() {
        return primaryKey;
    }

    /** Returns the unique keys, the primary key first. */
    public UniqueKeyElement[] getUniqueKeys() {
        UniqueKeyElement[] arr = new UniqueKeyElement[uniqueKeys.size()];
        uniqueKeys.copyInto(arr);
        return arr;
    }

    /** Adds a unique key; a primary key becomes the table's primary key. */
    public void addUniqueKey(UniqueKeyElement key) {
        if (key.isPrimaryKey()) {
            // A new primary key replaces the old one. The list therefore holds at most one primary
            // key, and it is always at index 0.
            if (primaryKey != null)
                uniqueKeys.removeElement(primaryKey);
            primaryKey = key;
            uniqueKeys.insertElementAt(key, 0);
        } else
            uniqueKeys.addElement(key);
    }

    public ForeignKeyElement[] getForeignKeys() {
        ForeignKeyElement[] arr = new ForeignKeyElement[foreignKeys.size()];
        foreignKeys.copyInto(arr);
        return arr;
    }

    /** Returns the foreign key of that name, or null. */
    public ForeignKeyElement getForeignKey(DBIdentifier name) {
        // name must not be null. Short and absolute names both match.
        for (int i = 0; i < foreignKeys.size(); i++) {
            ForeignKeyElement k = (ForeignKeyElement) foreignKeys.elementAt(i);
            if (name.matches(k.getName().getFullName()))
                return k;
        }
        return null;
    }

    public void addForeignKey(ForeignKeyElement key) {
        foreignKeys.addElement(key);
    }
}
