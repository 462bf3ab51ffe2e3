/* Stand-in for the host IDE's data object: what a loader makes of one or more files; gives nodes, cookies and file operations. */
package org.openide.loaders;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.PropertyVetoException;
import java.beans.VetoableChangeListener;
import java.beans.VetoableChangeSupport;
import java.io.IOException;
import java.util.Collections;
import java.util.Set;

import javax.swing.event.ChangeListener;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public abstract class DataObject implements Node.Cookie, java.io.Serializable, HelpCtx.Provider {

    static final long serialVersionUID = 3328227388376142699L;

    public static final String PROP_TEMPLATE = "template"; // NOI18N
    public static final String PROP_NAME = "name"; // NOI18N
    public static final String PROP_HELP = "helpCtx"; // NOI18N
    public static final String PROP_MODIFIED = "modified"; // NOI18N
    public static final String PROP_COOKIE = Node.PROP_COOKIE;
    public static final String PROP_VALID = "valid"; // NOI18N
    public static final String PROP_PRIMARY_FILE = "primaryFile"; // NOI18N
    public static final String PROP_FILES = "files"; // NOI18N

    private static final String EA_TEMPLATE = "template"; // NOI18N

    private FileObject primary;
    private final transient DataLoader loader;
    private transient boolean valid = true;
    private transient boolean modified;
    private transient Node nodeDelegate;
    private transient PropertyChangeSupport changeSupport;
    private transient VetoableChangeSupport vetoSupport;

    public DataObject(FileObject pf, DataLoader loader) throws DataObjectExistsException {
        this.primary = pf;
        this.loader = loader;
        DataObjectPool.register(pf, this);
    }

    // ---- finding ----

    /** The data object for a file: the one already made, or one made by the installed loaders. */
    public static DataObject find(FileObject fo) throws DataObjectNotFoundException {
        if (fo == null) throw new IllegalArgumentException("null file"); // NOI18N
        DataObject d = DataObjectPool.find(fo);
        if (d != null && d.isValid()) return d;
        try {
            d = DataLoaderPool.getDefault().findDataObject(fo);
        } catch (IOException e) {
            DataObjectNotFoundException ex = new DataObjectNotFoundException(fo);
            ex.initCause(e);
            throw ex;
        }
        if (d == null) throw new DataObjectNotFoundException(fo);
        return d;
    }

    // ---- basic properties ----

    public final FileObject getPrimaryFile() {
        return primary;
    }

    final void changePrimaryFile(FileObject fo) {
        FileObject old = primary;
        DataObjectPool.unregister(old, this);
        primary = fo;
        DataObjectPool.put(fo, this);
        firePropertyChange(PROP_PRIMARY_FILE, old, fo);
    }

    public final DataLoader getLoader() {
        return loader;
    }

    public Set files() {
        return Collections.singleton(primary);
    }

    public String getName() {
        return primary.getName();
    }

    public String toString() {
        return super.toString() + "[" + primary + "]"; // NOI18N
    }

    public final DataFolder getFolder() {
        FileObject p = primary.getParent();
        return p == null ? null : DataFolder.findFolder(p);
    }

    public final boolean isValid() {
        return valid;
    }

    public void setValid(boolean valid) throws PropertyVetoException {
        if (this.valid == valid) return;
        if (!valid) {
            fireVetoableChange(PROP_VALID, Boolean.TRUE, Boolean.FALSE);
            this.valid = false;
            DataObjectPool.unregister(primary, this);
            setModified(false);
            try {
                firePropertyChange(PROP_VALID, Boolean.TRUE, Boolean.FALSE);
            } finally {
                // the folder shows its files again, as the objects that take them now (even when a listener failed)
                org.openide.filesystems.FileObject p = primary.getParent();
                DataObject f = p == null ? null : DataObjectPool.find(p);
                if (f instanceof DataFolder) f.firePropertyChange(DataFolder.PROP_CHILDREN, null, null);
            }
        } else {
            this.valid = true;
        }
    }

    /** Makes the object invalid (it is no longer the object of its files). */
    protected void dispose() {
        // the object gives up its file: while the file is unchanged, the next loader takes it
        DataObjectPool.givenUp(primary, getLoader());
        try {
            setValid(false);
        } catch (PropertyVetoException e) {
            // vetoed: the object stays
        }
    }

    public final boolean isTemplate() {
        Object o = primary.getAttribute(EA_TEMPLATE);
        return Boolean.TRUE.equals(o);
    }

    public final void setTemplate(boolean newTempl) throws IOException {
        boolean old = isTemplate();
        if (old == newTempl) return;
        primary.setAttribute(EA_TEMPLATE, newTempl ? Boolean.TRUE : null);
        firePropertyChange(PROP_TEMPLATE, Boolean.valueOf(old), Boolean.valueOf(newTempl));
    }

    public boolean isModified() {
        return modified;
    }

    public void setModified(boolean modif) {
        if (modified == modif) return;
        modified = modif;
        if (modif) REGISTRY.modified.add(this);
        else REGISTRY.modified.remove(this);
        firePropertyChange(PROP_MODIFIED, Boolean.valueOf(!modif), Boolean.valueOf(modif));
    }

    public abstract HelpCtx getHelpCtx();

    private static final Registry REGISTRY = new Registry();

    /** The registry of the modified objects. */
    public static Registry getRegistry() {
        return REGISTRY;
    }

    /** The objects modified and not saved since, in the order they were modified. */
    public static final class Registry {
        private final Set modified = Collections.synchronizedSet(new java.util.LinkedHashSet());

        private Registry() {
        }

        public DataObject[] getModified() {
            return (DataObject[]) modified.toArray(new DataObject[0]);
        }
    }

    /**
     * These four checks have bodies in this stub, unlike the IDE's DataObject, where they are
     * abstract; here delete, move and rename depend only on the primary file's read-only flag, and
     * copy is always allowed.
     */
    public boolean isDeleteAllowed() {
        return !primary.isReadOnly();
    }

    public boolean isCopyAllowed() {
        return true;
    }

    public boolean isMoveAllowed() {
        return !primary.isReadOnly();
    }

    public boolean isRenameAllowed() {
        return !primary.isReadOnly();
    }

    // ---- nodes and cookies ----

    public final Node getNodeDelegate() {
        synchronized (this) {
            if (nodeDelegate == null) nodeDelegate = createNodeDelegate();
            return nodeDelegate;
        }
    }

    protected Node createNodeDelegate() {
        return new DataNode(this, org.openide.nodes.Children.LEAF);
    }

    public Node.Cookie getCookie(Class c) {
        if (c.isInstance(this)) return this;
        return null;
    }

    // ---- operations ----

    public final DataObject copy(DataFolder f) throws IOException {
        final DataObject[] r = new DataObject[1];
        final DataFolder target = f;
        invokeAtomicAction(primary, new FileSystem.AtomicAction() {
            public void run() throws IOException {
                r[0] = handleCopy(target);
            }
        });
        DataLoaderPool.getDefault().fireOperation(new OperationEvent.Copy(r[0], this), OperationEvent.COPY);
        return r[0];
    }

    protected abstract DataObject handleCopy(DataFolder f) throws IOException;

    public final void delete() throws IOException {
        invokeAtomicAction(primary, new FileSystem.AtomicAction() {
            public void run() throws IOException {
                handleDelete();
            }
        });
        try {
            setValid(false);
        } catch (PropertyVetoException e) {
            // gone anyway
        }
        DataLoaderPool.getDefault().fireOperation(new OperationEvent(this), OperationEvent.DELETE);
    }

    protected abstract void handleDelete() throws IOException;

    public final void rename(String name) throws IOException {
        if (name != null && name.trim().length() == 0) {
            throw new IOException(org.openide.util.NbBundle.getMessage(DataObject.class, "MSG_NotValidName", getName())); // NOI18N
        }
        final String oldName = getName();
        if (oldName.equals(name)) return;
        final FileObject oldPf = primary;
        final String oldFile = primary.getNameExt();
        final String n = name;
        final FileObject[] np = new FileObject[1];
        invokeAtomicAction(primary, new FileSystem.AtomicAction() {
            public void run() throws IOException {
                np[0] = handleRename(n);
            }
        });
        if (np[0] != oldPf && np[0] != null) changePrimaryFile(np[0]);
        // a primary file renamed in place is told as a new primary file too
        else if (np[0] != null && !oldFile.equals(primary.getNameExt())) firePropertyChange(PROP_PRIMARY_FILE, null, primary);
        firePropertyChange(PROP_NAME, oldName, getName());
        DataLoaderPool.getDefault().fireOperation(new OperationEvent.Rename(this, oldName), OperationEvent.RENAME);
    }

    protected abstract FileObject handleRename(String name) throws IOException;

    public final void move(DataFolder df) throws IOException {
        final DataFolder target = df;
        final FileObject old = primary;
        final FileObject[] np = new FileObject[1];
        invokeAtomicAction(primary, new FileSystem.AtomicAction() {
            public void run() throws IOException {
                np[0] = handleMove(target);
            }
        });
        if (np[0] != null && np[0] != old) changePrimaryFile(np[0]);
        DataLoaderPool.getDefault().fireOperation(new OperationEvent.Move(this, old), OperationEvent.MOVE);
    }

    protected abstract FileObject handleMove(DataFolder df) throws IOException;

    public final DataObject createFromTemplate(DataFolder f) throws IOException {
        return createFromTemplate(f, null);
    }

    public final DataObject createFromTemplate(DataFolder f, String name) throws IOException {
        final DataFolder target = f;
        final String n = name;
        final DataObject[] r = new DataObject[1];
        invokeAtomicAction(f.getPrimaryFile(), new FileSystem.AtomicAction() {
            public void run() throws IOException {
                r[0] = handleCreateFromTemplate(target, n);
            }
        });
        if (r[0] != null && r[0].isTemplate()) r[0].setTemplate(false);
        DataLoaderPool.getDefault().fireOperation(new OperationEvent.Copy(r[0], this), OperationEvent.TEMPL);
        return r[0];
    }

    protected abstract DataObject handleCreateFromTemplate(DataFolder df, String name) throws IOException;

    private static void invokeAtomicAction(FileObject fo, FileSystem.AtomicAction a) throws IOException {
        fo.getFileSystem().runAtomicAction(a);
    }

    // ---- listeners ----

    public synchronized void addPropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport == null) changeSupport = new PropertyChangeSupport(this);
        changeSupport.addPropertyChangeListener(l);
    }

    public synchronized void removePropertyChangeListener(PropertyChangeListener l) {
        if (changeSupport != null) changeSupport.removePropertyChangeListener(l);
    }

    protected final void firePropertyChange(String name, Object oldValue, Object newValue) {
        PropertyChangeSupport s = changeSupport;
        if (s != null) s.firePropertyChange(name, oldValue, newValue);
    }

    public synchronized void addVetoableChangeListener(VetoableChangeListener l) {
        if (vetoSupport == null) vetoSupport = new VetoableChangeSupport(this);
        vetoSupport.addVetoableChangeListener(l);
    }

    public synchronized void removeVetoableChangeListener(VetoableChangeListener l) {
        if (vetoSupport != null) vetoSupport.removeVetoableChangeListener(l);
    }

    protected final void fireVetoableChange(String name, Object oldValue, Object newValue) throws PropertyVetoException {
        VetoableChangeSupport s = vetoSupport;
        if (s != null) s.fireVetoableChange(name, oldValue, newValue);
    }

    /** Something that holds data objects (a folder). */
    public static interface Container extends Node.Cookie {
        public static final String PROP_CHILDREN = "children"; // NOI18N

        public DataObject[] getChildren();

        public void addPropertyChangeListener(PropertyChangeListener l);

        public void removePropertyChangeListener(PropertyChangeListener l);
    }
}
