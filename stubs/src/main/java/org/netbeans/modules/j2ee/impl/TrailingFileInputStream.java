/* Stand-in for the host's J2EE support: an input stream on a log file that a running server keeps
   writing; at the end of the file it waits for more instead of ending, until it is closed. */
package org.netbeans.modules.j2ee.impl;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;

public class TrailingFileInputStream extends InputStream {

    private RandomAccessFile file;
    private volatile boolean closed;

    public TrailingFileInputStream(File f) throws IOException {
        file = new RandomAccessFile(f, "r"); // NOI18N
    }

    public int read() throws IOException {
        byte[] b = new byte[1];
        int n = read(b, 0, 1);
        return (n < 0) ? -1 : (b[0] & 0xff);
    }

    public int read(byte[] b, int off, int len) throws IOException {
        while (!closed) {
            int n = file.read(b, off, len);
            if (n > 0)
                return n;
            try {
                Thread.sleep(500);
            } catch (InterruptedException e) {
                throw new java.io.InterruptedIOException();
            }
        }
        return -1;
    }

    public int available() throws IOException {
        return closed ? 0 : (int) Math.max(0, file.length() - file.getFilePointer());
    }

    public void close() throws IOException {
        closed = true;
        file.close();
    }
}
