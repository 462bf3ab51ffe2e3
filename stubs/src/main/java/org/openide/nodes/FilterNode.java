/* Stand-in for the host IDE's filter node: shows another node, passing every call on to it unless overridden. */
package org.openide.nodes;

import java.awt.Image;
import java.io.IOException;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

public class FilterNode extends Node {

    protected static final int DELEGATE_SET_NAME = 1;
    protected static final int DELEGATE_GET_NAME = 2;
    protected static final int DELEGATE_SET_DISPLAY_NAME = 4;
    protected static final int DELEGATE_GET_DISPLAY_NAME = 8;
    protected static final int DELEGATE_SET_SHORT_DESCRIPTION = 16;
    protected static final int DELEGATE_GET_SHORT_DESCRIPTION = 32;
    protected static final int DELEGATE_DESTROY = 64;
    protected static final int DELEGATE_GET_ACTIONS = 128;
    protected static final int DELEGATE_GET_CONTEXT_ACTIONS = 256;

    private Node original;
    private int delegateMask = ~0;
    private final NodeListener relay = new NodeAdapter() {
        public void propertyChange(java.beans.PropertyChangeEvent ev) {
            String n = ev.getPropertyName();
            if (PROP_PARENT_NODE.equals(n) || PROP_LEAF.equals(n)) return;
            fireOwnPropertyChange(n, ev.getOldValue(), ev.getNewValue());
        }

        public void nodeDestroyed(NodeEvent ev) {
            fireNodeDestroyed();
        }
    };
    private final java.beans.PropertyChangeListener propRelay = new java.beans.PropertyChangeListener() {
        public void propertyChange(java.beans.PropertyChangeEvent ev) {
            firePropertyChange(ev.getPropertyName(), ev.getOldValue(), ev.getNewValue());
        }
    };

    public FilterNode(Node original) {
        this(original, original.isLeaf() ? org.openide.nodes.Children.LEAF : new FilterNode.Children(original));
    }

    public FilterNode(Node original, org.openide.nodes.Children children) {
        super(children);
        this.original = original;
        // These two listeners hold the filter node strongly, so the original keeps it reachable
        // while they are attached; the IDE's filter node listens through adapters that reference
        // it weakly.
        original.addNodeListener(relay);
        original.addPropertyChangeListener(propRelay);
    }

    protected Node getOriginal() {
        return original;
    }

    protected final void disableDelegation(int mask) {
        delegateMask &= ~mask;
    }

    private boolean delegating(int what) {
        return (delegateMask & what) != 0;
    }

    public Node cloneNode() {
        return new FilterNode(original.cloneNode());
    }

    public void setName(String s) {
        if (delegating(DELEGATE_SET_NAME)) original.setName(s);
        else super.setName(s);
    }

    public String getName() {
        return delegating(DELEGATE_GET_NAME) ? original.getName() : super.getName();
    }

    public void setDisplayName(String s) {
        if (delegating(DELEGATE_SET_DISPLAY_NAME)) original.setDisplayName(s);
        else super.setDisplayName(s);
    }

    public String getDisplayName() {
        return delegating(DELEGATE_GET_DISPLAY_NAME) ? original.getDisplayName() : super.getDisplayName();
    }

    public void setShortDescription(String s) {
        if (delegating(DELEGATE_SET_SHORT_DESCRIPTION)) original.setShortDescription(s);
        else super.setShortDescription(s);
    }

    public String getShortDescription() {
        return delegating(DELEGATE_GET_SHORT_DESCRIPTION) ? original.getShortDescription() : super.getShortDescription();
    }

    public Image getIcon(int type) {
        return original.getIcon(type);
    }

    public Image getOpenedIcon(int type) {
        return original.getOpenedIcon(type);
    }

    public HelpCtx getHelpCtx() {
        return original.getHelpCtx();
    }

    public boolean canRename() {
        return original.canRename();
    }

    public boolean canDestroy() {
        return original.canDestroy();
    }

    public void destroy() throws IOException {
        if (delegating(DELEGATE_DESTROY)) original.destroy();
        else super.destroy();
    }

    public PropertySet[] getPropertySets() {
        return original.getPropertySets();
    }

    public Node.Cookie getCookie(Class type) {
        return original.getCookie(type);
    }

    public SystemAction[] getActions() {
        return delegating(DELEGATE_GET_ACTIONS) ? original.getActions() : new SystemAction[0];
    }

    public SystemAction[] getContextActions() {
        return delegating(DELEGATE_GET_CONTEXT_ACTIONS) ? original.getContextActions() : getActions();
    }

    public SystemAction getDefaultAction() {
        return original.getDefaultAction();
    }

    public boolean canCopy() {
        return original.canCopy();
    }

    public boolean canCut() {
        return original.canCut();
    }

    public java.awt.datatransfer.Transferable clipboardCopy() throws IOException {
        return original.clipboardCopy();
    }

    public java.awt.datatransfer.Transferable clipboardCut() throws IOException {
        return original.clipboardCut();
    }

    public java.awt.datatransfer.Transferable drag() throws IOException {
        return original.drag();
    }

    public PasteType[] getPasteTypes(java.awt.datatransfer.Transferable t) {
        return original.getPasteTypes(t);
    }

    public PasteType getDropType(java.awt.datatransfer.Transferable t, int action, int index) {
        return original.getDropType(t, action, index);
    }

    public NewType[] getNewTypes() {
        return original.getNewTypes();
    }

    public boolean hasCustomizer() {
        return original.hasCustomizer();
    }

    public java.awt.Component getCustomizer() {
        return original.getCustomizer();
    }

    public Handle getHandle() {
        // This stub returns the original node's handle unchanged, so restoring it gives back the
        // original node rather than a filter; the IDE's filter node wraps that handle in one that
        // restores a filter node.
        return original.getHandle();
    }

    public boolean equals(Object o) {
        if (o == this) return true;
        if (o instanceof FilterNode) return original.equals(((FilterNode) o).original) && getClass() == o.getClass();
        return original.equals(o);
    }

    public int hashCode() {
        return original.hashCode();
    }

    /** Children of a filter node: one copy (a filter node) for each child of the original node. */
    public static class Children extends org.openide.nodes.Children.Keys implements Cloneable {
        protected Node original;
        private final NodeListener listener = new NodeAdapter() {
            public void childrenAdded(NodeMemberEvent ev) {
                refreshKeys();
            }

            public void childrenRemoved(NodeMemberEvent ev) {
                refreshKeys();
            }

            public void childrenReordered(NodeReorderEvent ev) {
                refreshKeys();
            }
        };

        public Children(Node or) {
            original = or;
        }

        protected void addNotify() {
            original.addNodeListener(listener);
            refreshKeys();
        }

        protected void removeNotify() {
            original.removeNodeListener(listener);
            setKeys(new Object[0]);
        }

        private void refreshKeys() {
            setKeys(original.getChildren().getNodes());
        }

        protected Node copyNode(Node node) {
            return node.cloneNode();
        }

        protected Node[] createNodes(Object key) {
            return new Node[] { copyNode((Node) key) };
        }

        public Node findChild(String name) {
            return super.findChild(name);
        }

        public Object clone() {
            return new Children(original);
        }
    }
}
