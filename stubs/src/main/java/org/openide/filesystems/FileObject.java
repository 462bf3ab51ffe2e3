/* Stand-in for the host IDE's file object: a file or folder of a file system, with streams, locks, attributes and events. */
package org.openide.filesystems;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Enumeration;

public abstract class FileObject implements java.io.Serializable {

    static final long serialVersionUID = 85305031923497718L;

    public FileObject() {
    }

    public abstract String getName();

    public abstract String getExt();

    public String getNameExt() {
        String e = getExt();
        return e == null || e.length() == 0 ? getName() : getName() + "." + e; // NOI18N
    }

    public boolean hasExt(String ext) {
        return ext != null && ext.equals(getExt());
    }

    public String getPackageNameExt(char separatorChar, char extSepChar) {
        String p = getPackageName(separatorChar);
        String e = getExt();
        return e == null || e.length() == 0 ? p : p + extSepChar + e;
    }

    public String getPackageName(char separatorChar) {
        if (isRoot()) return ""; // NOI18N
        FileObject parent = getParent();
        String pp = parent == null ? "" : parent.getPackageName(separatorChar); // NOI18N
        return pp.length() == 0 ? getName() : pp + separatorChar + getName();
    }

    public abstract FileSystem getFileSystem() throws FileStateInvalidException;

    public abstract FileObject getParent();

    public abstract boolean isFolder();

    public abstract java.util.Date lastModified();

    public abstract boolean isRoot();

    public abstract boolean isData();

    public abstract boolean isValid();

    public abstract void rename(FileLock lock, String name, String ext) throws IOException;

    public abstract void delete(FileLock lock) throws IOException;

    public final void delete() throws IOException {
        FileLock l = lock();
        try {
            delete(l);
        } finally {
            l.releaseLock();
        }
    }

    public FileObject copy(FileObject target, String name, String ext) throws IOException {
        if (isFolder()) throw new IOException("Cannot copy a folder: " + this); // NOI18N
        return FileUtil.copyFile(this, target, name, ext);
    }

    public FileObject move(FileLock lock, FileObject target, String name, String ext) throws IOException {
        // Always copies and then deletes, even into the same folder, unlike the real FileObject,
        // which only renames when the target is the current parent.
        FileObject dest = copy(target, name, ext);
        delete(lock);
        return dest;
    }

    public abstract Object getAttribute(String attrName);

    public abstract void setAttribute(String attrName, Object value) throws IOException;

    public abstract Enumeration getAttributes();

    public abstract void addFileChangeListener(FileChangeListener fcl);

    public abstract void removeFileChangeListener(FileChangeListener fcl);

    public abstract long getSize();

    public abstract InputStream getInputStream() throws java.io.FileNotFoundException;

    public abstract OutputStream getOutputStream(FileLock lock) throws IOException;

    public abstract FileLock lock() throws IOException;

    public abstract void setImportant(boolean b);

    public abstract FileObject[] getChildren();

    /** The children, and with rec their children too (depth first). */
    public Enumeration getChildren(boolean rec) {
        java.util.Vector v = new java.util.Vector();
        collect(this, rec, v);
        return v.elements();
    }

    private static void collect(FileObject f, boolean rec, java.util.Vector v) {
        FileObject[] c = f.getChildren();
        for (int i = 0; i < c.length; i++) {
            v.addElement(c[i]);
            if (rec && c[i].isFolder()) collect(c[i], true, v);
        }
    }

    public Enumeration getData(boolean rec) {
        java.util.Vector v = new java.util.Vector();
        Enumeration en = getChildren(rec);
        while (en.hasMoreElements()) {
            FileObject f = (FileObject) en.nextElement();
            if (f.isData()) v.addElement(f);
        }
        return v.elements();
    }

    public abstract FileObject getFileObject(String name, String ext);

    public FileObject getFileObject(String relativePath) {
        FileObject f = this;
        java.util.StringTokenizer st = new java.util.StringTokenizer(relativePath, "/"); // NOI18N
        while (f != null && st.hasMoreTokens()) {
            String t = st.nextToken();
            FileObject[] c = f.getChildren();
            FileObject found = null;
            for (int i = 0; i < c.length; i++) {
                if (c[i].getNameExt().equals(t)) {
                    found = c[i];
                    break;
                }
            }
            f = found;
        }
        return f;
    }

    public abstract FileObject createFolder(String name) throws IOException;

    public abstract FileObject createData(String name, String ext) throws IOException;

    public FileObject createData(String name) throws IOException {
        int i = name.lastIndexOf('.');
        return i <= 0 ? createData(name, "") : createData(name.substring(0, i), name.substring(i + 1)); // NOI18N
    }

    public abstract boolean isReadOnly();

    public boolean canWrite() {
        return !isReadOnly();
    }

    public boolean canRead() {
        return true;
    }

    public String getMIMEType() {
        return FileUtil.getMIMEType(getExt());
    }

    public void refresh(boolean expected) {
    }

    public void refresh() {
        refresh(false);
    }

    public final java.net.URL getURL() throws FileStateInvalidException {
        return getFileSystem().getURL(this);
    }

    public boolean existsExt(String ext) {
        FileObject p = getParent();
        return p != null && p.getFileObject(getName(), ext) != null;
    }

    /** A file object is stored by the name of its file system and its path, and found again by them. */
    protected Object writeReplace() throws java.io.ObjectStreamException {
        String fs;
        try {
            fs = getFileSystem().getSystemName();
        } catch (FileStateInvalidException e) {
            throw new java.io.InvalidObjectException(e.getMessage());
        }
        return new Replace(fs, getPackageNameExt('/', '.'));
    }

    private static final class Replace implements java.io.Serializable {
        static final long serialVersionUID = 1L;
        private final String fs;
        private final String path;

        Replace(String fs, String path) {
            this.fs = fs;
            this.path = path;
        }

        private Object readResolve() throws java.io.ObjectStreamException {
            FileSystem f = Repository.getDefault().findFileSystem(fs);
            // a file that is gone reads as null (the rest of what was stored with it stays readable)
            return f == null ? null : f.findResource(path);
        }
    }

    public String toString() {
        String fs;
        try {
            fs = getFileSystem().getSystemName();
        } catch (FileStateInvalidException e) {
            fs = "?"; // NOI18N
        }
        return fs + "[" + getPackageNameExt('/', '.') + "]"; // NOI18N
    }
}
