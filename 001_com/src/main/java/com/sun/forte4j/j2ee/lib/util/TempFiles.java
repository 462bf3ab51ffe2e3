package com.sun.forte4j.j2ee.lib.util;

import java.io.File;
import java.io.IOException;

/**
 * Temporary files for archives written only to be deployed: each instance has its own
 * directory in the system temporary directory; files and directory are deleted when the VM
 * exits.
 */
public class TempFiles {

    private File dir;

    public TempFiles() {
    }

    /** @return the file <code>name.ext</code> in this instance's temporary directory (not created). */
    public synchronized File getTargetFile(String name, String ext) throws IOException {
        // The directory is made again if it has been deleted since the last call.
        if (dir == null || !dir.isDirectory()) {
            // createTempFile reserves a unique name. Deleting that file and making a directory of
            // the same name gives a fresh directory.
            dir = File.createTempFile("j2ee", ""); // NOI18N
            if (!dir.delete() || !dir.mkdirs())
                throw new IOException(dir.getPath());
            dir.deleteOnExit();
        }
        File f = new File(dir, ext == null ? name : name + "." + ext); // NOI18N
        // deleteOnExit deletes in reverse order of registration, so files go before their
        // directory.
        f.deleteOnExit();
        return f;
    }
}
