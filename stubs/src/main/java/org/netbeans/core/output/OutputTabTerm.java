/* Stand-in for the host IDE's output window: one output tab shown in a terminal (an ActiveTerm); what
   is written to its writers goes through the term's interpreter. */
package org.netbeans.core.output;

import java.io.IOException;
import java.io.Reader;
import java.io.StringReader;
import java.io.Writer;

import org.netbeans.lib.terminalemulator.ActiveTerm;
import org.netbeans.lib.terminalemulator.Term;
import org.openide.windows.InputOutput;
import org.openide.windows.OutputListener;
import org.openide.windows.OutputWriter;

/**
 * Sends out and err alike through one ActiveTerm's interpreter; unlike the IDE's output window,
 * this stub drops println's OutputListener, gives an always empty input reader, and ignores select
 * and the visibility setters.
 */
public class OutputTabTerm implements InputOutput {
    private final String name;
    private final ActiveTerm term = new ActiveTerm();
    private boolean closed;
    private boolean errSeparated;
    private boolean focusTaken;

    private final class TermWriter extends OutputWriter {
	TermWriter() {
	    super(new Writer() {
		public void write(char[] cbuf, int off, int len) {
		    term.putCharsInterp(cbuf, off, len);
		}

		public void flush() {
		}

		public void close() {
		}
	    });
	}

	public void println(String s, OutputListener l) throws IOException {
	    println(s);
	}

	public void reset() throws IOException {
	    term.clear();
	}
    }

    private final OutputWriter out = new TermWriter();
    private final OutputWriter err = new TermWriter();

    public OutputTabTerm(String name) {
	this.name = name;
	term.setName(name);
    }

    public String getName() {
	return name;
    }

    public Term getTerm() {
	return term;
    }

    public OutputWriter getOut() {
	return out;
    }

    public OutputWriter getErr() {
	return err;
    }

    public Reader getIn() {
	return new StringReader(""); // NOI18N
    }

    public void closeInputOutput() {
	closed = true;
    }

    public boolean isClosed() {
	return closed;
    }

    public void setOutputVisible(boolean value) {
    }

    public void setErrVisible(boolean value) {
    }

    public void setInputVisible(boolean value) {
    }

    public void select() {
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
