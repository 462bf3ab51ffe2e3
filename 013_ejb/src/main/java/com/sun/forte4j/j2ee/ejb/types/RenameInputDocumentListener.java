/*
 * Revalidates a rename input by calling the notifier's checkName whenever text is inserted into or
 * removed from the watched document.
 */
package com.sun.forte4j.j2ee.ejb.types;

import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

class RenameInputDocumentListener implements DocumentListener {
    
    private final EntJavaBeanImpl.RenameNotifier notifier;

    RenameInputDocumentListener(final EntJavaBeanImpl.RenameNotifier notifier) {
        this.notifier = notifier;
    }
    
    public void insertUpdate (DocumentEvent evt) {
        notifier.checkName();
    }
    
    public void removeUpdate (DocumentEvent evt) {
        notifier.checkName();
    }
    
    /**
     * Attribute changes leave the text unchanged, so no check is needed.
     */
    public void changedUpdate (DocumentEvent evt) {
    }
}
