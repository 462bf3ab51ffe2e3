/* Stand-in for the host IDE's node children: the list of sub-nodes of a node, made lazily, with change events. */
package org.openide.nodes;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collection;
import java.util.Comparator;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Set;

public abstract class Children {

    public static final Children LEAF = new Array() {
        public boolean add(Node[] arr) {
            return false;
        }

        void attachTo(Node n) {
        }
    };

    private Node parent;
    private Node[] current = new Node[0];
    private boolean initialized;
    private boolean initializing;

    public Children() {
    }

    void attachTo(Node n) {
        parent = n;
        for (int i = 0; i < current.length; i++) current[i].assignParent(n);
    }

    public final Node getNode() {
        return parent;
    }

    public abstract boolean add(Node[] nodes);

    public abstract boolean remove(Node[] nodes);

    /** The nodes as this children object has them now; subclasses compute them. */
    abstract Node[] computeNodes();

    protected void addNotify() {
    }

    protected void removeNotify() {
    }

    protected final boolean isInitialized() {
        return initialized;
    }

    final void ensureInitialized() {
        synchronized (this) {
            if (initialized || initializing) return;
            initializing = true;
        }
        try {
            addNotify();
        } finally {
            synchronized (this) {
                initializing = false;
                initialized = true;
            }
        }
        update(false);
    }

    /** Re-reads the nodes and tells the parent node what was added and removed. */
    final void update() {
        update(true);
    }

    /**
     * This stub recomputes the nodes and fires the change events straight on the calling thread;
     * the IDE's Children makes such changes under Children.MUTEX.
     */
    private void update(boolean fire) {
        if (!initialized && !initializing) return;
        Node[] old;
        Node[] now = computeNodes();
        synchronized (this) {
            old = current;
            current = now;
        }
        Set oldSet = new HashSet(Arrays.asList(old));
        Set nowSet = new HashSet(Arrays.asList(now));
        ArrayList removed = new ArrayList();
        for (int i = 0; i < old.length; i++) {
            if (!nowSet.contains(old[i])) removed.add(old[i]);
        }
        ArrayList added = new ArrayList();
        for (int i = 0; i < now.length; i++) {
            if (!oldSet.contains(now[i])) added.add(now[i]);
        }
        for (Iterator it = removed.iterator(); it.hasNext(); ) {
            Node n = (Node) it.next();
            if (n.getParentNode() == parent) n.assignParent(null);
        }
        for (Iterator it = added.iterator(); it.hasNext(); ) {
            ((Node) it.next()).assignParent(parent);
        }
        if (parent != null && initialized && fire) {
            if (!removed.isEmpty()) parent.fireSubNodesChange(false, (Node[]) removed.toArray(new Node[0]), old);
            if (!added.isEmpty()) parent.fireSubNodesChange(true, (Node[]) added.toArray(new Node[0]), now);
            if (removed.isEmpty() && added.isEmpty() && !Arrays.equals(old, now)) {
                int[] perm = new int[old.length];
                List l = Arrays.asList(now);
                for (int i = 0; i < old.length; i++) perm[i] = l.indexOf(old[i]);
                parent.fireReorderChange(perm);
            }
        }
    }

    public final Node[] getNodes() {
        ensureInitialized();
        synchronized (this) {
            return (Node[]) current.clone();
        }
    }

    /**
     * This stub ignores optimalResult; the IDE's Children first lets findChild(null) compute the
     * nodes when it is true.
     */
    public Node[] getNodes(boolean optimalResult) {
        return getNodes();
    }

    public final int getNodesCount() {
        return getNodes().length;
    }

    public final Enumeration nodes() {
        return java.util.Collections.enumeration(Arrays.asList(getNodes()));
    }

    public Node findChild(String name) {
        Node[] a = getNodes();
        if (name == null) return a.length > 0 ? a[0] : null;
        for (int i = 0; i < a.length; i++) {
            if (name.equals(a[i].getName())) return a[i];
        }
        return null;
    }

    /** Children kept in a collection of nodes. */
    public static class Array extends Children implements Cloneable {

        protected Collection nodes;

        public Array() {
        }

        protected Collection initCollection() {
            return new ArrayList();
        }

        final synchronized Collection coll() {
            if (nodes == null) nodes = initCollection();
            return nodes;
        }

        Node[] computeNodes() {
            synchronized (this) {
                return (Node[]) coll().toArray(new Node[0]);
            }
        }

        protected final void refresh() {
            update();
        }

        public boolean add(Node[] arr) {
            synchronized (this) {
                coll().addAll(Arrays.asList(arr));
            }
            update();
            return true;
        }

        public boolean remove(Node[] arr) {
            boolean r;
            synchronized (this) {
                r = coll().removeAll(Arrays.asList(arr));
            }
            update();
            return r;
        }

        public Object clone() {
            try {
                Array a = (Array) super.clone();
                a.nodes = null;
                return a;
            } catch (CloneNotSupportedException e) {
                throw new InternalError();
            }
        }
    }

    /** Children kept sorted by a comparator. */
    public static class SortedArray extends Array {
        private Comparator comp;

        public SortedArray() {
        }

        protected SortedArray(Collection c) {
            nodes = c;
        }

        public void setComparator(Comparator c) {
            comp = c;
            update();
        }

        public Comparator getComparator() {
            return comp;
        }

        Node[] computeNodes() {
            Node[] a = super.computeNodes();
            if (comp != null) Arrays.sort(a, comp);
            return a;
        }
    }

    /** Children made from a list of keys: each key gives its nodes through createNodes. */
    public abstract static class Keys extends Array {
        private List keys = new ArrayList();
        private final Map made = new HashMap();
        private final ArrayList before = new ArrayList();
        private final ArrayList after = new ArrayList();
        private boolean addBefore;

        public Keys() {
        }

        protected abstract Node[] createNodes(Object key);

        protected final void setKeys(Collection keysSet) {
            synchronized (this) {
                keys = new ArrayList(keysSet);
                made.keySet().retainAll(new HashSet(keys));
            }
            update();
        }

        protected final void setKeys(Object[] keysSet) {
            setKeys(Arrays.asList(keysSet));
        }

        protected final void setBefore(boolean b) {
            addBefore = b;
        }

        protected final void refreshKey(Object key) {
            synchronized (this) {
                made.remove(key);
            }
            update();
        }

        public boolean add(Node[] arr) {
            synchronized (this) {
                (addBefore ? before : after).addAll(Arrays.asList(arr));
            }
            update();
            return true;
        }

        public boolean remove(Node[] arr) {
            boolean r;
            synchronized (this) {
                r = before.removeAll(Arrays.asList(arr)) | after.removeAll(Arrays.asList(arr));
            }
            update();
            return r;
        }

        Node[] computeNodes() {
            ArrayList r = new ArrayList();
            List ks;
            synchronized (this) {
                r.addAll(before);
                ks = new ArrayList(keys);
            }
            for (Iterator it = ks.iterator(); it.hasNext(); ) {
                Object k = it.next();
                Node[] n;
                synchronized (this) {
                    n = (Node[]) made.get(k);
                }
                if (n == null) {
                    n = createNodes(k);
                    if (n == null) n = new Node[0];
                    synchronized (this) {
                        made.put(k, n);
                    }
                }
                r.addAll(Arrays.asList(n));
            }
            synchronized (this) {
                r.addAll(after);
            }
            return (Node[]) r.toArray(new Node[0]);
        }
    }
}
