package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.ui;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Focus listener of the <code>RelationPanel</code> that revalidates
 * the panel whenever a component loses focus.
 */
class ValidatingFocusListener extends FocusAdapter {
    private final RelationPanel relationPanel;

    ValidatingFocusListener(RelationPanel panel) {
        relationPanel = panel;
    }

    /**
     * Rechecks the panel through validateForWizard each time a listened component loses focus.
     */
    public void focusLost(FocusEvent fe) {
        // Runs on every focus loss, including a temporary one.
        relationPanel.validateForWizard();
    }
}
