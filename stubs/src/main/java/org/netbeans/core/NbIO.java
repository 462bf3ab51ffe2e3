/* Stand-in for the host IDE's output tab: writes to a text area in the output window, or to standard out when headless. */
package org.netbeans.core;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import org.openide.windows.InputOutput;
import org.openide.windows.OutputListener;
import org.openide.windows.OutputWriter;

public class NbIO implements InputOutput {

    private final String name;
    private final javax.swing.JTextArea area;
    private final NbWriter out;
    private final NbWriter err;
    private boolean closed;
    private boolean focusTaken;
    private boolean errSeparated;

    public NbIO(String name) {
        this.name = name;
        this.area = name == null || java.awt.GraphicsEnvironment.isHeadless() ? null : new javax.swing.JTextArea();
        if (area != null) area.setEditable(false);
        out = new NbWriter(new Sink(false));
        err = new NbWriter(new Sink(true));
    }

    public String getName() {
        return name;
    }

    javax.swing.JTextArea getArea() {
        return area;
    }

    /** Where the text goes: the tab's text area, else standard out / err. */
    private final class Sink extends Writer {
        private final boolean isErr;

        Sink(boolean isErr) {
            this.isErr = isErr;
        }

        public void write(char[] cbuf, int off, int len) {
            if (name == null) return;
            final String s = new String(cbuf, off, len);
            if (area == null) {
                (isErr ? System.err : System.out).print(s);
                return;
            }
            javax.swing.SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    area.append(s);
                }
            });
        }

        public void flush() {
            if (area == null) (isErr ? System.err : System.out).flush();
        }

        public void close() {
        }
    }

    private final class NbWriter extends OutputWriter {
        NbWriter(Writer w) {
            super(w);
        }

        /**
         * The listener is ignored in this stub, so the line is plain text, unlike the host IDE's
         * output window, where the line becomes a hyperlink that calls the listener.
         */
        public void println(String s, OutputListener l) throws IOException {
            println(s);
        }

        public void reset() throws IOException {
            if (area != null) {
                javax.swing.SwingUtilities.invokeLater(new Runnable() {
                    public void run() {
                        area.setText(""); // NOI18N
                    }
                });
            }
        }
    }

    public OutputWriter getOut() {
        return out;
    }

    public OutputWriter getErr() {
        return err;
    }

    /**
     * No user input ever arrives here, whereas the host IDE's reader delivers text typed into the
     * output tab.
     */
    public Reader getIn() {
        return new StringReader(""); // NOI18N
    }

    public void closeInputOutput() {
        closed = true;
        NbTopManager.output().remove(this);
    }

    public boolean isClosed() {
        return closed;
    }

    /**
     * These visibility setters do nothing in this stub.
     */
    public void setOutputVisible(boolean value) {
    }

    public void setErrVisible(boolean value) {
    }

    public void setInputVisible(boolean value) {
    }

    public void select() {
        if (area != null) NbTopManager.output().select(this);
    }

    public boolean isErrSeparated() {
        return errSeparated;
    }

    public void setErrSeparated(boolean value) {
        errSeparated = value;
    }

    public boolean isFocusTaken() {
        return focusTaken;
    }

    public void setFocusTaken(boolean value) {
        focusTaken = value;
    }
}
