package com.sun.forte4j.persistence.internal.ui.modules.mapping;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;

import javax.swing.text.BadLocationException;
import javax.swing.text.StyledDocument;

import org.netbeans.modules.java.JavaEditor;
import org.openide.loaders.MultiDataObject;
import org.openide.text.CloneableEditor;

/**
 * The editor of a persistence-capable class's source. Its windows' titles show the data
 * object's modified state (which includes a modified mapping), and it can read the source text
 * again when the changes are discarded.
 */
public class MappingEditor extends JavaEditor {

    /**
     * Holds every editor window made by createCloneableEditor, in creation order, so updateTitle
     * can rename all of them.
     */
    private final ArrayList editors = new ArrayList();

    public MappingEditor(MultiDataObject.Entry entry) {
        super(entry);
    }

    protected CloneableEditor createCloneableEditor() {
        CloneableEditor e = super.createCloneableEditor();
        editors.add(e);
        return e;
    }

    protected String messageOpened() {
        // A data object named Order shows as "Order" when unchanged and as "Order *" once it or
        // its mapping is modified.
        return getDataObject().getName() + (getDataObject().isModified() ? " *" : ""); // NOI18N
    }

    /** Shows the modified state in the titles of the open editor windows. */
    public void updateTitle() {
        String title = messageOpened();
        for (int i = 0; i < editors.size(); i++)
            ((CloneableEditor) editors.get(i)).setName(title);
    }

    /** Reads the source text again into the open document, dropping its changes. */
    public void reload() {
        StyledDocument doc = getDocument();
        if (doc == null)
            return;
        try {
            InputStream in = cesEnv().inputStream();
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            try {
                byte[] buf = new byte[4096];
                int n;
                // Reads until read returns 0 or -1, so the whole stream is buffered before the
                // document is touched.
                while ((n = in.read(buf)) > 0)
                    b.write(buf, 0, n);
            } finally {
                in.close();
            }
            // The document is emptied and refilled only after the read succeeded; a failed read
            // leaves the edited text in place.
            doc.remove(0, doc.getLength());
            // The bytes are decoded with the platform's default charset.
            doc.insertString(0, b.toString(), null);
            // Cleared after the insert, because the insert itself marks the document modified.
            cesEnv().unmarkModified();
        } catch (IOException e) {
            org.openide.TopManager.getDefault().notifyException(e);
        } catch (BadLocationException e) {
            org.openide.TopManager.getDefault().notifyException(e);
        }
        // Runs after a failure too, so the titles always show the state that was left.
        updateTitle();
    }
}
