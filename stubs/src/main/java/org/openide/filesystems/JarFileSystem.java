/* Stand-in for the host IDE's jar file system: the entries of a jar file as a read-only file system. */
package org.openide.filesystems;

import java.beans.PropertyVetoException;
import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;
import java.util.Enumeration;
import java.util.HashMap;
import java.util.jar.JarFile;
import java.util.jar.Manifest;
import java.util.zip.ZipEntry;

public class JarFileSystem extends AbstractFileSystem {

    static final long serialVersionUID = -98124752801761145L;

    private File root;
    private transient JarFile jar;
    private transient HashMap folders;   // folder path -> ArrayList of names
    private transient HashMap entries;   // file path -> ZipEntry

    public JarFileSystem() {
    }

    public void setJarFile(File aRoot) throws IOException, PropertyVetoException {
        if (!aRoot.isFile()) throw new IOException("Not a file: " + aRoot); // NOI18N
        File f = aRoot.getCanonicalFile();
        setSystemName(f.getAbsolutePath());
        JarFile j = new JarFile(f);
        synchronized (this) {
            if (jar != null) jar.close();
            root = f;
            jar = j;
            index();
        }
        valid = true;
        firePropertyChange(PROP_ROOT, null, getRoot());
    }

    public File getJarFile() {
        return root;
    }

    public Manifest getManifest() {
        try {
            return jar == null ? null : jar.getManifest();
        } catch (IOException e) {
            return null;
        }
    }

    public void removeNotify() {
        synchronized (this) {
            if (jar != null) {
                try {
                    jar.close();
                } catch (IOException e) {
                    // already gone
                }
                jar = null;
            }
        }
        super.removeNotify();
    }

    private void index() {
        folders = new HashMap();
        entries = new HashMap();
        folders.put("", new ArrayList()); // NOI18N
        Enumeration en = jar.entries();
        while (en.hasMoreElements()) {
            ZipEntry e = (ZipEntry) en.nextElement();
            String n = normalize(e.getName());
            if (e.isDirectory()) addFolder(n);
            else {
                entries.put(n, e);
                int i = n.lastIndexOf('/');
                String parent = i < 0 ? "" : n.substring(0, i); // NOI18N
                addFolder(parent);
                ((ArrayList) folders.get(parent)).add(n.substring(i + 1));
            }
        }
    }

    private void addFolder(String p) {
        if (folders.containsKey(p)) return;
        folders.put(p, new ArrayList());
        int i = p.lastIndexOf('/');
        String parent = i < 0 ? "" : p.substring(0, i); // NOI18N
        addFolder(parent);
        ((ArrayList) folders.get(parent)).add(p.substring(i + 1));
    }

    public String getDisplayName() {
        return root == null ? "" : root.getAbsolutePath(); // NOI18N
    }

    public boolean isReadOnly() {
        return true;
    }

    protected synchronized String[] list(String path) {
        ArrayList l = folders == null ? null : (ArrayList) folders.get(path);
        return l == null ? null : (String[]) l.toArray(new String[l.size()]);
    }

    protected synchronized boolean isFolderPath(String path) {
        return folders != null && folders.containsKey(path);
    }

    protected synchronized boolean existsPath(String path) {
        return folders != null && (folders.containsKey(path) || entries.containsKey(path));
    }

    protected boolean readOnlyPath(String path) {
        return true;
    }

    protected synchronized Date lastModifiedPath(String path) {
        ZipEntry e = entries == null ? null : (ZipEntry) entries.get(path);
        return new Date(e == null ? (root == null ? 0 : root.lastModified()) : e.getTime());
    }

    protected synchronized long sizePath(String path) {
        ZipEntry e = entries == null ? null : (ZipEntry) entries.get(path);
        return e == null ? 0 : e.getSize();
    }

    protected synchronized InputStream inputStream(String path) throws FileNotFoundException {
        ZipEntry e = entries == null ? null : (ZipEntry) entries.get(path);
        if (e == null) throw new FileNotFoundException(path);
        try {
            return jar.getInputStream(e);
        } catch (IOException ex) {
            throw new FileNotFoundException(ex.getMessage());
        }
    }

    protected OutputStream outputStream(String path) throws IOException {
        throw new IOException("Read-only jar file system"); // NOI18N
    }

    protected void createFolderPath(String path) throws IOException {
        throw new IOException("Read-only jar file system"); // NOI18N
    }

    protected void createDataPath(String path) throws IOException {
        throw new IOException("Read-only jar file system"); // NOI18N
    }

    protected void deletePath(String path) throws IOException {
        throw new IOException("Read-only jar file system"); // NOI18N
    }

    protected void renamePath(String oldPath, String newPath) throws IOException {
        throw new IOException("Read-only jar file system"); // NOI18N
    }
}
