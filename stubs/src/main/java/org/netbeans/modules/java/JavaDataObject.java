/* Stand-in for the host's Java module: the data object of a .java file; its source element is
 * read by the source model of the stand-in, its compiled classes are the .class files beside it. */
package org.netbeans.modules.java;

import java.util.ArrayList;
import java.util.Collection;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;
import org.openide.src.SourceElement;
import org.openide.cookies.ConnectionCookie;
import org.openide.cookies.SourceCookie;
import org.openide.loaders.ConnectionSupport;
import org.openide.src.nodes.DefaultFactory;
import org.openide.src.nodes.ElementNodeFactory;

public class JavaDataObject extends MultiDataObject implements SourceCookie {

    private transient ConnectionSupport connections;

    public JavaDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
        FileObject folder = pf.getParent();
        if (folder != null)
            folder.addFileChangeListener(new GroupListener(folder));
    }

    protected org.openide.nodes.Node createNodeDelegate() {
        return new JavaNode(this);
    }

    /**
     * Watches the folder for files of the same name: one that another loader would take with this
     * source (as a mapping file beside a source), or the loss of a secondary file that is not a
     * compiled class, makes the object invalid, so that the file is recognized again.
     */
    private class GroupListener extends org.openide.filesystems.FileChangeAdapter {
        private final FileObject folder;

        GroupListener(FileObject folder) {
            this.folder = folder;
        }

        public void fileDataCreated(org.openide.filesystems.FileEvent fe) {
            FileObject fo = fe.getFile();
            if (!isValid()) {
                folder.removeFileChangeListener(this);
                return;
            }
            if (fo == getPrimaryFile() || !fo.getName().equals(getPrimaryFile().getName()))
                return;
            // the first Java loader that takes the file decides: another one taking it with this
            // source makes a new object of them; files no Java loader takes (as an EJB's files of
            // the same name) leave the object, and its open editor, as they are
            for (java.util.Enumeration en = org.openide.loaders.DataLoaderPool.getDefault().allLoaders(); en.hasMoreElements(); ) {
                Object l = en.nextElement();
                FileObject p = l instanceof JavaDataLoader ? ((JavaDataLoader) l).findPrimaryFile(fo) : null;
                if (p != null) {
                    if (l != getLoader() && p == getPrimaryFile())
                        invalidate();
                    return;
                }
            }
        }

        public void fileDeleted(org.openide.filesystems.FileEvent fe) {
            FileObject fo = fe.getFile();
            if (!isValid() || fo == getPrimaryFile() || JavaDataLoader.CLASS_EXTENSION.equals(fo.getExt()))
                return;
            if (fo.getName().equals(getPrimaryFile().getName()) && files().contains(fo))
                invalidate();
        }

        private void invalidate() {
            folder.removeFileChangeListener(this);
            try {
                setValid(false);
            } catch (java.beans.PropertyVetoException e) {
            }
        }
    }

    private transient JavaEditor editor;

    /** @return the editor support of the source, made by createJavaEditor on first use. */
    public synchronized JavaEditor getJavaEditor() {
        if (editor == null)
            editor = createJavaEditor();
        return editor;
    }

    /** Makes the editor support of the source; subclasses may make their own. */
    protected JavaEditor createJavaEditor() {
        return new JavaEditor(getPrimaryEntry());
    }

    /** Makes a cookie the data object does not hold yet: its editor support (open, edit), its
     * exec support (run), a save cookie, its compile/build/clean cookies. */
    public org.openide.nodes.Node.Cookie createCookie(Class klass) {
        if (klass.isAssignableFrom(JavaEditor.class))
            return getJavaEditor();
        if (klass.isAssignableFrom(org.openide.loaders.ExecSupport.class))
            return new org.openide.loaders.ExecSupport(getPrimaryEntry());
        // A save cookie is made on every request, modified or not; in the platform a data object
        // offers SaveCookie only while it has unsaved changes.
        if (klass == org.openide.cookies.SaveCookie.class)
            return new SourceSave();
        if (klass == org.openide.cookies.CompilerCookie.Compile.class)
            return new JCompilerSupport.Compile(getPrimaryEntry());
        if (klass == org.openide.cookies.CompilerCookie.Build.class)
            return new JCompilerSupport.Build(getPrimaryEntry());
        if (klass == org.openide.cookies.CompilerCookie.Clean.class)
            return new JCompilerSupport.Clean(getPrimaryEntry());
        return null;
    }

    /** Saves the source: the text of an open editor (changes made through the source element
     * are written to the file at once). */
    private class SourceSave implements org.openide.cookies.SaveCookie {
        public void save() throws java.io.IOException {
            JavaEditor ed = editor;
            if (ed != null && ed.isDocumentLoaded() && ed.isModified())
                ed.saveDocument();
        }
    }

    /** Cookies held, else made by createCookie. */
    public org.openide.nodes.Node.Cookie getCookie(Class type) {
        org.openide.nodes.Node.Cookie c = super.getCookie(type);
        if (c == null) {
            c = createCookie(type);
            if (c != null && !type.isInstance(c))
                c = null;
        }
        return c;
    }

    /** Called when the data object is no longer used: it becomes invalid. */
    public void dispose() {
        try {
            setValid(false);
        } catch (java.beans.PropertyVetoException e) {
        }
    }

    /** Renames the source (its class too, by its entry) to a name that is a Java identifier, and
     * tells primaryFileMoved. */
    protected FileObject handleRename(String name) throws java.io.IOException {
        if (!org.openide.util.Utilities.isJavaIdentifier(name))
            throw new java.io.IOException("The name " + name + " is not a valid Java identifier.");
        FileObject old = getPrimaryFile();
        FileObject fo = super.handleRename(name);
        primaryFileMoved(old, fo);
        return fo;
    }

    /** Called after the primary file was renamed (handleRename); the source element is looked up
     * by file, so there is nothing to update here. */
    protected void primaryFileMoved(FileObject oldFile, FileObject newFile) {
    }

    /** @return the source element of the file. */
    public SourceElement getSource() {
        return SourceElement.forFileObject(getPrimaryFile());
    }

    /** @return the .class files compiled from this source: Name.class and Name$*.class beside it. */
    public Collection getCompiledClasses() {
        ArrayList result = new ArrayList();
        FileObject pf = getPrimaryFile();
        FileObject folder = pf.getParent();
        if (folder == null)
            return result;
        FileObject[] ch = folder.getChildren();
        String name = pf.getName();
        for (int i = 0; i < ch.length; i++) {
            if (!"class".equals(ch[i].getExt())) // NOI18N
                continue;
            String n = ch[i].getName();
            if (n.equals(name) || n.startsWith(name + "$")) // NOI18N
                result.add(ch[i]);
        }
        return result;
    }

    /** @return the support that tells registered nodes about changes of the source. */
    public synchronized ConnectionSupport getConnectionSupport() {
        if (connections == null) {
            connections = new ConnectionSupport(getPrimaryEntry(), new ConnectionCookie.Type[] {
                new JavaConnections.Type(JavaConnections.TP_FIELD_ADD | JavaConnections.TP_FIELD_REMOVE
                    | JavaConnections.TP_FIELD_CHANGE | JavaConnections.TP_METHOD_ADD
                    | JavaConnections.TP_METHOD_REMOVE | JavaConnections.TP_METHOD_CHANGE
                    | JavaConnections.TP_CLASS_ADD | JavaConnections.TP_CLASS_REMOVE) });
        }
        return connections;
    }

    /** @return the factory of the nodes of source elements in the explorer. */
    public static ElementNodeFactory getExplorerFactory() {
        return DefaultFactory.READ_WRITE;
    }
}
