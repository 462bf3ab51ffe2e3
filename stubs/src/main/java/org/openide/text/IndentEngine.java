/* Stand-in for the host IDE's indentation engine: formats text written into a document. */
package org.openide.text;

import java.io.Writer;

import javax.swing.text.Document;

public abstract class IndentEngine implements java.io.Serializable {

    /** Indents the line at offset; returns the offset after the indentation. */
    public abstract int indentLine(Document doc, int offset);

    /** Inserts a new line at offset and indents it; returns the offset after the indentation. */
    public abstract int indentNewLine(Document doc, int offset);

    /** A writer that formats the text written through it and passes it on to the given writer. */
    public abstract Writer createWriter(Document doc, int offset, Writer writerToRedirectTo);
}
