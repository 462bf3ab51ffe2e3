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
   listeners.  Bytes written to the master's output stream go to the
   program's input, a named pipe <slave>.in (getInputName()) made with
   mkfifo (a plain file where there is no mkfifo): they are kept until a
   program opens the pipe, and a program started later gets what follows. */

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
	toSlave = new InputFeeder();
	Thread t = new Thread(new Runnable() {
	    public void run() {
		follow();
	    }
	}, "pty " + slave.getName()); // NOI18N
	t.setDaemon(true);
	t.start();
    }

    /** Makes the input a named pipe; false if that cannot be done here. */
    private boolean makeFifo() {
	try {
	    input.delete();
	    Process p = Runtime.getRuntime().exec(new String[] { "mkfifo", input.getPath() }); // NOI18N
	    return p.waitFor() == 0;
	} catch (Exception e) {
	    return false;
	}
    }

    /** Writes what is typed to the program's input: it keeps the bytes until the pipe is open
        (a program reads it), and opens it again for the next program when one has closed it. */
    private final class InputFeeder extends OutputStream {
	private final java.io.ByteArrayOutputStream pending = new java.io.ByteArrayOutputStream();
	private final boolean fifo = makeFifo();
	private OutputStream pipe;

	InputFeeder() throws IOException {
	    if (!fifo) {
		pipe = new java.io.FileOutputStream(input, true);
		return;
	    }
	    Thread t = new Thread(new Runnable() {
		public void run() {
		    feed();
		}
	    }, "pty input " + input.getName()); // NOI18N
	    t.setDaemon(true);
	    t.start();
	}

	private void feed() {
	    while (!closed) {
		try {
		    OutputStream o = new java.io.FileOutputStream(input); // waits for a reader
		    synchronized (this) {
			pipe = o;
			flushPending();
			while (pipe != null && !closed) {
			    wait(500);
			    flushPending();
			}
		    }
		} catch (Exception e) {
		    // the reader went away: open again for the next one
		}
		synchronized (this) {
		    pipe = null;
		}
	    }
	}

	/** Called with the lock held. */
	private void flushPending() throws IOException {
	    if (pipe != null && pending.size() > 0) {
		try {
		    pipe.write(pending.toByteArray());
		    pipe.flush();
		    pending.reset();
		} catch (IOException e) {
		    pipe = null;
		    throw e;
		}
	    }
	}

	public synchronized void write(int b) throws IOException {
	    if (!fifo) {
		pipe.write(b);
		return;
	    }
	    pending.write(b);
	    notifyAll();
	}

	public synchronized void write(byte[] b, int off, int len) throws IOException {
	    if (!fifo) {
		pipe.write(b, off, len);
		return;
	    }
	    pending.write(b, off, len);
	    notifyAll();
	}

	public synchronized void flush() throws IOException {
	    if (!fifo) {
		pipe.flush();
	    }
	}

	public synchronized void close() throws IOException {
	    if (pipe != null) {
		pipe.close();
	    }
	    notifyAll();
	}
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
