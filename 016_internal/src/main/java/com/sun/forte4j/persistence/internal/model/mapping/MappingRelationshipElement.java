package com.sun.forte4j.persistence.internal.model.mapping;

import java.util.ArrayList;

/**
 * A relationship field mapped to column pairs <code>local;referenced</code> (absolute names): for
 * a direct relationship, local columns and the related table's columns; through a join table, the
 * local table's columns and the join table's, with the associated pairs joining the join table
 * to the related table.
 */
public class MappingRelationshipElement extends MappingFieldElement {

    private ArrayList associatedColumns = new ArrayList();

    public MappingRelationshipElement(String name, MappingClassElement declaringClass) {
        super(name, declaringClass);
    }

    /** Returns the pairs joining a join table to the related table (a live list). */
    public ArrayList getAssociatedColumns() {
        return associatedColumns;
    }

    public void addAssociatedColumn(String pair) {
        // A pair already listed is ignored. New pairs fire PROP_COLUMNS, the same as plain
        // columns.
        if (!associatedColumns.contains(pair)) {
            associatedColumns.add(pair);
            firePropertyChange(PROP_COLUMNS, null, pair);
        }
    }

    public void clearColumns() {
        // Associated pairs are cleared first, so both lists are already empty when super fires the
        // single change event.
        associatedColumns.clear();
        super.clearColumns();
    }
}
