/* Stand-in for the host IDE's editor support of a data object entry: the entry's file as an editable text document. */
package org.openide.text;

import java.io.IOException;

import org.openide.cookies.EditorCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.MultiDataObject;

public class EditorSupport extends DataEditorSupport implements EditorCookie {

    protected MultiDataObject.Entry entry;

    public EditorSupport(final MultiDataObject.Entry entry) {
        super(entry.getDataObject(), new DataEditorSupport.Env(entry.getDataObject()) {
            protected FileObject getFile() {
                return entry.getFile();
            }

            protected FileLock takeLock() throws IOException {
                return entry.takeLock();
            }
        });
        this.entry = entry;
    }

    public void open() {
        super.open();
    }

    public boolean close() {
        return super.close();
    }

    protected CloneableEditor createCloneableEditor() {
        return new Editor(this);
    }

    /** The editor window of an editor support. */
    public static class Editor extends CloneableEditor {
        static final long serialVersionUID = 1L;

        public Editor() {
            super();
        }

        public Editor(CloneableEditorSupport support) {
            super(support);
        }
    }
}
