/*
 * Forwards each focus-lost event to the given TransactionLevelEditor's descriptionTextFocusLost;
 * other focus events fall to FocusAdapter's empty defaults.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;

class DescriptionTextFocusListener extends FocusAdapter {
	private final TransactionLevelEditor editor;

	DescriptionTextFocusListener(TransactionLevelEditor transactionlevelEditor) {
		this.editor = transactionlevelEditor;
	}

	public void focusLost(FocusEvent focusEvent) {
		this.editor.descriptionTextFocusLost(focusEvent);
	}

}
