/*
 * Sorts environment entries by env-entry-name through the shared comparison, which puts entries
 * lacking a name first.
 */
package com.sun.forte4j.j2ee.ejbmodule.util;

import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry;

import java.util.Comparator;

/** Orders environment entries by their env-entry-name. */
public class EnvEntryComparator implements Comparator {

    public int compare(Object o1, Object o2) {
        return EjbNodeComparator.compareNames(((EnvEntry) o1).getEnvEntryName(),
                                              ((EnvEntry) o2).getEnvEntryName());
    }
}
