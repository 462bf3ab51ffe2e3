package com.sun.forte.st.base;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.PipedInputStream;
import java.io.PipedOutputStream;
import java.io.RandomAccessFile;
import java.util.Vector;

/* A pseudo terminal without native code: the slave end is a plain file
   (getSlaveName()) that a program's output is sent to; the master end's
   input stream follows that file as it grows and tells the activity
   listeners.  Bytes written to the master's output stream are kept in
   a second file, <slave>.in, for the program's input. */

public class UnixPty {
    private File slave;
    private File input;
    private UnixTty tty;
    private PipedInputStream fromSlave;
    private PipedOutputStream toMaster;
    private OutputStream toSlave;
    private Vector listeners = new Vector();
    private volatile boolean closed;

    public UnixPty() throws IOException {
	slave = File.createTempFile("pty", ".out"); // NOI18N
	slave.deleteOnExit();
	input = new File(slave.getPath() + ".in"); // NOI18N
	input.deleteOnExit();
	tty = new UnixTty(slave.getPath());
	fromSlave = new PipedInputStream(64 * 1024);
	toMaster = new PipedOutputStream(fromSlave);
	toSlave = new java.io.FileOutputStream(input, true);
	Thread t = new Thread(new Runnable() {
	    public void run() {
		follow();
	    }
	}, "pty " + slave.getName()); // NOI18N
	t.setDaemon(true);
	t.start();
    }

    private void follow() {
	long pos = 0;
	byte[] buf = new byte[4096];
	try {
	    while (!closed) {
		long len = slave.length();
		if (len < pos)
		    pos = 0;
		if (len > pos) {
		    RandomAccessFile f = new RandomAccessFile(slave, "r"); // NOI18N
		    try {
			f.seek(pos);
			int n;
			while (pos < len && (n = f.read(buf, 0, (int) Math.min(buf.length, len - pos))) > 0) {
			    toMaster.write(buf, 0, n);
			    pos += n;
			}
			toMaster.flush();
		    } finally {
			f.close();
		    }
		    fireActivity();
		} else {
		    Thread.sleep(100);
		}
	    }
	} catch (Exception e) {
	    // closed
	}
    }

    private void fireActivity() {
	UnixPtyActivityEvent e = new UnixPtyActivityEvent(this);
	Vector v = (Vector) listeners.clone();
	for (int i = 0; i < v.size(); i++)
	    ((UnixPtyActivityListener) v.elementAt(i)).ptyActivity(e);
    }

    public void addActivityListener(UnixPtyActivityListener l) {
	listeners.addElement(l);
    }

    public void removeActivityListener(UnixPtyActivityListener l) {
	listeners.removeElement(l);
    }

    /** The name a program is given to write to (a file path). */
    public String getSlaveName() {
	return slave.getPath();
    }

    /** Where what is typed for the program is kept. */
    public String getInputName() {
	return input.getPath();
    }

    public UnixTty getTty() {
	return tty;
    }

    /** What the program wrote. */
    public InputStream getInputStream() {
	return fromSlave;
    }

    /** Input for the program. */
    public OutputStream getOutputStream() {
	return toSlave;
    }

    public void close() {
	closed = true;
	try {
	    toMaster.close();
	    toSlave.close();
	} catch (IOException e) {
	    // already closed
	}
	slave.delete();
	input.delete();
    }
}
