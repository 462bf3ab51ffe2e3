/* Stand-in for the host IDE's repository listener: told of file systems mounted, unmounted and reordered. */
package org.openide.filesystems;

public interface RepositoryListener extends java.util.EventListener {
    public void fileSystemAdded(RepositoryEvent ev);

    public void fileSystemRemoved(RepositoryEvent ev);

    public void fileSystemPoolReordered(RepositoryReorderedEvent ev);
}
