/* Stand-in for the host IDE's cloneable open support: opens an object in a cloneable top component and closes it again. */
package org.openide.windows;

import java.beans.PropertyChangeListener;
import java.beans.VetoableChangeListener;

public abstract class CloneableOpenSupport {

    protected Env env;
    protected CloneableTopComponent opened;
    /** The components open on the object. */
    protected CloneableTopComponent.Ref allEditors = new CloneableTopComponent.Ref();

    public CloneableOpenSupport(Env env) {
        this.env = env;
    }

    public void open() {
        if (opened != null && opened.isOpened()) {
            opened.requestFocus();
            return;
        }
        opened = createCloneableTopComponent();
        // a support may do its work without a window of its own (it gives null)
        if (opened == null) return;
        opened.setName(messageOpened());
        allEditors.add(opened);
        opened.open();
        opened.requestFocus();
    }

    /** Opens the object for editing (the same as open). */
    public void edit() {
        open();
    }

    public boolean close() {
        return close(true);
    }

    /**
     * Neither ask nor canClose() is used, and only the last opened component closes; the host IDE
     * closes every component in allEditors.
     */
    protected boolean close(boolean ask) {
        if (opened == null) return true;
        boolean r = opened.close();
        if (r) {
            allEditors.remove(opened);
            opened = null;
        }
        return r;
    }

    protected boolean canClose() {
        return true;
    }

    protected abstract CloneableTopComponent createCloneableTopComponent();

    protected abstract String messageOpening();

    protected abstract String messageOpened();

    /** What an open support works on. */
    public static interface Env extends java.io.Serializable {
        public static final String PROP_VALID = "valid"; // NOI18N
        public static final String PROP_MODIFIED = "modified"; // NOI18N

        public void addPropertyChangeListener(PropertyChangeListener l);

        public void removePropertyChangeListener(PropertyChangeListener l);

        public void addVetoableChangeListener(VetoableChangeListener l);

        public void removeVetoableChangeListener(VetoableChangeListener l);

        public boolean isValid();

        public boolean isModified();

        public void markModified() throws java.io.IOException;

        public void unmarkModified();

        public CloneableOpenSupport findCloneableOpenSupport();
    }
}
