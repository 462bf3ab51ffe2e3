/* Stand-in for the host IDE's file utilities: copying, finding brothers and free names, disk file mapping, MIME types. */
package org.openide.filesystems;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.HashMap;

public final class FileUtil {

    private static final HashMap MIME = new HashMap();

    static {
        MIME.put("java", "text/x-java"); // NOI18N
        MIME.put("xml", "text/xml"); // NOI18N
        MIME.put("html", "text/html"); // NOI18N
        MIME.put("htm", "text/html"); // NOI18N
        MIME.put("txt", "text/plain"); // NOI18N
        MIME.put("properties", "text/plain"); // NOI18N
        MIME.put("jar", "application/x-jar"); // NOI18N
        MIME.put("class", "application/x-class-file"); // NOI18N
        MIME.put("gif", "image/gif"); // NOI18N
        MIME.put("jpg", "image/jpeg"); // NOI18N
        MIME.put("png", "image/png"); // NOI18N
    }

    private FileUtil() {
    }

    public static void copy(InputStream is, OutputStream os) throws IOException {
        byte[] buf = new byte[8192];
        int n;
        while ((n = is.read(buf)) > 0) os.write(buf, 0, n);
    }

    public static FileObject copyFile(FileObject source, FileObject destFolder, String newName) throws IOException {
        return copyFile(source, destFolder, newName, source.getExt());
    }

    public static FileObject copyFile(FileObject source, FileObject destFolder, String newName, String newExt) throws IOException {
        FileObject dest = destFolder.createData(newName, newExt);
        FileLock lock = dest.lock();
        try {
            InputStream in = source.getInputStream();
            try {
                OutputStream out = dest.getOutputStream(lock);
                try {
                    copy(in, out);
                } finally {
                    out.close();
                }
            } finally {
                in.close();
            }
        } finally {
            lock.releaseLock();
        }
        copyAttributes(source, dest);
        return dest;
    }

    public static void copyAttributes(FileObject source, FileObject dest) throws IOException {
        Enumeration en = source.getAttributes();
        while (en.hasMoreElements()) {
            String n = (String) en.nextElement();
            if (n.startsWith("templateWizard")) continue; // NOI18N - how the template is made, not the copy's
            Object v = source.getAttribute(n);
            if (v instanceof java.io.Serializable) dest.setAttribute(n, v);
        }
    }

    public static FileObject createFolder(FileObject folder, String name) throws IOException {
        java.util.StringTokenizer st = new java.util.StringTokenizer(name, "/"); // NOI18N
        while (st.hasMoreTokens()) {
            String t = st.nextToken();
            FileObject f = folder.getFileObject(t, null);
            if (f == null) f = folder.getFileObject(t);
            folder = f != null ? f : folder.createFolder(t);
        }
        return folder;
    }

    public static FileObject createData(FileObject folder, String name) throws IOException {
        int i = name.lastIndexOf('/');
        if (i >= 0) {
            folder = createFolder(folder, name.substring(0, i));
            name = name.substring(i + 1);
        }
        FileObject f = folder.getFileObject(name);
        return f != null ? f : folder.createData(name);
    }

    /** A file beside the given one with the same name and the given extension. */
    public static FileObject findBrother(FileObject fo, String ext) {
        if (fo == null) return null;
        FileObject parent = fo.getParent();
        if (parent == null) return null;
        return parent.getFileObject(fo.getName(), ext);
    }

    /** A name based on the given one that no file in the folder has yet. */
    public static String findFreeFileName(FileObject folder, String name, String ext) {
        if (folder.getFileObject(name, ext) == null) return name;
        for (int i = 1; ; i++) {
            String n = name + "_" + i; // NOI18N
            if (folder.getFileObject(n, ext) == null) return n;
        }
    }

    public static String findFreeFolderName(FileObject folder, String name) {
        return findFreeFileName(folder, name, null);
    }

    /** The disk file behind a file object of a local file system, or null. */
    public static File toFile(FileObject fo) {
        if (fo == null) return null;
        try {
            FileSystem fs = fo.getFileSystem();
            if (fs instanceof AbstractFileSystem && fo instanceof AbstractFileSystem.Impl) {
                return ((AbstractFileSystem) fs).toFile(((AbstractFileSystem.Impl) fo).path);
            }
        } catch (FileStateInvalidException e) {
            // no file
        }
        return null;
    }

    /** The file objects of the mounted file systems that stand for the given disk file. */
    public static FileObject[] fromFile(File file) {
        ArrayList l = new ArrayList();
        File f;
        try {
            f = file.getCanonicalFile();
        } catch (IOException e) {
            f = file.getAbsoluteFile();
        }
        Enumeration en = Repository.getDefault().getFileSystems();
        while (en.hasMoreElements()) {
            FileSystem fs = (FileSystem) en.nextElement();
            if (!(fs instanceof LocalFileSystem)) continue;
            File root = ((LocalFileSystem) fs).getRootDirectory();
            if (root == null) continue;
            String rp = root.getPath();
            String fp = f.getPath();
            if (fp.equals(rp)) {
                l.add(fs.getRoot());
            } else if (fp.startsWith(rp.endsWith(File.separator) ? rp : rp + File.separator)) {
                String rel = fp.substring(rp.length()).replace(File.separatorChar, '/');
                FileObject fo = fs.findResource(rel);
                if (fo != null) l.add(fo);
            }
        }
        return (FileObject[]) l.toArray(new FileObject[l.size()]);
    }

    public static String getMIMEType(String ext) {
        if (ext == null) return null;
        // An extension missing from this stub's fixed table gives content/unknown, while the
        // platform's FileUtil.getMIMEType(String) gives null for an extension it does not
        // recognize.
        String m = (String) MIME.get(ext.toLowerCase());
        return m == null ? "content/unknown" : m; // NOI18N
    }

    public static void setMIMEType(String ext, String mimeType) {
        MIME.put(ext.toLowerCase(), mimeType);
    }

    public static String getExtension(String fileName) {
        int i = fileName.lastIndexOf('.');
        return i < 0 ? "" : fileName.substring(i + 1); // NOI18N
    }
}
