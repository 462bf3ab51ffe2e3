package com.sun.forte4j.j2ee.appclient.actions;

import com.sun.forte4j.j2ee.appclient.ACDataObject;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2eeDataObject;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.nodes.CookieSet;
import org.openide.text.CloneableEditor;
import org.openide.text.DataEditorSupport;
import org.openide.util.RequestProcessor;
import org.openide.windows.CloneableOpenSupport;

/** <code>org.openide.cookies.ViewCookie</code> implementation.
 * Handles view action from the <code>ACDataObject</code> node.
 */
public class ViewDDActionCookie implements ViewCookie {
    
    /** Constructor
     * @param do0 <code>ACDataObject</code> corresponding to the action node.
     */
    public ViewDDActionCookie(ACDataObject do0) {
        dob = do0;
    }
    
    /** Closes the view if it was opened.
     */
    public void close() {
        // v is null until view() has run, so this does nothing before the first view.
        if (v != null)
            v.close();
    }
    
    /** Opens a new component with the DD xml file in textual form from the
     * <code>EditorSupport</code> but readonly.
     */
    public void view() {
        // This environment reads the document from the in-memory descriptor graph instead of the
        // file, so the view shows the graph's current state.
        DataEditorSupport.Env env = new DataEditorSupport.Env(dob) {
            public InputStream inputStream() throws IOException {
                // The whole graph is written into memory each time the document is loaded or
                // reloaded.
                BaseBean ddGraphBean = dob.getDDGraph(null);
                ByteArrayOutputStream bos = new ByteArrayOutputStream();
                ddGraphBean.write(bos);
                return new ByteArrayInputStream(bos.toByteArray());
            }
            
            protected FileObject getFile () {
                return dob.getDDFile();
            }
            
            // Locks come from the descriptor file, even though its contents are never read here.
            protected FileLock takeLock() throws IOException {
                return dob.getDDFile().lock();
            }
            
            // Modification tracking is disabled, so the view never counts as modified and never
            // asks to be saved.
            public void markModified() throws IOException {}
            
            public void unmarkModified() {}
            
            public boolean isModified() { return false; }
            
            public String getMimeType() { return "text/xml"; }   // NOI18N
        };
        
        // Each call builds a new support and replaces v, so close() acts only on the most recent
        // view.
        v = new ViewDeploymentDescriptor(this, env);
        ((CloneableOpenSupport)v).edit();
    }
    
    ACDataObject dob;
    private ViewDeploymentDescriptor v;
    public static J2eeBundle bundle = new J2eeBundle(ACDataObject.class);
    
    /** Static inner class to take care of viewing the deployment descriptor.
     * Takes care of being active for printing purposes only with the editor
     * is open, and also defines the associated TopComponent
     * <code>DDCloneableEditor</code>.
     */
    static class ViewDeploymentDescriptor extends UTF8EditorSupport implements PrintCookie, PropertyChangeListener {
        
        ViewDeploymentDescriptor(ViewDDActionCookie o, DataEditorSupport.Env ev) {
            super(o.dob, ev);
            owner = o;
            reloading = false;
            // Listens to graph changes to reload the text; the listener is removed again in
            // notifyClosed().
            baseBean = owner.dob.getDDGraph(null);
            baseBean.addPropertyChangeListener(this);
        }
        
        public boolean isWriteableEditor () {
            return false;
        }
        
        protected String messageName() {
            return ((J2eeDataObject)owner.dob).getName() + ViewDDActionCookie.bundle.getString("LBL_READONLY");
        }
        
        /** Add to the printing cookie when we open */
        public void open() {
            super.open();
            setPrintable(true);
        }
        
        /** Close and remove print cookie  */
        public boolean close() {
            boolean ok = super.close();
            // If closing was refused, the print cookie stays registered.
            setPrintable(!ok);
            return ok;
        }
        
        public CloneableEditor createCloneableEditor() {
            return new DDCloneableEditor(this);
        }
        
         /** Add or remove printing cookie */
        public void setPrintable(boolean on) {
            // The print cookie is added to the data object's cookie set, which controls whether
            // printing is offered on its node.
            CookieSet cs = owner.dob.getCookieSet0();
            if (on)
                cs.add(this);
            else
                cs.remove(this);
        }
        
        protected void notifyClosed() {
            baseBean.removePropertyChangeListener(this);
        }
        
        /** When creating the xml, it generates property change events from the
         * <code>BaseBean</code>.  Thus when one is received, we know we need to reload the
         * document.  Delay the process in 500 ms to avoid multiple-event processing,
         * get the document reloaded and fire the document's properties.
         */
        public synchronized void propertyChange(PropertyChangeEvent e) {
            // Coalesces bursts of events: once a reload is scheduled, further events are ignored
            // until it has finished.
            if (reloading)
                return;
            reloading = true;
            // The 500 ms delay lets a burst of property changes from one write collapse into a
            // single reload.
            RequestProcessor.postRequest(new Runnable() {
                public void run() {
                    // Waiting for the reload keeps the flag set until the document is fully
                    // reloaded, so no second reload overlaps it.
                    reloadDocument().waitFinished();
                    documentReloaded();
                }
            }, 500);
        }
        
        /**
         * Synchronized with propertyChange so the cleared flag is seen by the next event.
         */
        final synchronized void documentReloaded() {
            reloading = false;
        }
        
        private BaseBean baseBean;
        private boolean reloading;
        private final ViewDDActionCookie owner;
    }

    /** Cloneable editors for this DataEditorSupport sets the proper document
     * as editable=false.  It also registers for printing for the editor right
     * on the contained editor.
     */
    static class DDCloneableEditor extends CloneableEditor {
        
        ViewDeploymentDescriptor des;
        
        DDCloneableEditor(ViewDeploymentDescriptor supp) {
            super(supp);
            des = supp;
            // The text pane is read-only, matching isWriteableEditor() returning false.
            pane.setEditable(false);
        }
        
        /**
         * Printing is offered only while this editor is active.
         */
        protected void componentActivated() {
            super.componentActivated();
            des.setPrintable (true);
        }
        
        protected void componentDeactivated() {
            super.componentDeactivated();
            des.setPrintable (false);
        }
    }
    
}
