/* Stand-in for the host IDE's C/C++ support: a C, C++ or Fortran source file, edited with the
   C/C++ editor. */
package org.netbeans.modules.cpp.loaders;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class CCFSrcObject extends MultiDataObject {
    public CCFSrcObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
	super(fo, loader);
	getCookieSet().add(new CppEditorSupport(getPrimaryEntry()));
    }
}
