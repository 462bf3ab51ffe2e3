/* Stand-in for the host's class closure module: the set of compiled classes that some classes
 * need. From the named classes it reads the .class files found in the mounted file systems,
 * follows the classes their constant pools name (and their inner classes), and skips the
 * excluded packages and classes and the classes not found in any file system (JDK, libraries). */
package org.netbeans.modules.classclosure;

import java.io.DataInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Collection;
import java.util.HashSet;
import java.util.Iterator;
import java.util.Set;
import java.util.TreeSet;
import java.util.Vector;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.Repository;

public class ClassClosure {

    /** class names (dots) asked for */
    private Vector roots = new Vector();
    /** package prefixes ('/' separated) -> excluded with subpackages if Boolean.TRUE */
    private Vector excludedPackages = new Vector();
    private Vector excludedRecursive = new Vector();
    /** class names, '/' separated */
    private HashSet excludedClasses = new HashSet();

    public ClassClosure() {
    }

    /** Adds a class (dot separated name) whose closure is wanted. */
    public void addClassName(String className) {
        if (className != null && className.length() > 0 && !roots.contains(className))
            roots.addElement(className);
    }

    /** Leaves out the classes of <code>pkg</code> (and of its subpackages if <code>recursive</code>). */
    public void addExcludedPackage(String pkg, boolean recursive) {
        excludedPackages.addElement(pkg.replace('.', '/'));
        excludedRecursive.addElement(recursive ? Boolean.TRUE : Boolean.FALSE);
    }

    /** Leaves out a class, given '/' or '.' separated. */
    public void addExcludedClass(String className) {
        excludedClasses.add(className.replace('.', '/'));
    }

    /**
     * @return the .class files (FileObjects) of the classes asked for and of all the classes
     *         they need that are in the mounted file systems
     * @throws ClassClosureException when a class asked for has no compiled class
     */
    public Set computeClosure() throws ClassClosureException {
        Set result = new TreeSet(new java.util.Comparator() {
            public int compare(Object a, Object b) {
                return a.toString().compareTo(b.toString());
            }
        });
        HashSet seen = new HashSet();
        Vector todo = new Vector();
        for (int i = 0; i < roots.size(); i++) {
            String name = ((String) roots.elementAt(i)).replace('.', '/');
            if (isExcluded(name))
                continue;
            if (findClass(name) == null) {
                if (isJdkClass(name))
                    continue;
                throw new ClassClosureException("Class not found: " + roots.elementAt(i)); // NOI18N
            }
            todo.addElement(name);
        }
        while (!todo.isEmpty()) {
            String name = (String) todo.remove(0);
            if (!seen.add(name) || isExcluded(name))
                continue;
            FileObject fo = findClass(name);
            if (fo == null)
                continue;
            result.add(fo);
            try {
                for (Iterator it = referencedClasses(fo).iterator(); it.hasNext();) {
                    String ref = (String) it.next();
                    if (!seen.contains(ref))
                        todo.addElement(ref);
                }
            } catch (IOException e) {
                throw new ClassClosureException(fo.getPackageNameExt('/', '.') + ": " + e.getMessage()); // NOI18N
            }
            // inner classes live in files of their own
            FileObject folder = fo.getParent();
            if (folder != null) {
                FileObject[] ch = folder.getChildren();
                String prefix = fo.getName() + "$"; // NOI18N
                for (int i = 0; i < ch.length; i++)
                    if ("class".equals(ch[i].getExt()) && ch[i].getName().startsWith(prefix)) // NOI18N
                        todo.addElement(ch[i].getPackageName('/'));
            }
        }
        return result;
    }

    private boolean isExcluded(String name) {
        if (excludedClasses.contains(name))
            return true;
        int slash = name.lastIndexOf('/');
        String pkg = slash == -1 ? "" : name.substring(0, slash); // NOI18N
        for (int i = 0; i < excludedPackages.size(); i++) {
            String ex = (String) excludedPackages.elementAt(i);
            if (pkg.equals(ex))
                return true;
            if (excludedRecursive.elementAt(i) == Boolean.TRUE && pkg.startsWith(ex + "/")) // NOI18N
                return true;
        }
        return false;
    }

    /** A class of the JDK itself (java.lang.String, ...): never part of a closure. */
    private static boolean isJdkClass(String name) {
        ClassLoader jdk = ClassLoader.getSystemClassLoader().getParent();
        return jdk != null && jdk.getResource(name + ".class") != null; // NOI18N
    }

    private static FileObject findClass(String name) {
        return Repository.getDefault().findResource(name + ".class"); // NOI18N
    }

    /** @return the classes ('/' separated, no arrays) named in the constant pool of a class file. */
    static Set referencedClasses(FileObject fo) throws IOException {
        InputStream is = fo.getInputStream();
        try {
            return referencedClasses(is);
        } finally {
            is.close();
        }
    }

    static Set referencedClasses(InputStream is) throws IOException {
        DataInputStream in = new DataInputStream(is);
        if (in.readInt() != 0xCAFEBABE)
            throw new IOException("not a class file"); // NOI18N
        in.readUnsignedShort();
        in.readUnsignedShort();
        int count = in.readUnsignedShort();
        String[] utf = new String[count];
        Vector classIdx = new Vector();
        Vector descIdx = new Vector();
        for (int i = 1; i < count; i++) {
            int tag = in.readUnsignedByte();
            switch (tag) {
            case 1: utf[i] = in.readUTF(); break;
            case 7: classIdx.addElement(new Integer(in.readUnsignedShort())); break;
            case 8: case 16: case 19: case 20: in.readUnsignedShort(); break;
            case 3: case 4: in.readInt(); break;
            case 5: case 6: in.readLong(); i++; break;
            case 9: case 10: case 11: case 17: case 18: in.readInt(); break;
            case 12: in.readUnsignedShort(); descIdx.addElement(new Integer(in.readUnsignedShort())); break;
            case 15: in.readUnsignedByte(); in.readUnsignedShort(); break;
            default: throw new IOException("bad constant pool tag " + tag); // NOI18N
            }
        }
        Set result = new HashSet();
        for (int i = 0; i < classIdx.size(); i++) {
            String n = utf[((Integer) classIdx.elementAt(i)).intValue()];
            if (n == null)
                continue;
            if (n.startsWith("[")) // NOI18N
                addDescriptor(result, n);
            else
                result.add(n);
        }
        for (int i = 0; i < descIdx.size(); i++) {
            String d = utf[((Integer) descIdx.elementAt(i)).intValue()];
            if (d != null)
                addDescriptor(result, d);
        }
        // field and method descriptors of this class's own members
        for (int i = 1; i < count; i++)
            if (utf[i] != null && (utf[i].startsWith("(") || utf[i].startsWith("L")) && utf[i].indexOf(';') != -1) // NOI18N
                addDescriptor(result, utf[i]);
        return result;
    }

    private static void addDescriptor(Set result, String desc) {
        int i = desc.indexOf('L');
        while (i != -1) {
            int end = desc.indexOf(';', i);
            if (end == -1)
                break;
            String n = desc.substring(i + 1, end);
            if (n.indexOf('(') == -1 && n.indexOf(')') == -1 && n.length() > 0)
                result.add(n);
            i = desc.indexOf('L', end);
        }
    }
}
