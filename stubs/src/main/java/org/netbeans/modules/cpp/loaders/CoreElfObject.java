/* Stand-in for the host IDE's C/C++ support: an ELF core file. */
package org.netbeans.modules.cpp.loaders;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiFileLoader;

public class CoreElfObject extends ElfObject {
    public CoreElfObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
	super(fo, loader);
    }
}
