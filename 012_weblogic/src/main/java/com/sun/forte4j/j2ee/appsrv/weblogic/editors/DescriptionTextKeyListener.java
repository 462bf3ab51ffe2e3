/*
 * Forwards key-typed and key-released events to the given TransactionLevelEditor's
 * descriptionTextKeyTyped and descriptionTextKeyReleased; key presses fall to KeyAdapter's empty
 * default.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class DescriptionTextKeyListener extends KeyAdapter {
	private final TransactionLevelEditor editor;

	DescriptionTextKeyListener(TransactionLevelEditor transactionlevelEditor) {
		this.editor = transactionlevelEditor;
	}

	public void keyTyped(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyTyped(keyEvent);
	}

	public void keyReleased(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyReleased(keyEvent);
	}

}
