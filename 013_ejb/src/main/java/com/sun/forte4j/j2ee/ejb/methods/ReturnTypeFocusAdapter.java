/*
 * On the first focus gain after the panel's paint arms firstReturnType, selects all text in the
 * return-type combo editor, then clears the flag so later focus gains leave the selection alone.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class ReturnTypeFocusAdapter extends FocusAdapter {
    
    private final FinderMethodPanel panel;
    
    ReturnTypeFocusAdapter (FinderMethodPanel panel) {
        this.panel = panel;
    }
    
    public void focusGained(FocusEvent evt) {
        if (panel.firstReturnType) {
            panel.returnTypeComboBox.getEditor().selectAll ();
            panel.firstReturnType = false;
        }
    }
    
}
