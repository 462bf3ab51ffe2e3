/* Stand-in for the host's J2EE server integration: a plug-in configuration file beside a module,
 * opened for writing (locked while it is written). */
package org.netbeans.modules.j2ee.impl;

import java.io.IOException;
import java.io.OutputStream;

import org.netbeans.modules.j2ee.server.ConfigOutputStream;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;

public class CfgOutStrmSupport implements ConfigOutputStream {

    private FileObject fo;
    private String ext;
    private FileLock lock;
    private OutputStream out;

    /** @param fo the file, may be null when it could not be created */
    public CfgOutStrmSupport(FileObject fo, String ext) {
        this.fo = fo;
        this.ext = ext;
    }

    /** The plug-in callers handle no checked exception here: a file that cannot be written throws IllegalStateException. */
    public OutputStream getOutputStream() {
        if (fo == null)
            throw new IllegalStateException("No file for extension " + ext); // NOI18N
        if (out == null) {
            try {
                lock = fo.lock();
                out = fo.getOutputStream(lock);
            } catch (IOException e) {
                throw new IllegalStateException(e.toString());
            }
        }
        return out;
    }

    public String getFileExtension() {
        return ext;
    }

    public FileObject getFileObject() {
        return fo;
    }

    public void close() throws IOException {
        try {
            if (out != null)
                out.close();
        } finally {
            out = null;
            if (lock != null)
                lock.releaseLock();
            lock = null;
        }
    }
}
