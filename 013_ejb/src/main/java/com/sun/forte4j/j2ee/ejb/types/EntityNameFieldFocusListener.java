/*
 * Forwards the loss of focus on the entity name field to the customizer panel's handler;
 * FocusAdapter leaves all other focus events ignored.
 */
package com.sun.forte4j.j2ee.ejb.types;

class EntityNameFieldFocusListener
        extends java.awt.event.FocusAdapter {

    private final EJBEntityCustomizerPropertiesPanel panel;

    EntityNameFieldFocusListener(
	    final EJBEntityCustomizerPropertiesPanel panel) {
        this.panel = panel;
    }

    public void focusLost(final java.awt.event.FocusEvent evt) {
        panel.nameFieldFocusLost(evt);
    }

}
