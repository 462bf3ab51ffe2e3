/* Stand-in for the host's J2EE server integration: reads a file that keeps growing (a server's
 * log): at the end of the file a read waits for more data until the stream is closed. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class TrailingFileInputStream extends InputStream {

    private static final long POLL_MILLIS = 200;

    private final File file;
    private RandomAccessFile raf;
    private long position;
    private volatile boolean closed;

    public TrailingFileInputStream(File file) {
        this.file = file;
    }

    private boolean open() throws IOException {
        if (raf == null && file.exists()) {
            raf = new RandomAccessFile(file, "r"); // NOI18N
        }
        return raf != null;
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        int n = read(b, 0, 1);
        return n < 0 ? -1 : (b[0] & 0xff);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        if (len == 0) {
            return 0;
        }
        while (!closed) {
            if (open()) {
                if (raf.length() < position) {
                    position = 0; // the file was truncated: read it again from the start
                }
                if (raf.length() > position) {
                    raf.seek(position);
                    int n = raf.read(b, off, len);
                    if (n > 0) {
                        position += n;
                        return n;
                    }
                }
            }
            try {
                Thread.sleep(POLL_MILLIS);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException(e.getMessage());
            }
        }
        return -1;
    }

    public int available() throws IOException {
        if (closed || !open()) {
            return 0;
        }
        return (int) Math.max(0, Math.min(Integer.MAX_VALUE, raf.length() - position));
    }

    public void close() throws IOException {
        closed = true;
        if (raf != null) {
            raf.close();
        }
    }
}
