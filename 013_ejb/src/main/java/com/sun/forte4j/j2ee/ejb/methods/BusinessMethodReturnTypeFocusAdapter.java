package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/** Listener for managing selection state on first focus of the return type property
 */
class BusinessMethodReturnTypeFocusAdapter extends FocusAdapter {
    /**
     * This panel's firstReturnType flag and return type combo box are read and changed on every
     * focus gain.
     */
    private final BusinessMethodPanel panel;
    
    /** Construct a return type focus listener for the specified business method panel
     * @param panel The business method panel in which this return type focus listener is being placed
     */
    BusinessMethodReturnTypeFocusAdapter(BusinessMethodPanel panel) {
        // The adapter keeps no state of its own, so one panel's flag decides for all its
        // listeners.
        this.panel = panel;
    }
    
    /** Called on gaining focus
     * @param evt The generating focus event
     */
    public void focusGained(FocusEvent evt) {
        // Only the first focus gain selects the whole editor text, so the user can overwrite the
        // default type by typing; clearing the flag afterwards leaves later focus visits with the
        // caret where it lands.
        if (panel.firstReturnType) {
            panel.returnTypeComboBox.getEditor().selectAll();
            panel.firstReturnType = false;
        }
    }
}
