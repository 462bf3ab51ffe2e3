/*
 * Forwards focus-lost events to the TransactionLevelEditor given at construction by calling its
 * descriptionTextFocusLost method.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

final class DescriptionFocusAdapter extends java.awt.event.FocusAdapter {

    private final TransactionLevelEditor editor;

    DescriptionFocusAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }
    public void focusLost(java.awt.event.FocusEvent evt) {
        editor.descriptionTextFocusLost(evt);
    }
}
