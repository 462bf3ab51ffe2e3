package com.sun.forte4j.j2ee.ejb.types;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * Listener for the <emp>Message Selector</emp> field on the
 * <emp>Properties</emp> customizer panel for message-driven EJB.
 */
class MsgSelectorFocusListener extends FocusAdapter {
    
    private final EJBMDCustomizerPropertiesPanel panel;
    
    MsgSelectorFocusListener(EJBMDCustomizerPropertiesPanel panel) {
        
        super();
        this.panel = panel;
    }
    
    /**
     * Only focus loss is forwarded to the panel; focus gain keeps the adapter's empty handler.
     */
    public void focusLost(FocusEvent e) {
        panel.msgSelectorFieldFocusLost(e);
    }
    
}
