/*
 * Keeps an index array mapping view rows to rows of the wrapped model, rebuilt whole by reindex at
 * construction, on each sort request and on each change event from the wrapped model.
 * Row-addressed calls translate the view row through getModelRow before delegating; column and
 * whole-model calls pass straight through. Sorting compares the string forms of the sort column's
 * values with the default-locale Collator. Edits made through this wrapper reach the table only as
 * the wrapped model's events, which tableChanged re-fires from here.
 */
package com.sun.forte4j.j2ee.lib.ui;

import java.text.Collator;
import java.util.List;

import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

/**
 * Shows the rows of another {@link AbstractDDTableModel} sorted by a column (or in their own
 * order until a column is chosen); every row operation goes to the wrapped model.
 */
public class SortableDDTableModel extends AbstractDDTableModel implements TableModelListener {

    private AbstractDDTableModel model;
    /** view row -> model row */
    private int[] index = new int[0];
    private int sortColumn = -1;
    private boolean ascending = true;

    public SortableDDTableModel(AbstractDDTableModel model) {
        this.model = model;
        // Without this listener the index would go stale, and its length could differ from
        // getRowCount after rows are added or removed.
        model.addTableModelListener(this);
        reindex();
    }

    /** @return the wrapped model. */
    public AbstractDDTableModel getModel() {
        return model;
    }

    /** Sorts by column <code>col</code>; choosing the same column again reverses the order. */
    public void sortByColumn(int col) {
        // Example: sortByColumn(2) twice gives ascending then descending; sortByColumn(3) next
        // starts ascending again.
        if (col == sortColumn)
            ascending = !ascending;
        else
            ascending = true;
        sortColumn = col;
        reindex();
        // Any view row may now show a different model row, so the whole table is reported changed.
        fireTableDataChanged();
    }

    public int getSortColumn() {
        return sortColumn;
    }

    /** @return the row of the wrapped model shown at view row <code>row</code>. */
    public int getModelRow(int row) {
        // Out-of-range rows, including -1, pass through unchanged, so the wrapped model receives
        // the same -1 sentinel.
        return (row < 0 || row >= index.length) ? row : index[row];
    }

    /** @return the view row showing row <code>modelRow</code> of the wrapped model. */
    public int getViewRow(int modelRow) {
        // Linear search over the index; -1 when no view row shows modelRow.
        for (int i = 0; i < index.length; i++)
            if (index[i] == modelRow)
                return i;
        return -1;
    }

    private void reindex() {
        int n = model.getRowCount();
        index = new int[n];
        for (int i = 0; i < n; i++)
            index[i] = i;
        // With no column chosen (-1) or a column the wrapped model lacks, the rows keep their own
        // order.
        if (sortColumn < 0 || sortColumn >= model.getColumnCount())
            return;
        Collator c = Collator.getInstance();
        // insertion sort: stable, small tables
        for (int i = 1; i < n; i++) {
            int cur = index[i];
            int j = i - 1;
            // The strict > keeps equal keys in their model order. Example: model values b, a, b
            // give index 1, 0, 2, so model row 0 stays before row 2.
            while (j >= 0 && compare(c, index[j], cur) > 0) {
                index[j + 1] = index[j];
                j--;
            }
            index[j + 1] = cur;
        }
    }

    private int compare(Collator c, int r1, int r2) {
        Object o1 = model.getValueAt(r1, sortColumn);
        Object o2 = model.getValueAt(r2, sortColumn);
        // Null values compare as the empty string.
        String s1 = o1 == null ? "" : o1.toString(); // NOI18N
        String s2 = o2 == null ? "" : o2.toString(); // NOI18N
        int r = c.compare(s1, s2);
        // Negating the result reverses the order for a descending sort.
        return ascending ? r : -r;
    }

    public void tableChanged(TableModelEvent e) {
        reindex();
        // Rebuilds the index before any listener can read rows through it.
        fireTableChanged(new TableModelEvent(this));
    }

    // ------------------------------------------------------------ delegation

    public String getModelName() {
        return model.getModelName();
    }

    public DDTableModelEditor getEditor() {
        return model.getEditor();
    }

    public Object[] getValue() {
        return model.getValue();
    }

    public Object makeNewElement() {
        return model.makeNewElement();
    }

    public List isValueValid(Object value, int row) {
        // A view row of -1, used for a new row, reaches the wrapped model as -1.
        return model.isValueValid(value, getModelRow(row));
    }

    public int getRowCount() {
        return model.getRowCount();
    }

    public int getColumnCount() {
        return model.getColumnCount();
    }

    public String getColumnName(int col) {
        return model.getColumnName(col);
    }

    public Class getColumnClass(int col) {
        return model.getColumnClass(col);
    }

    public boolean isCellEditable(int row, int col) {
        return model.isCellEditable(getModelRow(row), col);
    }

    public Object getValueAt(int row, int col) {
        return model.getValueAt(getModelRow(row), col);
    }

    public Object getValueAt(int row) {
        return model.getValueAt(getModelRow(row));
    }

    public void setValueAt(int row, Object value) {
        model.setValueAt(getModelRow(row), value);
    }

    public void setValueAt(Object value, int row, int col) {
        model.setValueAt(value, getModelRow(row), col);
    }

    public void addRowAt(int row, Object newElement, Object value) {
        // -1 (no selection) is kept as is; any other view row is translated to its model row.
        model.addRowAt(row == -1 ? -1 : getModelRow(row), newElement, value);
    }

    public void removeRowAt(int row) {
        model.removeRowAt(getModelRow(row));
    }

    public void newElementCancelled(Object newElement) {
        model.newElementCancelled(newElement);
    }

    public void editsCancelled() {
        model.editsCancelled();
    }

    public boolean valueInColumn(Object value, int col, int exceptRow) {
        // The excluded row is translated so it names the same element in the wrapped model.
        return model.valueInColumn(value, col, getModelRow(exceptRow));
    }
}
