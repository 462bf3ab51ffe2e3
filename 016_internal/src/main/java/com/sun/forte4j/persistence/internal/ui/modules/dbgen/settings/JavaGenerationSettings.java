package com.sun.forte4j.persistence.internal.ui.modules.dbgen.settings;

/**
 * Persistent class for maintaining java generation settings
 *
 */

public class JavaGenerationSettings extends
        com.sun.forte4j.persistence.internal.ui.modules.generator.java.settings.JavaGenerationSettings {

    /* Needed for serialization when interacting with persistent storage */
    static final long serialVersionUID = 5467730444901016911L;
}
