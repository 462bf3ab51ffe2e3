/* Stand-in for the host IDE's C/C++ support: loader of C, C++ and Fortran sources and headers (by
   extension), made into CCFSrcObject's edited with the C/C++ editor. */
package org.netbeans.modules.cpp.loaders;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class CCFSrcLoader extends UniFileLoader {
    static final long serialVersionUID = 1L;

    public CCFSrcLoader() {
	super(CCFSrcObject.class);
	ExtensionList l = new ExtensionList();
	String[] ext = { "c", "cc", "cpp", "cxx", "C", "h", "hh", "hpp", "f", "F", "f90", "f95" }; // NOI18N
	for (int i = 0; i < ext.length; i++)
	    l.addExtension(ext[i]);
	setExtensions(l);
    }

    protected String defaultDisplayName() {
	return "C/C++/Fortran Sources"; // NOI18N
    }

    protected MultiDataObject createMultiObject(FileObject fo) throws DataObjectExistsException, IOException {
	return new CCFSrcObject(fo, this);
    }
}
