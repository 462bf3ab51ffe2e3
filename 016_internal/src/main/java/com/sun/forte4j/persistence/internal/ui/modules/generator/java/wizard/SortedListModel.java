/*
 * Swing list model that keeps its elements in the order of a comparator. By default the comparator
 * compares toString values and sorts nulls first. Insert positions, lookups and removals by object
 * use binary search over the sorted list. Every add, remove, clear or re-sort fires the matching
 * list-data event so attached views stay in step.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.AbstractListModel;

/**
 * A list model with sorted items.
 */
public class SortedListModel extends AbstractListModel {
    /**
     * A null first argument always yields -1, even for compare(null, null), and a null second
     * argument yields 1. Otherwise ordering is by toString code points, so "B" sorts before "a".
     * equals is identity.
     */
    public static final Comparator DEFAULT_COMPARATOR = new Comparator () {
        public int compare (Object o1, Object o2) {
            if (o1 == null)
                return -1;
            else if (o2 == null)
                return 1;
            return o1.toString ().compareTo (o2.toString ());
        }
        public boolean equals (Object o) {
            return o == this;
        }
    };


    private List elements;
    private Comparator comp;

    public SortedListModel() {
        this.comp = DEFAULT_COMPARATOR;
        elements = new ArrayList ();
    }

    public SortedListModel (Collection sortMe) {
        this.comp = DEFAULT_COMPARATOR;
        elements = new ArrayList (sortMe);
        // Copies the collection and sorts the copy; no event is fired because no listener can be
        // attached yet.
        Collections.sort (elements, comp);
    }

    public SortedListModel (int size) {
        this.comp = DEFAULT_COMPARATOR;
        elements = new ArrayList (size);
    }

    public int getSize() {
        return elements.size();
    }

    public Object getElementAt(int index) {
        return elements.get(index);
    }

    public Comparator getComparator () {
        return comp;
    }

    /**
     * Re-sorts with the new comparator and reports the whole range as changed. It is skipped for
     * the same instance, and no event is fired when the list is empty.
     */
    public void setComparator (Comparator c) {
        if (comp == c)
            return;
        comp = c;
        Collections.sort (elements, comp);
        int len = elements.size() - 1;
        if (len >= 0) {
            fireContentsChanged (this, 0, len);
        }
    }

    public boolean isEmpty () {
        return elements.isEmpty();
    }

    public boolean contains (Object obj) {
        // Depends on the list being sorted by the current comparator; a different element that
        // compares equal also counts as contained.
        return Collections.binarySearch (elements, obj, getComparator ()) >= 0;
    }

    public Object[] toArray () {
        return elements.toArray ();
    }

    public Object[] toArray (Object[] obj) {
        return elements.toArray (obj);
    }

    /**
     * Casts every element to MappingTableModel.Mapping and keeps those whose text starts with
     * filter, preserving sorted order.
     */
    public Object[] toArray (String filter) {
        Vector temp = new Vector ();
        Iterator it = elements.iterator ();
        while (it.hasNext ()) {
            MappingTableModel.Mapping mapping = (MappingTableModel.Mapping) it.next ();
            if (mapping.toString ().startsWith (filter))
                temp.add (mapping);
        }
        return temp.toArray ();
    }


    public int add (Object o) {
        // A missing element gives a negative insertion point that is turned into an index. For
        // example, adding "b" to [a, c] gives binarySearch -2, so "b" is inserted at index 1. A
        // duplicate is inserted at the index where its equal was found.
        int index = Collections.binarySearch (elements, o, getComparator ());
        if (index < 0)
            index = -index - 1;

        elements.add (index, o);
        fireIntervalAdded (this, index, index);
        return index;
    }

    public int indexOf (Object obj) {
        return Collections.binarySearch (elements, obj, getComparator ());
    }

    /**
     * Returns the removed index, or the negative insertion point when no element compares equal.
     */
    public int remove (Object obj) {
        int index = Collections.binarySearch (elements, obj, getComparator ());
        if (index >= 0) {
            remove (index);
        }
        return index;
    }

    public boolean remove (int index) {
        elements.remove (index);
        fireIntervalRemoved (this, index, index);
        return true;
    }

    public void clear() {
        // The last index is taken before clearing, so the removal event can report the full range
        // 0..len; an empty list fires nothing.
        int len = elements.size() - 1;
        if (len >= 0) {
            elements.clear();
            fireIntervalRemoved (this, 0, len);
        }
    }

    public String toString () {
        return elements.toString ();
    }
}
