package com.sun.forte4j.j2ee.lib.util;

import java.io.File;
import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.util.UserQuestionException;

/**
 * The question asked before the read-only files of a data object group on a version control
 * file system are made writable (their uncommitted state may be discarded by the next update).
 * Confirming makes all the files of the group writable together.
 */
class MakeWritableQuestionException extends UserQuestionException {

    private final FileObject[] files;

    MakeWritableQuestionException(FileObject[] files, String message) {
        super(message);
        this.files = files;
    }

    public String getLocalizedMessage() {
        // The message passed in is shown to the user as it is.
        return getMessage();
    }

    public void confirmed() throws IOException {
        for (int i = 0; i < files.length; i++) {
            File f = FileUtil.toFile(files[i]);
            // Files with no disk file, files already gone and files already writable are skipped.
            // A failed change throws with that file's path, and earlier files stay writable.
            if (f != null && f.exists() && !f.canWrite() && !f.setWritable(true))
                throw new IOException(f.getPath());
            // Refreshes so the file system picks up the new writable state.
            files[i].refresh();
        }
    }
}
