package com.sun.forte4j.j2ee.appasm.actions;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.appasm.AsmComponent;
import com.sun.forte4j.j2ee.appasm.AsmDataObject;
import com.sun.forte4j.j2ee.appasm.util.AsmUtil;
import com.sun.forte4j.j2ee.appasm.util.DescriptionAccessor;
import com.sun.forte4j.j2ee.lib.util.J2EECloneableEditor;
import com.sun.forte4j.j2ee.lib.util.UTF8EditorSupport;

import java.beans.PropertyChangeEvent;
import java.beans.PropertyChangeListener;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.Serializable;
import java.lang.reflect.Method;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.cookies.PrintCookie;
import org.openide.cookies.ViewCookie;
import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.nodes.CookieSet;
import org.openide.text.CloneableEditor;
import org.openide.text.DataEditorSupport;
import org.openide.util.RequestProcessor;
import org.openide.util.Task;

/** This class is used to show the J2EE
* Application Deployment Descriptor and the EJB deployment descriptors in the
* central part of the assembler.
*
* @see ViewDDAction
* @see org.openide.cookies.ViewCookie
*/

public class ViewDDActionCookie extends Object implements ViewCookie, Serializable {

    private static final long serialVersionUID = 2112;

    /**
     * Both fields are transient, so a cookie made with the no-arg constructor or restored by
     * deserialization has no accessor, and view() would throw NullPointerException.
     */
    private transient DescriptionAccessor da;
    private transient ViewDeploymentDescriptor v;

    public ViewDDActionCookie() { }

    public ViewDDActionCookie( DescriptionAccessor da ) {
        this.da = da;
    }


    /** Cloneable editor for the read-only deployment descriptor view;
    * toggles the print cookie as it is activated and deactivated.
    */
    static class DDCloneableEditor extends J2EECloneableEditor implements Serializable {
        transient ViewDeploymentDescriptor des;

        public DDCloneableEditor() {
        }

        DDCloneableEditor(ViewDeploymentDescriptor des) {
            super(des);
            this.des = des;
        }

        /** Called when a top component that this is a member of 
         * has become activated, and its editor kit should be activated.
         */
        protected void componentActivated() {
            super.componentActivated();
            // The print cookie is present only while this editor is the active component.
            // Deactivation removes it again.
            des.setPrintable(true);
        }

        /** Called when a top component that this is a member of 
         * has become deactivated, and its editor kit should be deactivated.
         */
        protected void componentDeactivated() {
            super.componentDeactivated();
            des.setPrintable(false);
        }
    }

    /**
     * Does nothing until view() has run. Each view() replaces v, so only the latest view is
     * closed.
     */
    public void close() {
        if (v != null)
            v.close();
    }

    /** This class is used to show UTF8EditorSupport
    * DataEditorSupport in the central part of the assembler.
    */
    static class ViewDeploymentDescriptor extends UTF8EditorSupport
        implements PrintCookie, PropertyChangeListener, Serializable {
        private transient String name;
        private transient AsmDataObject asmDO;
        private transient BaseBean baseBean;
        private transient boolean reloading;
        private final ViewDDActionCookie
        cookie;

        /**
         * Registers itself on bb, so bb must be non-null. The listener is removed again in
         * notifyClosed.
         */
        ViewDeploymentDescriptor(ViewDDActionCookie
            cookie, String name, DataObject dobj, DataEditorSupport.Env env, BaseBean bb) {
            super(dobj, env);
            this.cookie = cookie;
            reloading = false;
            asmDO = (AsmDataObject) dobj;
            this.name = name;
            baseBean = bb;
            baseBean.addPropertyChangeListener(this);
        }

        /**
        * Overriden to display read-only editing.
        */
        public boolean isWriteableEditor() {
            return false;
        }

        /**
        * Overriden to display read-only editing.
        */
        protected String messageName() {
            String msgName = null;
            // Application nodes keep the data object's default title. Component nodes show the
            // component's name. Both get the read-only suffix.
            if (AsmUtil.isApplication(cookie.da.getNodeId())) {
                msgName = super.messageName();
            } else {
                AsmComponent ac = AsmComponent.getAsmComponent(asmDO,
                    cookie.da.getContext());
                msgName = ac.getName();
            }
            return msgName + AsmBundle.getString("LBL_READONLY");
        }

        /**
        * Overidden to set the Printable.
        */
        public void open() {
            super.open();
            setPrintable(true);
        }

        /**
        * Overidden to set the Printable.
        */
        public boolean close() {
            boolean closed = super.close();
            // If the close was refused, the view stays open and stays printable.
            setPrintable(!closed);
            return (closed);
        }

        /**
        * Factory method used to create a <CODE>CloneableEditor</CODE>
        * component
        * @return the Clonable Editor
        */
        public CloneableEditor createCloneableEditor() {
            return new DDCloneableEditor(this);
        }

        /** Set this editor's Printable
        * @param on
        */
        public void setPrintable(boolean on) {
            // Printing is offered by putting this support into the data object's cookie set, and
            // withdrawn by taking it out.
            CookieSet cookies = asmDO.getCookieSet0();
            if (on)
                cookies.add(this);
            else
                cookies.remove(this);
        }

        /**
        * Stop listening to changes of the bean.
        */
        protected void notifyClosed() {
            baseBean.removePropertyChangeListener(this);
        }

        /**
        * Schedules a reload of the document when the bean changes,
        * unless a reload is already pending.
        */
        public synchronized void propertyChange(PropertyChangeEvent pce) {
            // At most one reload is pending at a time. Further events are ignored until
            // documentReloaded clears the flag after that reload finishes.
            if (!reloading) {
                reloading = true;
                Runnable ba = new Runnable() {
                        public void run() {
                            Task t = reloadDocument();
                            // Blocks this request-processor thread until the reload is done, so
                            // the flag is not cleared while the document is still being read.
                            t.waitFinished();
                            documentReloaded();

                        }
                    };

                // The 500 ms delay lets a burst of bean changes end in a single reload.
                RequestProcessor.postRequest(ba, 500);
            }
        } // propertyChange

        /**
        * Reset the reloading flag
        */
        final synchronized void documentReloaded() {
            reloading = false;
        } // documentReloaded

    } // class ViewDeploymentDescriptor

    /**
    * Shows the J2EE Deployment Descriptor in the central part of the
    * assembler, as a text document.
    */
    public void view() {

        AsmDataObject asmDO = (AsmDataObject) da.getAssemblerRegistry();
        BaseBean bean;
        Method beanGetter;
        Object invokeObject;
        String name;
        try {
            // The getter is looked up by name so the editor environment can fetch the current bean
            // on every load. Keeping only the bean seen here would not pick up a later bean.
            if (AsmUtil.isApplication(da.getNodeId())) {
                bean = asmDO.getMainDD();
                invokeObject = asmDO;
                beanGetter = asmDO.getClass().getMethod("getApplicationDD");
                name = asmDO.getName();
            } else {
                AsmComponent ac = AsmComponent.getAsmComponent(asmDO,
                    da.getContext());
                bean = (ac.getDeploymentDescriptor());
                invokeObject = ac;
                beanGetter = ac.getClass().getMethod("getDeploymentDescriptor");
                name = ac.getName();
            }
        } catch (NoSuchMethodException e) {
            // A missing getter is turned into an unchecked error, so no view is opened.
            throw new RuntimeException(AsmBundle.getString("InternalLogicError_msg", e));
        }

        DataEditorSupport.Env env = new EditorEnv(asmDO, beanGetter, invokeObject);
        // Replaces any earlier view held by this cookie.
        v = new ViewDeploymentDescriptor(this, name, asmDO, env, bean);
        v.edit();
    }

    /** This class is used to create the environment of the
    * editor supported by the data editor support
    */
    static class EditorEnv extends DataEditorSupport.Env {

        transient AsmDataObject asmDO;
        transient Method beanGetter;
        transient Object invokeObject;

        EditorEnv(AsmDataObject iasmDO, Method ibeanGetter, Object iinvokeObject) {
            super(iasmDO);
            asmDO = iasmDO;
            beanGetter = ibeanGetter;
            invokeObject = iinvokeObject;
        }

        private static final long serialVersionUID = 2112;

        /** The input stream
        * @return the input stream
        * @exception IOException IO error
        */

        public InputStream inputStream() throws IOException {
            BaseBean b;
            try {
                // Calls the getter again on each load, so a reload shows the bean as it is now.
                // Any failure of the call becomes a RuntimeException.
                b = (BaseBean) beanGetter.invoke(invokeObject);
            } catch (Exception e) {
                throw new RuntimeException(AsmBundle.getString("InternalLogicError_msg", e));
            }
            // The text shown is the bean written to memory, not the file on disk. The file object
            // and the lock still come from the data object's primary file.
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            b.write(out);
            return new ByteArrayInputStream(out.toByteArray());
        }

        /** The file
        * @return the file object
        */
        protected FileObject getFile() {
            return (asmDO.getPrimaryFile());
        }

        /** The file lock
        * @return the file lock
        */
        protected FileLock takeLock() throws IOException {
            return (asmDO.getPrimaryFile().lock());
        }

        /**
        * Does nothing; the view is read-only.
        */
        public void markModified() throws IOException {}

        /**
        * Unmark the modified state.
        */
        public void unmarkModified() {}

        /** Check for modificaiton.
        * @return true if the object is modified.
        */
        public boolean isModified() {
            // Always reports unmodified, so the read-only view never asks to be saved.
            return false;
        }

        /** Get the MIME type.
        * @return the Mime Type which is text/xml
        */
        public String getMimeType() {
            return ("text/xml");
        }

    } // class EditorEnv

} // class ViewDDActionCookie
