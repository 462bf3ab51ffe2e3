/* Stand-in for the host IDE's exception: no data object can be made for this file. */
package org.openide.loaders;

import org.openide.filesystems.FileObject;

public class DataObjectNotFoundException extends java.io.IOException {
    private final FileObject obj;

    public DataObjectNotFoundException(FileObject obj) {
        super(String.valueOf(obj));
        this.obj = obj;
    }

    public FileObject getFileObject() {
        return obj;
    }
}
