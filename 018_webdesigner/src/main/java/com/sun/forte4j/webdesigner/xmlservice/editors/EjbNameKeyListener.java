package com.sun.forte4j.webdesigner.xmlservice.editors;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;

/**
 * Listener for the ejb-Link name.
 */
class EjbNameKeyListener extends KeyAdapter {

/**Creates a new <CODE>EjbNameKeyListener</CODE> instance.
 *
 */
EjbNameKeyListener(ResolveCustomEditor editor) {
	super();
	this.editor=editor;
}

	/**
	 * Forwards every key release in the ejb-Link name field to the editor.
	 */
	public void keyReleased(KeyEvent event) {
		editor.ejbNameKeyReleased(event);
		}

/**
 * Fixed at construction; all handling of the key release happens in this editor, and the listener
 * keeps no state.
 */
private final ResolveCustomEditor editor;
}
