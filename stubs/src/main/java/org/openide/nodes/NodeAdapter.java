/* Stand-in for the host IDE's empty node listener. */
package org.openide.nodes;

public class NodeAdapter implements NodeListener {
    public NodeAdapter() {
    }

    public void propertyChange(java.beans.PropertyChangeEvent ev) {
    }

    public void childrenAdded(NodeMemberEvent ev) {
    }

    public void childrenRemoved(NodeMemberEvent ev) {
    }

    public void childrenReordered(NodeReorderEvent ev) {
    }

    public void nodeDestroyed(NodeEvent ev) {
    }
}
