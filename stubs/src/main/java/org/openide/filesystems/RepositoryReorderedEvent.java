/* Stand-in for the host IDE's event of the repository's file systems reordered. */
package org.openide.filesystems;

public class RepositoryReorderedEvent extends java.util.EventObject {
    private final int[] perm;

    public RepositoryReorderedEvent(Repository repository, int[] perm) {
        super(repository);
        this.perm = perm;
    }

    public Repository getRepository() {
        return (Repository) getSource();
    }

    public int[] getPermutation() {
        return perm;
    }
}
