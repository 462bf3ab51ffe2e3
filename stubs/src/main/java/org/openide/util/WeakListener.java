/* Stand-in for the host IDE's weak listeners: forward events while the real listener lives, then unhook. */
package org.openide.util;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.lang.ref.WeakReference;
import java.lang.reflect.Method;

public abstract class WeakListener implements java.util.EventListener {

    private final WeakReference ref;
    private final Class listenerClass;
    Object source;

    protected WeakListener(Class listenerClass, java.util.EventListener l) {
        this.listenerClass = listenerClass;
        this.ref = new WeakReference(l);
    }

    /**
     * The listener is unhooked only when an event arrives after it was collected; the host also
     * removes it from the source as soon as it is collected.
     */
    protected final java.util.EventListener get(java.util.EventObject ev) {
        Object l = ref.get();
        if (l == null) {
            Object src = source != null ? source : (ev == null ? null : ev.getSource());
            unhook(src);
        }
        return (java.util.EventListener) l;
    }

    private void unhook(Object src) {
        if (src == null) return;
        try {
            Method m = src.getClass().getMethod(removeMethodName(), new Class[] { listenerClass });
            m.invoke(src, new Object[] { this });
        } catch (Exception e) {
            // no remove method: leave it
        }
    }

    protected abstract String removeMethodName();

    public static PropertyChangeListener propertyChange(PropertyChangeListener l, Object source) {
        PropertyChange w = new PropertyChange(l);
        w.source = source;
        return w;
    }

    public static org.openide.filesystems.FileChangeListener fileChange(org.openide.filesystems.FileChangeListener l, Object source) {
        FileChange w = new FileChange(l);
        w.source = source;
        return w;
    }

    public static org.openide.filesystems.RepositoryListener repository(org.openide.filesystems.RepositoryListener l, Object source) {
        Repository w = new Repository(l);
        w.source = source;
        return w;
    }

    public static class PropertyChange extends WeakListener implements PropertyChangeListener {
        public PropertyChange(PropertyChangeListener l) {
            super(PropertyChangeListener.class, l);
        }

        public void propertyChange(PropertyChangeEvent ev) {
            PropertyChangeListener l = (PropertyChangeListener) get(ev);
            if (l != null) l.propertyChange(ev);
        }

        protected String removeMethodName() {
            return "removePropertyChangeListener"; // NOI18N
        }
    }

    public static class FileChange extends WeakListener implements org.openide.filesystems.FileChangeListener {
        public FileChange(org.openide.filesystems.FileChangeListener l) {
            super(org.openide.filesystems.FileChangeListener.class, l);
        }

        private org.openide.filesystems.FileChangeListener l(java.util.EventObject ev) {
            return (org.openide.filesystems.FileChangeListener) get(ev);
        }

        public void fileFolderCreated(org.openide.filesystems.FileEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileFolderCreated(fe);
        }

        public void fileDataCreated(org.openide.filesystems.FileEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileDataCreated(fe);
        }

        public void fileChanged(org.openide.filesystems.FileEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileChanged(fe);
        }

        public void fileDeleted(org.openide.filesystems.FileEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileDeleted(fe);
        }

        public void fileRenamed(org.openide.filesystems.FileRenameEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileRenamed(fe);
        }

        public void fileAttributeChanged(org.openide.filesystems.FileAttributeEvent fe) {
            org.openide.filesystems.FileChangeListener l = l(fe);
            if (l != null) l.fileAttributeChanged(fe);
        }

        protected String removeMethodName() {
            return "removeFileChangeListener"; // NOI18N
        }
    }

    public static class Repository extends WeakListener implements org.openide.filesystems.RepositoryListener {
        public Repository(org.openide.filesystems.RepositoryListener l) {
            super(org.openide.filesystems.RepositoryListener.class, l);
        }

        private org.openide.filesystems.RepositoryListener l(java.util.EventObject ev) {
            return (org.openide.filesystems.RepositoryListener) get(ev);
        }

        public void fileSystemAdded(org.openide.filesystems.RepositoryEvent ev) {
            org.openide.filesystems.RepositoryListener l = l(ev);
            if (l != null) l.fileSystemAdded(ev);
        }

        public void fileSystemRemoved(org.openide.filesystems.RepositoryEvent ev) {
            org.openide.filesystems.RepositoryListener l = l(ev);
            if (l != null) l.fileSystemRemoved(ev);
        }

        public void fileSystemPoolReordered(org.openide.filesystems.RepositoryReorderedEvent ev) {
            org.openide.filesystems.RepositoryListener l = l(ev);
            if (l != null) l.fileSystemPoolReordered(ev);
        }

        protected String removeMethodName() {
            return "removeRepositoryListener"; // NOI18N
        }
    }
}
