/*
 * Keeps list items in ascending order as they are inserted, and tells JList views of each change
 * with the matching interval event. DBSchemaTablesPanel fills one with table and view names.
 */
package com.sun.forte4j.modules.dbmodel.jdbcimpl.wizard;

import java.util.Collections;
import java.util.Vector;

import javax.swing.AbstractListModel;

/** A list model whose items are kept sorted (by their natural order or, else, by text). */
public class SortedListModel extends AbstractListModel {

    private Vector items = new Vector();

    public int getSize() {
        return items.size();
    }

    public Object getElementAt(int index) {
        return items.elementAt(index);
    }

    /**
     * Uses compareTo only when b is of a's class. Otherwise, for example a String against an
     * Integer, both are compared as text, and a null item compares as "null".
     */
    private int compare(Object a, Object b) {
        if (a instanceof Comparable && a.getClass().isInstance(b))
            return ((Comparable) a).compareTo(b);
        return String.valueOf(a).compareTo(String.valueOf(b));
    }

    /** Inserts an item at its sorted place. */
    public void add(Object o) {
        int i = 0;
        // The scan steps past every item that is not greater than o, so equal items keep their
        // insertion order. With [a, c], adding b stops at 1 and gives [a, b, c].
        while (i < items.size() && compare(items.elementAt(i), o) <= 0)
            i++;
        items.insertElementAt(o, i);
        fireIntervalAdded(this, i, i);
    }

    public boolean remove(Object o) {
        int i = items.indexOf(o);
        if (i < 0)
            return false;
        items.removeElementAt(i);
        fireIntervalRemoved(this, i, i);
        return true;
    }

    public int indexOf(Object o) {
        return items.indexOf(o);
    }

    public boolean contains(Object o) {
        return items.contains(o);
    }

    public boolean isEmpty() {
        return items.isEmpty();
    }

    public void clear() {
        int n = items.size();
        items.removeAllElements();
        // No event is fired when the list was already empty, which avoids a range of 0..-1.
        if (n > 0)
            fireIntervalRemoved(this, 0, n - 1);
    }

    public Object[] toArray() {
        return items.toArray();
    }

    public Object[] toArray(Object[] a) {
        return items.toArray(a);
    }
}
