/*
 * Adapts a Swing Document to a Writer: each write appends text at the document's current end, and
 * the closed flag makes write, flush and close throw IOException until reset reopens the writer
 * and empties the document.
 */
package com.sun.forte4j.persistence.internal.ui.modules.generator.java.wizard;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

public class ConsoleWriter extends Writer {

    private Document doc;
	private boolean  closed;

    public ConsoleWriter(Document document) {
        this.doc = document;
    }
	
    /**
     * Takes the characters from off up to off+len, exclusive; for example, off 2 and len 3 give
     * characters 2, 3 and 4.
     */
    public void write(String str, int off, int len) throws IOException {
        write(str.substring(off, off+len));
    }

	public void write(char cbuf[], int off, int len) throws IOException {
        write(new String(cbuf, off, len));
    }

	public void write(String str) throws IOException {
        ensureOpen();

        try {
            doc.insertString(doc.getLength(), str, null);
        } catch(BadLocationException ex) {
            throw new IOException(ex.getMessage()); 
        }       
	}

    /**
     * A second close without a reset in between throws, because ensureOpen runs before the flag is
     * set.
     */
    public void close() throws IOException {
        ensureOpen();
		
        closed = true;
    }

	public void reset() {
        closed = false;
        if (doc != null) {
            try {
                doc.remove(0, doc.getLength()); 
            } catch(BadLocationException be) {}
        }
	}
    public void flush() throws IOException {
        ensureOpen();
    }

    private void ensureOpen() throws IOException {
        if (closed)
            throw new IOException("Stream closed");
    }
}
