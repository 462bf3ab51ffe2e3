package com.sun.forte4j.persistence.internal.mapping;

import com.sun.forte4j.modules.dbmodel.TableElement;

/** A secondary table of a class and the column pairs joining it to the primary table. */
public class SecondaryTableState implements Cloneable {

    private TableElement table;
    private PairState pairState = new PairState();

    public SecondaryTableState(TableElement table) {
        this.table = table;
    }

    public TableElement getTable() {
        return table;
    }

    /** The pairs (primary table column, secondary table column). */
    public PairState getPairState() {
        return pairState;
    }

    /**
     * The copy gets its own pair state, so editing its pairs leaves this one unchanged; the table
     * element itself is shared.
     */
    public Object clone() {
        SecondaryTableState s = new SecondaryTableState(table);
        s.pairState = (PairState) pairState.clone();
        return s;
    }

    public boolean equals(Object o) {
        return (o instanceof SecondaryTableState) && ((SecondaryTableState) o).table == table
            && pairState.equals(((SecondaryTableState) o).pairState);
    }

    /**
     * Uses the table alone. This agrees with equals, since equal states hold the same table.
     */
    public int hashCode() {
        return table == null ? 0 : table.hashCode();
    }
}
