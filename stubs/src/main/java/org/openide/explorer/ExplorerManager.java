/* Stand-in for the host IDE's explorer manager: the root, explored context and selected nodes shared by explorer views. */
package org.openide.explorer;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;

import org.openide.nodes.Node;

public final class ExplorerManager implements java.io.Serializable, Cloneable {

    static final long serialVersionUID = -4330330689803575792L;

    public static final String PROP_ROOT_CONTEXT = "rootContext"; // NOI18N
    public static final String PROP_EXPLORED_CONTEXT = "exploredContext"; // NOI18N
    public static final String PROP_SELECTED_NODES = "selectedNodes"; // NOI18N
    public static final String PROP_NODE_CHANGE = "nodeChange"; // NOI18N

    private Node rootContext = Node.EMPTY;
    private Node exploredContext;
    private Node[] selectedNodes = new Node[0];
    private final transient PropertyChangeSupport changes = new PropertyChangeSupport(this);
    private final transient VetoableChangeSupport vetos = new VetoableChangeSupport(this);

    public ExplorerManager() {
    }

    public Object clone() {
        ExplorerManager em = new ExplorerManager();
        em.rootContext = rootContext;
        em.exploredContext = exploredContext;
        em.selectedNodes = selectedNodes;
        return em;
    }

    public Node[] getSelectedNodes() {
        return selectedNodes;
    }

    /**
     * Any array is taken as the selection, whereas the library's manager throws
     * IllegalArgumentException when a selected node does not lie under the root context; this stub
     * never compares the nodes with rootContext.
     */
    public void setSelectedNodes(Node[] value) throws PropertyVetoException {
        if (value == null) throw new IllegalArgumentException();
        Node[] old = selectedNodes;
        if (java.util.Arrays.equals(old, value)) return;
        vetos.fireVetoableChange(PROP_SELECTED_NODES, old, value);
        selectedNodes = value;
        changes.firePropertyChange(PROP_SELECTED_NODES, old, value);
    }

    public Node getExploredContext() {
        return exploredContext;
    }

    public void setExploredContext(Node value) {
        Node old = exploredContext;
        exploredContext = value;
        changes.firePropertyChange(PROP_EXPLORED_CONTEXT, old, value);
    }

    public Node getRootContext() {
        return rootContext;
    }

    public void setRootContext(Node value) {
        if (value == null) throw new IllegalArgumentException();
        Node old = rootContext;
        rootContext = value;
        Node[] oldSel = selectedNodes;
        selectedNodes = new Node[0];
        exploredContext = value;
        changes.firePropertyChange(PROP_ROOT_CONTEXT, old, value);
        changes.firePropertyChange(PROP_SELECTED_NODES, oldSel, selectedNodes);
        changes.firePropertyChange(PROP_EXPLORED_CONTEXT, null, value);
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        changes.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        changes.removePropertyChangeListener(l);
    }

    public void addVetoableChangeListener(VetoableChangeListener l) {
        vetos.addVetoableChangeListener(l);
    }

    public void removeVetoableChangeListener(VetoableChangeListener l) {
        vetos.removeVetoableChangeListener(l);
    }

    /** The manager of the nearest enclosing provider of a component. */
    public static ExplorerManager find(java.awt.Component c) {
        for (java.awt.Component p = c; p != null; p = p.getParent()) {
            if (p instanceof Provider) return ((Provider) p).getExplorerManager();
        }
        return new ExplorerManager();
    }

    /** Something that has an explorer manager (views look for it among their parents). */
    public static interface Provider {
        public ExplorerManager getExplorerManager();
    }
}
