/* Stand-in for the host IDE's file system: a named tree of file objects with capabilities and change events. */
package org.openide.filesystems;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.util.StringTokenizer;
import java.util.Vector;

public abstract class FileSystem implements java.io.Serializable {

    static final long serialVersionUID = -8931487924240189180L;

    public static final String PROP_SYSTEM_NAME = "systemName"; // NOI18N
    public static final String PROP_DISPLAY_NAME = "displayName"; // NOI18N
    public static final String PROP_ROOT = "root"; // NOI18N
    public static final String PROP_READ_ONLY = "readOnly"; // NOI18N
    public static final String PROP_HIDDEN = "hidden"; // NOI18N
    public static final String PROP_VALID = "valid"; // NOI18N

    private String systemName = ""; // NOI18N
    private boolean hidden;
    private FileSystemCapability capability = FileSystemCapability.ALL;
    private transient PropertyChangeSupport changes;
    private transient VetoableChangeSupport vetos;
    private transient Vector fileListeners;
    transient boolean valid;

    public FileSystem() {
    }

    public abstract String getDisplayName();

    public abstract FileObject getRoot();

    public abstract FileObject findResource(String name);

    public abstract boolean isReadOnly();

    public final String getSystemName() {
        return systemName;
    }

    protected final void setSystemName(String name) throws PropertyVetoException {
        String old = systemName;
        if (old.equals(name)) return;
        fireVetoableChange(PROP_SYSTEM_NAME, old, name);
        systemName = name;
        firePropertyChange(PROP_SYSTEM_NAME, old, name);
    }

    public final boolean isValid() {
        return valid;
    }

    public final boolean isHidden() {
        return hidden;
    }

    public final void setHidden(boolean hide) {
        boolean old = hidden;
        hidden = hide;
        if (old != hide) firePropertyChange(PROP_HIDDEN, Boolean.valueOf(old), Boolean.valueOf(hide));
    }

    public boolean isDefault() {
        return this == Repository.getDefault().getDefaultFileSystem();
    }

    public final FileSystemCapability getCapability() {
        return capability;
    }

    public final void setCapability(FileSystemCapability capability) {
        this.capability = capability;
    }

    public void addNotify() {
    }

    public void removeNotify() {
    }

    public void refresh(boolean expected) {
        getRoot().refresh(expected);
    }

    /** Finds a file by package name, file name and extension. */
    public FileObject find(String aPackage, String name, String ext) {
        StringBuffer sb = new StringBuffer();
        if (aPackage != null && aPackage.length() > 0) {
            StringTokenizer st = new StringTokenizer(aPackage, "."); // NOI18N
            while (st.hasMoreTokens()) {
                sb.append(st.nextToken()).append('/');
            }
        }
        if (name != null) {
            sb.append(name);
            if (ext != null && ext.length() > 0) sb.append('.').append(ext);
        } else if (sb.length() > 0) {
            sb.setLength(sb.length() - 1);
        }
        return findResource(sb.toString());
    }

    /** File events raised while an atomic action runs wait until the outermost one ends. */
    private transient int atomicDepth;
    private transient java.util.ArrayList heldEvents;

    public void runAtomicAction(AtomicAction action) throws IOException {
        synchronized (this) {
            atomicDepth++;
        }
        try {
            action.run();
        } finally {
            Object[] held = null;
            synchronized (this) {
                if (--atomicDepth == 0 && heldEvents != null) {
                    held = heldEvents.toArray();
                    heldEvents = null;
                }
            }
            for (int i = 0; held != null && i < held.length; i++) {
                ((Runnable) held[i]).run();
            }
        }
    }

    /** Runs the delivery of a file event now, or after the running atomic action. */
    final void dispatch(Runnable delivery) {
        synchronized (this) {
            if (atomicDepth > 0) {
                if (heldEvents == null) heldEvents = new java.util.ArrayList();
                heldEvents.add(delivery);
                return;
            }
        }
        delivery.run();
    }

    /** A URL naming a file of this file system; the file: URL where there is a real file. */
    java.net.URL getURL(final FileObject fo) throws FileStateInvalidException {
        java.io.File f = FileUtil.toFile(fo);
        try {
            if (f != null) return f.toURI().toURL();
            return new java.net.URL("nbfs", "", -1, "/" + getSystemName() + "/" + fo.getPackageNameExt('/', '.'), // NOI18N
                new java.net.URLStreamHandler() {
                    protected java.net.URLConnection openConnection(java.net.URL u) {
                        return new java.net.URLConnection(u) {
                            public void connect() {
                            }

                            public java.io.InputStream getInputStream() throws IOException {
                                return fo.getInputStream();
                            }
                        };
                    }
                });
        } catch (java.net.MalformedURLException e) {
            throw new FileStateInvalidException(e.getMessage());
        }
    }

    public final synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        if (changes == null) changes = new PropertyChangeSupport(this);
        changes.addPropertyChangeListener(l);
    }

    public final synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        if (changes != null) changes.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object oldValue, Object newValue) {
        PropertyChangeSupport c = changes;
        if (c != null) c.firePropertyChange(name, oldValue, newValue);
    }

    public final synchronized void addVetoableChangeListener(VetoableChangeListener l) {
        if (vetos == null) vetos = new VetoableChangeSupport(this);
        vetos.addVetoableChangeListener(l);
    }

    public final synchronized void removeVetoableChangeListener(VetoableChangeListener l) {
        if (vetos != null) vetos.removeVetoableChangeListener(l);
    }

    protected final void fireVetoableChange(String name, Object o, Object n) throws PropertyVetoException {
        VetoableChangeSupport v = vetos;
        if (v != null) v.fireVetoableChange(name, o, n);
    }

    public final synchronized void addFileChangeListener(FileChangeListener l) {
        if (fileListeners == null) fileListeners = new Vector();
        fileListeners.addElement(l);
    }

    public final synchronized void removeFileChangeListener(FileChangeListener l) {
        if (fileListeners != null) fileListeners.removeElement(l);
    }

    final Object[] fileListeners() {
        Vector v = fileListeners;
        return v == null ? new Object[0] : v.toArray();
    }

    public String toString() {
        return getSystemName();
    }

    /** Work done as one step: listeners hear of its changes. */
    public static interface AtomicAction {
        public void run() throws IOException;
    }
}
