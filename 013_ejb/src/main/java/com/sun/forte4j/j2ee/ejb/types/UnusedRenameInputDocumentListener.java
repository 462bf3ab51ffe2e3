/*
 * Rechecks the name in the rename notifier each time text is inserted into or removed from the
 * watched document.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class UnusedRenameInputDocumentListener implements DocumentListener {
    private final EntJavaBeanImpl.RenameNotifier notifier;

    UnusedRenameInputDocumentListener(EntJavaBeanImpl.RenameNotifier notifier) {
        this.notifier = notifier;
    }

    public void insertUpdate(DocumentEvent ev) {
        notifier.checkName();
    }

    public void removeUpdate(DocumentEvent ev) {
        notifier.checkName();
    }

    /**
     * Attribute-only changes leave the text as it is, so no check is made.
     */
    public void changedUpdate(DocumentEvent ev) {
    }
}
