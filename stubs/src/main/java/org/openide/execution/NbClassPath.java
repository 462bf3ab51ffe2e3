/* Stand-in for the host IDE's class path helper: disk files of file objects and class paths of the mounted file systems. */
package org.openide.execution;

import java.io.File;
import java.util.Enumeration;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileSystemCapability;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.JarFileSystem;
import org.openide.filesystems.LocalFileSystem;

public final class NbClassPath implements java.io.Serializable {

    static final long serialVersionUID = 1L;

    private final String classpath;

    public NbClassPath(String path) {
        this.classpath = path;
    }

    public NbClassPath(String[] classpathItems) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < classpathItems.length; i++) {
            if (i > 0) sb.append(File.pathSeparatorChar);
            sb.append(classpathItems[i]);
        }
        this.classpath = sb.toString();
    }

    public NbClassPath(File[] files) {
        StringBuffer sb = new StringBuffer();
        for (int i = 0; i < files.length; i++) {
            if (i > 0) sb.append(File.pathSeparatorChar);
            sb.append(files[i].getAbsolutePath());
        }
        this.classpath = sb.toString();
    }

    public String getClassPath() {
        return classpath;
    }

    public String toString() {
        return classpath;
    }

    /** The disk file (or jar) behind a file object, or null. */
    public static File toFile(FileObject fo) {
        File f = FileUtil.toFile(fo);
        if (f != null) return f;
        try {
            FileSystem fs = fo.getFileSystem();
            if (fs instanceof JarFileSystem && fo.isRoot()) return ((JarFileSystem) fs).getJarFile();
        } catch (org.openide.filesystems.FileStateInvalidException e) {
            // none
        }
        return null;
    }

    /** The class path of the mounted file systems that have the given capability. */
    public static NbClassPath createRepositoryPath(FileSystemCapability cap) {
        StringBuffer sb = new StringBuffer();
        Enumeration en = cap.fileSystems();
        while (en.hasMoreElements()) {
            FileSystem fs = (FileSystem) en.nextElement();
            File f = null;
            if (fs instanceof LocalFileSystem) f = ((LocalFileSystem) fs).getRootDirectory();
            else if (fs instanceof JarFileSystem) f = ((JarFileSystem) fs).getJarFile();
            if (f == null) continue;
            if (sb.length() > 0) sb.append(File.pathSeparatorChar);
            sb.append(f.getAbsolutePath());
        }
        return new NbClassPath(sb.toString());
    }

    public static NbClassPath createRepositoryPath() {
        return createRepositoryPath(FileSystemCapability.ALL);
    }

    /** The class path the IDE itself runs with. */
    public static NbClassPath createClassPath() {
        return new NbClassPath(System.getProperty("java.class.path", "")); // NOI18N
    }

    /** The IDE's library path (its lib and lib/ext jars; here the IDE's own class path). */
    public static NbClassPath createLibraryPath() {
        String home = System.getProperty("netbeans.home"); // NOI18N
        if (home != null) {
            java.util.ArrayList l = new java.util.ArrayList();
            String[] dirs = { "lib", "lib/ext" }; // NOI18N
            for (int d = 0; d < dirs.length; d++) {
                File[] fs = new File(home, dirs[d]).listFiles();
                if (fs == null) continue;
                for (int i = 0; i < fs.length; i++) {
                    if (fs[i].getName().endsWith(".jar") || fs[i].getName().endsWith(".zip")) l.add(fs[i]); // NOI18N
                }
            }
            return new NbClassPath((File[]) l.toArray(new File[l.size()]));
        }
        return createClassPath();
    }

    public static NbClassPath createBootClassPath() {
        return new NbClassPath(System.getProperty("sun.boot.class.path", "")); // NOI18N
    }
}
