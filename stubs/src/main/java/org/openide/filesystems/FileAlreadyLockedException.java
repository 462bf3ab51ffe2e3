/* Stand-in for the host IDE's exception for a file already locked by someone else. */
package org.openide.filesystems;

public class FileAlreadyLockedException extends java.io.IOException {
    public FileAlreadyLockedException() {
        super();
    }

    public FileAlreadyLockedException(String s) {
        super(s);
    }
}
