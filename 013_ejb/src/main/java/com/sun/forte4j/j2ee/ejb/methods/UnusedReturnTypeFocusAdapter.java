package com.sun.forte4j.j2ee.ejb.methods;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

/**
 * FocusAdapter that selects the text of the return type editor
 * the first time it gains focus.
 */
class UnusedReturnTypeFocusAdapter extends FocusAdapter {

    /**
     * Works on a FinderMethodPanel, using its firstReturnType flag and return type combo box.
     */
    private final FinderMethodPanel panel;

    UnusedReturnTypeFocusAdapter(FinderMethodPanel pnl) {
        panel = pnl;
    }

    public void focusGained(FocusEvent evt) {
        // The flag is set elsewhere and cleared here, so only the first focus gain after it is set
        // selects the text; later focus gains leave the caret alone.
        if (panel.firstReturnType) {
            panel.returnTypeComboBox.getEditor().selectAll();
            panel.firstReturnType = false;
        }
    }
}
