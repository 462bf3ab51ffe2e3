/* Stand-in for the host IDE's node acceptor: decides whether a selection of nodes is fine. */
package org.openide.nodes;

public interface NodeAcceptor {
    public boolean acceptNodes(Node[] nodes);
}
