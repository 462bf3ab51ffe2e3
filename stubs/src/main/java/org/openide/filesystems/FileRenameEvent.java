/* Stand-in for the host IDE's file rename event: carries the old name and extension. */
package org.openide.filesystems;

public class FileRenameEvent extends FileEvent {
    private final String name;
    private final String ext;

    public FileRenameEvent(FileObject src, FileObject file, String name, String ext) {
        super(src, file);
        this.name = name;
        this.ext = ext;
    }

    public FileRenameEvent(FileObject src, String name, String ext) {
        this(src, src, name, ext);
    }

    public String getName() {
        return name;
    }

    public String getExt() {
        return ext;
    }
}
