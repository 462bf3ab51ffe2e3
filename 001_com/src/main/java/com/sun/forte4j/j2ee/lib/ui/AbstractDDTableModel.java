package com.sun.forte4j.j2ee.lib.ui;

import java.util.List;
import java.util.Vector;

import javax.swing.table.AbstractTableModel;

/**
 * Table model of a {@link DDTablePanel}: one row object per row (kept in {@link #data}), edited
 * as a whole through the model's {@link DDTableModelEditor}.
 */
public abstract class AbstractDDTableModel extends AbstractTableModel {

    /** the row objects */
    protected Vector data;

    public AbstractDDTableModel() {
    }

    public AbstractDDTableModel(Object[] rows) {
        changeRefs(rows);
    }

    /** Replaces all the rows. */
    protected void changeRefs(Object[] rows) {
        // Made on the first call and cleared on later ones, so the same Vector is kept. rows must
        // not be null.
        if (data == null)
            data = new Vector(rows.length);
        else
            data.removeAllElements();
        for (int i = 0; i < rows.length; i++)
            data.addElement(rows[i]);
        // Fired once, after every row has been replaced.
        fireTableDataChanged();
    }

    /** @return the name of one row's kind, used in dialog titles. */
    public abstract String getModelName();

    /** @return the editor of a row. */
    public abstract DDTableModelEditor getEditor();

    /** @return the rows as an array of the model's type. */
    public abstract Object[] getValue();

    /** @return a new row object for the editor to fill. */
    public abstract Object makeNewElement();

    /**
     * @param value a row value
     * @param row the row it replaces, -1 for a new row (that row is left out of uniqueness checks)
     * @return error messages (Strings), empty when the value is valid
     */
    public abstract List isValueValid(Object value, int row);

    public int getRowCount() {
        // The no-argument constructor leaves data null, so the count is 0 until changeRefs runs.
        return data == null ? 0 : data.size();
    }

    /** @return the row object of row <code>row</code>. */
    public Object getValueAt(int row) {
        return data.elementAt(row);
    }

    /** Replaces the row object of row <code>row</code>. */
    public void setValueAt(int row, Object value) {
        data.setElementAt(value, row);
        fireTableRowsUpdated(row, row);
    }

    /** A cell was edited in the table: passes it on to {@link #setValueAt(String, Object, int)}. */
    public void setValueAt(Object value, int row, int col) {
        // A null value stays null rather than becoming "null". The cell event fires only after the
        // subclass has changed the row object.
        setValueAt(value == null ? null : value.toString(), getValueAt(row), col);
        fireTableCellUpdated(row, col);
    }

    /** Sets column <code>col</code> of the row object <code>rowValue</code>; models whose cells are edited in place override it. */
    protected void setValueAt(String newValue, Object rowValue, int col) {
    }

    /**
     * Adds a row after row <code>row</code> (at the end when -1).
     * @param newElement the object made by makeNewElement
     * @param value the value the editor gave for it (the one that is shown)
     */
    public void addRowAt(int row, Object newElement, Object value) {
        // Example with 5 rows: row 2 gives index 3, row -1 gives 5, and row 9 is clamped to 5.
        int index = (row == -1) ? data.size() : row + 1;
        if (index > data.size())
            index = data.size();
        // Inserts value, not newElement, since the row shown is the one the editor returned.
        data.insertElementAt(value, index);
        fireTableRowsInserted(index, index);
    }

    public void removeRowAt(int row) {
        data.removeElementAt(row);
        fireTableRowsDeleted(row, row);
    }

    /** The element made by makeNewElement was not added. */
    public void newElementCancelled(Object newElement) {
    }

    /** All the edits of the table were cancelled. */
    public void editsCancelled() {
    }

    /** @return true if some row other than <code>exceptRow</code> shows <code>value</code> in column <code>col</code>. */
    public boolean valueInColumn(Object value, int col, int exceptRow) {
        // Compares the table's cell values from getValueAt(i, col); two null cells count as equal,
        // and exceptRow -1 skips no row.
        for (int i = 0; i < getRowCount(); i++) {
            if (i == exceptRow)
                continue;
            Object v = getValueAt(i, col);
            if (v == null ? value == null : v.equals(value))
                return true;
        }
        return false;
    }
}
