/*
 * Hands focus loss of the customizer's all-methods table to the panel's gblTableFocusLost with the
 * event unchanged; focus gain falls through to FocusAdapter's empty default.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener of the customizer's all-methods table. */
class GlobalTableFocusListener extends FocusAdapter {

    private final MethodPermissionCustomizerPanel panel;

    GlobalTableFocusListener(MethodPermissionCustomizerPanel panel) {
        this.panel = panel;
    }

    public void focusLost(FocusEvent evt) {
        panel.gblTableFocusLost(evt);
    }
}
