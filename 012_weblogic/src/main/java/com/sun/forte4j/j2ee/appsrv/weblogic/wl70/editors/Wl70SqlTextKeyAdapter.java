/*
 * Forwards each key-typed and key-released event to the matching handler on the given
 * CmpSqlEditor; key-pressed keeps KeyAdapter's empty default.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Wl70SqlTextKeyAdapter extends KeyAdapter {
   private final CmpSqlEditor editor;
   Wl70SqlTextKeyAdapter(CmpSqlEditor editor) {
      this.editor = editor;
   }
   public void keyTyped(KeyEvent keyEvent) {
      editor.sqlTextKeyTyped(keyEvent);
   }

   public void keyReleased(KeyEvent keyEvent) {
      editor.sqlTextKeyReleased(keyEvent);
   }

}
