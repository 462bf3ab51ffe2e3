/* Stand-in for the host IDE's data object of a primary file plus secondary files, each held by an entry. */
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.HashSet;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.Set;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.nodes.CookieSet;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class MultiDataObject extends DataObject {

    static final long serialVersionUID = -7750146802134210308L;

    private final Entry primary;
    private final LinkedHashMap secondary = new LinkedHashMap();
    private CookieSet cookieSet;

    private final javax.swing.event.ChangeListener cookieRelay = new javax.swing.event.ChangeListener() {
        public void stateChanged(javax.swing.event.ChangeEvent e) {
            firePropertyChange(PROP_COOKIE, null, null);
        }
    };

    public MultiDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
        primary = loader.createPrimaryEntry(this, fo);
    }

    public final MultiFileLoader getMultiFileLoader() {
        return (MultiFileLoader) getLoader();
    }

    public Set files() {
        HashSet s = new HashSet();
        s.add(getPrimaryFile());
        synchronized (secondary) {
            s.addAll(secondary.keySet());
        }
        return s;
    }

    public final Entry getPrimaryEntry() {
        return primary;
    }

    public final Set secondaryEntries() {
        synchronized (secondary) {
            return new HashSet(secondary.values());
        }
    }

    protected final Entry registerEntry(FileObject fo) {
        if (fo == null) return null;
        Entry e;
        DataObject old;
        synchronized (secondary) {
            e = (Entry) secondary.get(fo);
            if (e != null) return e;
            if (fo == getPrimaryFile()) return primary;
            e = getMultiFileLoader().createSecondaryEntry(this, fo);
            secondary.put(fo, e);
            old = DataObjectPool.find(fo);
            DataObjectPool.put(fo, this);
        }
        // an object made for the file alone, before its group was complete, is no longer its object
        if (old != null && old != this && old.getPrimaryFile() == fo) old.dispose();
        firePropertyChange(PROP_FILES, null, null);
        return e;
    }

    protected final void removeSecondaryEntry(Entry fe) {
        synchronized (secondary) {
            secondary.remove(fe.getFile());
            DataObjectPool.unregister(fe.getFile(), this);
        }
        firePropertyChange(PROP_FILES, null, null);
    }

    protected final Entry findSecondaryEntry(FileObject fo) {
        synchronized (secondary) {
            return (Entry) secondary.get(fo);
        }
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    protected Node createNodeDelegate() {
        return new DataNode(this, org.openide.nodes.Children.LEAF);
    }

    protected final synchronized CookieSet getCookieSet() {
        if (cookieSet == null) {
            cookieSet = new CookieSet();
            cookieSet.addChangeListener(cookieRelay);
        }
        return cookieSet;
    }

    protected final synchronized void setCookieSet(CookieSet s) {
        if (cookieSet != null) cookieSet.removeChangeListener(cookieRelay);
        cookieSet = s;
        s.addChangeListener(cookieRelay);
        firePropertyChange(PROP_COOKIE, null, null);
    }

    public Node.Cookie getCookie(Class type) {
        Node.Cookie c = getCookieSet().getCookie(type);
        if (c != null) return c;
        return super.getCookie(type);
    }

    private ArrayList allEntries() {
        ArrayList l = new ArrayList();
        l.add(primary);
        synchronized (secondary) {
            l.addAll(secondary.values());
        }
        return l;
    }

    protected DataObject handleCopy(DataFolder df) throws IOException {
        FileObject target = df.getPrimaryFile();
        String suffix = existInFolder(target) ? "_1" : ""; // NOI18N
        String base = getPrimaryFile().getName();
        while (suffix.length() > 0 && clash(target, base + suffix)) {
            suffix = "_" + (Integer.parseInt(suffix.substring(1)) + 1); // NOI18N
        }
        FileObject np = null;
        for (Iterator it = allEntries().iterator(); it.hasNext(); ) {
            Entry e = (Entry) it.next();
            FileObject f = e.copy(target, suffix);
            if (e == primary) np = f;
        }
        return DataObject.find(np);
    }

    private boolean existInFolder(FileObject folder) {
        return clash(folder, getPrimaryFile().getName());
    }

    private boolean clash(FileObject folder, String name) {
        for (Iterator it = files().iterator(); it.hasNext(); ) {
            FileObject f = (FileObject) it.next();
            if (folder.getFileObject(name, f.getExt()) != null) return true;
        }
        return false;
    }

    protected void handleDelete() throws IOException {
        ArrayList l = allEntries();
        for (int i = l.size() - 1; i >= 0; i--) {
            ((Entry) l.get(i)).delete();
        }
    }

    /**
     * Unlike the real MultiDataObject, this stub does not point the entries at their renamed
     * files, and the secondary map keeps its old keys; the real class updates each entry to the
     * file its rename returns.
     */
    protected FileObject handleRename(String name) throws IOException {
        ArrayList l = allEntries();
        FileObject np = null;
        for (int i = 0; i < l.size(); i++) {
            Entry e = (Entry) l.get(i);
            FileObject f = e.rename(name);
            if (e == primary) np = f;
        }
        return np;
    }

    /**
     * As with renaming, this stub leaves each entry on its file from before the move, unlike the
     * real class, which updates every entry to the file its move returns.
     */
    protected FileObject handleMove(DataFolder df) throws IOException {
        FileObject target = df.getPrimaryFile();
        ArrayList l = allEntries();
        FileObject np = null;
        for (int i = 0; i < l.size(); i++) {
            Entry e = (Entry) l.get(i);
            FileObject f = e.move(target, ""); // NOI18N
            if (e == primary) np = f;
        }
        return np;
    }

    protected DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException {
        FileObject target = df.getPrimaryFile();
        if (name == null) {
            name = org.openide.filesystems.FileUtil.findFreeFileName(target, getPrimaryFile().getName(), getPrimaryFile().getExt());
        }
        FileObject np = primary.createFromTemplate(target, name);
        synchronized (secondary) {
            for (Iterator it = new ArrayList(secondary.values()).iterator(); it.hasNext(); ) {
                ((Entry) it.next()).createFromTemplate(target, name);
            }
        }
        return DataObject.find(np);
    }

    /** One file of a multi data object and how it is copied, moved, renamed and deleted. */
    public abstract class Entry implements java.io.Serializable {
        static final long serialVersionUID = 6024795908818133571L;

        private FileObject file;
        private transient FileLock lock;

        protected Entry(FileObject file) {
            this.file = file;
        }

        public final FileObject getFile() {
            return file;
        }

        final void changeFile(FileObject f) {
            if (f != null) file = f;
        }

        public final MultiDataObject getDataObject() {
            return MultiDataObject.this;
        }

        public boolean isImportant() {
            return true;
        }

        public abstract FileObject copy(FileObject f, String suffix) throws IOException;

        public abstract FileObject rename(String name) throws IOException;

        public abstract FileObject move(FileObject f, String suffix) throws IOException;

        public abstract void delete() throws IOException;

        public abstract FileObject createFromTemplate(FileObject f, String name) throws IOException;

        public FileLock takeLock() throws IOException {
            if (lock == null || !lock.isValid()) lock = file.lock();
            return lock;
        }

        public boolean isLocked() {
            return lock != null && lock.isValid();
        }

        public boolean equals(Object o) {
            return o instanceof Entry && ((Entry) o).getFile().equals(file);
        }

        public int hashCode() {
            return file.hashCode();
        }
    }
}
