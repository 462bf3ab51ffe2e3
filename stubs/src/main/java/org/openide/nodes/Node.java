/* Stand-in for the host IDE's node API: a named node holding its children, property sets, cookies and actions. */
package org.openide.nodes;

import java.awt.Image;
import java.beans.FeatureDescriptor;
import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.beans.PropertyEditor;
import java.io.IOException;
import java.util.Vector;
import javax.swing.JPopupMenu;

import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;
import org.openide.util.datatransfer.NewType;
import org.openide.util.datatransfer.PasteType;

public abstract class Node extends FeatureDescriptor implements HelpCtx.Provider {

    public static final Node EMPTY = new AbstractNode(Children.LEAF);

    public static final String PROP_DISPLAY_NAME = "displayName"; // NOI18N
    public static final String PROP_NAME = "name"; // NOI18N
    public static final String PROP_SHORT_DESCRIPTION = "shortDescription"; // NOI18N
    public static final String PROP_ICON = "icon"; // NOI18N
    public static final String PROP_OPENED_ICON = "openedIcon"; // NOI18N
    public static final String PROP_PARENT_NODE = "parentNode"; // NOI18N
    public static final String PROP_PROPERTY_SETS = "propertySets"; // NOI18N
    public static final String PROP_COOKIE = "cookie"; // NOI18N
    public static final String PROP_LEAF = "leaf"; // NOI18N

    private Children hierarchy;
    private Node parent;
    private final Vector listeners = new Vector();

    protected Node(Children h) throws IllegalStateException {
        this.hierarchy = h == null ? Children.LEAF : h;
        this.hierarchy.attachTo(this);
    }

    public Object clone() throws CloneNotSupportedException {
        return cloneNode();
    }

    public abstract Node cloneNode();

    public final Children getChildren() {
        return hierarchy;
    }

    protected final void setChildren(Children ch) {
        Children old = hierarchy;
        hierarchy = ch == null ? Children.LEAF : ch;
        hierarchy.attachTo(this);
        if (old != hierarchy) fireOwnPropertyChange(PROP_LEAF, Boolean.valueOf(old == Children.LEAF), Boolean.valueOf(hierarchy == Children.LEAF));
    }

    public final boolean isLeaf() {
        return hierarchy == Children.LEAF;
    }

    public final Node getParentNode() {
        return parent;
    }

    void assignParent(Node p) {
        Node old = parent;
        parent = p;
        if (old != p) fireOwnPropertyChange(PROP_PARENT_NODE, old, p);
    }

    public void setName(String s) {
        // the stored name, not getName(): subclasses override getName and may not be constructed yet
        String old = super.getName();
        if (old == null ? s == null : old.equals(s)) return;
        super.setName(s);
        fireOwnPropertyChange(PROP_NAME, old, s);
        if (!displayNameSet) {
            fireOwnPropertyChange(PROP_DISPLAY_NAME, old, s);
        }
    }

    /** Whether a display name of its own was given (else the display name follows the name). */
    private boolean displayNameSet;

    public void setDisplayName(String s) {
        displayNameSet = s != null;
        String old = getDisplayName();
        super.setDisplayName(s);
        fireOwnPropertyChange(PROP_DISPLAY_NAME, old, s);
    }

    public void setShortDescription(String s) {
        String old = getShortDescription();
        super.setShortDescription(s);
        fireOwnPropertyChange(PROP_SHORT_DESCRIPTION, old, s);
    }

    public abstract Image getIcon(int type);

    public abstract Image getOpenedIcon(int type);

    public abstract HelpCtx getHelpCtx();

    public abstract boolean canRename();

    public abstract boolean canDestroy();

    public void destroy() throws IOException {
        // The parent removes this node and listeners are told it is destroyed at once, on the
        // calling thread; the NetBeans Node posts both steps as a write request on Children.MUTEX,
        // so there they can run later.
        Node p = parent;
        if (p != null) {
            p.getChildren().remove(new Node[] { this });
        }
        fireNodeDestroyed();
    }

    public abstract PropertySet[] getPropertySets();

    public abstract Node.Cookie getCookie(Class type);

    public SystemAction[] getActions() {
        return new SystemAction[0];
    }

    public SystemAction[] getContextActions() {
        return getActions();
    }

    public SystemAction getDefaultAction() {
        return null;
    }

    public javax.swing.Action getPreferredAction() {
        return getDefaultAction();
    }

    public final JPopupMenu getContextMenu() {
        return org.openide.util.actions.SystemAction.createPopupMenu(getContextActions(), this);
    }

    public abstract boolean canCopy();

    public abstract boolean canCut();

    public abstract java.awt.datatransfer.Transferable clipboardCopy() throws IOException;

    public abstract java.awt.datatransfer.Transferable clipboardCut() throws IOException;

    public abstract java.awt.datatransfer.Transferable drag() throws IOException;

    public abstract PasteType[] getPasteTypes(java.awt.datatransfer.Transferable t);

    public abstract PasteType getDropType(java.awt.datatransfer.Transferable t, int action, int index);

    public abstract NewType[] getNewTypes();

    public abstract boolean hasCustomizer();

    public abstract java.awt.Component getCustomizer();

    public abstract Handle getHandle();

    public final void addNodeListener(NodeListener l) {
        listeners.addElement(l);
    }

    public final void removeNodeListener(NodeListener l) {
        listeners.removeElement(l);
    }

    public final void addPropertyChangeListener(PropertyChangeListener l) {
        listeners.addElement(new PCL(l));
    }

    public final void removePropertyChangeListener(PropertyChangeListener l) {
        listeners.removeElement(new PCL(l));
    }

    /** Property listeners kept in the same list as node listeners; they get only property changes of the node's properties. */
    private static final class PCL {
        final PropertyChangeListener l;

        PCL(PropertyChangeListener l) {
            this.l = l;
        }

        public boolean equals(Object o) {
            return o instanceof PCL && ((PCL) o).l == l;
        }

        public int hashCode() {
            return l.hashCode();
        }
    }

    private Object[] listenerArray() {
        synchronized (listeners) {
            return listeners.toArray();
        }
    }

    /** Fires a change of one of this node's properties (the property sheet's values). */
    protected final void firePropertyChange(String name, Object o, Object n) {
        if (o != null && n != null && o.equals(n)) return;
        PropertyChangeEvent ev = new PropertyChangeEvent(this, name, o, n);
        Object[] a = listenerArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof PCL) ((PCL) a[i]).l.propertyChange(ev);
        }
    }

    /** Fires a change of the node itself (name, icon, cookies...) to the node listeners. */
    final void fireOwnPropertyChange(String name, Object o, Object n) {
        if (o != null && n != null && o.equals(n)) return;
        PropertyChangeEvent ev = new PropertyChangeEvent(this, name, o, n);
        Object[] a = listenerArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof NodeListener) ((NodeListener) a[i]).propertyChange(ev);
        }
    }

    protected final void fireDisplayNameChange(String o, String n) {
        fireOwnPropertyChange(PROP_DISPLAY_NAME, o, n);
    }

    protected final void fireIconChange() {
        fireOwnPropertyChange(PROP_ICON, null, null);
    }

    protected final void fireOpenedIconChange() {
        fireOwnPropertyChange(PROP_OPENED_ICON, null, null);
    }

    protected final void firePropertySetsChange(PropertySet[] o, PropertySet[] n) {
        fireOwnPropertyChange(PROP_PROPERTY_SETS, o, n);
    }

    protected final void fireCookieChange() {
        fireOwnPropertyChange(PROP_COOKIE, null, null);
    }

    protected final void fireNodeDestroyed() {
        NodeEvent ev = new NodeEvent(this);
        Object[] a = listenerArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof NodeListener) ((NodeListener) a[i]).nodeDestroyed(ev);
        }
    }

    final void fireSubNodesChange(boolean added, Node[] delta, Node[] from) {
        NodeMemberEvent ev = new NodeMemberEvent(this, added, delta, from);
        Object[] a = listenerArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof NodeListener) {
                if (added) ((NodeListener) a[i]).childrenAdded(ev);
                else ((NodeListener) a[i]).childrenRemoved(ev);
            }
        }
    }

    final void fireReorderChange(int[] perm) {
        NodeReorderEvent ev = new NodeReorderEvent(this, perm);
        Object[] a = listenerArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] instanceof NodeListener) ((NodeListener) a[i]).childrenReordered(ev);
        }
    }

    public String toString() {
        return getClass().getName() + "[Name=" + getName() + ", displayName=" + getDisplayName() + "]"; // NOI18N
    }

    /** A marker for the capabilities a node offers. */
    public static interface Cookie {
    }

    /** A way to find a node again. */
    public static interface Handle extends java.io.Serializable {
        public Node getNode() throws IOException;
    }

    /** A named group of properties. */
    public abstract static class PropertySet extends FeatureDescriptor {
        public PropertySet() {
        }

        public PropertySet(String name, String displayName, String shortDescription) {
            setName(name);
            setDisplayName(displayName);
            setShortDescription(shortDescription);
        }

        public abstract Property[] getProperties();
    }

    /** One property of a node: a typed value that can be read, written and edited. */
    public abstract static class Property extends FeatureDescriptor {
        private Class type;

        public Property(Class valueType) {
            this.type = valueType;
        }

        public Class getValueType() {
            return type;
        }

        public abstract boolean canRead();

        public abstract Object getValue() throws IllegalAccessException, java.lang.reflect.InvocationTargetException;

        public abstract boolean canWrite();

        public abstract void setValue(Object val) throws IllegalAccessException, IllegalArgumentException, java.lang.reflect.InvocationTargetException;

        public boolean supportsDefaultValue() {
            return false;
        }

        public void restoreDefaultValue() throws IllegalAccessException, java.lang.reflect.InvocationTargetException {
        }

        public PropertyEditor getPropertyEditor() {
            if (type == null) return null;
            return java.beans.PropertyEditorManager.findEditor(type);
        }

        public boolean equals(Object o) {
            if (!(o instanceof Property)) return false;
            Property p = (Property) o;
            Class t = p.getValueType();
            return (getName() == null ? p.getName() == null : getName().equals(p.getName()))
                && (type == null ? t == null : type.equals(t));
        }

        public int hashCode() {
            return (getName() == null ? 0 : getName().hashCode()) ^ (type == null ? 0 : type.hashCode());
        }
    }
}
