package com.sun.forte4j.j2ee.lib.data;

/**
 * Names of the type codes used by the data value model.
 * Structural types: 0 = set, 1 = list, 2 = element.
 * Data types of an element: 0 = string, 1 = int, 2 = boolean.
 */
public interface Constants {

    /** Structural type names, indexed by structural type code. */
    public static final String[] structTypes = { "set", "list", "element" }; // NOI18N

    /** Data type names, indexed by data type code. */
    public static final String[] types = { "string", "int", "boolean" }; // NOI18N
}
