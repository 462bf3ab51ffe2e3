/* Stand-in for the host IDE's terminal emulator: a term connected to streams; what arrives on the
   input stream is shown, what is typed is written to the output stream. */
package org.netbeans.lib.terminalemulator;

import java.awt.event.KeyAdapter;
import java.awt.event.KeyEvent;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;

public class StreamTerm extends Term {
    private OutputStream toProcess;
    private StringBuffer line = new StringBuffer();

    public StreamTerm() {
	getCanvas().addKeyListener(new KeyAdapter() {
	    public void keyTyped(KeyEvent e) {
		char c = e.getKeyChar();
		if (c == KeyEvent.CHAR_UNDEFINED)
		    return;
		if (c == '\b') {
		    if (line.length() > 0)
			line.setLength(line.length() - 1);
		    return;
		}
		putChar(c);
		line.append(c == '\r' ? '\n' : c);
		if (c == '\n' || c == '\r') {
		    sendChars(line.toString());
		    line.setLength(0);
		}
	    }
	});
    }

    /** Shows what 'from' delivers (on a thread of its own) and sends typed lines to 'to'. */
    public void connect(final InputStream from, OutputStream to) {
	toProcess = to;
	if (from == null)
	    return;
	Thread t = new Thread(new Runnable() {
	    public void run() {
		try {
		    Reader r = new InputStreamReader(from);
		    char[] buf = new char[1024];
		    int n;
		    while ((n = r.read(buf)) > 0)
			putChars(buf, 0, n);
		} catch (IOException e) {
		    // stream closed
		}
	    }
	}, "StreamTerm reader"); // NOI18N
	t.setDaemon(true);
	t.start();
    }

    public OutputStream getOutputStream() {
	return toProcess;
    }

    protected void sendChars(String s) {
	if (toProcess == null)
	    return;
	try {
	    toProcess.write(s.getBytes());
	    toProcess.flush();
	} catch (IOException e) {
	    // process gone
	}
    }
}
