/* Stand-in for the host IDE's exception for a file object that no longer stands for a file. */
package org.openide.filesystems;

public class FileStateInvalidException extends java.io.IOException {
    private String fileSystemName;

    public FileStateInvalidException() {
        super();
    }

    public FileStateInvalidException(String s) {
        super(s);
    }
}
