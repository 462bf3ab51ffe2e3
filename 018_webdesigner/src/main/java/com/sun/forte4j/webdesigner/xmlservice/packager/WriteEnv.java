/*
 * Editor environment for one deployment descriptor file of an XMLServiceDataObject: either the EJB
 * jar descriptor or the web war descriptor, chosen once by the constructor flag. Modified state
 * lives in that data object's per-descriptor dirty flags rather than in the base class. Marking or
 * unmarking also toggles the object's save cookie before calling the base method.
 */
package com.sun.forte4j.webdesigner.xmlservice.packager;

import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObject;

/**
* This environment is provided by the data object and enables
* appropriate storing of different DDs.
*/

public class WriteEnv extends org.openide.text.DataEditorSupport.Env {
    private XMLServiceDataObject xmlsObj;
    private FileObject fo = null;
    private boolean isEJB;

    public WriteEnv(DataObject dObj, boolean isEJBDD) {
	super(dObj);
	// dObj must be an XMLServiceDataObject, or this cast throws.
	xmlsObj = (XMLServiceDataObject)dObj;
	isEJB = isEJBDD;
	if (isEJB)
	    fo = xmlsObj.getEJBJarDDFileObject();
	else
	    fo = xmlsObj.getWebWarDDFileObject() ;
    }

    protected FileObject getFile() {
	return fo;
    }

    protected org.openide.filesystems.FileLock takeLock() throws java.io.IOException {
        return fo.lock();
    }

    public void markModified() throws java.io.IOException {
        if (isEJB)
            xmlsObj.setEjbJarDDIsDirty(true);
        else
            xmlsObj.setWebWarDDIsDirty(true);
	xmlsObj.setSaveCookie(true);
	super.markModified();
    }

    public void unmarkModified() {
        if (isEJB)
            xmlsObj.setEjbJarDDIsDirty(false);
        else
            xmlsObj.setWebWarDDIsDirty(false);
        xmlsObj.setSaveCookie(false);
        super.unmarkModified();
    }

    public boolean isModified() {
	if (isEJB)
	    return xmlsObj.ejbJarDDIsDirty();
	else
	    return xmlsObj.webWarDDIsDirty();
    }    
}
