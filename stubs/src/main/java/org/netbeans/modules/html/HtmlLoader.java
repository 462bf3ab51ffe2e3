/* Stand-in for the host's HTML module: the loader of .html and .htm files. */
package org.netbeans.modules.html;

import java.io.IOException;

import org.openide.filesystems.FileObject;
import org.openide.loaders.DataObjectExistsException;
import org.openide.loaders.ExtensionList;
import org.openide.loaders.MultiDataObject;
import org.openide.loaders.UniFileLoader;

public class HtmlLoader extends UniFileLoader {

    static final long serialVersionUID = 1L;

    public HtmlLoader() {
        super("org.netbeans.modules.html.HtmlDataObject"); // NOI18N
        ExtensionList ext = new ExtensionList();
        ext.addExtension("html"); // NOI18N
        ext.addExtension("htm"); // NOI18N
        setExtensions(ext);
    }

    protected MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException {
        return new HtmlDataObject(primaryFile, this);
    }
}
