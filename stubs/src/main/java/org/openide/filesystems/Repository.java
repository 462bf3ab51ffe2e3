/* Stand-in for the host IDE's repository: the mounted file systems plus the system (default) file system. */
package org.openide.filesystems;

import java.util.Enumeration;
import java.util.Vector;

public class Repository implements java.io.Serializable {

    static final long serialVersionUID = -6344768369160069704L;

    private static Repository DEFAULT;

    private final FileSystem system;
    private final Vector fileSystems = new Vector();
    private final transient Vector listeners = new Vector();

    public Repository(FileSystem def) {
        this.system = def;
        addFileSystem(def);
    }

    public static synchronized Repository getDefault() {
        if (DEFAULT == null) {
            DEFAULT = new Repository(new org.netbeans.core.SystemFileSystem());
        }
        return DEFAULT;
    }

    /** Makes the given repository the default one (the launcher's). */
    public static synchronized void setDefault(Repository r) {
        DEFAULT = r;
    }

    public final FileSystem getDefaultFileSystem() {
        return system;
    }

    public final void addFileSystem(FileSystem fs) {
        synchronized (fileSystems) {
            if (fileSystems.contains(fs)) return;
            fileSystems.addElement(fs);
        }
        fs.valid = true;
        fs.addNotify();
        fire(new RepositoryEvent(this, fs, true));
    }

    public final void removeFileSystem(FileSystem fs) {
        synchronized (fileSystems) {
            // The platform's Repository calls removeNotify on a file system it removes. This stub
            // only drops it from the list and fires the event.
            if (!fileSystems.removeElement(fs)) return;
        }
        fire(new RepositoryEvent(this, fs, false));
    }

    public final Enumeration getFileSystems() {
        return ((Vector) fileSystems.clone()).elements();
    }

    public final Enumeration fileSystems() {
        return getFileSystems();
    }

    public final FileSystem[] toArray() {
        synchronized (fileSystems) {
            return (FileSystem[]) fileSystems.toArray(new FileSystem[fileSystems.size()]);
        }
    }

    public final FileSystem findFileSystem(String systemName) {
        FileSystem[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i].getSystemName().equals(systemName)) return a[i];
        }
        return null;
    }

    /** Finds a resource in the mounted file systems, else in the system file system. */
    public final FileObject findResource(String name) {
        FileSystem[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == system || a[i].isHidden()) continue;
            FileObject fo = a[i].findResource(name);
            if (fo != null) return fo;
        }
        for (int i = 0; i < a.length; i++) {
            if (a[i] == system || !a[i].isHidden()) continue;
            FileObject fo = a[i].findResource(name);
            if (fo != null) return fo;
        }
        // the system file system is one (hidden) file system of the repository too
        if (system != null) return system.findResource(name);
        return null;
    }

    public final Enumeration findAllResources(String name) {
        Vector v = new Vector();
        FileSystem[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == system) continue;
            FileObject fo = a[i].findResource(name);
            if (fo != null) v.addElement(fo);
        }
        return v.elements();
    }

    public final FileObject find(String aPackage, String name, String ext) {
        FileSystem[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == system) continue;
            FileObject fo = a[i].find(aPackage, name, ext);
            if (fo != null) return fo;
        }
        // as findResource: the system file system last (templates are found there)
        if (system != null) return system.find(aPackage, name, ext);
        return null;
    }

    public final Enumeration findAll(String aPackage, String name, String ext) {
        Vector v = new Vector();
        FileSystem[] a = toArray();
        for (int i = 0; i < a.length; i++) {
            if (a[i] == system) continue;
            FileObject fo = a[i].find(aPackage, name, ext);
            if (fo != null) v.addElement(fo);
        }
        return v.elements();
    }

    public final void addRepositoryListener(RepositoryListener list) {
        listeners.addElement(list);
    }

    public final void removeRepositoryListener(RepositoryListener list) {
        listeners.removeElement(list);
    }

    private void fire(RepositoryEvent ev) {
        Object[] a = listeners.toArray();
        for (int i = 0; i < a.length; i++) {
            if (ev.isAdded()) ((RepositoryListener) a[i]).fileSystemAdded(ev);
            else ((RepositoryListener) a[i]).fileSystemRemoved(ev);
        }
    }
}
