package com.sun.forte4j.modules.dbmodel;

import java.util.Vector;

/** A foreign key: local columns that refer to the columns of another table. */
public class ForeignKeyElement extends KeyElement {

    private Vector pairs = new Vector();

    public ForeignKeyElement(String name, TableElement table) {
        super(name, table);
    }

    /** Adds a local column and the column it refers to. */
    public void addColumnPair(ColumnElement local, ColumnElement referenced) {
        // The local column also becomes a key column, so getColumns and getReferencedColumns keep
        // the same order.
        pairs.addElement(new ColumnPairElement(local, referenced, table));
        addColumn(local);
    }

    public ColumnPairElement[] getColumnPairs() {
        ColumnPairElement[] arr = new ColumnPairElement[pairs.size()];
        pairs.copyInto(arr);
        return arr;
    }

    /** Returns the referenced columns, in the order of the local ones. */
    public ColumnElement[] getReferencedColumns() {
        ColumnElement[] arr = new ColumnElement[pairs.size()];
        for (int i = 0; i < arr.length; i++)
            arr[i] = ((ColumnPairElement) pairs.elementAt(i)).getReferencedColumn();
        return arr;
    }

    /** Returns the table the key refers to, or null if it has no pairs. */
    public TableElement getReferencedTable() {
        if (pairs.isEmpty())
            return null;
        // Only the first pair is looked at to find the table.
        return ((ColumnPairElement) pairs.elementAt(0)).getReferencedColumn().getDeclaringTable();
    }
}
