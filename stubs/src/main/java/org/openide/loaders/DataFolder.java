/* Stand-in for the host IDE's data folder: a folder as a data object whose children are the data objects of its files. */
package org.openide.loaders;

import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashSet;
import java.util.Set;

import org.openide.filesystems.FileChangeAdapter;
import org.openide.filesystems.FileEvent;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileRenameEvent;
import org.openide.filesystems.FileUtil;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;

public class DataFolder extends MultiDataObject implements DataObject.Container {

    static final long serialVersionUID = -8244904281845488751L;

    public static final String PROP_CHILDREN = DataObject.Container.PROP_CHILDREN;

    private final FileChangeAdapter listener = new FileChangeAdapter() {
        public void fileDataCreated(FileEvent fe) {
            changed(fe);
        }

        public void fileFolderCreated(FileEvent fe) {
            changed(fe);
        }

        public void fileDeleted(FileEvent fe) {
            changed(fe);
        }

        public void fileRenamed(FileRenameEvent fe) {
            changed(fe);
        }
    };

    public DataFolder(FileObject folder) throws DataObjectExistsException, IllegalArgumentException {
        this(folder, (MultiFileLoader) DataLoaderPool.getDefault().folderLoader());
    }

    protected DataFolder(FileObject folder, MultiFileLoader loader) throws DataObjectExistsException, IllegalArgumentException {
        super(folder, loader);
        if (!folder.isFolder()) throw new IllegalArgumentException("Not a folder: " + folder); // NOI18N
        folder.addFileChangeListener(org.openide.util.WeakListener.fileChange(listener, folder));
    }

    private void changed(FileEvent fe) {
        if (fe.getFile().getParent() == getPrimaryFile() || fe.getFile() == getPrimaryFile()) {
            firePropertyChange(PROP_CHILDREN, null, null);
        }
    }

    /** The data object of every file in the folder (secondary files belong to their data object). */
    public DataObject[] getChildren() {
        // This stub lists children in the order the folder's files come back and ignores the
        // OpenIDE-Folder-Order attribute that setOrder writes. The real DataFolder returns its
        // children in that stored order.
        FileObject[] fos = getPrimaryFile().getChildren();
        ArrayList r = new ArrayList();
        Set recognized = new HashSet();
        for (int i = 0; i < fos.length; i++) {
            if (recognized.contains(fos[i])) continue;
            try {
                DataObject d = DataObject.find(fos[i]);
                recognized.addAll(d.files());
                if (!r.contains(d)) r.add(d);
            } catch (DataObjectNotFoundException e) {
                // a file no loader takes
            }
        }
        return (DataObject[]) r.toArray(new DataObject[r.size()]);
    }

    public Enumeration children() {
        return java.util.Collections.enumeration(java.util.Arrays.asList(getChildren()));
    }

    public Enumeration children(boolean rec) {
        if (!rec) return children();
        ArrayList l = new ArrayList();
        DataObject[] c = getChildren();
        for (int i = 0; i < c.length; i++) {
            l.add(c[i]);
            if (c[i] instanceof DataFolder) {
                Enumeration en = ((DataFolder) c[i]).children(true);
                while (en.hasMoreElements()) l.add(en.nextElement());
            }
        }
        return java.util.Collections.enumeration(l);
    }

    public static DataFolder findFolder(FileObject fo) {
        try {
            DataObject d = DataObject.find(fo);
            if (d instanceof DataFolder) return (DataFolder) d;
        } catch (DataObjectNotFoundException e) {
            // make one below
        }
        try {
            return new DataFolder(fo);
        } catch (DataObjectExistsException e) {
            return (DataFolder) e.getDataObject();
        }
    }

    /** Finds or makes the subfolder of the given name (a path with '/' makes nested folders). */
    public static DataFolder create(DataFolder folder, String name) throws IOException {
        FileObject fo = FileUtil.createFolder(folder.getPrimaryFile(), name);
        return findFolder(fo);
    }

    public synchronized void setOrder(DataObject[] arr) throws IOException {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < arr.length; i++) {
            if (i > 0) sb.append('/');
            sb.append(arr[i].getPrimaryFile().getNameExt());
        }
        getPrimaryFile().setAttribute("OpenIDE-Folder-Order", sb.toString()); // NOI18N
        firePropertyChange(PROP_CHILDREN, null, null);
    }

    public HelpCtx getHelpCtx() {
        return HelpCtx.DEFAULT_HELP;
    }

    public boolean isDeleteAllowed() {
        return !getPrimaryFile().isRoot() && !getPrimaryFile().isReadOnly();
    }

    public boolean isRenameAllowed() {
        return !getPrimaryFile().isRoot() && !getPrimaryFile().isReadOnly();
    }

    public boolean isMoveAllowed() {
        return isRenameAllowed();
    }

    public String getName() {
        FileObject fo = getPrimaryFile();
        if (fo.isRoot()) {
            try {
                return fo.getFileSystem().getDisplayName();
            } catch (org.openide.filesystems.FileStateInvalidException e) {
                return ""; // NOI18N
            }
        }
        return fo.getNameExt();
    }

    public Children createNodeChildren(DataFilter filter) {
        return new FolderChildren(this, filter);
    }

    protected Node createNodeDelegate() {
        return new FolderNode(createNodeChildren(DataFilter.ALL));
    }

    protected DataObject handleCopy(DataFolder f) throws IOException {
        DataFolder n = create(f, FileUtil.findFreeFolderName(f.getPrimaryFile(), getPrimaryFile().getNameExt()));
        DataObject[] c = getChildren();
        for (int i = 0; i < c.length; i++) c[i].copy(n);
        return n;
    }

    protected void handleDelete() throws IOException {
        DataObject[] c = getChildren();
        for (int i = 0; i < c.length; i++) c[i].delete();
        super.handleDelete();
    }

    protected FileObject handleMove(DataFolder df) throws IOException {
        DataFolder n = create(df, getPrimaryFile().getNameExt());
        DataObject[] c = getChildren();
        for (int i = 0; i < c.length; i++) c[i].move(n);
        super.handleDelete();
        return n.getPrimaryFile();
    }

    protected DataObject handleCreateFromTemplate(DataFolder f, String name) throws IOException {
        DataFolder n = create(f, name != null ? name : getPrimaryFile().getNameExt());
        DataObject[] c = getChildren();
        for (int i = 0; i < c.length; i++) c[i].createFromTemplate(n);
        return n;
    }

    public void addPropertyChangeListener(PropertyChangeListener l) {
        super.addPropertyChangeListener(l);
    }

    public void removePropertyChangeListener(PropertyChangeListener l) {
        super.removePropertyChangeListener(l);
    }

    /** The node of a folder. */
    public class FolderNode extends DataNode {
        public FolderNode(Children ch) {
            super(DataFolder.this, ch);
            setIconBase("org/openide/resources/defaultFolder"); // NOI18N
        }

        public FolderNode() {
            this(createNodeChildren(DataFilter.ALL));
        }

        public String getDisplayName() {
            String loc = localizedName(getPrimaryFile());
            return loc != null ? loc : DataFolder.this.getName();
        }

        public org.openide.util.datatransfer.NewType[] getNewTypes() {
            return new org.openide.util.datatransfer.NewType[0];
        }
    }

    /** The children of a folder's node: the nodes of the folder's data objects, folders first. */
    static final class FolderChildren extends Children.Keys {
        private final DataFolder folder;
        private final DataFilter filter;
        private final PropertyChangeListener l = new PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent ev) {
                if (PROP_CHILDREN.equals(ev.getPropertyName())) refreshKeys();
            }
        };

        FolderChildren(DataFolder folder, DataFilter filter) {
            this.folder = folder;
            this.filter = filter == null ? DataFilter.ALL : filter;
        }

        protected void addNotify() {
            folder.addPropertyChangeListener(l);
            refreshKeys();
        }

        protected void removeNotify() {
            folder.removePropertyChangeListener(l);
            setKeys(new Object[0]);
        }

        private void refreshKeys() {
            DataObject[] c = folder.getChildren();
            ArrayList folders = new ArrayList();
            ArrayList files = new ArrayList();
            for (int i = 0; i < c.length; i++) {
                if (!filter.acceptDataObject(c[i])) continue;
                if (c[i] instanceof DataFolder) folders.add(c[i]);
                else files.add(c[i]);
            }
            java.util.Comparator byName = new java.util.Comparator() {
                public int compare(Object a, Object b) {
                    return ((DataObject) a).getName().compareToIgnoreCase(((DataObject) b).getName());
                }
            };
            java.util.Collections.sort(folders, byName);
            java.util.Collections.sort(files, byName);
            folders.addAll(files);
            setKeys(folders);
        }

        protected Node[] createNodes(Object key) {
            DataObject d = (DataObject) key;
            if (!d.isValid()) return new Node[0];
            Node n = d.getNodeDelegate();
            // an .instance file whose object is a node is shown as that node (as a settings object is)
            if ("instance".equals(d.getPrimaryFile().getExt())) { // NOI18N
                Object o = org.netbeans.core.Services.instanceOf(d.getPrimaryFile());
                if (o instanceof Node) n = (Node) o;
            }
            if (d instanceof DataFolder && filter != DataFilter.ALL) {
                n = new org.openide.nodes.FilterNode(n, ((DataFolder) d).createNodeChildren(filter));
            }
            return new Node[] { n };
        }
    }
}
