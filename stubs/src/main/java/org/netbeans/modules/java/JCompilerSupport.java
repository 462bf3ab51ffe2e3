/* Stand-in for the host's Java module: the compiler cookie of a Java source; its compiler
 * compiles the source with the JDK's compiler (javax.tools) into the folder beside it, or for a
 * clean cookie deletes the .class files compiled from it. */
package org.netbeans.modules.java;

import java.io.File;
import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

import javax.tools.Diagnostic;
import javax.tools.DiagnosticCollector;
import javax.tools.JavaCompiler;
import javax.tools.JavaFileObject;
import javax.tools.StandardJavaFileManager;
import javax.tools.ToolProvider;

import org.openide.compiler.Compiler;
import org.openide.compiler.CompilerGroup;
import org.openide.compiler.CompilerJob;
import org.openide.compiler.ErrorEvent;
import org.openide.cookies.CompilerCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileSystem;
import org.openide.filesystems.FileUtil;
import org.openide.filesystems.Repository;
import org.openide.loaders.MultiDataObject;

/**
 * Adds one compiler unit per Java source to a compiler job; the unit's clean and build flags come
 * from the cookie class it was created with. A unit counts as up to date only when it is neither
 * clean nor build and a sibling .class file is at least as new as the source. The group deletes,
 * for each clean unit, the sibling .class files named after the source or starting with that name
 * plus "$". It compiles the remaining sources in one system javac call with --release 8, a class
 * path of the JVM's class path plus every mounted file system root, and output into the first
 * compiled source's file system root. Error diagnostics become error events, and each unit's
 * source folder is refreshed. The result is true when nothing needs compiling, false when no
 * system compiler exists, and otherwise javac's result.
 */
public class JCompilerSupport implements CompilerCookie {

    private final MultiDataObject.Entry entry;
    private final Class cookieClass;

    public JCompilerSupport(MultiDataObject.Entry entry, Class cookieClass) {
        this.entry = entry;
        this.cookieClass = cookieClass;
    }

    public boolean isDepthSupported(Compiler.Depth depth) {
        return true;
    }

    /** Adds the compiler of the source (or, for a clean cookie, of its class files) to the job. */
    public void addToJob(CompilerJob job, Compiler.Depth depth) {
        boolean clean = CompilerCookie.Clean.class.isAssignableFrom(cookieClass);
        boolean build = CompilerCookie.Build.class.isAssignableFrom(cookieClass);
        job.add(new JavaCompilerUnit(entry.getFile(), clean, build));
    }

    /** The compile, build and clean cookies of a Java source (as its data object gives them). */
    public static class Compile extends JCompilerSupport implements CompilerCookie.Compile {
        public Compile(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Compile.class);
        }
    }

    public static class Build extends JCompilerSupport implements CompilerCookie.Build {
        public Build(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Build.class);
        }
    }

    public static class Clean extends JCompilerSupport implements CompilerCookie.Clean {
        public Clean(MultiDataObject.Entry entry) {
            super(entry, CompilerCookie.Clean.class);
        }
    }

    /** Compiles (or cleans) one Java source. */
    public static class JavaCompilerUnit extends Compiler {
        private final FileObject source;
        private final boolean clean;
        private final boolean build;

        public JavaCompilerUnit(FileObject source, boolean clean, boolean build) {
            this.source = source;
            this.clean = clean;
            this.build = build;
        }

        public FileObject getSource() {
            return source;
        }

        public Class compilerGroupClass() {
            return JavaCompilerGroup.class;
        }

        protected boolean isUpToDate() {
            if (clean || build)
                return false;
            FileObject cls = FileUtil.findBrother(source, "class"); // NOI18N
            return cls != null && !cls.lastModified().before(source.lastModified());
        }
    }

    /** Runs the JDK's compiler on the sources of its units. */
    public static class JavaCompilerGroup extends CompilerGroup {
        private final List units = new ArrayList();

        public void add(Compiler c) throws IllegalArgumentException {
            if (!(c instanceof JavaCompilerUnit))
                throw new IllegalArgumentException();
            units.add(c);
        }

        public boolean start() {
            List sources = new ArrayList();
            File outDir = null;
            for (Iterator it = units.iterator(); it.hasNext(); ) {
                JavaCompilerUnit u = (JavaCompilerUnit) it.next();
                if (u.clean) {
                    cleanClasses(u.source);
                    continue;
                }
                File f = FileUtil.toFile(u.source);
                if (f != null) {
                    sources.add(f);
                    if (outDir == null)
                        outDir = rootOf(u.source);
                }
            }
            if (sources.isEmpty())
                return true;
            JavaCompiler javac = ToolProvider.getSystemJavaCompiler();
            if (javac == null)
                return false;
            DiagnosticCollector diags = new DiagnosticCollector();
            StandardJavaFileManager fm = javac.getStandardFileManager(diags, null, null);
            List options = new ArrayList();
            // the Java 2 platform API these modules were written for (includes javax.rmi of the EJB clients)
            options.add("--release"); // NOI18N
            options.add("8"); // NOI18N
            options.add("-classpath"); // NOI18N
            options.add(classPath());
            if (outDir != null) {
                options.add("-d"); // NOI18N
                options.add(outDir.getAbsolutePath());
            }
            Iterable files = fm.getJavaFileObjectsFromFiles(sources);
            boolean ok = javac.getTask(null, fm, diags, options, null, files).call().booleanValue();
            for (Iterator it = diags.getDiagnostics().iterator(); it.hasNext(); ) {
                Diagnostic d = (Diagnostic) it.next();
                if (d.getKind() != Diagnostic.Kind.ERROR)
                    continue;
                FileObject fo = null;
                if (d.getSource() instanceof JavaFileObject) {
                    FileObject[] fos = FileUtil.fromFile(new File(((JavaFileObject) d.getSource()).toUri()));
                    fo = fos.length > 0 ? fos[0] : null;
                }
                fireErrorEvent(new ErrorEvent(this, fo, (int) d.getLineNumber(), (int) d.getColumnNumber(),
                    d.getMessage(Locale.getDefault()), "")); // NOI18N
            }
            // the new .class files appear in the file systems
            for (Iterator it = units.iterator(); it.hasNext(); ) {
                FileObject parent = ((JavaCompilerUnit) it.next()).source.getParent();
                if (parent != null)
                    parent.refresh();
            }
            return ok;
        }

        private static File rootOf(FileObject fo) {
            try {
                return FileUtil.toFile(fo.getFileSystem().getRoot());
            } catch (Exception e) {
                File f = FileUtil.toFile(fo);
                return f == null ? null : f.getParentFile();
            }
        }

        private static String classPath() {
            StringBuffer sb = new StringBuffer(System.getProperty("java.class.path", "")); // NOI18N
            Enumeration en = Repository.getDefault().getFileSystems();
            while (en.hasMoreElements()) {
                FileSystem fs = (FileSystem) en.nextElement();
                File f = FileUtil.toFile(fs.getRoot());
                if (f != null)
                    sb.append(File.pathSeparator).append(f.getAbsolutePath());
            }
            return sb.toString();
        }

        private static void cleanClasses(FileObject source) {
            FileObject folder = source.getParent();
            if (folder == null)
                return;
            FileObject[] ch = folder.getChildren();
            String name = source.getName();
            for (int i = 0; i < ch.length; i++) {
                if (!"class".equals(ch[i].getExt())) // NOI18N
                    continue;
                String n = ch[i].getName();
                if (n.equals(name) || n.startsWith(name + "$")) { // NOI18N
                    try {
                        FileLock lock = ch[i].lock();
                        try {
                            ch[i].delete(lock);
                        } finally {
                            lock.releaseLock();
                        }
                    } catch (java.io.IOException e) {
                    }
                }
            }
        }
    }
}
