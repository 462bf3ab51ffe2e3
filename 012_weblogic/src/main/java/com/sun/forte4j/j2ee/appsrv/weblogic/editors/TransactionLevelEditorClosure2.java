package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Forwards typed and released key events from the description text to the editor.
 */
class TransactionLevelEditorClosure2 extends KeyAdapter {
	private final TransactionLevelEditor editor;

	TransactionLevelEditorClosure2(TransactionLevelEditor transactionlevelEditor) {
		this.editor = transactionlevelEditor;
	}

	public void keyTyped(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyTyped(keyEvent);
	}

	public void keyReleased(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyReleased(keyEvent);
	}

}
