/* Stand-in for the host IDE's node transfer: puts nodes on the clipboard and takes them (or their cookies) back. */
package org.openide.nodes;

import java.awt.datatransfer.DataFlavor;
import java.awt.datatransfer.Transferable;
import java.awt.datatransfer.UnsupportedFlavorException;

public abstract class NodeTransfer {

    public static final int DND_NONE = 0;
    public static final int DND_COPY = 1;
    public static final int DND_MOVE = 2;
    public static final int DND_COPY_OR_MOVE = 3;
    public static final int DND_LINK = 0x40000000;
    public static final int DND_REFERENCE = DND_LINK;
    public static final int CLIPBOARD_COPY = DND_COPY;
    public static final int CLIPBOARD_CUT = 4;
    public static final int COPY = DND_COPY | CLIPBOARD_COPY;
    public static final int MOVE = DND_MOVE | CLIPBOARD_CUT;

    private static final DataFlavor FLAVOR = new DataFlavor(Nodes.class, "Nodes"); // NOI18N

    private NodeTransfer() {
    }

    /** What is on the clipboard: the nodes and how they were put there. */
    static final class Nodes {
        final Node[] nodes;
        final int action;

        Nodes(Node[] nodes, int action) {
            this.nodes = nodes;
            this.action = action;
        }
    }

    public static Transferable transferable(final Node n, final int action) {
        return createTransferable(new Node[] { n }, action);
    }

    static Transferable createTransferable(final Node[] n, final int action) {
        final Nodes data = new Nodes(n, action);
        return new Transferable() {
            public DataFlavor[] getTransferDataFlavors() {
                return new DataFlavor[] { FLAVOR };
            }

            public boolean isDataFlavorSupported(DataFlavor f) {
                return FLAVOR.equals(f);
            }

            public Object getTransferData(DataFlavor f) throws UnsupportedFlavorException {
                if (!FLAVOR.equals(f)) throw new UnsupportedFlavorException(f);
                return data;
            }
        };
    }

    private static Nodes nodesOf(Transferable t, int action) {
        if (t == null || !t.isDataFlavorSupported(FLAVOR)) return null;
        try {
            Nodes n = (Nodes) t.getTransferData(FLAVOR);
            return (n.action & action) != 0 ? n : null;
        } catch (Exception e) {
            return null;
        }
    }

    public static Node node(Transferable t, int action) {
        Nodes n = nodesOf(t, action);
        return n == null || n.nodes.length != 1 ? null : n.nodes[0];
    }

    /**
     * Finds nodes only in a transferable built by createTransferable and returns its array as
     * stored. The NetBeans method also searches the parts of a multi-object transferable for
     * nodes.
     */
    public static Node[] nodes(Transferable t, int action) {
        Nodes n = nodesOf(t, action);
        return n == null ? null : n.nodes;
    }

    public static Node.Cookie cookie(Transferable t, int action, Class cookie) {
        Node n = node(t, action);
        return n == null ? null : n.getCookie(cookie);
    }
}
