package com.sun.forte4j.persistence.internal.ui.modules.dbgen.actions;

/**
 * Generate Java Classes and Mapping file action
 *
 */

public class GenerateJavaAction
    extends com.sun.forte4j.persistence.internal.ui.modules.generator.java.actions.GenerateJavaAction {
    /**
     * Kept fixed so serialized instances stay readable when this class is recompiled.
     */
    static final long serialVersionUID = -2460787430194507499L;
}
