package com.sun.forte4j.modules.dbmodel;

/** An element declared in a table: a column or a key. */
public abstract class DBMemberElement extends DBElement {

    TableElement table;

    DBMemberElement(String localName, TableElement table) {
        super(localName);
        this.table = table;
    }

    /** Returns the table that declares this element. */
    public TableElement getDeclaringTable() {
        return table;
    }

    /** The full name: the table's full name and this element's name. */
    public DBIdentifier getName() {
        // Without a table the name is just the local name. For example, column ID of table s.DEPT
        // gives s.DEPT.ID; with no table it gives ID.
        if (table == null)
            return DBIdentifier.create(localName);
        return DBIdentifier.create(table.getName().getFullName() + "." + localName); // NOI18N
    }
}
