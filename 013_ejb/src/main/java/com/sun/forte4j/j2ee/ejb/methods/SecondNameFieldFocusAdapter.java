/*
 * When the name field permanently loses focus, commits its text to the method element through the
 * panel's non-user-modified rename; temporary focus losses change nothing.
 */
package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class SecondNameFieldFocusAdapter extends FocusAdapter {
    
    private final FinderMethodPanel panel;
    
    SecondNameFieldFocusAdapter (FinderMethodPanel panel) {
        this.panel = panel;
    }
    
    public void focusLost(FocusEvent evt) {
        if (!evt.isTemporary()) {
            panel.methodNameChange(false);
        }
    }
    
}
