package com.sun.forte4j.j2ee.j2eeconn;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

/**
 * The data object of a connector module (a resource adapter extracted from an ear). The ear
 * import only tells such objects from others, to filter connector locations and to wait
 * until an extracted .rar is recognised.
 */
public class J2EEConnDataObject extends MultiDataObject {

    /**
     * Only passes the primary file and loader on; MultiDataObject throws DataObjectExistsException
     * when the file already has a data object.
     */
    public J2EEConnDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }
}
