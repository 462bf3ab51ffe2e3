/*
 * Forwards each focus-lost event from the component it is added to into descriptionTextFocusLost
 * of the TransactionLevelEditor given at construction.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class Wl70DescriptionFocusAdapter extends FocusAdapter {
	private final TransactionLevelEditor editor;

	Wl70DescriptionFocusAdapter(TransactionLevelEditor editor) {
		this.editor = editor;
	}

	public void focusLost(FocusEvent focusEvent) {
		this.editor.descriptionTextFocusLost(focusEvent);
	}

}
