/* Stand-in for the host IDE's local file system: a directory on disk mounted as a file system. */
package org.openide.filesystems;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

public class LocalFileSystem extends AbstractFileSystem {

    static final long serialVersionUID = -5355566113542272442L;

    private File rootFile;
    private boolean readOnly;

    public LocalFileSystem() {
    }

    public synchronized void setRootDirectory(File r) throws PropertyVetoException, IOException {
        if (!r.exists() || r.isFile()) {
            throw new IOException("Not a directory: " + r); // NOI18N
        }
        r = r.getCanonicalFile();
        setSystemName(r.getAbsolutePath());
        rootFile = r;
        valid = true;
        firePropertyChange(PROP_ROOT, null, getRoot());
    }

    public File getRootDirectory() {
        return rootFile;
    }

    public boolean isReadOnly() {
        return readOnly;
    }

    public void setReadOnly(boolean flag) {
        boolean old = readOnly;
        readOnly = flag;
        if (old != flag) firePropertyChange(PROP_READ_ONLY, Boolean.valueOf(old), Boolean.valueOf(flag));
    }

    public String getDisplayName() {
        return rootFile == null ? "" : rootFile.getAbsolutePath(); // NOI18N
    }

    File toFile(String path) {
        return path.length() == 0 ? rootFile : new File(rootFile, path.replace('/', File.separatorChar));
    }

    protected String[] list(String path) {
        File f = toFile(path);
        String[] n = f == null ? null : f.list();
        if (n == null) return null;
        java.util.ArrayList l = new java.util.ArrayList();
        for (int i = 0; i < n.length; i++) {
            if (!ATTRS.equals(n[i])) l.add(n[i]);
        }
        return (String[]) l.toArray(new String[l.size()]);
    }

    // ---- attributes: kept in a small file (.nbattrs) in each folder, for the files of that folder ----

    private static final String ATTRS = ".nbattrs"; // NOI18N

    private static String parentOf(String path) {
        int i = path.lastIndexOf('/');
        return i < 0 ? "" : path.substring(0, i); // NOI18N
    }

    private static String nameOf(String path) {
        return path.length() == 0 ? "." : path.substring(path.lastIndexOf('/') + 1); // NOI18N
    }

    /** The attributes of a folder's files: file name -> (attribute name -> value). */
    private java.util.HashMap readAttrs(String folder) {
        // In this stub a folder's .nbattrs file holds one Java-serialized HashMap, which is read
        // and written whole on each change, and a file that cannot be read counts as empty. The
        // platform's LocalFileSystem keeps .nbattrs as XML instead.
        File f = new File(toFile(folder), ATTRS);
        if (f.isFile()) {
            try {
                java.io.ObjectInputStream in = new java.io.ObjectInputStream(new FileInputStream(f));
                try {
                    return (java.util.HashMap) in.readObject();
                } finally {
                    in.close();
                }
            } catch (Exception e) {
                // unreadable: start again
            }
        }
        return new java.util.HashMap();
    }

    private void writeAttrs(String folder, java.util.HashMap m) throws IOException {
        File f = new File(toFile(folder), ATTRS);
        if (m.isEmpty()) {
            f.delete();
            return;
        }
        java.io.ObjectOutputStream out = new java.io.ObjectOutputStream(new FileOutputStream(f));
        try {
            out.writeObject(m);
        } finally {
            out.close();
        }
    }

    protected synchronized Object readAttribute(String path, String name) {
        Object mem = super.readAttribute(path, name);
        if (mem != null) return mem;
        java.util.HashMap a = (java.util.HashMap) readAttrs(path.length() == 0 ? "" : parentOf(path)).get(nameOf(path)); // NOI18N
        return a == null ? null : a.get(name);
    }

    /** Serializable values go to the folder's attribute file; others stay in memory. */
    protected synchronized void writeAttribute(String path, String name, Object value) throws IOException {
        String folder = path.length() == 0 ? "" : parentOf(path); // NOI18N
        java.util.HashMap m = readAttrs(folder);
        java.util.HashMap a = (java.util.HashMap) m.get(nameOf(path));
        if (value == null || value instanceof java.io.Serializable) {
            super.writeAttribute(path, name, null);
            if (a == null) a = new java.util.HashMap();
            if (value == null) a.remove(name);
            else a.put(name, value);
            if (a.isEmpty()) m.remove(nameOf(path));
            else m.put(nameOf(path), a);
            if (!readOnly) writeAttrs(folder, m);
        } else {
            super.writeAttribute(path, name, value);
        }
    }

    protected synchronized java.util.Enumeration attributeNames(String path) {
        java.util.TreeSet s = new java.util.TreeSet();
        java.util.Enumeration en = super.attributeNames(path);
        while (en.hasMoreElements()) s.add(en.nextElement());
        java.util.HashMap a = (java.util.HashMap) readAttrs(path.length() == 0 ? "" : parentOf(path)).get(nameOf(path)); // NOI18N
        if (a != null) s.addAll(a.keySet());
        return java.util.Collections.enumeration(s);
    }

    protected synchronized void renameAttributes(String oldPath, String newPath) {
        super.renameAttributes(oldPath, newPath);
        try {
            java.util.HashMap from = readAttrs(parentOf(oldPath));
            Object a = from.remove(nameOf(oldPath));
            if (a == null) return;
            writeAttrs(parentOf(oldPath), from);
            java.util.HashMap to = readAttrs(parentOf(newPath));
            to.put(nameOf(newPath), a);
            writeAttrs(parentOf(newPath), to);
        } catch (IOException e) {
            // attributes lost, the file is renamed anyway
        }
    }

    protected synchronized void deleteAttributes(String path) {
        super.deleteAttributes(path);
        try {
            java.util.HashMap m = readAttrs(parentOf(path));
            if (m.remove(nameOf(path)) != null) writeAttrs(parentOf(path), m);
        } catch (IOException e) {
            // nothing to clean
        }
    }

    protected boolean isFolderPath(String path) {
        return toFile(path).isDirectory();
    }

    protected boolean existsPath(String path) {
        return rootFile != null && toFile(path).exists();
    }

    protected boolean readOnlyPath(String path) {
        File f = toFile(path);
        return readOnly || (f.exists() && !f.canWrite());
    }

    protected Date lastModifiedPath(String path) {
        return new Date(toFile(path).lastModified());
    }

    protected long sizePath(String path) {
        return toFile(path).length();
    }

    protected InputStream inputStream(String path) throws FileNotFoundException {
        return new FileInputStream(toFile(path));
    }

    protected OutputStream outputStream(String path) throws IOException {
        return new FileOutputStream(toFile(path));
    }

    protected void createFolderPath(String path) throws IOException {
        if (!toFile(path).mkdirs()) throw new IOException("Cannot create folder " + toFile(path)); // NOI18N
    }

    protected void createDataPath(String path) throws IOException {
        if (!toFile(path).createNewFile()) throw new IOException("Cannot create file " + toFile(path)); // NOI18N
    }

    protected void deletePath(String path) throws IOException {
        File f = toFile(path);
        if (!deleteAll(f)) throw new IOException("Cannot delete " + f); // NOI18N
    }

    private static boolean deleteAll(File f) {
        File[] c = f.listFiles();
        if (c != null) {
            for (int i = 0; i < c.length; i++) deleteAll(c[i]);
        }
        return f.delete();
    }

    protected void renamePath(String oldPath, String newPath) throws IOException {
        if (!toFile(oldPath).renameTo(toFile(newPath))) {
            throw new IOException("Cannot rename " + toFile(oldPath) + " to " + toFile(newPath)); // NOI18N
        }
    }
}
