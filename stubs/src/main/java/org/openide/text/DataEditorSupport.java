/* Stand-in for the host IDE's editor support of a data object: its primary file's text, with the save cookie while modified. */
package org.openide.text;

import java.beans.PropertyChangeListener;
import java.beans.PropertyChangeSupport;
import java.beans.VetoableChangeListener;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Date;

import org.openide.cookies.SaveCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.windows.CloneableOpenSupport;

public class DataEditorSupport extends CloneableEditorSupport {

    private final DataObject obj;

    public DataEditorSupport(DataObject obj, CloneableEditorSupport.Env env) {
        super(env);
        this.obj = obj;
    }

    public final DataObject getDataObject() {
        return obj;
    }

    protected String messageName() {
        return obj.getNodeDelegate().getDisplayName();
    }

    protected String messageOpened() {
        return messageName() + (isModified() ? " *" : ""); // NOI18N
    }

    protected boolean notifyModified() {
        obj.setModified(true);
        return super.notifyModified();
    }

    private final java.util.HashMap lines = new java.util.HashMap();

    /** The lines of the document (from 0), each kept once so that annotations stay on it. */
    public Line.Set getLineSet() {
        return new Line.Set() {
            public java.util.List getLines() {
                java.util.ArrayList l = new java.util.ArrayList();
                int n = lineCount();
                for (int i = 0; i < n; i++) l.add(line(i));
                return l;
            }

            public Line getOriginal(int line) {
                if (line < 0) throw new IndexOutOfBoundsException("line " + line); // NOI18N
                return line(line);
            }
        };
    }

    private int lineCount() {
        try {
            return openDocument().getDefaultRootElement().getElementCount();
        } catch (IOException e) {
            return 0;
        }
    }

    private synchronized Line line(int n) {
        Integer k = new Integer(n);
        Line l = (Line) lines.get(k);
        if (l == null) {
            l = new DocLine(n);
            lines.put(k, l);
        }
        return l;
    }

    /** A line of this support's document. */
    private final class DocLine extends Line {
        static final long serialVersionUID = 1L;

        private final int number;
        private boolean breakpoint;

        DocLine(int number) {
            super(obj);
            this.number = number;
        }

        public int getLineNumber() {
            return number;
        }

        public String getText() {
            try {
                javax.swing.text.StyledDocument d = openDocument();
                javax.swing.text.Element e = d.getDefaultRootElement().getElement(number);
                return e == null ? "" : d.getText(e.getStartOffset(), e.getEndOffset() - e.getStartOffset()); // NOI18N
            } catch (Exception e) {
                return ""; // NOI18N
            }
        }

        /** Opens the editor (unless only tried) and puts the caret at the line and column. */
        public void show(int kind, int column) {
            if (kind == SHOW_TRY_SHOW && !isDocumentLoaded()) return;
            open();
            javax.swing.JEditorPane[] p = getOpenedPanes();
            if (p == null || p.length == 0) return;
            javax.swing.text.Element e = p[0].getDocument().getDefaultRootElement().getElement(number);
            if (e != null) p[0].setCaretPosition(Math.min(e.getStartOffset() + column, e.getEndOffset() - 1));
        }

        public void setBreakpoint(boolean b) {
            breakpoint = b;
        }

        public boolean isBreakpoint() {
            return breakpoint;
        }

        /**
         * Does nothing in this stub, like the three methods below it, while the IDE's lines mark
         * or unmark the line in the editor.
         */
        public void markError() {
        }

        public void unmarkError() {
        }

        public void markCurrentLine() {
        }

        public void unmarkCurrentLine() {
        }

        public String toString() {
            return obj.getName() + ":" + (number + 1); // NOI18N
        }
    }

    protected void notifyUnmodified() {
        obj.setModified(false);
        super.notifyUnmodified();
    }

    /** The environment of a data object's file: read, written and locked through its file object. */
    public abstract static class Env implements CloneableEditorSupport.Env {
        static final long serialVersionUID = -2945098431098324441L;

        private final DataObject obj;
        private transient FileLock lock;
        private transient boolean modified;
        private final transient PropertyChangeSupport changes = new PropertyChangeSupport(this);

        public Env(DataObject obj) {
            this.obj = obj;
        }

        protected final DataObject getDataObject() {
            return obj;
        }

        protected abstract FileObject getFile();

        protected abstract FileLock takeLock() throws IOException;

        public InputStream inputStream() throws IOException {
            return getFile().getInputStream();
        }

        public OutputStream outputStream() throws IOException {
            final FileLock l = lock != null && lock.isValid() ? lock : takeLock();
            lock = null;
            return new java.io.FilterOutputStream(getFile().getOutputStream(l)) {
                public void write(byte[] b, int off, int len) throws IOException {
                    out.write(b, off, len);
                }

                public void close() throws IOException {
                    super.close();
                    l.releaseLock();
                }
            };
        }

        public Date getTime() {
            return getFile().lastModified();
        }

        public String getMimeType() {
            return getFile().getMIMEType();
        }

        public boolean isValid() {
            return obj.isValid();
        }

        public boolean isModified() {
            return modified;
        }

        public void markModified() throws IOException {
            if (lock == null || !lock.isValid()) lock = takeLock();
            modified = true;
            changes.firePropertyChange(PROP_MODIFIED, Boolean.FALSE, Boolean.TRUE);
        }

        public void unmarkModified() {
            if (lock != null) {
                lock.releaseLock();
                lock = null;
            }
            modified = false;
            changes.firePropertyChange(PROP_MODIFIED, Boolean.TRUE, Boolean.FALSE);
        }

        public CloneableOpenSupport findCloneableOpenSupport() {
            return (CloneableOpenSupport) obj.getCookie(CloneableOpenSupport.class);
        }

        public void addPropertyChangeListener(PropertyChangeListener l) {
            changes.addPropertyChangeListener(l);
        }

        public void removePropertyChangeListener(PropertyChangeListener l) {
            changes.removePropertyChangeListener(l);
        }

        public void addVetoableChangeListener(VetoableChangeListener l) {
        }

        public void removeVetoableChangeListener(VetoableChangeListener l) {
        }

        /** The file of the data object changed (e.g. after a move): its time is announced again. */
        protected void changeFile() {
            changes.firePropertyChange(PROP_TIME, null, getTime());
        }
    }
}
