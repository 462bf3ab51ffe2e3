/* Stand-in for the host IDE's event of a node's children reordered. */
package org.openide.nodes;

public final class NodeReorderEvent extends NodeEvent {
    private final int[] perm;

    NodeReorderEvent(Node n, int[] perm) {
        super(n);
        this.perm = perm;
    }

    public int[] getPermutation() {
        return perm;
    }
}
