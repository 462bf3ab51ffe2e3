/*
 * Hands both focus gain and focus loss of the customizer's per-method table to the panel's
 * indTableFocusGained and indTableFocusLost, passing each event unchanged, so all handling stays
 * in the panel.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Focus listener of the customizer's per-method table. */
class IndividualTableFocusListener extends FocusAdapter {

    private final MethodPermissionCustomizerPanel panel;

    IndividualTableFocusListener(MethodPermissionCustomizerPanel panel) {
        this.panel = panel;
    }

    public void focusGained(FocusEvent evt) {
        panel.indTableFocusGained(evt);
    }

    public void focusLost(FocusEvent evt) {
        panel.indTableFocusLost(evt);
    }
}
