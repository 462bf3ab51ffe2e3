/* Stand-in for the host IDE's cloneable top component: a top component that can show itself in more windows. */
package org.openide.windows;

public abstract class CloneableTopComponent extends TopComponent {

    static final long serialVersionUID = 4893753008783256289L;

    public CloneableTopComponent() {
    }

    public CloneableTopComponent(org.openide.loaders.DataObject obj) {
        super(obj);
    }

    /** A copy of this component showing the same object (null when it cannot be copied). */
    public final CloneableTopComponent cloneTopComponent() {
        return createClonedObject();
    }

    /**
     * Always null here; the host IDE's default copies the component by serializing it.
     */
    protected CloneableTopComponent createClonedObject() {
        return null;
    }

    /** The components that show one object. */
    public static class Ref implements java.io.Serializable {
        private final java.util.Vector components = new java.util.Vector();

        public Ref() {
        }

        public synchronized void add(CloneableTopComponent c) {
            if (!components.contains(c)) components.addElement(c);
        }

        public synchronized void remove(CloneableTopComponent c) {
            components.removeElement(c);
        }

        public synchronized java.util.Enumeration getComponents() {
            return ((java.util.Vector) components.clone()).elements();
        }

        public synchronized boolean isEmpty() {
            return components.isEmpty();
        }
    }
}
