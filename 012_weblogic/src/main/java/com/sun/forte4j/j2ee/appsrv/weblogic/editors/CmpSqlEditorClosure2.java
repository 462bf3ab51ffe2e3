package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Key listener that forwards typed and released events to the owning editor; it keeps no state of
 * its own.
 */
class CmpSqlEditorClosure2 extends KeyAdapter {
   private final CmpSqlEditor editor;
   CmpSqlEditorClosure2(CmpSqlEditor arg) {
      this.editor = arg;
   }
   public void keyTyped(KeyEvent keyEvent) {
      editor.sqlTextKeyTyped(keyEvent);
   }

   public void keyReleased(KeyEvent keyEvent) {
      editor.sqlTextKeyReleased(keyEvent);
   }

}
