/* Stand-in for the host IDE's event of children added to or removed from a node. */
package org.openide.nodes;

public class NodeMemberEvent extends NodeEvent {
    private final boolean add;
    private final Node[] delta;
    private final Node[] from;

    NodeMemberEvent(Node n, boolean add, Node[] delta, Node[] from) {
        super(n);
        this.add = add;
        this.delta = delta;
        this.from = from;
    }

    public final boolean isAddEvent() {
        return add;
    }

    public final Node[] getDelta() {
        return delta;
    }
}
