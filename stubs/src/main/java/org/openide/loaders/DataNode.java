/* Stand-in for the host IDE's data node: the node of a data object (name, rename, delete, cookies, loader actions). */
package org.openide.loaders;

import java.io.IOException;

import org.openide.nodes.AbstractNode;
import org.openide.nodes.Children;
import org.openide.nodes.Node;
import org.openide.nodes.PropertySupport;
import org.openide.nodes.Sheet;
import org.openide.util.HelpCtx;
import org.openide.util.actions.SystemAction;

public class DataNode extends AbstractNode {

    private static boolean showFileExtensions = false;

    private final DataObject obj;

    public DataNode(DataObject obj, Children ch) {
        super(ch);
        this.obj = obj;
        super.setName(obj.getName());
        obj.addPropertyChangeListener(new java.beans.PropertyChangeListener() {
            public void propertyChange(java.beans.PropertyChangeEvent ev) {
                String n = ev.getPropertyName();
                if (DataObject.PROP_NAME.equals(n) || DataObject.PROP_PRIMARY_FILE.equals(n)) {
                    String old = DataNode.super.getName();
                    String now = DataNode.this.obj.getName();
                    DataNode.super.setName(now);
                    // the node reads the object's new name, also where it read another name before
                    if (old != null && !old.equals(now)) {
                        DataNode.super.setDisplayName(now);
                    }
                    fireDisplayNameChange(old, getDisplayName());
                } else if (DataObject.PROP_COOKIE.equals(n)) {
                    fireCookieChange();
                } else if (DataObject.PROP_VALID.equals(n) && Boolean.FALSE.equals(ev.getNewValue())) {
                    fireNodeDestroyed();
                }
            }
        });
    }

    public DataObject getDataObject() {
        return obj;
    }

    public void setName(String name) {
        setName(name, true);
    }

    public void setName(String name, boolean rename) {
        try {
            if (rename) obj.rename(name);
            // the object's name: a rename its code refused leaves it (and the node's) as it was
            super.setName(rename ? obj.getName() : name);
        } catch (IOException e) {
            IllegalArgumentException iae = new IllegalArgumentException(e.getMessage());
            iae.initCause(e);
            throw iae;
        }
    }

    /**
     * This stub never passes the name through the file system's status annotation. The real
     * DataNode annotates the display name through the file system's status for the object's files.
     */
    public String getDisplayName() {
        String d = super.getDisplayName();
        if (d != null && !d.equals(super.getName())) return d;
        String loc = localizedName(obj.getPrimaryFile());
        if (loc != null) return loc;
        if (showFileExtensions && obj.getPrimaryFile().getExt().length() > 0 && obj.files().size() == 1) {
            return obj.getPrimaryFile().getNameExt();
        }
        return super.getName();
    }

    /** The name a layer's localizing bundle (attribute SystemFileSystem.localizingBundle) gives a file of the system file system. */
    static String localizedName(org.openide.filesystems.FileObject fo) {
        try {
            if (!fo.getFileSystem().isDefault()) return null;
        } catch (org.openide.filesystems.FileStateInvalidException e) {
            return null;
        }
        for (org.openide.filesystems.FileObject f = fo; f != null; f = f.getParent()) {
            Object b = f.getAttribute("SystemFileSystem.localizingBundle"); // NOI18N
            if (b instanceof String) {
                try {
                    return org.openide.util.NbBundle.getBundle((String) b, java.util.Locale.getDefault(),
                        org.netbeans.core.Main.loader()).getString(fo.getPackageNameExt('/', '.'));
                } catch (java.util.MissingResourceException e) {
                    return null;
                }
            }
        }
        return null;
    }

    public static boolean getShowFileExtensions() {
        return showFileExtensions;
    }

    public static void setShowFileExtensions(boolean s) {
        showFileExtensions = s;
    }

    public boolean canRename() {
        return obj.isRenameAllowed();
    }

    public boolean canDestroy() {
        return obj.isDeleteAllowed();
    }

    public boolean canCopy() {
        return obj.isCopyAllowed();
    }

    public boolean canCut() {
        return obj.isMoveAllowed();
    }

    public void destroy() throws IOException {
        obj.delete();
        super.destroy();
    }

    public Node.Cookie getCookie(Class c) {
        Node.Cookie r = obj.getCookie(c);
        return r != null ? r : super.getCookie(c);
    }

    public HelpCtx getHelpCtx() {
        return obj.getHelpCtx();
    }

    public SystemAction[] getActions() {
        if (systemActions == null) {
            systemActions = createActions();
            if (systemActions == null) systemActions = obj.getLoader().getActions();
        }
        return systemActions;
    }

    public SystemAction getDefaultAction() {
        SystemAction a = super.getDefaultAction();
        if (a != null || obj.getLoader() instanceof DataLoaderPool.SystemLoader) return a;
        SystemAction[] all = getActions();
        return all.length > 0 ? all[0] : null;
    }

    protected Sheet createSheet() {
        Sheet s = Sheet.createDefault();
        Sheet.Set ss = s.get(Sheet.PROPERTIES);
        final PropertySupport.Name name = new PropertySupport.Name(this);
        // the data object's name, asked when the sheet shows the node (the one selected or acted on)
        ss.put(new PropertySupport(PROP_NAME, String.class, name.getDisplayName(), name.getShortDescription(), true, canRename()) {
            public Object getValue() {
                return obj.getName();
            }

            public void setValue(Object val) throws IllegalAccessException, IllegalArgumentException {
                name.setValue(val);
            }
        });
        return s;
    }

    public Node.Handle getHandle() {
        final org.openide.filesystems.FileObject fo = obj.getPrimaryFile();
        return new Node.Handle() {
            public Node getNode() throws IOException {
                return DataObject.find(fo).getNodeDelegate();
            }
        };
    }
}
