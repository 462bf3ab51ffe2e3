package com.sun.forte4j.j2ee.ejbmodule.util;

import java.util.ArrayList;
import java.util.Iterator;

/**
 * A list kept in the order of its elements' natural ordering (they are Comparable); an element's
 * key is whatever its compareTo looks at. Subclasses give typed get/put/remove methods over the
 * protected ones.
 */
public class SortedList {

    /**
     * Always held in ascending compareTo order, which every binary search here relies on. Changing
     * an element's key after it is put leaves it out of place, and lookups may miss it.
     */
    private ArrayList elements = new ArrayList();

    public SortedList() {
    }

    public int size() {
        return elements.size();
    }

    public boolean isEmpty() {
        return elements.isEmpty();
    }

    public Iterator iterator() {
        return elements.iterator();
    }

    public void clear() {
        elements.clear();
    }

    /**
     * @return the position of the element whose key equals the key of aKey, or a negative number
     *         (-(insertion point) - 1) when there is none
     */
    public int indexOfKey(Object aKey) {
        // compareTo is called on the stored element with aKey as its argument, so aKey only has to
        // be something the elements' compareTo accepts. It need not be an element itself.
        int lo = 0;
        int hi = elements.size() - 1;
        while (lo <= hi) {
            // The unsigned shift halves lo + hi correctly even when the sum overflows int.
            int mid = (lo + hi) >>> 1;
            int c = ((Comparable) elements.get(mid)).compareTo(aKey);
            if (c < 0)
                lo = mid + 1;
            else if (c > 0)
                hi = mid - 1;
            else
                return mid;
        }
        // For [b, d] and key c: mid 0 (b < c) gives lo 1, mid 1 (d > c) gives hi 0, and the result
        // is -(1 + 1) = -2, meaning insertion point 1. An empty list gives -1.
        return -(lo + 1);
    }

    /** @return the position of the element with the same key as anObject, or -1 */
    public int indexOf(Object anObject) {
        int i = indexOfKey(anObject);
        // Every miss comes out as -1; callers needing the insertion point use indexOfKey.
        return i < 0 ? -1 : i;
    }

    /**
     * An index outside 0..size()-1 throws, as ArrayList.get does.
     */
    protected Object protectedGet(int anIndex) {
        return elements.get(anIndex);
    }

    /** @return the element with the same key as aKey, or null */
    protected Object protectedGet(Object aKey) {
        int i = indexOfKey(aKey);
        return i < 0 ? null : elements.get(i);
    }

    /**
     * Inserts anObject at its sorted place unless an element with the same key is there already.
     * @return null when inserted, else the element already holding that key (the list is unchanged)
     */
    protected Object protectedPut(Object anObject) {
        // With an equal key already present, the new object is neither added nor swapped in, so
        // keys stay unique.
        int i = indexOfKey(anObject);
        if (i >= 0)
            return elements.get(i);
        // Inserting at the insertion point keeps the order without sorting again.
        elements.add(-(i + 1), anObject);
        return null;
    }

    protected Object protectedRemove(int anIndex) {
        return elements.remove(anIndex);
    }

    /** @return the removed element with the same key as aKey, or null */
    protected Object protectedRemove(Object aKey) {
        int i = indexOfKey(aKey);
        return i < 0 ? null : elements.remove(i);
    }

    public String toString() {
        return elements.toString();
    }
}
