/* Stand-in for the host IDE's open support of a data object entry: opens it in a top component made by the subclass. */
package org.openide.loaders;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;

import org.openide.windows.CloneableOpenSupport;

public abstract class OpenSupport extends CloneableOpenSupport {

    protected MultiDataObject.Entry entry;

    public OpenSupport(MultiDataObject.Entry entry) {
        this(entry, new Env(entry.getDataObject()));
    }

    protected OpenSupport(MultiDataObject.Entry entry, Env env) {
        super(env);
        this.entry = entry;
    }

    protected String messageOpening() {
        return "Opening " + entry.getDataObject().getName(); // NOI18N
    }

    protected String messageOpened() {
        return entry.getDataObject().getNodeDelegate().getDisplayName();
    }

    /** The environment of a data object: valid while it is, modified while it is. */
    public static class Env implements CloneableOpenSupport.Env {
        static final long serialVersionUID = 1L;

        private final DataObject obj;
        /**
         * This stub never notifies listeners added here; the real Env passes on the data object's
         * modified and valid changes.
         */
        private final transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

        public Env(DataObject obj) {
            this.obj = obj;
        }

        protected final DataObject getDataObject() {
            return obj;
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            changes.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            changes.removePropertyChangeListener(l);
        }

        /**
         * This stub drops vetoable listeners; the real Env keeps them.
         */
        public void addVetoableChangeListener(VetoableChangeListener l) {
        }

        public void removeVetoableChangeListener(VetoableChangeListener l) {
        }

        public boolean isValid() {
            return obj.isValid();
        }

        public boolean isModified() {
            return obj.isModified();
        }

        public void markModified() throws java.io.IOException {
            obj.setModified(true);
        }

        public void unmarkModified() {
            obj.setModified(false);
        }

        public CloneableOpenSupport findCloneableOpenSupport() {
            return (CloneableOpenSupport) obj.getCookie(CloneableOpenSupport.class);
        }
    }
}
