/*
 * Passes a lost-focus event from the name field to the customizer panel, which does the handling;
 * other focus events are ignored by FocusAdapter.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class MessageDrivenNameFieldFocusListener extends FocusAdapter {
	private final EJBMDCustomizerPropertiesPanel panel;
    MessageDrivenNameFieldFocusListener(final EJBMDCustomizerPropertiesPanel panel) {
        this.panel = panel;
    }
    public void focusLost(final FocusEvent focusEvent){
		panel.nameFieldFocusLost(focusEvent);
	}
}
