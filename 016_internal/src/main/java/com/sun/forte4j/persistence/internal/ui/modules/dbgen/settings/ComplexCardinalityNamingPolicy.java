package com.sun.forte4j.persistence.internal.ui.modules.dbgen.settings;

/**
 * Persistent class for managing settings for complex cardinality naming policy
 *
 */

public class ComplexCardinalityNamingPolicy extends
        com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.ComplexCardinalityNamingPolicy {

    /**
     * Needed for serialization when interacting with persistent storage
     */
    static final long serialVersionUID = 7507469841468990680L;
}
