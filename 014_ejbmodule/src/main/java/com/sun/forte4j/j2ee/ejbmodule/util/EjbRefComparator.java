/*
 * Sorts EJB references by ejb-ref-name through the shared comparison, so references without a name
 * come before named ones.
 */
package com.sun.forte4j.j2ee.ejbmodule.util;

import com.sun.forte4j.j2ee.lib.dd.ejb2.NormalizedEJBReference;

import java.util.Comparator;

/** Orders EJB references (ejb-ref or ejb-local-ref) by their ejb-ref-name. */
public class EjbRefComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return EjbNodeComparator.compareNames(((NormalizedEJBReference) o1).getEjbRefName(),
                                              ((NormalizedEJBReference) o2).getEjbRefName());
    }
}
