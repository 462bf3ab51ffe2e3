/* Stand-in for the host's HTML module: the data object of an .html file (opened in the browser). */
package org.netbeans.modules.html;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.MultiFileLoader;

public class HtmlDataObject extends MultiDataObject {

    static final long serialVersionUID = 1L;

    public HtmlDataObject(FileObject fo, MultiFileLoader loader) throws DataObjectExistsException {
        super(fo, loader);
    }
}
