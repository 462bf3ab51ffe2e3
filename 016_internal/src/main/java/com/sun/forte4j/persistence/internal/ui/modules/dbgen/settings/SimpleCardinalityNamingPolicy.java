package com.sun.forte4j.persistence.internal.ui.modules.dbgen.settings;

/**
 * Persistent class for managing settings for simple cardinality naming policy
 *
 */

public class SimpleCardinalityNamingPolicy extends
        com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.SimpleCardinalityNamingPolicy  {

    /**
     * Needed for serialization when interacting with persistent storage
     */
    static final long serialVersionUID = 1574145400547756067L;
}
