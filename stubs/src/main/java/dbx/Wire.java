/* Stand-in for the dbx debugger (an outside program): the glue wire format it speaks with the IDE.
   A message is an 8-byte big-endian header (major, minor: short; payload length: int) and a
   payload: the name (int length incl. a zero byte, the bytes, the zero), flags (short), version
   (short), a reserved int, then the fields, each aligned to its size from the payload start;
   strings are written like the name (length 0 for null). */
package dbx;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class Wire {

    /** A message being written. */
    public static class Out {
	private ByteArrayOutputStream buf = new ByteArrayOutputStream();
	private int pos;

	public Out(String name) {
	    zstr(name);
	    i16(0);
	    i16(0);
	    i32(0);
	}

	private void align(int n) {
	    while (pos % n != 0) {
		buf.write(0);
		pos++;
	    }
	}

	private void put(long v, int n) {
	    align(n);
	    for (int i = n - 1; i >= 0; i--) {
		buf.write((int) (v >>> (8 * i)) & 0xff);
	    }
	    pos += n;
	}

	public Out i16(int v) { put(v, 2); return this; }
	public Out i32(int v) { put(v, 4); return this; }
	public Out i64(long v) { put(v, 8); return this; }
	public Out bool(boolean b) { return i32(b ? 1 : 0); }

	public Out zstr(String s) {
	    if (s == null) {
		return i32(0);
	    }
	    byte[] b = s.getBytes();
	    i32(b.length + 1);
	    buf.write(b, 0, b.length);
	    buf.write(0);
	    pos += b.length + 1;
	    return this;
	}

	public void send(OutputStream os) throws IOException {
	    byte[] p = buf.toByteArray();
	    byte[] h = new byte[] { 0, 1, 0, 0,
		(byte) (p.length >>> 24), (byte) (p.length >>> 16), (byte) (p.length >>> 8), (byte) p.length };
	    synchronized (os) {
		os.write(h);
		os.write(p);
		os.flush();
	    }
	}
    }

    /** A message read. */
    public static class In {
	private byte[] p;
	private int pos;
	public final String name;

	public In(byte[] payload) {
	    p = payload;
	    name = zstr();
	    i16();
	    i16();
	    i32();
	}

	private long get(int n) {
	    while (pos % n != 0) {
		pos++;
	    }
	    if (pos + n > p.length) {
		throw new IllegalStateException("message " + name + " too short"); // NOI18N
	    }
	    long v = 0;
	    for (int i = 0; i < n; i++) {
		v = (v << 8) | (p[pos++] & 0xff);
	    }
	    return v;
	}

	public int i16() { return (short) get(2); }
	public int i32() { return (int) get(4); }
	public long i64() { return get(8); }
	public boolean bool() { return i32() != 0; }

	public String zstr() {
	    int n = i32();
	    if (n == 0) {
		return null;
	    }
	    String s = new String(p, pos, n - 1);
	    pos += n;
	    return s;
	}
    }

    /** Reads the next message; null at the end of the stream. */
    public static In read(InputStream is) throws IOException {
	DataInputStream in = new DataInputStream(is);
	byte[] h = new byte[8];
	try {
	    in.readFully(h);
	} catch (java.io.EOFException e) {
	    return null;
	}
	int len = ((h[4] & 0xff) << 24) | ((h[5] & 0xff) << 16) | ((h[6] & 0xff) << 8) | (h[7] & 0xff);
	byte[] p = new byte[len];
	in.readFully(p);
	return new In(p);
    }
}
