/*
 * A read-only styled text pane inside a scroll pane that shows generator output. Callers can write
 * through one writer bound to the editor's document, created on first request, or append plain or
 * bold runs directly. clear() empties the text and resets that writer.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.awt.BorderLayout;
import java.io.Writer;

import javax.swing.JEditorPane;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.text.BadLocationException;
import javax.swing.text.SimpleAttributeSet;
import javax.swing.text.StyleConstants;
import javax.swing.text.StyledDocument;
import javax.swing.text.StyledEditorKit;

public class OutputPanel extends JPanel {
    private ConsoleWriter output;
    JEditorPane editor = null;
    
    public OutputPanel() {
	super();
	try {
	    initGUI();
	} catch(Exception e) {
	    e.printStackTrace();
	}
    }
    
    private void initGUI() throws Exception {
        editor = new JEditorPane();
        editor.setEditorKit(new StyledEditorKit());
        editor.setEditable(false);
        setLayout(new BorderLayout());
        add(new JScrollPane(editor), BorderLayout.CENTER);
    }
    
    public void clear() {
        if (editor != null) 
            editor.setText("");
        if (output != null)
            output.reset();
    }
    
    public Writer getWriter() {
        // The writer is created on the first call and reused, so every later call returns the same
        // instance.
        if (output == null)
            output = new ConsoleWriter(editor.getDocument());
        return output;
    }
    
    // Append plain text to the document element
    protected void appendText(String text) {
        appendText(text, false);
    }

    // Append bold text to the document element
    protected void appendBoldText(String text) {
        appendText(text, true);
    }

    // Append text to the document element 
    protected void appendText(String text, boolean bold) {
        StyledDocument doc = (StyledDocument) editor.getDocument();
        try {
            // The length is read before inserting so the bold setting covers only the new run:
            // with 10 characters present, inserting "abc" styles offsets 10 to 12.
            int offset = doc.getLength();
            doc.insertString(offset, text, null);
            SimpleAttributeSet attr = new SimpleAttributeSet();
            StyleConstants.setBold(attr, bold);
            // Passing false merges the bold flag into the run's attributes instead of replacing
            // them.
            doc.setCharacterAttributes(offset, doc.getLength() - offset, attr, false);
        } catch (BadLocationException ex) {
            ex.printStackTrace();
        }
    }
}
