package com.sun.forte4j.persistence.internal.ui.util;

import java.util.Collections;
import java.util.Comparator;
import java.util.Vector;

import javax.swing.table.DefaultTableModel;

/** A table model whose rows (Vectors) are kept in the order of a comparator. */
public class SortedTableModel extends DefaultTableModel {

    private Comparator comparator;

    public SortedTableModel(Comparator comparator) {
        this.comparator = comparator;
    }

    public void setDataVector(Object[][] data, Object[] columnNames) {
        super.setDataVector(data, columnNames);
        // Sorted after super fills the rows, hence a second change event for the new order.
        Collections.sort(getDataVector(), comparator);
        fireTableDataChanged();
    }

    /** Inserts a row at its sorted place and returns its index. */
    public int mergeRow(Object[] row) {
        Vector v = new Vector();
        for (int i = 0; i < row.length; i++)
            v.addElement(row[i]);
        Vector data = getDataVector();
        int index = 0;
        // Skips every row not greater than the new one, so equal rows keep insertion order; the
        // rows must already be sorted.
        while (index < data.size() && comparator.compare(data.elementAt(index), v) <= 0)
            index++;
        insertRow(index, v);
        return index;
    }
}
