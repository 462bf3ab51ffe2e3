/*
 * Starts a program's main class through a class loader that passes each class file it defines
 * itself through FilterEnhancer. main builds that loader over java.class.path, installs it as the
 * thread's context loader, loads and initializes the named class, and invokes its static main with
 * the remaining arguments. The loader looks locally first for application classes and falls back
 * to its parent when it cannot find or define one. Platform classes and this package's own classes
 * are left to the parent. Whether a class is enhanced depends on finding its mapping file through
 * the same loader.
 */
package com.sun.forte4j.persistence.internal.enhancer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.PrintWriter;
import java.lang.reflect.Method;
import java.net.URL;
import java.net.URLClassLoader;
import java.util.Properties;
import java.util.StringTokenizer;
import java.util.Vector;

import com.sun.forte4j.persistence.internal.enhancer.meta.JDOMetaDataModelImpl;

/**
 * Runs a program with its persistence-capable classes enhanced as they are loaded: the class
 * path is java.class.path; arguments are the main class and its arguments.
 */
public class PersistenceLauncher {

    public static void main(String[] args) throws Throwable {
        if (args.length == 0) {
            System.err.println("usage: PersistenceLauncher class [arguments]"); // NOI18N
            System.exit(2);
        }
        ClassLoader loader = createLoader(System.getProperty("java.class.path"), // NOI18N
            PersistenceLauncher.class.getClassLoader(), new PrintWriter(System.out, true));
        // Set before the main class is loaded, so code that loads classes through the context
        // loader uses this enhancing loader too.
        Thread.currentThread().setContextClassLoader(loader);
        Class main = Class.forName(args[0], true, loader);
        String[] rest = new String[args.length - 1];
        System.arraycopy(args, 1, rest, 0, rest.length);
        Method m = main.getMethod("main", new Class[] { String[].class }); // NOI18N
        try {
            m.invoke(null, new Object[] { rest });
        } catch (java.lang.reflect.InvocationTargetException e) {
            // Rethrows the program's own exception instead of the reflection wrapper, so the
            // launcher fails as the program itself would.
            throw e.getTargetException();
        }
    }

    /** Returns a class loader over the class path that enhances persistence-capable classes.
     * Classes of the launcher's own package come from the parent. */
    public static ClassLoader createLoader(String classPath, ClassLoader parent, PrintWriter out)
            throws IOException {
        Vector urls = new Vector();
        // StringTokenizer skips empty entries between separators; each remaining entry becomes a
        // file URL, with relative paths resolved against the working directory.
        StringTokenizer st = new StringTokenizer(classPath, File.pathSeparator);
        while (st.hasMoreTokens())
            urls.addElement(new File(st.nextToken()).toURI().toURL());
        URL[] arr = new URL[urls.size()];
        urls.copyInto(arr);
        return new EnhancingLoader(arr, parent, out);
    }

    private static class EnhancingLoader extends URLClassLoader {
        private final ByteCodeEnhancer enhancer;

        EnhancingLoader(URL[] urls, ClassLoader parent, PrintWriter out) {
            super(urls, parent);
            // The metadata is given this loader, so a class counts as persistence-capable when its
            // mapping resource is visible through it; the properties are empty and err is null.
            enhancer = new FilterEnhancer(new JDOMetaDataModelImpl(this, out), new Properties(), out, null);
        }

        protected synchronized Class loadClass(String name, boolean resolve) throws ClassNotFoundException {
            Class c = findLoadedClass(name);
            if (c == null) {
                // Platform classes and classes of this package, subpackages included, come from
                // the parent, so the PersistenceCapable interface that enhanced classes name is
                // the same one the launcher has loaded.
                if (name.startsWith("java.") || name.startsWith("javax.") // NOI18N
                        || name.startsWith(PersistenceLauncher.class.getPackage().getName() + ".")) // NOI18N
                    return super.loadClass(name, resolve);
                try {
                    // Child first: an application class found on this loader's path is defined
                    // here, enhanced if needed, and the parent is asked only if that fails.
                    c = findClass(name);
                } catch (ClassNotFoundException e) {
                    return super.loadClass(name, resolve);
                }
            }
            if (resolve)
                resolveClass(c);
            return c;
        }

        protected Class findClass(String name) throws ClassNotFoundException {
            URL u = findResource(name.replace('.', '/') + ".class"); // NOI18N
            if (u == null)
                throw new ClassNotFoundException(name);
            try {
                InputStream in = u.openStream();
                ByteArrayOutputStream os = new ByteArrayOutputStream();
                try {
                    // The boolean result is ignored, because the stream receives either the
                    // enhanced bytes or the original ones.
                    enhancer.enhanceClassFile(in, os);
                } finally {
                    in.close();
                }
                byte[] b = os.toByteArray();
                return defineClass(name, b, 0, b.length);
            } catch (Exception e) {
                // Any failure to read or enhance becomes a ClassNotFoundException, which loadClass
                // answers by delegating to the parent.
                throw new ClassNotFoundException(name + ": " + e); // NOI18N
            }
        }
    }
}
