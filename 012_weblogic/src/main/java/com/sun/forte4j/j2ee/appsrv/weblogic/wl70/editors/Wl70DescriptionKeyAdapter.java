/*
 * Forwards key-typed and key-released events from the component it listens to into the matching
 * descriptionText methods of the TransactionLevelEditor given at construction; key-pressed events
 * are ignored.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

class Wl70DescriptionKeyAdapter extends KeyAdapter {
	private final TransactionLevelEditor editor;

	Wl70DescriptionKeyAdapter(TransactionLevelEditor editor) {
		this.editor = editor;
	}

	public void keyTyped(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyTyped(keyEvent);
	}

	public void keyReleased(KeyEvent keyEvent) {
		this.editor.descriptionTextKeyReleased(keyEvent);
	}

}
