/* Stand-in for the host IDE's node event. */
package org.openide.nodes;

public class NodeEvent extends java.util.EventObject {
    public NodeEvent(Node n) {
        super(n);
    }

    public final Node getNode() {
        return (Node) getSource();
    }
}
