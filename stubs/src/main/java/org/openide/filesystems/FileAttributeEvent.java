/* Stand-in for the host IDE's file attribute change event. */
package org.openide.filesystems;

public class FileAttributeEvent extends FileEvent {
    private final String name;
    private final Object oldValue;
    private final Object newValue;

    public FileAttributeEvent(FileObject src, FileObject file, String name, Object oldValue, Object newValue) {
        super(src, file);
        this.name = name;
        this.oldValue = oldValue;
        this.newValue = newValue;
    }

    public FileAttributeEvent(FileObject src, String name, Object oldValue, Object newValue) {
        this(src, src, name, oldValue, newValue);
    }

    public String getName() {
        return name;
    }

    public Object getOldValue() {
        return oldValue;
    }

    public Object getNewValue() {
        return newValue;
    }
}
