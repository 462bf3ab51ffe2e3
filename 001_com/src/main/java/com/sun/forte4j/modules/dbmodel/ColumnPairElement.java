package com.sun.forte4j.modules.dbmodel;

/** A local column and the column it refers to, one step of a foreign key. */
public class ColumnPairElement extends DBMemberElement {

    private ColumnElement local;
    private ColumnElement referenced;

    public ColumnPairElement(ColumnElement local, ColumnElement referenced, TableElement table) {
        // Joins the local column's name and the referenced column's full name with ';'. For
        // example, local ID referring to s.DEPT.ID gives ID;s.DEPT.ID.
        super(local.localName + ";" + referenced.getName().getFullName(), table); // NOI18N
        this.local = local;
        this.referenced = referenced;
    }

    public ColumnElement getLocalColumn() {
        return local;
    }

    public ColumnElement getReferencedColumn() {
        return referenced;
    }
}
