package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener for the JNDI lookup name.
 */
class LookupStringKeyListener extends KeyAdapter {

/**Creates a new <CODE>LookupStringKeyListener</CODE> instance.
 */
LookupStringKeyListener(ResolveCustomEditor editor) {
	super();
	this.editor=editor;
}

	/**
	 * Forwards every key release in the JNDI lookup name field to the editor.
	 */
	public void keyReleased(KeyEvent event) {
		editor.lookupStringKeyReleased(event);
		}

/**
 * Fixed at construction; all handling of the key release happens in this editor, and the listener
 * keeps no state.
 */
private final ResolveCustomEditor editor;
}
