/*
 * Data loader that recognises jar files on disk whose archive holds the EJB deployment descriptor.
 * It wraps each such file in an EJBJarLoaderDataObject. initialize limits the loader to the jar
 * extension. findPrimaryFile then applies the on-disk and descriptor checks, so other jars are
 * left for other loaders.
 */
package com.sun.forte4j.j2ee.ejbmodule.importejbjar;

import com.sun.forte4j.j2ee.ejbmodule.EJBModuleBundle;
import com.sun.forte4j.j2ee.lib.dataobject.J2EEJarDataObject;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileUtil;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class EJBJarLoaderDataLoader extends UniFileLoader {
    
    static final long serialVersionUID = 2203840436421956422L;
    
    public EJBJarLoaderDataLoader() {
        // The representation class is passed by name rather than as a Class object.
        this ("com.sun.forte4j.j2ee.ejbmodule.importejbjar.EJBJarLoaderDataObject");
    }
    
    public EJBJarLoaderDataLoader (Class representation) {
        super (representation);
    }
    
    public EJBJarLoaderDataLoader (String representation) {
        super (representation);
    }
    
    protected String defaultDisplayName () {
        return EJBModuleBundle.getString("LBL_EjbJarLoaderName");
    }
    
    protected void initialize () {
	super.initialize ();
	// Only the extension jar is registered, so super.findPrimaryFile rejects every other file.
	ExtensionList el = new ExtensionList ();
	el.addExtension("jar");
	setExtensions (el);
    }

    protected MultiDataObject createMultiObject (FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new EJBJarLoaderDataObject (primaryFile, this);
    }

    /**
     * Returns fo only when three things hold: the extension is jar, fo maps to a local
     * java.io.File, and the archive contains META-INF/ejb-jar.xml. Otherwise it returns null.
     */
    protected FileObject findPrimaryFile(FileObject fo) {
	FileObject retVal = null;
	if(super.findPrimaryFile(fo) == null) {
	    return null;
	} else {
	    // FileUtil.toFile gives null for file objects that are not backed by a local file, such as
	    // entries inside another archive.
	    if(FileUtil.toFile(fo) == null) {
		return null; // This is not a file system on disk
	    } else {
		if(J2EEJarDataObject.jarContains(fo, EJBJarLoaderDataObject.ejbJarDDFileName)) {
		    retVal = fo;
		}
	    }
	}
	return retVal;
    }
}
