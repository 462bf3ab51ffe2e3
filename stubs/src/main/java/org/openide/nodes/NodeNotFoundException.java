/* Stand-in for the host IDE's exception for a node path that leads nowhere. */
package org.openide.nodes;

/**
 * Holds the closest node but offers no getter, unlike the host IDE's class, which has
 * getClosestNode.
 */
public final class NodeNotFoundException extends java.io.IOException {
    private final Node node;

    NodeNotFoundException(Node closest, String name) {
        super("Node not found: " + name); // NOI18N
        this.node = closest;
    }
}
