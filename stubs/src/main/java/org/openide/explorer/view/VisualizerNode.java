/* Stand-in for the host IDE's tree element of a node: a Swing tree node that follows the node's children and name. */
package org.openide.explorer.view;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Enumeration;

import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreeNode;

import org.openide.nodes.Node;
import org.openide.nodes.NodeAdapter;
import org.openide.nodes.NodeEvent;
import org.openide.nodes.NodeMemberEvent;
import org.openide.nodes.NodeReorderEvent;

final class VisualizerNode implements TreeNode {

    final Node node;
    private final VisualizerNode parent;
    private final DefaultTreeModel model;
    private ArrayList children;

    private final NodeAdapter listener = new NodeAdapter() {
        public void propertyChange(java.beans.PropertyChangeEvent ev) {
            String n = ev.getPropertyName();
            if (Node.PROP_DISPLAY_NAME.equals(n) || Node.PROP_NAME.equals(n) || Node.PROP_ICON.equals(n)) {
                later(new Runnable() {
                    public void run() {
                        model.nodeChanged(VisualizerNode.this);
                    }
                });
            } else if (Node.PROP_LEAF.equals(n)) {
                childrenChanged();
            }
        }

        public void childrenAdded(NodeMemberEvent ev) {
            childrenChanged();
        }

        public void childrenRemoved(NodeMemberEvent ev) {
            childrenChanged();
        }

        public void childrenReordered(NodeReorderEvent ev) {
            childrenChanged();
        }

        public void nodeDestroyed(NodeEvent ev) {
            if (parent != null) parent.childrenChanged();
        }
    };

    VisualizerNode(Node node, VisualizerNode parent, DefaultTreeModel model) {
        this.node = node;
        this.parent = parent;
        this.model = model;
        node.addNodeListener(listener);
    }

    private static void later(Runnable r) {
        if (javax.swing.SwingUtilities.isEventDispatchThread()) r.run();
        else javax.swing.SwingUtilities.invokeLater(r);
    }

    /** Takes the node's new children later, on the event thread, so the tree is never changed while it reads. */
    void childrenChanged() {
        javax.swing.SwingUtilities.invokeLater(new Runnable() {
            public void run() {
                synchronized (VisualizerNode.this) {
                    if (children == null) return;
                    Node[] now = node.getChildren().getNodes();
                    ArrayList n = new ArrayList();
                    for (int i = 0; i < now.length; i++) {
                        VisualizerNode old = find(now[i]);
                        n.add(old != null ? old : new VisualizerNode(now[i], VisualizerNode.this, model));
                    }
                    for (int i = 0; i < children.size(); i++) {
                        VisualizerNode v = (VisualizerNode) children.get(i);
                        if (!n.contains(v)) v.dispose();
                    }
                    children = n;
                }
                model.nodeStructureChanged(VisualizerNode.this);
            }
        });
    }

    private VisualizerNode find(Node n) {
        for (int i = 0; i < children.size(); i++) {
            VisualizerNode v = (VisualizerNode) children.get(i);
            if (v.node == n) return v;
        }
        return null;
    }

    void dispose() {
        node.removeNodeListener(listener);
        if (children != null) {
            for (int i = 0; i < children.size(); i++) ((VisualizerNode) children.get(i)).dispose();
        }
    }

    private synchronized ArrayList kids() {
        if (children == null) {
            children = new ArrayList();
            Node[] n = node.getChildren().getNodes();
            for (int i = 0; i < n.length; i++) children.add(new VisualizerNode(n[i], this, model));
        }
        return children;
    }

    public TreeNode getChildAt(int i) {
        return (TreeNode) kids().get(i);
    }

    public int getChildCount() {
        return node.isLeaf() ? 0 : kids().size();
    }

    public TreeNode getParent() {
        return parent;
    }

    public int getIndex(TreeNode n) {
        return kids().indexOf(n);
    }

    public boolean getAllowsChildren() {
        return !node.isLeaf();
    }

    public boolean isLeaf() {
        return node.isLeaf();
    }

    public Enumeration children() {
        return Collections.enumeration(new ArrayList(kids()));
    }

    public String toString() {
        String d = node.getDisplayName();
        return d == null ? "" : d; // NOI18N
    }
}
