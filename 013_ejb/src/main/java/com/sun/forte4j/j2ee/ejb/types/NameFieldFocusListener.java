package com.sun.forte4j.j2ee.ejb.types;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Listener for the <emp>name</emp> field on the <emp>Properties</emp>
 * customizer panel for message-driven EJB.
 */
class NameFieldFocusListener extends FocusAdapter {
    
    private final EJBMDCustomizerPropertiesPanel panel;
    
    NameFieldFocusListener(EJBMDCustomizerPropertiesPanel panel) {
        
        super();
        this.panel = panel;
    }
    
    /**
     * Only focus loss is forwarded to the panel; focus gain keeps the adapter's empty handler.
     */
    public void focusLost(FocusEvent evt) {
        panel.nameFieldFocusLost(evt);
    }
    
}
