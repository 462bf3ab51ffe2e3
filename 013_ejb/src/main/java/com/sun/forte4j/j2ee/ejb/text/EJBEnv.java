/*
 * Shows an EJB's deployment descriptor as XML text in an editor. inputStream goes from the data
 * object to its EntJavaBean and then to the descriptor node, and serializes that node into memory;
 * if any of these is missing it throws an IOException with the same localized message.
 * markModified and unmarkModified do nothing and isModified always returns false, so the document
 * never reports unsaved changes.
 */
package com.sun.forte4j.j2ee.ejb.text;

import com.sun.forte4j.j2ee.ejb.EJBeanDataObject;
import com.sun.forte4j.j2ee.ejb.types.EntJavaBean;
import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;

import org.openide.filesystems.FileLock;
import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;
import org.openide.text.DataEditorSupport;
import org.openide.util.NbBundle;

public class EJBEnv extends DataEditorSupport.Env {
    
    /** Creates a new instance of EJBEnv */
    public EJBEnv(DataObject dObj) {
        super(dObj);
    }

    /** Returns the deployment descriptor of the bean serialized as XML.
     */
    public java.io.InputStream inputStream() throws java.io.IOException {
        DataObject dObj = getDataObject();
        // The cast below needs an EJBeanDataObject, since only that type can supply a bean; any
        // other data object is treated as having no data.
        if (!(dObj instanceof EJBeanDataObject)) {
            throw new java.io.IOException(NbBundle.getMessage(EJBEnv.class, "MSG_NoData"));
        }
        EJBeanDataObject eObj = (EJBeanDataObject) dObj;
        EntJavaBean bean = eObj.getEntJavaBean();
        if (bean == null) {
            throw new java.io.IOException(NbBundle.getMessage(EJBEnv.class, "MSG_NoData"));
        }
        EjbNode dd = bean.getDDBean();
        if (dd == null) {
            throw new java.io.IOException(NbBundle.getMessage(EJBEnv.class, "MSG_NoData"));

        }
        // The whole descriptor is written to a memory buffer and then wrapped, so each call
        // serializes the current descriptor again and returns a new stream positioned at its
        // start.
        ByteArrayOutputStream outStr = new ByteArrayOutputStream();
        dd.write(outStr);
        ByteArrayInputStream inStr = new ByteArrayInputStream(outStr.toByteArray());
        
        return inStr;
    }

    protected FileObject getFile() {
        return getDataObject().getPrimaryFile();
    }

    protected FileLock takeLock() throws java.io.IOException {
        // The lock is taken on the same primary file that getFile returns.
        return getDataObject().getPrimaryFile().lock();
    }

    public void markModified() throws java.io.IOException {
        // do nothing cos its read only
        
    }

    public void unmarkModified() {
        // do nothing 
        
    }

    public boolean isModified() {
        return false;
    }

    public String getMimeType() {
        // Matches the XML that inputStream produces.
        return "text/xml";
    }
    
}
