/* Stand-in for the host IDE's loader pool: the installed loaders, asked in turn to make the data object of a file. */
package org.openide.loaders;

import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.util.HelpCtx;

public class DataLoaderPool implements java.io.Serializable {

    static final long serialVersionUID = -360141823874889956L;

    private static DataLoaderPool DEFAULT;

    private final ArrayList installed = new ArrayList();
    private final transient Vector listeners = new Vector();

    protected DataLoaderPool() {
    }

    /**
     * Here the first call makes a plain pool of this class. The real pool comes from the
     * platform's lookup, and the real DataLoaderPool is abstract, with no install method.
     */
    public static synchronized DataLoaderPool getDefault() {
        if (DEFAULT == null) DEFAULT = new DataLoaderPool();
        return DEFAULT;
    }

    /** Adds a module's loader; later modules' loaders are asked before the system loaders only. */
    public void install(DataLoader l) {
        synchronized (installed) {
            if (!installed.contains(l)) installed.add(l);
        }
    }

    DataLoader folderLoader() {
        return DataLoader.getLoader(FolderLoader.class);
    }

    /** All loaders in the order they are asked: the installed ones (a module's loader may claim a
        folder of its own kind, as the analyzer's *.er experiments), Java sources, folders, shadows,
        then the default. */
    public final Enumeration allLoaders() {
        // The real pool lists only the loaders that modules register. This stub always adds the
        // Java and HTML module loaders, fixed, after the installed ones.
        Vector v = new Vector();
        synchronized (installed) {
            v.addAll(installed);
        }
        // the host's Java module: .java sources no module claims are Java data objects
        v.addElement(DataLoader.getLoader(org.netbeans.modules.java.JavaDataLoader.class));
        // the host's HTML module: .html/.htm files
        v.addElement(DataLoader.getLoader(org.netbeans.modules.html.HtmlLoader.class));
        v.addElement(folderLoader());
        v.addElement(DataLoader.getLoader(ShadowLoader.class));
        v.addElement(DataLoader.getLoader(DefaultLoader.class));
        return v.elements();
    }

    public Enumeration loaders() {
        synchronized (installed) {
            return new Vector(installed).elements();
        }
    }

    public final DataLoader[] toArray() {
        ArrayList l = new ArrayList();
        Enumeration en = allLoaders();
        while (en.hasMoreElements()) l.add(en.nextElement());
        return (DataLoader[]) l.toArray(new DataLoader[l.size()]);
    }

    /** Asks each loader for the data object of the file; the first that takes it wins. */
    public DataObject findDataObject(FileObject fo) throws IOException {
        final HashSet recognized = new HashSet();
        Enumeration en = allLoaders();
        while (en.hasMoreElements()) {
            DataLoader l = (DataLoader) en.nextElement();
            DataObject d;
            if (DataObjectPool.isGivenUp(fo, l)) continue;
            try {
                d = l.findDataObject(fo, recognized);
            } catch (DataObjectExistsException e) {
                d = e.getDataObject();
            } catch (RuntimeException e) {
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
                continue;
            }
            if (d != null) {
                if (d.getPrimaryFile() == fo) fireOperation(new OperationEvent(d), OperationEvent.CREATE);
                return d;
            }
        }
        return null;
    }

    public final void addOperationListener(OperationListener l) {
        listeners.addElement(l);
    }

    public final void removeOperationListener(OperationListener l) {
        listeners.removeElement(l);
    }

    public static OperationListener createWeakOperationListener(OperationListener l, Object s) {
        return new WeakOperation(l, s);
    }

    private static final class WeakOperation implements OperationListener {
        private final java.lang.ref.WeakReference ref;
        private final Object source;

        WeakOperation(OperationListener l, Object source) {
            ref = new java.lang.ref.WeakReference(l);
            this.source = source;
        }

        private OperationListener get() {
            OperationListener l = (OperationListener) ref.get();
            if (l == null && source instanceof DataLoaderPool) ((DataLoaderPool) source).removeOperationListener(this);
            return l;
        }

        public void operationPostCreate(OperationEvent ev) {
            OperationListener l = get();
            if (l != null) l.operationPostCreate(ev);
        }

        public void operationCopy(OperationEvent.Copy ev) {
            OperationListener l = get();
            if (l != null) l.operationCopy(ev);
        }

        public void operationMove(OperationEvent.Move ev) {
            OperationListener l = get();
            if (l != null) l.operationMove(ev);
        }

        public void operationDelete(OperationEvent ev) {
            OperationListener l = get();
            if (l != null) l.operationDelete(ev);
        }

        public void operationRename(OperationEvent.Rename ev) {
            OperationListener l = get();
            if (l != null) l.operationRename(ev);
        }

        public void operationCreateShadow(OperationEvent.Copy ev) {
            OperationListener l = get();
            if (l != null) l.operationCreateShadow(ev);
        }

        public void operationCreateFromTemplate(OperationEvent.Copy ev) {
            OperationListener l = get();
            if (l != null) l.operationCreateFromTemplate(ev);
        }
    }

    void fireOperation(OperationEvent ev, int type) {
        if (ev.getObject() == null) return;
        Object[] a = listeners.toArray();
        for (int i = 0; i < a.length; i++) {
            OperationListener l = (OperationListener) a[i];
            try {
                switch (type) {
                    case OperationEvent.COPY: l.operationCopy((OperationEvent.Copy) ev); break;
                    case OperationEvent.MOVE: l.operationMove((OperationEvent.Move) ev); break;
                    case OperationEvent.DELETE: l.operationDelete(ev); break;
                    case OperationEvent.RENAME: l.operationRename((OperationEvent.Rename) ev); break;
                    case OperationEvent.SHADOW: l.operationCreateShadow((OperationEvent.Copy) ev); break;
                    case OperationEvent.TEMPL: l.operationCreateFromTemplate((OperationEvent.Copy) ev); break;
                    default: l.operationPostCreate(ev); break;
                }
            } catch (RuntimeException e) {
                org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
            }
        }
    }

    // ---- the system loaders ----

    /** A loader of the pool itself: its first action is no default action. */
    interface SystemLoader {
    }

    /** The plain actions of files and folders: clipboard, delete, rename, properties. */
    static org.openide.util.actions.SystemAction[] standardActions() {
        return new org.openide.util.actions.SystemAction[] {
            org.openide.util.actions.SystemAction.get(org.openide.actions.CutAction.class),
            org.openide.util.actions.SystemAction.get(org.openide.actions.CopyAction.class),
            org.openide.util.actions.SystemAction.get(org.openide.actions.PasteAction.class),
            null,
            org.openide.util.actions.SystemAction.get(org.openide.actions.DeleteAction.class),
            org.openide.util.actions.SystemAction.get(org.openide.actions.RenameAction.class),
            null,
            org.openide.util.actions.SystemAction.get(org.openide.actions.PropertiesAction.class)
        };
    }

    /** Makes data folders of folders. */
    static final class FolderLoader extends MultiFileLoader implements SystemLoader {
        static final long serialVersionUID = 1L;

        public FolderLoader() {
            super(DataFolder.class);
        }

        protected String defaultDisplayName() {
            return "Folders"; // NOI18N
        }

        protected org.openide.util.actions.SystemAction[] defaultActions() {
            return standardActions();
        }

        protected FileObject findPrimaryFile(FileObject fo) {
            return fo.isFolder() ? fo : null;
        }

        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new DataFolder(primaryFile, this);
        }

        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
            return new FileEntry.Folder(obj, primaryFile);
        }

        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
            return null;
        }
    }

    /** Makes shadows of .shadow files. */
    static final class ShadowLoader extends UniFileLoader implements SystemLoader {
        static final long serialVersionUID = 1L;

        public ShadowLoader() {
            super(DataShadow.class);
            getExtensions().addExtension("shadow"); // NOI18N
        }

        protected String defaultDisplayName() {
            return "Shadows"; // NOI18N
        }

        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
            return new DataShadow(primaryFile, DataShadow.readOriginal(primaryFile), this);
        }
    }

    /** Makes a plain data object of any other file. */
    static final class DefaultLoader extends MultiFileLoader implements SystemLoader {
        static final long serialVersionUID = 1L;

        public DefaultLoader() {
            super(DefaultDataObject.class);
        }

        protected String defaultDisplayName() {
            return "Files"; // NOI18N
        }

        protected org.openide.util.actions.SystemAction[] defaultActions() {
            return standardActions();
        }

        protected FileObject findPrimaryFile(FileObject fo) {
            return fo.isData() ? fo : null;
        }

        protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException {
            return new DefaultDataObject(primaryFile, this);
        }

        protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
            return new FileEntry(obj, primaryFile);
        }

        protected MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
            return null;
        }
    }

    /** The data object of a file no module loader takes. */
    static final class DefaultDataObject extends MultiDataObject {
        static final long serialVersionUID = 1L;

        DefaultDataObject(FileObject fo, MultiFileLoader l) throws DataObjectExistsException {
            super(fo, l);
        }

        public HelpCtx getHelpCtx() {
            return HelpCtx.DEFAULT_HELP;
        }
    }
}
