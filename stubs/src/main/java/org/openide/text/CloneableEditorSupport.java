/* Stand-in for the host IDE's editor support: loads a text into a Swing document, shows it in an editor window and saves it back. */
package org.openide.text;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Date;

import javax.swing.JEditorPane;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.swing.text.BadLocationException;
import javax.swing.text.DefaultStyledDocument;
import javax.swing.text.EditorKit;
import javax.swing.text.StyledDocument;

import org.openide.cookies.EditorCookie;
import org.openide.util.Task;
import org.openide.windows.CloneableOpenSupport;
import org.openide.windows.CloneableTopComponent;

public abstract class CloneableEditorSupport extends CloneableOpenSupport {

    private StyledDocument doc;
    private final ArrayList editors = new ArrayList();
    private boolean loading;
    private final DocumentListener modifier = new DocumentListener() {
        public void insertUpdate(DocumentEvent e) {
            modified();
        }

        public void removeUpdate(DocumentEvent e) {
            modified();
        }

        public void changedUpdate(DocumentEvent e) {
        }
    };

    public CloneableEditorSupport(Env env) {
        super(env);
    }

    protected final Env cesEnv() {
        return (Env) env;
    }

    private void modified() {
        if (loading) return;
        try {
            if (!cesEnv().isModified()) {
                cesEnv().markModified();
                notifyModified();
            }
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    protected boolean notifyModified() {
        updateTitles();
        return true;
    }

    protected void notifyUnmodified() {
        updateTitles();
    }

    private void updateTitles() {
        Object[] a = editors.toArray();
        for (int i = 0; i < a.length; i++) ((CloneableEditor) a[i]).updateName();
    }

    /**
     * Always a StyledEditorKit in this stub, whatever MIME type setMIMEType stored, while the
     * IDE's support chooses the kit by the document's MIME type.
     */
    protected EditorKit createEditorKit() {
        return new javax.swing.text.StyledEditorKit();
    }

    protected StyledDocument createStyledDocument(EditorKit kit) {
        javax.swing.text.Document d = kit.createDefaultDocument();
        return d instanceof StyledDocument ? (StyledDocument) d : new DefaultStyledDocument();
    }

    protected void loadFromStreamToKit(StyledDocument doc, InputStream stream, EditorKit kit) throws IOException, BadLocationException {
        kit.read(stream, doc, 0);
    }

    protected void saveFromKitToStream(StyledDocument doc, EditorKit kit, OutputStream stream) throws IOException, BadLocationException {
        kit.write(stream, doc, 0, doc.getLength());
    }

    public synchronized StyledDocument openDocument() throws IOException {
        if (doc != null) return doc;
        EditorKit kit = createEditorKit();
        StyledDocument d = createStyledDocument(kit);
        InputStream in = cesEnv().inputStream();
        loading = true;
        try {
            loadFromStreamToKit(d, in, kit);
        } catch (BadLocationException e) {
            throw new IOException(e.toString());
        } finally {
            loading = false;
            in.close();
        }
        d.addDocumentListener(modifier);
        doc = d;
        return doc;
    }

    public StyledDocument getDocument() {
        return doc;
    }

    /**
     * Loads the document at once in the calling thread and returns an already finished task, where
     * the IDE's support starts the loading as a task of its own and returns that task.
     */
    public Task prepareDocument() {
        try {
            openDocument();
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        }
        return Task.EMPTY;
    }

    /** Reads the open document again from its file; the editors keep showing it. (added by com
     *  for 007/009/013) */
    protected Task reloadDocument() {
        StyledDocument d = doc;
        if (d == null) return prepareDocument();
        try {
            InputStream in = cesEnv().inputStream();
            loading = true;
            try {
                d.remove(0, d.getLength());
                loadFromStreamToKit(d, in, createEditorKit());
            } finally {
                loading = false;
                in.close();
            }
            if (cesEnv().isModified()) {
                cesEnv().unmarkModified();
                notifyUnmodified();
            }
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.INFORMATIONAL, e);
        }
        return Task.EMPTY;
    }

    public void saveDocument() throws IOException {
        StyledDocument d = doc;
        if (d == null || !cesEnv().isModified()) return;
        OutputStream os = cesEnv().outputStream();
        try {
            saveFromKitToStream(d, createEditorKit(), os);
        } catch (BadLocationException e) {
            throw new IOException(e.toString());
        } finally {
            os.close();
        }
        cesEnv().unmarkModified();
        notifyUnmodified();
    }

    public boolean isModified() {
        return cesEnv().isModified();
    }

    /** Prints the document (nothing happens when headless). */
    public void print() {
        if (java.awt.GraphicsEnvironment.isHeadless()) return;
        try {
            JEditorPane p = new JEditorPane();
            p.setEditorKit(createEditorKit());
            p.setDocument(openDocument());
            p.print();
        } catch (Exception e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
    }

    public boolean isDocumentLoaded() {
        return doc != null;
    }

    /**
     * Gives an empty array when no editor is open, where the IDE's support gives null;
     * DataEditorSupport here checks for both.
     */
    public JEditorPane[] getOpenedPanes() {
        ArrayList l = new ArrayList();
        Object[] a = editors.toArray();
        for (int i = 0; i < a.length; i++) {
            CloneableEditor e = (CloneableEditor) a[i];
            if (e.isOpened() && e.pane != null) l.add(e.pane);
        }
        return (JEditorPane[]) l.toArray(new JEditorPane[l.size()]);
    }

    void editorOpened(CloneableEditor e) {
        if (!editors.contains(e)) editors.add(e);
    }

    void editorClosed(CloneableEditor e) {
        editors.remove(e);
    }

    protected CloneableTopComponent createCloneableTopComponent() {
        try {
            openDocument();
        } catch (IOException e) {
            org.openide.ErrorManager.getDefault().notify(org.openide.ErrorManager.USER, e);
        }
        return createCloneableEditor();
    }

    protected CloneableEditor createCloneableEditor() {
        return new CloneableEditor(this);
    }

    /** Closes the editors; unsaved changes are thrown away (the document is read again next time). */
    protected boolean close(boolean ask) {
        Object[] a = editors.toArray();
        for (int i = 0; i < a.length; i++) {
            if (!((CloneableEditor) a[i]).close()) return false;
        }
        super.close(ask);
        synchronized (this) {
            if (doc != null && cesEnv().isModified()) {
                cesEnv().unmarkModified();
            }
            if (doc != null) doc.removeDocumentListener(modifier);
            doc = null;
        }
        notifyClosed();
        return true;
    }

    /** Called when the document has been closed. */
    protected void notifyClosed() {
    }

    private String mimeType;

    /** Sets the MIME type of the document (the editor kit is chosen by it). */
    public void setMIMEType(String s) {
        mimeType = s;
    }

    protected String messageSave() {
        return "Save " + messageName() + "?"; // NOI18N
    }

    protected String messageName() {
        return "Document"; // NOI18N
    }

    protected String messageToolTip() {
        return messageName();
    }

    protected String messageOpening() {
        return "Opening " + messageName(); // NOI18N
    }

    protected String messageOpened() {
        return messageName() + (isModified() ? " *" : ""); // NOI18N
    }

    /**
     * An empty line set in this stub: it lists no lines and getOriginal gives null, while the
     * IDE's support gives the lines of the document.
     */
    public org.openide.text.Line.Set getLineSet() {
        return new Line.Set() {
            public java.util.List getLines() {
                return new ArrayList();
            }

            public Line getOriginal(int line) {
                return null;
            }
        };
    }

    /** What an editor support works on: a stream to read, a stream to write, a time and a MIME type. */
    public static interface Env extends CloneableOpenSupport.Env {
        public static final String PROP_TIME = "time"; // NOI18N

        public InputStream inputStream() throws IOException;

        public OutputStream outputStream() throws IOException;

        public Date getTime();

        public String getMimeType();
    }
}
