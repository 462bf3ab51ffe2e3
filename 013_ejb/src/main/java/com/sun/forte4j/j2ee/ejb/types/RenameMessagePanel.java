/*
 * Panel for the rename prompt that selects all text in the notifier's input field and gives it
 * focus, once when it is added to a component hierarchy and again on its first paint.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.awt.Graphics;

import javax.swing.JPanel;

class RenameMessagePanel extends JPanel {
    // whether panel is being shown for the first time
    private boolean firstFocus;
    private final EntJavaBeanImpl.RenameNotifier notifier;

    RenameMessagePanel(final EntJavaBeanImpl.RenameNotifier notifier) {
        this.notifier = notifier;
        firstFocus = true;
    }
    
    public void paint(Graphics g) {
        super.paint (g);
        
        // Runs only on the first paint, so later repaints do not reset the user's selection.
        if (firstFocus) {
            // select the whole input text field
            notifier.inputTF.selectAll();
            notifier.inputTF.requestFocus();
            
            firstFocus = false;
        }
    }

    public void addNotify() {
        super.addNotify();

        // Placing the caret at 0 and then moving it to the text length selects everything; for
        // "Bean1" the selection spans 0 to 5.
        notifier.inputTF.setCaretPosition(0);
        notifier.inputTF.moveCaretPosition(notifier.inputTF.getText().length());
        notifier.inputTF.requestFocus();
    }
}
