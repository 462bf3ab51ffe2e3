/* Stand-in for the host IDE's node operations: roots, paths and children by name. */
package org.openide.nodes;

import java.util.ArrayList;

public final class NodeOp {

    private NodeOp() {
    }

    public static Node findRoot(Node node) {
        while (node.getParentNode() != null) node = node.getParentNode();
        return node;
    }

    public static Node findChild(Node node, String name) {
        if (node == null) return null;
        return node.getChildren().findChild(name);
    }

    public static Node findPath(Node start, String[] names) throws NodeNotFoundException {
        Node n = start;
        for (int i = 0; i < names.length; i++) {
            Node c = n.getChildren().findChild(names[i]);
            if (c == null) throw new NodeNotFoundException(n, names[i]);
            n = c;
        }
        return n;
    }

    public static String[] createPath(Node node, Node parent) {
        ArrayList l = new ArrayList();
        while (node != null && node != parent) {
            l.add(0, node.getName());
            node = node.getParentNode();
        }
        return (String[]) l.toArray(new String[l.size()]);
    }
}
