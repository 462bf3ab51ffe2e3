package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener for the reference name.
 */
class ReferenceNameKeyListener extends KeyAdapter {

/**Creates a new <CODE>ReferenceNameKeyListener</CODE> instance.
 *
 */
ReferenceNameKeyListener(ResolveCustomEditor editor) {
	super();
	this.editor=editor;
}

	/**
	 * Forwards every key release in the reference name field to the editor, so the editor sees the
	 * text after the key has taken effect.
	 */
	public void keyReleased(KeyEvent event) {
		editor.referenceNameKeyReleased(event);
		}

/**
 * Set once in the constructor and never null-checked, so a null editor fails with a
 * NullPointerException on the first key release.
 */
private final ResolveCustomEditor editor;
}
