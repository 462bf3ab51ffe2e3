/* Stand-in for the host IDE's file lock: held while a file is written, renamed or deleted. */
package org.openide.filesystems;

public class FileLock {

    public static final FileLock NONE = new FileLock() {
        public boolean isValid() {
            return false;
        }

        public void releaseLock() {
        }
    };

    private boolean valid = true;

    public FileLock() {
    }

    public void releaseLock() {
        valid = false;
    }

    public boolean isValid() {
        return valid;
    }
}
