/*
 * Panel for a rename prompt that, once shown, selects the whole input text of the notifier and
 * gives that field focus.
 */
package com.sun.forte4j.j2ee.ejb.types;

import java.awt.Graphics;

import javax.swing.JPanel;

class UnusedRenameMessagePanel extends JPanel {
    private boolean firstFocus;
    private final EntJavaBeanImpl.RenameNotifier notifier;

    UnusedRenameMessagePanel(EntJavaBeanImpl.RenameNotifier notifier) {
        this.notifier = notifier;
        firstFocus = true;
    }

    public void paint(Graphics g) {
        super.paint(g);
        // Repeats the selection and focus request at the first paint, when the panel is visible.
        // The flag keeps later repaints from doing it again.
        if (firstFocus) {
            notifier.inputTF.selectAll();
            notifier.inputTF.requestFocus();
            firstFocus = false;
        }
    }

    public void addNotify() {
        super.addNotify();

        // select the whole text so typing replaces it
        notifier.inputTF.setCaretPosition(0);
        notifier.inputTF.moveCaretPosition(notifier.inputTF.getText().length());
        notifier.inputTF.requestFocus();
    }
}
