/* Stand-in for the host IDE's output writer: a print writer of an output tab that can be cleared. */
package org.openide.windows;

import java.io.IOException;
import java.io.Writer;

public abstract class OutputWriter extends java.io.PrintWriter {

    protected OutputWriter(Writer w) {
        super(w);
    }

    public abstract void println(String s, OutputListener l) throws IOException;

    public abstract void reset() throws IOException;
}
