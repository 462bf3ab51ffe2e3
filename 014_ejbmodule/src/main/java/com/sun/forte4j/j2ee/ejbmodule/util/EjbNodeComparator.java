/*
 * Sorts beans by ejb-name, with a null-first name comparison that the reference and env-entry
 * comparators reuse.
 */
package com.sun.forte4j.j2ee.ejbmodule.util;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.util.Comparator;

/** Orders beans (EjbNode) by their ejb-name. */
public class EjbNodeComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return compareNames(((EjbNode) o1).getEjbName(), ((EjbNode) o2).getEjbName());
    }

    /**
     * A null name sorts before any name and equals only null; ("B", "A") is positive through
     * String.compareTo.
     */
    static int compareNames(String a, String b) {
        if (a == null)
            return b == null ? 0 : -1;
        if (b == null)
            return 1;
        return a.compareTo(b);
    }
}
