/* Stand-in for the host's Java class path API: the class path is the set of mounted file
   systems of the repository; names of resources are their paths from the root of their
   file system. */
package org.netbeans.api.java.classpath;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;

public final class ClassPath {

    /** The class path used to compile sources. */
    public static final String COMPILE = "classpath/compile"; // NOI18N
    /** The class path used to run. */
    public static final String EXECUTE = "classpath/execute"; // NOI18N

    private final String id;

    private ClassPath(String id) {
        this.id = id;
    }

    /** The class path of the given kind for a file (the mounted file systems for any file). */
    public static ClassPath getClassPath(FileObject f, String id) {
        // This stub ignores the file and never gives null, unlike the NetBeans API, which gives
        // null when no provider knows the file.
        return new ClassPath(id);
    }

    /** The resource of a name like "a/b/C.java", or null. */
    public FileObject findResource(String resourceName) {
        if (resourceName == null) {
            return null;
        }
        String n = resourceName.startsWith("/") ? resourceName.substring(1) : resourceName; // NOI18N
        return Repository.getDefault().findResource(n);
    }

    /** The name of a file: its folders from the root joined by separator, with ".ext" when
     * includeExt (only for files that have an extension). */
    public String getResourceName(FileObject f, char separator, boolean includeExt) {
        if (f == null) {
            return null;
        }
        String n = includeExt ? f.getPackageNameExt(separator, '.') : f.getPackageName(separator);
        return n;
    }

    public String getResourceName(FileObject f) {
        return getResourceName(f, '/', true);
    }

    public String toString() {
        return id;
    }
}
