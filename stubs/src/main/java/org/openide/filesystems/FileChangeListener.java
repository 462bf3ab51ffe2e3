/* Stand-in for the host IDE's file change listener. */
package org.openide.filesystems;

public interface FileChangeListener extends java.util.EventListener {
    public void fileFolderCreated(FileEvent fe);

    public void fileDataCreated(FileEvent fe);

    public void fileChanged(FileEvent fe);

    public void fileDeleted(FileEvent fe);

    public void fileRenamed(FileRenameEvent fe);

    public void fileAttributeChanged(FileAttributeEvent fe);
}
