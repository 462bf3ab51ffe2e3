/* Stand-in for the JAX-RPC tool's source writer: a writer that indents lines (p = print, ln = newline,
 * I = indent after, O = outdent before). */
package com.sun.xml.rpc.processor.util;

import java.io.BufferedWriter;
import java.io.IOException;
import java.io.Writer;

public class IndentingWriter extends BufferedWriter {
    private int offset;
    private int step = 4;
    private boolean beginningOfLine = true;

    public IndentingWriter(Writer out) {
        super(out);
    }

    public IndentingWriter(Writer out, int step) {
        super(out);
        this.step = step;
    }

    public void p(String s) throws IOException {
        if (beginningOfLine && s.length() > 0) {
            for (int i = 0; i < offset; i++)
                write(' ');
            beginningOfLine = false;
        }
        write(s);
    }

    public void pln() throws IOException {
        newLine();
        beginningOfLine = true;
    }

    public void pln(String s) throws IOException {
        p(s);
        pln();
    }

    public void plnI(String s) throws IOException {
        p(s);
        pln();
        pI();
    }

    public void pO(String s) throws IOException {
        pO();
        p(s);
    }

    public void pOln(String s) throws IOException {
        pO(s);
        pln();
    }

    public void pOlnI(String s) throws IOException {
        pO(s);
        pln();
        pI();
    }

    public void pI() {
        offset += step;
    }

    public void pO() {
        offset = Math.max(0, offset - step);
    }
}
