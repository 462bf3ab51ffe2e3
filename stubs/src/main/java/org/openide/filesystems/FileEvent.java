/* Stand-in for the host IDE's file event. */
package org.openide.filesystems;

public class FileEvent extends java.util.EventObject {
    private final FileObject file;
    /**
     * The flag is stored but cannot be read back here; the IDE's FileEvent returns it from
     * isExpected().
     */
    private final boolean expected;
    private final long time;

    public FileEvent(FileObject src) {
        this(src, src);
    }

    public FileEvent(FileObject src, FileObject file) {
        this(src, file, false);
    }

    public FileEvent(FileObject src, FileObject file, boolean expected) {
        super(src);
        this.file = file;
        this.expected = expected;
        this.time = System.currentTimeMillis();
    }

    public final FileObject getFile() {
        return file;
    }

    public final long getTime() {
        return time;
    }
}
