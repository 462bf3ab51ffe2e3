/*
 * Shows HTML help text read-only in a scrolling editor pane.
 */
package com.sun.forte.st.ipe.utils;

import java.awt.BorderLayout;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;

/* Shows a short (HTML) help text. */

public class QuickHelpViewer extends JPanel {
    private JEditorPane pane = new JEditorPane("text/html", ""); // NOI18N

    public QuickHelpViewer() {
	setLayout(new BorderLayout());
	pane.setEditable(false);
	add(new JScrollPane(pane), BorderLayout.CENTER);
    }

    public void setText(String text) {
	pane.setText(text);
	// Puts the caret at the start so that the view opens at the beginning of the new text.
	pane.setCaretPosition(0);
    }

    public String getText() {
	return pane.getText();
    }
}
