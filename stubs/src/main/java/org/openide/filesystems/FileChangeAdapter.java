/* Stand-in for the host IDE's empty file change listener. */
package org.openide.filesystems;

public class FileChangeAdapter implements FileChangeListener {
    public FileChangeAdapter() {
    }

    public void fileFolderCreated(FileEvent fe) {
    }

    public void fileDataCreated(FileEvent fe) {
    }

    public void fileChanged(FileEvent fe) {
    }

    public void fileDeleted(FileEvent fe) {
    }

    public void fileRenamed(FileRenameEvent fe) {
    }

    public void fileAttributeChanged(FileAttributeEvent fe) {
    }
}
