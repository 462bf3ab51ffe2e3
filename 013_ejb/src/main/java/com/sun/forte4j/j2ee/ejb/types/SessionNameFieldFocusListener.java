/*
 * Relays focus-lost events to the properties panel given at construction by calling its
 * nameFieldFocusLost with the same event.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SessionNameFieldFocusListener extends FocusAdapter {

    private final EJBSessionCustomizerPropertiesPanel panel;

    SessionNameFieldFocusListener(EJBSessionCustomizerPropertiesPanel panel) {
        super();
        this.panel = panel;
    }

    /**
     * Focus gain keeps FocusAdapter's empty default, so only losing focus reaches the panel.
     */
    public void focusLost(FocusEvent evt) {
        panel.nameFieldFocusLost(evt);
    }
}
