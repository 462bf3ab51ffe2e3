/* Stand-in for the host's jar packager API: an archive entry read from a file object. */
package org.netbeans.modules.jarpackager.api;

import java.io.IOException;
import java.io.InputStream;

import org.openide.filesystems.FileObject;

public class FOArchiveEntry implements ArchiveEntry {

    private FileObject fo;
    private String name;

    /** An entry named by the file's path in its file system. */
    public FOArchiveEntry(FileObject fo) {
        this(fo, fo.getPackageNameExt('/', '.'));
    }

    public FOArchiveEntry(FileObject fo, String name) {
        this.fo = fo;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public FileObject getFileObject() {
        return fo;
    }

    public InputStream createInputStream() throws IOException {
        return fo.getInputStream();
    }

    public boolean equals(Object o) {
        if (!(o instanceof FOArchiveEntry))
            return false;
        FOArchiveEntry e = (FOArchiveEntry) o;
        return fo.equals(e.fo) && name.equals(e.name);
    }

    public int hashCode() {
        return fo.hashCode();
    }

    public String toString() {
        return name;
    }
}
