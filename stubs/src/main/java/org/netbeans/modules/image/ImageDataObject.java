/* Stand-in for the host's image module: the data object of an image file (gif, jpg, png). */
package org.netbeans.modules.image;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class ImageDataObject extends MultiDataObject {

    public ImageDataObject(FileObject pf, MultiFileLoader loader) throws DataObjectExistsException {
        super(pf, loader);
    }
}
