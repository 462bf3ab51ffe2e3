/* Stand-in for the host IDE's class file library: the name of a class in its internal form
 * ("a/b/C", inner classes "a/b/C$D"); one instance per name, ordered by name. */
package org.netbeans.modules.classfile;

import java.util.HashMap;

public final class ClassName implements Comparable, java.io.Serializable {

    private static final HashMap CACHE = new HashMap();

    private final String internalName;

    private ClassName(String internalName) {
        this.internalName = internalName;
    }

    /** @return the name for <code>internalName</code> ("a/b/C"); dots are taken as slashes.
     *  An array descriptor ("[La/b/C;") gives the element class, a primitive array null. */
    public static ClassName getClassName(String internalName) {
        if (internalName == null)
            return null;
        String n = internalName;
        while (n.startsWith("[")) // NOI18N
            n = n.substring(1);
        if (n.length() != internalName.length()) {
            if (!n.startsWith("L") || !n.endsWith(";")) // NOI18N
                return null;
            n = n.substring(1, n.length() - 1);
        }
        n = n.replace('.', '/');
        synchronized (CACHE) {
            ClassName cn = (ClassName) CACHE.get(n);
            if (cn == null) {
                cn = new ClassName(n);
                CACHE.put(n, cn);
            }
            return cn;
        }
    }

    public String getInternalName() {
        return internalName;
    }

    /** @return the name with dots ("a.b.C", "a.b.C$D"). */
    public String getExternalName() {
        return internalName.replace('/', '.');
    }

    public String getPackage() {
        int i = internalName.lastIndexOf('/');
        return i < 0 ? "" : internalName.substring(0, i).replace('/', '.'); // NOI18N
    }

    public int compareTo(Object o) {
        return internalName.compareTo(((ClassName) o).internalName);
    }

    public boolean equals(Object o) {
        return o instanceof ClassName && internalName.equals(((ClassName) o).internalName);
    }

    public int hashCode() {
        return internalName.hashCode();
    }

    public String toString() {
        return getExternalName();
    }
}
