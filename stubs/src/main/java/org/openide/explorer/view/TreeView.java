/* Stand-in for the host IDE's tree view: a Swing tree of the explorer manager's root node, in step with its selection. */
package org.openide.explorer.view;

import java.awt.Component;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyVetoException;
import java.util.ArrayList;

import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTree;
import javax.swing.event.TreeSelectionEvent;
import javax.swing.event.TreeSelectionListener;
import javax.swing.tree.DefaultTreeCellRenderer;
import javax.swing.tree.DefaultTreeModel;
import javax.swing.tree.TreePath;

import org.openide.explorer.ExplorerManager;
import org.openide.nodes.Node;

public abstract class TreeView extends JScrollPane {

    static final long serialVersionUID = -1639001987693376168L;

    /**
     * This field is public here; in the IDE's TreeView it is protected.
     */
    public transient JTree tree;

    private transient DefaultTreeModel model;
    private transient ExplorerManager manager;
    private boolean popupAllowed = true;
    private boolean defaultActionAllowed = true;
    private boolean syncing;

    private final transient PropertyChangeListener managerListener = new PropertyChangeListener() {
        public void propertyChange(PropertyChangeEvent ev) {
            String n = ev.getPropertyName();
            if (ExplorerManager.PROP_ROOT_CONTEXT.equals(n)) setRoot(manager.getRootContext());
            else if (ExplorerManager.PROP_SELECTED_NODES.equals(n)) selectInTree(manager.getSelectedNodes());
        }
    };

    public TreeView() {
        model = new DefaultTreeModel(null, true);
        tree = new JTree(model);
        tree.setRootVisible(true);
        tree.setShowsRootHandles(true);
        tree.setCellRenderer(new DefaultTreeCellRenderer() {
            public Component getTreeCellRendererComponent(JTree t, Object value, boolean sel, boolean exp, boolean leaf, int row, boolean focus) {
                JLabel l = (JLabel) super.getTreeCellRendererComponent(t, value, sel, exp, leaf, row, focus);
                Node n = Visualizer.findNode(value);
                if (n != null) {
                    java.awt.Image i = exp ? n.getOpenedIcon(java.beans.BeanInfo.ICON_COLOR_16x16) : n.getIcon(java.beans.BeanInfo.ICON_COLOR_16x16);
                    javax.swing.ImageIcon icon = i == null || blank(i) ? null : new javax.swing.ImageIcon(i);
                    if (icon != null && icon.getIconWidth() > 0) l.setIcon(icon);
                    l.setToolTipText(n.getShortDescription());
                }
                return l;
            }
        });
        tree.addTreeSelectionListener(new TreeSelectionListener() {
            public void valueChanged(TreeSelectionEvent e) {
                selectionFromTree();
            }
        });
        tree.addMouseListener(new MouseAdapter() {
            public void mousePressed(MouseEvent e) {
                popup(e);
            }

            public void mouseReleased(MouseEvent e) {
                popup(e);
            }

            public void mouseClicked(MouseEvent e) {
                if (e.getClickCount() == 2 && defaultActionAllowed && !e.isPopupTrigger()) {
                    Node[] s = selected();
                    if (s.length == 1 && s[0].getDefaultAction() != null && s[0].isLeaf()) {
                        org.openide.util.actions.SystemAction a = s[0].getDefaultAction();
                        if (a.isEnabled()) a.actionPerformed(new java.awt.event.ActionEvent(s[0], 0, "")); // NOI18N
                    }
                }
            }
        });
        setViewportView(tree);
    }

    /** A node without an icon resource has a see-through placeholder; the tree's own icon is shown then. */
    private static boolean blank(java.awt.Image i) {
        if (!(i instanceof java.awt.image.BufferedImage)) return false;
        java.awt.image.BufferedImage b = (java.awt.image.BufferedImage) i;
        for (int x = 0; x < b.getWidth(); x++) {
            for (int y = 0; y < b.getHeight(); y++) {
                if ((b.getRGB(x, y) >>> 24) != 0) return false;
            }
        }
        return true;
    }

    private void popup(MouseEvent e) {
        if (!e.isPopupTrigger() || !popupAllowed) return;
        TreePath p = tree.getPathForLocation(e.getX(), e.getY());
        if (p != null && !tree.isPathSelected(p)) tree.setSelectionPath(p);
        Node[] s = selected();
        if (s.length == 0) return;
        javax.swing.JPopupMenu m = s[0].getContextMenu();
        if (m.getComponentCount() > 0) m.show(tree, e.getX(), e.getY());
    }

    private Node[] selected() {
        TreePath[] ps = tree.getSelectionPaths();
        if (ps == null) return new Node[0];
        ArrayList l = new ArrayList();
        for (int i = 0; i < ps.length; i++) {
            Node n = Visualizer.findNode(ps[i].getLastPathComponent());
            if (n != null) l.add(n);
        }
        return (Node[]) l.toArray(new Node[l.size()]);
    }

    private void selectionFromTree() {
        if (manager == null || syncing) return;
        syncing = true;
        try {
            manager.setSelectedNodes(selected());
        } catch (PropertyVetoException ex) {
            selectInTree(manager.getSelectedNodes());
        } finally {
            syncing = false;
        }
    }

    private void selectInTree(Node[] nodes) {
        if (syncing) return;
        syncing = true;
        try {
            ArrayList paths = new ArrayList();
            for (int i = 0; i < nodes.length; i++) {
                TreePath p = pathOf(nodes[i]);
                if (p != null) paths.add(p);
            }
            tree.setSelectionPaths((TreePath[]) paths.toArray(new TreePath[paths.size()]));
            if (!paths.isEmpty()) tree.scrollPathToVisible((TreePath) paths.get(0));
        } finally {
            syncing = false;
        }
    }

    /** The tree path of a node under the root, found through the node's parents. */
    private TreePath pathOf(Node n) {
        Object root = model.getRoot();
        if (root == null) return null;
        ArrayList chain = new ArrayList();
        for (Node x = n; x != null; x = x.getParentNode()) {
            chain.add(0, x);
            if (x == Visualizer.findNode(root)) break;
        }
        if (chain.isEmpty() || chain.get(0) != Visualizer.findNode(root)) return null;
        ArrayList path = new ArrayList();
        VisualizerNode v = (VisualizerNode) root;
        path.add(v);
        for (int i = 1; i < chain.size(); i++) {
            VisualizerNode next = null;
            for (int j = 0; j < v.getChildCount(); j++) {
                VisualizerNode c = (VisualizerNode) v.getChildAt(j);
                if (c.node == chain.get(i)) {
                    next = c;
                    break;
                }
            }
            if (next == null) return null;
            v = next;
            path.add(v);
        }
        return new TreePath(path.toArray());
    }

    private void setRoot(Node root) {
        Object old = model.getRoot();
        if (old instanceof VisualizerNode) ((VisualizerNode) old).dispose();
        model.setRoot(root == null ? null : new VisualizerNode(root, null, model));
    }

    public void addNotify() {
        super.addNotify();
        ExplorerManager m = ExplorerManager.find(this);
        if (m != manager) {
            if (manager != null) manager.removePropertyChangeListener(managerListener);
            manager = m;
            manager.addPropertyChangeListener(managerListener);
            setRoot(manager.getRootContext());
            selectInTree(manager.getSelectedNodes());
        }
    }

    /**
     * The listener stays on the explorer manager after removal; the IDE's TreeView detaches from
     * its manager in removeNotify.
     */
    public void removeNotify() {
        super.removeNotify();
    }

    public void setRootVisible(boolean visible) {
        tree.setRootVisible(visible);
        tree.setShowsRootHandles(!visible || tree.getShowsRootHandles());
    }

    public void setPopupAllowed(boolean value) {
        popupAllowed = value;
    }

    public void setDefaultActionAllowed(boolean value) {
        defaultActionAllowed = value;
    }

    public void expandNode(Node n) {
        TreePath p = pathOf(n);
        if (p != null) tree.expandPath(p);
    }

    public void collapseNode(Node n) {
        TreePath p = pathOf(n);
        if (p != null) tree.collapsePath(p);
    }

    public boolean isExpanded(Node n) {
        TreePath p = pathOf(n);
        return p != null && tree.isExpanded(p);
    }
}
