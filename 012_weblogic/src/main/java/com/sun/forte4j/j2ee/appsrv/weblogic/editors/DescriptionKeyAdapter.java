/*
 * Forwards key-typed and key-released events to the TransactionLevelEditor given at construction,
 * through descriptionTextKeyTyped and descriptionTextKeyReleased; key-pressed events fall through
 * to KeyAdapter's empty default.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyEvent;

final class DescriptionKeyAdapter extends java.awt.event.KeyAdapter{

    private final TransactionLevelEditor editor;

    DescriptionKeyAdapter(TransactionLevelEditor editor) {
        this.editor = editor;
    }
    
    public void keyTyped(KeyEvent evt) {
        editor.descriptionTextKeyTyped(evt);
    }
    
    public void keyReleased(KeyEvent evt) {
        editor.descriptionTextKeyReleased(evt);
    }
}
