/* Stand-in for the host's Java module: the editor support of a Java source (the source text in
 * an editor window; open, save, line set). */
package org.netbeans.modules.java;

import java.io.IOException;

import org.openide.cookies.EditorCookie;
import org.openide.cookies.OpenCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;
import org.openide.text.DataEditorSupport;

public class JavaEditor extends DataEditorSupport implements EditorCookie, OpenCookie {

    private final MultiDataObject.Entry entry;

    public JavaEditor(MultiDataObject.Entry entry) {
        super(entry.getDataObject(), new JavaEnv(entry));
        this.entry = entry;
    }

    /** Returns the entry of the source file. */
    protected MultiDataObject.Entry getEntry() {
        return entry;
    }

    public boolean close() {
        return close(true);
    }

    /** Gives the text of the source file to the editor support. */
    private static class JavaEnv extends DataEditorSupport.Env {
        static final long serialVersionUID = 2499718417327209546L;

        private final MultiDataObject.Entry entry;

        JavaEnv(MultiDataObject.Entry entry) {
            super(entry.getDataObject());
            this.entry = entry;
        }

        protected FileObject getFile() {
            return entry.getFile();
        }

        protected FileLock takeLock() throws IOException {
            return entry.takeLock();
        }
    }
}
