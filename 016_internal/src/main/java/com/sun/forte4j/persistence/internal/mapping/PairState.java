package com.sun.forte4j.persistence.internal.mapping;

import java.util.ArrayList;
import java.util.List;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;

/**
 * Rows of column pairs being edited (local column, referenced column): a join between two
 * tables. A row may be incomplete (a null side) while it is edited.
 */
public class PairState implements Cloneable {

    /**
     * Each row is a ColumnElement[2] holding the local column at 0 and the referenced column at 1.
     * Either side may be null.
     */
    private ArrayList rows = new ArrayList();

    public PairState() {
    }

    /** Returns the rows, each a ColumnElement[2] (a live list). */
    public List getRows() {
        // Changes to this list change the state directly. After removeDuplicatePairs a list
        // returned earlier is no longer the state's list.
        return rows;
    }

    /** Returns the complete rows as column pairs. */
    public ColumnPairElement[] getColumnPairs() {
        List valid = getValidPairs();
        ColumnPairElement[] arr = new ColumnPairElement[valid.size()];
        for (int i = 0; i < arr.length; i++) {
            ColumnElement[] r = (ColumnElement[]) valid.get(i);
            // The pair's declaring table is taken from the local column.
            arr[i] = new ColumnPairElement(r[0], r[1], r[0].getDeclaringTable());
        }
        return arr;
    }

    public void addColumnPair(ColumnElement local, ColumnElement referenced) {
        rows.add(new ColumnElement[] { local, referenced });
    }

    public void editColumnPair(int index, ColumnElement local, ColumnElement referenced) {
        rows.set(index, new ColumnElement[] { local, referenced });
    }

    public void removeColumnPair(int index) {
        rows.remove(index);
    }

    public int getRowCount() {
        return rows.size();
    }

    /** True if there is a row and every row names both columns. */
    public boolean hasValidRows() {
        // An empty state is not valid, while getValidPairs just returns an empty list for it.
        if (rows.isEmpty())
            return false;
        for (int i = 0; i < rows.size(); i++) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            if (r[0] == null || r[1] == null)
                return false;
        }
        return true;
    }

    /** Returns the complete rows. */
    public List getValidPairs() {
        // The list is new on each call, but the row arrays in it are the state's own.
        ArrayList l = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            if (r[0] != null && r[1] != null)
                l.add(r);
        }
        return l;
    }

    /** Removes incomplete rows and rows that repeat an earlier one. */
    public void removeDuplicatePairs() {
        ArrayList kept = new ArrayList();
        for (int i = 0; i < rows.size(); i++) {
            ColumnElement[] r = (ColumnElement[]) rows.get(i);
            if (r[0] == null || r[1] == null)
                continue;
            boolean dup = false;
            for (int j = 0; j < kept.size(); j++) {
                ColumnElement[] k = (ColumnElement[]) kept.get(j);
                // Columns are compared by identity, and the first occurrence is kept in its place.
                if (k[0] == r[0] && k[1] == r[1])
                    dup = true;
            }
            if (!dup)
                kept.add(r);
        }
        rows = kept;
    }

    public Object clone() {
        PairState p = new PairState();
        for (int i = 0; i < rows.size(); i++)
            p.rows.add(((ColumnElement[]) rows.get(i)).clone());
        return p;
    }

    public boolean equals(Object o) {
        if (!(o instanceof PairState))
            return false;
        List a = rows, b = ((PairState) o).rows;
        // Row order counts, and columns are compared by identity.
        if (a.size() != b.size())
            return false;
        for (int i = 0; i < a.size(); i++) {
            ColumnElement[] x = (ColumnElement[]) a.get(i), y = (ColumnElement[]) b.get(i);
            if (x[0] != y[0] || x[1] != y[1])
                return false;
        }
        return true;
    }

    public int hashCode() {
        // Equal states have the same row count, so this agrees with equals.
        return rows.size();
    }
}
