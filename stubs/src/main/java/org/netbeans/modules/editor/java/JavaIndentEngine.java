/* Stand-in for the host's Java editor: indents Java text by the depth of its braces
   (four spaces a level; comments and strings do not count). */
package org.netbeans.modules.editor.java;

import java.io.IOException;
import java.io.Writer;

import javax.swing.text.BadLocationException;
import javax.swing.text.Document;

import org.openide.text.IndentEngine;

public class JavaIndentEngine extends IndentEngine {

    private static final String STEP = "    "; // NOI18N

    public JavaIndentEngine() {
    }

    /**
     * The line is left as it is and the offset comes back unchanged in this stub, whereas an
     * IndentEngine's indentLine indents the line at the offset.
     */
    public int indentLine(Document doc, int offset) {
        return offset;
    }

    /**
     * Only the newline is inserted and the offset after it returned; an IndentEngine's
     * indentNewLine also indents the new line, which this stub leaves at column zero.
     */
    public int indentNewLine(Document doc, int offset) {
        try {
            doc.insertString(offset, "\n", null); // NOI18N
        } catch (BadLocationException e) {
            return offset;
        }
        return offset + 1;
    }

    /** The text written is kept until close, then indented and written on. */
    public Writer createWriter(Document doc, int offset, final Writer out) {
        return new Writer() {
            private final StringBuffer buf = new StringBuffer();
            private boolean closed;

            public void write(char[] cbuf, int off, int len) {
                buf.append(cbuf, off, len);
            }

            public void flush() throws IOException {
                out.flush();
            }

            public void close() throws IOException {
                if (closed) {
                    return;
                }
                closed = true;
                out.write(indent(buf.toString()));
                out.close();
            }
        };
    }

    /** Java text with each line indented by the braces open before it. */
    public static String indent(String text) {
        StringBuffer sb = new StringBuffer();
        int depth = 0;
        boolean inComment = false;
        String[] lines = text.split("\n", -1); // NOI18N
        for (int i = 0; i < lines.length; i++) {
            String l = lines[i].trim();
            if (l.length() == 0) {
                if (i < lines.length - 1) {
                    sb.append('\n');
                }
                continue;
            }
            int opens = 0;
            int closes = 0;
            boolean leadingClose = false;
            boolean first = true;
            for (int k = 0; k < l.length(); k++) {
                char c = l.charAt(k);
                if (inComment) {
                    if (c == '*' && k + 1 < l.length() && l.charAt(k + 1) == '/') {
                        inComment = false;
                        k++;
                    }
                    continue;
                }
                if (c == '/' && k + 1 < l.length() && l.charAt(k + 1) == '/') {
                    break;
                }
                if (c == '/' && k + 1 < l.length() && l.charAt(k + 1) == '*') {
                    inComment = true;
                    k++;
                    continue;
                }
                if (c == '"' || c == '\'') {
                    int e = k + 1;
                    while (e < l.length() && l.charAt(e) != c) {
                        if (l.charAt(e) == '\\') {
                            e++;
                        }
                        e++;
                    }
                    k = e;
                    first = false;
                    continue;
                }
                if (c == '{') {
                    opens++;
                } else if (c == '}') {
                    if (first && opens == 0) {
                        leadingClose = true;
                    }
                    if (opens > 0) {
                        opens--;
                    } else {
                        closes++;
                    }
                }
                first = false;
            }
            int d = depth - (leadingClose ? 1 : 0);
            boolean commentLine = l.startsWith("*"); // NOI18N
            for (int k = 0; k < Math.max(0, d); k++) {
                sb.append(STEP);
            }
            sb.append(commentLine ? " " : "").append(l); // NOI18N
            if (i < lines.length - 1) {
                sb.append('\n');
            }
            depth = Math.max(0, depth + opens - closes);
        }
        return sb.toString();
    }
}
