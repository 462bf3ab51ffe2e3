/* Stand-in for the host IDE's abstract file system: file objects over a few storage operations (list, read, write, create, delete, rename). */
package org.openide.filesystems;

import java.io.FileNotFoundException;
import java.io.FilterOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.Vector;

/**
 * The storage operations below are abstract methods of this class; the IDE's AbstractFileSystem
 * instead calls them through its list, info, change and attr fields, which hold objects of its
 * nested List, Info, Change and Attr interfaces.
 */
public abstract class AbstractFileSystem extends FileSystem {

    static final long serialVersionUID = -3345098214331282438L;

    private transient HashMap cache;
    private transient HashMap locks;
    private transient HashMap attrs;
    /** path -> the modification time last seen or written by the IDE (Long) */
    private transient HashMap stamps;

    public AbstractFileSystem() {
    }

    // ---- storage operations, by path relative to the root ("" is the root; '/' separates) ----

    /** The names in a folder, or null when the path is no folder. */
    protected abstract String[] list(String path);

    protected abstract boolean isFolderPath(String path);

    protected abstract boolean existsPath(String path);

    protected abstract boolean readOnlyPath(String path);

    protected abstract Date lastModifiedPath(String path);

    protected abstract long sizePath(String path);

    protected abstract InputStream inputStream(String path) throws FileNotFoundException;

    protected abstract OutputStream outputStream(String path) throws IOException;

    protected abstract void createFolderPath(String path) throws IOException;

    protected abstract void createDataPath(String path) throws IOException;

    protected abstract void deletePath(String path) throws IOException;

    protected abstract void renamePath(String oldPath, String newPath) throws IOException;

    /** The real disk file of a path, if there is one. */
    java.io.File toFile(String path) {
        return null;
    }

    // ---- attributes: kept in memory by default ----

    protected Object readAttribute(String path, String name) {
        // Attributes live only in the in-memory attrs map here, so they are lost with this object
        // and are not written to storage; the IDE's AbstractFileSystem reads and writes them
        // through its attr field.
        HashMap m = (HashMap) attrMap().get(path);
        return m == null ? null : m.get(name);
    }

    protected void writeAttribute(String path, String name, Object value) throws IOException {
        HashMap m = (HashMap) attrMap().get(path);
        if (m == null) {
            m = new HashMap();
            attrMap().put(path, m);
        }
        if (value == null) m.remove(name);
        else m.put(name, value);
    }

    protected Enumeration attributeNames(String path) {
        HashMap m = (HashMap) attrMap().get(path);
        return m == null ? Collections.enumeration(Collections.EMPTY_LIST) : Collections.enumeration(new ArrayList(m.keySet()));
    }

    protected void renameAttributes(String oldPath, String newPath) {
        HashMap a = attrMap();
        Iterator it = new ArrayList(a.keySet()).iterator();
        while (it.hasNext()) {
            String p = (String) it.next();
            if (p.equals(oldPath) || p.startsWith(oldPath + "/")) { // NOI18N
                a.put(newPath + p.substring(oldPath.length()), a.remove(p));
            }
        }
    }

    protected void deleteAttributes(String path) {
        HashMap a = attrMap();
        Iterator it = new ArrayList(a.keySet()).iterator();
        while (it.hasNext()) {
            String p = (String) it.next();
            if (p.equals(path) || p.startsWith(path + "/")) a.remove(p); // NOI18N
        }
    }

    private synchronized HashMap attrMap() {
        if (attrs == null) attrs = new HashMap();
        return attrs;
    }

    // ---- file objects ----

    private synchronized HashMap cache() {
        if (cache == null) cache = new HashMap();
        return cache;
    }

    synchronized Impl fileFor(String path) {
        Impl f = (Impl) cache().get(path);
        if (f == null) {
            f = new Impl(this, path);
            cache().put(path, f);
        }
        return f;
    }

    public FileObject getRoot() {
        return fileFor(""); // NOI18N
    }

    public FileObject findResource(String name) {
        String p = normalize(name);
        if (p.length() == 0) return getRoot();
        if (!existsPath(p)) return null;
        return fileFor(p);
    }

    static String normalize(String name) {
        if (name == null) return ""; // NOI18N
        StringBuffer sb = new StringBuffer();
        java.util.StringTokenizer st = new java.util.StringTokenizer(name.replace('\\', '/'), "/"); // NOI18N
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            if (t.equals(".")) continue; // NOI18N
            if (sb.length() > 0) sb.append('/');
            sb.append(t);
        }
        return sb.toString();
    }

    /** Notes the modification time of a file the IDE has seen or just written. */
    synchronized void stamp(String path, boolean always) {
        if (stamps == null) stamps = new HashMap();
        if (!always && stamps.containsKey(path)) return;
        Date d = lastModifiedPath(path);
        stamps.put(path, new Long(d == null ? 0 : d.getTime()));
    }

    /** True when a file's modification time is not the one the IDE saw or wrote last (changed outside). */
    synchronized boolean changedOutside(String path) {
        Long before = stamps == null ? null : (Long) stamps.get(path);
        stamp(path, true);
        return before != null && !before.equals(stamps.get(path));
    }

    /** Called when the content changed outside; tells listeners what was added, removed and changed. */
    public void refresh(boolean expected) {
        Object[] all;
        synchronized (this) {
            all = cache().values().toArray();
        }
        for (int i = 0; i < all.length; i++) {
            Impl f = (Impl) all[i];
            if (f.valid && f.isFolder()) f.refresh(expected);
        }
    }

    // ---- events ----

    void fire(final int kind, Impl fo, final FileEvent ev) {
        // the listeners of the moment; inside an atomic action they hear of it when it ends
        final ArrayList targets = new ArrayList();
        targets.addAll(fo.listeners());
        Impl p = (Impl) fo.getParent();
        if (p != null) targets.addAll(p.listeners());
        targets.addAll(java.util.Arrays.asList(fileListeners()));
        dispatch(new Runnable() {
            public void run() {
                fireNow(kind, targets, ev);
            }
        });
    }

    private void fireNow(int kind, ArrayList targets, FileEvent ev) {
        Set done = new HashSet();
        for (int i = 0; i < targets.size(); i++) {
            FileChangeListener l = (FileChangeListener) targets.get(i);
            if (!done.add(l)) continue;
            try {
                switch (kind) {
                    case 0: l.fileDataCreated(ev); break;
                    case 1: l.fileFolderCreated(ev); break;
                    case 2: l.fileChanged(ev); break;
                    case 3: l.fileDeleted(ev); break;
                    case 4: l.fileRenamed((FileRenameEvent) ev); break;
                    default: l.fileAttributeChanged((FileAttributeEvent) ev); break;
                }
            } catch (RuntimeException e) {
                e.printStackTrace();
            }
        }
    }

    synchronized FileLock lockFor(String path) throws IOException {
        if (locks == null) locks = new HashMap();
        FileLock l = (FileLock) locks.get(path);
        if (l != null && l.isValid()) throw new FileAlreadyLockedException(path);
        l = new FileLock();
        locks.put(path, l);
        return l;
    }

    synchronized void checkLock(String path, FileLock lock) throws IOException {
        FileLock l = locks == null ? null : (FileLock) locks.get(path);
        if (lock == null || !lock.isValid() || (l != null && l != lock && l.isValid())) {
            throw new IOException("Not locked or lock is invalid: " + path); // NOI18N
        }
    }

    synchronized void moved(String oldPath, String newPath) {
        HashMap c = cache();
        Iterator it = new ArrayList(c.keySet()).iterator();
        while (it.hasNext()) {
            String p = (String) it.next();
            if (p.equals(oldPath) || p.startsWith(oldPath + "/")) { // NOI18N
                Impl f = (Impl) c.remove(p);
                f.path = newPath + p.substring(oldPath.length());
                c.put(f.path, f);
            }
        }
        if (locks != null && locks.containsKey(oldPath)) locks.put(newPath, locks.remove(oldPath));
    }

    synchronized void gone(String path) {
        HashMap c = cache();
        Iterator it = new ArrayList(c.keySet()).iterator();
        while (it.hasNext()) {
            String p = (String) it.next();
            if (p.equals(path) || p.startsWith(path + "/")) { // NOI18N
                Impl f = (Impl) c.remove(p);
                f.valid = false;
            }
        }
        // a lock (and the time last seen) belongs to the deleted file object, not to a file made again at its path
        HashMap[] maps = { locks, stamps };
        for (int i = 0; i < maps.length; i++) {
            if (maps[i] == null) continue;
            it = new ArrayList(maps[i].keySet()).iterator();
            while (it.hasNext()) {
                String p = (String) it.next();
                if (p.equals(path) || p.startsWith(path + "/")) maps[i].remove(p); // NOI18N
            }
        }
    }

    /** The file objects of every abstract file system. */
    static final class Impl extends FileObject {
        static final long serialVersionUID = 1L;

        final transient AbstractFileSystem fs;
        String path;
        boolean valid = true;
        private transient Vector listeners;
        private transient Set known;

        Impl(AbstractFileSystem fs, String path) {
            this.fs = fs;
            this.path = path;
        }

        private String last() {
            int i = path.lastIndexOf('/');
            return i < 0 ? path : path.substring(i + 1);
        }

        public String getName() {
            String l = last();
            int i = l.lastIndexOf('.');
            return i <= 0 ? l : l.substring(0, i);
        }

        public String getExt() {
            String l = last();
            int i = l.lastIndexOf('.');
            return i <= 0 ? "" : l.substring(i + 1); // NOI18N
        }

        public String getNameExt() {
            return last();
        }

        public FileSystem getFileSystem() throws FileStateInvalidException {
            return fs;
        }

        public FileObject getParent() {
            if (path.length() == 0) return null;
            int i = path.lastIndexOf('/');
            return fs.fileFor(i < 0 ? "" : path.substring(0, i)); // NOI18N
        }

        private String child(String nameExt) {
            return path.length() == 0 ? nameExt : path + "/" + nameExt; // NOI18N
        }

        public boolean isFolder() {
            return path.length() == 0 || fs.isFolderPath(path);
        }

        public boolean isData() {
            return !isFolder();
        }

        public boolean isRoot() {
            return path.length() == 0;
        }

        public boolean isValid() {
            return valid && (path.length() == 0 || fs.existsPath(path));
        }

        public Date lastModified() {
            return fs.lastModifiedPath(path);
        }

        public long getSize() {
            return fs.sizePath(path);
        }

        public boolean isReadOnly() {
            return fs.readOnlyPath(path);
        }

        /**
         * The flag is ignored in this stub; the IDE's file objects pass it on to their file
         * system.
         */
        public void setImportant(boolean b) {
        }

        public FileObject[] getChildren() {
            String[] n = isFolder() ? fs.list(path) : null;
            if (n == null) return new FileObject[0];
            FileObject[] r = new FileObject[n.length];
            for (int i = 0; i < n.length; i++) {
                r[i] = fs.fileFor(child(n[i]));
                fs.stamp(child(n[i]), false);
            }
            // the names a refresh compares with: set once, then kept by the IDE's own changes and by
            // the refresh, so a file written through java.io is told of at the next refresh
            synchronized (this) {
                if (known == null) known = new HashSet(java.util.Arrays.asList(n));
            }
            return r;
        }

        public FileObject getFileObject(String name, String ext) {
            String ne = ext == null || ext.length() == 0 ? name : name + "." + ext; // NOI18N
            String p = child(ne);
            if (!isFolder() || !fs.existsPath(p)) return null;
            return fs.fileFor(p);
        }

        public FileObject createFolder(String name) throws IOException {
            if (fs.isReadOnly()) throw new IOException("Read-only file system: " + fs.getDisplayName()); // NOI18N
            String p = child(name);
            if (fs.existsPath(p)) throw new IOException("Already exists: " + p); // NOI18N
            fs.createFolderPath(p);
            Impl f = fs.fileFor(p);
            f.valid = true;
            synchronized (this) {
                if (known != null) known.add(name);
            }
            fs.fire(1, f, new FileEvent(this, f));
            return f;
        }

        public FileObject createData(String name, String ext) throws IOException {
            if (fs.isReadOnly()) throw new IOException("Read-only file system: " + fs.getDisplayName()); // NOI18N
            String ne = ext == null || ext.length() == 0 ? name : name + "." + ext; // NOI18N
            String p = child(ne);
            if (fs.existsPath(p)) throw new java.io.SyncFailedException("Already exists: " + p); // NOI18N
            fs.createDataPath(p);
            Impl f = fs.fileFor(p);
            f.valid = true;
            synchronized (this) {
                if (known != null) known.add(ne);
            }
            fs.fire(0, f, new FileEvent(this, f));
            return f;
        }

        public void rename(FileLock lock, String name, String ext) throws IOException {
            if (isRoot()) throw new IOException("Cannot rename the root"); // NOI18N
            fs.checkLock(path, lock);
            String oldName = getName();
            String oldExt = getExt();
            String ne = ext == null || ext.length() == 0 ? name : name + "." + ext; // NOI18N
            Impl parent = (Impl) getParent();
            String np = parent.child(ne);
            if (np.equals(path)) return;
            if (fs.existsPath(np)) throw new IOException("Already exists: " + np); // NOI18N
            String op = path;
            fs.renamePath(op, np);
            fs.renameAttributes(op, np);
            fs.moved(op, np);
            synchronized (parent) {
                if (parent.known != null) {
                    parent.known.remove(op.substring(op.lastIndexOf('/') + 1));
                    parent.known.add(ne);
                }
            }
            fs.fire(4, this, new FileRenameEvent(this, this, oldName, oldExt));
        }

        public void delete(FileLock lock) throws IOException {
            if (isRoot()) throw new IOException("Cannot delete the root"); // NOI18N
            fs.checkLock(path, lock);
            Impl parent = (Impl) getParent();
            fs.deletePath(path);
            fs.deleteAttributes(path);
            synchronized (parent) {
                if (parent.known != null) parent.known.remove(getNameExt());
            }
            FileEvent ev = new FileEvent(this, this);
            fs.fire(3, this, ev);
            fs.gone(path);
            valid = false;
        }

        public Object getAttribute(String attrName) {
            return fs.readAttribute(path, attrName);
        }

        public void setAttribute(String attrName, Object value) throws IOException {
            Object old = fs.readAttribute(path, attrName);
            fs.writeAttribute(path, attrName, value);
            fs.fire(5, this, new FileAttributeEvent(this, this, attrName, old, value));
        }

        public Enumeration getAttributes() {
            return fs.attributeNames(path);
        }

        synchronized java.util.List listeners() {
            return listeners == null ? Collections.EMPTY_LIST : new ArrayList(listeners);
        }

        public synchronized void addFileChangeListener(FileChangeListener fcl) {
            if (listeners == null) listeners = new Vector();
            listeners.addElement(fcl);
            fs.stamp(path, false);
        }

        public synchronized void removeFileChangeListener(FileChangeListener fcl) {
            if (listeners != null) listeners.removeElement(fcl);
        }

        public InputStream getInputStream() throws FileNotFoundException {
            if (isFolder()) throw new FileNotFoundException("Is a folder: " + path); // NOI18N
            return fs.inputStream(path);
        }

        public OutputStream getOutputStream(FileLock lock) throws IOException {
            fs.checkLock(path, lock);
            if (isReadOnly()) throw new IOException("Read-only: " + path); // NOI18N
            final Impl me = this;
            return new FilterOutputStream(fs.outputStream(path)) {
                private boolean closed;

                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                public void close() throws IOException {
                    if (closed) return;
                    closed = true;
                    super.close();
                    // the IDE's own write: its time is noted, so refresh does not take it for a change made outside
                    fs.stamp(me.path, true);
                }
            };
        }

        public FileLock lock() throws IOException {
            return fs.lockFor(path);
        }

        public void refresh(boolean expected) {
            if (!isFolder()) {
                if (valid && fs.existsPath(path) && fs.changedOutside(path)) fs.fire(2, this, new FileEvent(this, this, expected));
                return;
            }
            String[] n = fs.list(path);
            Set now = new HashSet(n == null ? Collections.EMPTY_LIST : java.util.Arrays.asList(n));
            Set before;
            // taken and replaced at once: refreshes running side by side tell of each change once
            synchronized (this) {
                before = known;
                if (before == null) return;
                known = now;
            }
            for (Iterator it = before.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                if (!now.contains(s)) {
                    Impl f = fs.fileFor(child(s));
                    fs.fire(3, f, new FileEvent(this, f, expected));
                    fs.gone(f.path);
                }
            }
            for (Iterator it = now.iterator(); it.hasNext(); ) {
                String s = (String) it.next();
                Impl f = fs.fileFor(child(s));
                if (!before.contains(s)) {
                    f.valid = true;
                    fs.stamp(f.path, true);
                    fs.fire(f.isFolder() ? 1 : 0, f, new FileEvent(this, f, expected));
                } else if (!f.isFolder() && fs.changedOutside(f.path)) {
                    // written outside the IDE since it last saw or wrote the file
                    fs.fire(2, f, new FileEvent(this, f, expected));
                }
            }
        }
    }
}
