package com.sun.forte4j.j2ee.ejbmodule.editors;

import javax.swing.JTable;
import javax.swing.ToolTipManager;

/** The customizer's per-method table: a table without tooltips of its own. */
class CustomizerIndividualMethodsTable extends JTable {

    private final MethodPermissionCustomizerPanel panel;

    CustomizerIndividualMethodsTable(MethodPermissionCustomizerPanel panel) {
        this.panel = panel;
    }

    /**
     * Runs from JTable's constructor, before panel is assigned, so it must not use panel.
     * Unregistering undoes the tooltip registration.
     */
    protected void initializeLocalVars() {
        super.initializeLocalVars();
        ToolTipManager.sharedInstance().unregisterComponent(this);
    }
}
