/* Stand-in for the host IDE's file system capability: what a mounted file system is used for (compile, execute, debug, doc). */
package org.openide.filesystems;

import java.util.Enumeration;
import java.util.Vector;

public class FileSystemCapability {

    public static final FileSystemCapability ALL = new FileSystemCapability() {
        public boolean capableOf(FileSystemCapability c) {
            return true;
        }
    };
    public static final FileSystemCapability COMPILE = new FileSystemCapability();
    public static final FileSystemCapability EXECUTE = new FileSystemCapability();
    public static final FileSystemCapability DEBUG = new FileSystemCapability();
    public static final FileSystemCapability DOC = new FileSystemCapability();

    public FileSystemCapability() {
    }

    public boolean capableOf(FileSystemCapability c) {
        return c == this;
    }

    /** The mounted, capable file systems. */
    public Enumeration fileSystems() {
        Vector v = new Vector();
        Enumeration en = Repository.getDefault().fileSystems();
        while (en.hasMoreElements()) {
            FileSystem fs = (FileSystem) en.nextElement();
            if (fs.getCapability().capableOf(this)) v.addElement(fs);
        }
        return v.elements();
    }

    public FileObject findResource(String resName) {
        Enumeration en = fileSystems();
        while (en.hasMoreElements()) {
            FileObject fo = ((FileSystem) en.nextElement()).findResource(resName);
            if (fo != null) return fo;
        }
        return null;
    }

    public Enumeration findAllResources(String resName) {
        Vector v = new Vector();
        Enumeration en = fileSystems();
        while (en.hasMoreElements()) {
            FileObject fo = ((FileSystem) en.nextElement()).findResource(resName);
            if (fo != null) v.addElement(fo);
        }
        return v.elements();
    }

    public FileObject find(String aPackage, String name, String ext) {
        Enumeration en = fileSystems();
        while (en.hasMoreElements()) {
            FileObject fo = ((FileSystem) en.nextElement()).find(aPackage, name, ext);
            if (fo != null) return fo;
        }
        return null;
    }

    /** A capability set by bean properties. */
    public static class Bean extends FileSystemCapability implements java.io.Serializable {
        private boolean compilation = true;
        private boolean execution = true;
        private boolean debug = true;
        private boolean doc;

        public Bean() {
        }

        public boolean capableOf(FileSystemCapability c) {
            if (c == COMPILE) return compilation;
            if (c == EXECUTE) return execution;
            if (c == DEBUG) return debug;
            if (c == DOC) return doc;
            return c == ALL || c == this;
        }

        public void setCompile(boolean val) {
            compilation = val;
        }

        public void setExecute(boolean val) {
            execution = val;
        }

        public void setDebug(boolean val) {
            debug = val;
        }

        public void setDoc(boolean val) {
            doc = val;
        }
    }
}
