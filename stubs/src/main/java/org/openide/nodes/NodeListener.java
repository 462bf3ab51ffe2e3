/* Stand-in for the host IDE's node listener: told of child, destroy and node property changes. */
package org.openide.nodes;

public interface NodeListener extends java.beans.PropertyChangeListener {
    public void childrenAdded(NodeMemberEvent ev);

    public void childrenRemoved(NodeMemberEvent ev);

    public void childrenReordered(NodeReorderEvent ev);

    public void nodeDestroyed(NodeEvent ev);
}
