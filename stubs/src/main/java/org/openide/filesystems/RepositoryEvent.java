/* Stand-in for the host IDE's event of a file system mounted or unmounted. */
package org.openide.filesystems;

public class RepositoryEvent extends java.util.EventObject {
    private final FileSystem fileSystem;
    private final boolean add;

    public RepositoryEvent(Repository repository, FileSystem fs, boolean add) {
        super(repository);
        this.fileSystem = fs;
        this.add = add;
    }

    public Repository getRepository() {
        return (Repository) getSource();
    }

    public FileSystem getFileSystem() {
        return fileSystem;
    }

    public boolean isAdded() {
        return add;
    }
}
