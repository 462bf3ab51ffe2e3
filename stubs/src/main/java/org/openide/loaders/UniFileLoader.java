/* Stand-in for the host IDE's loader of data objects made of one file, chosen by extension. */
package org.openide.loaders;

import java.io.IOException;

import org.openide.filesystems.FileObject;

public abstract class UniFileLoader extends MultiFileLoader {

    static final long serialVersionUID = -6190649471408985837L;

    public static final String PROP_EXTENSIONS = "extensions"; // NOI18N

    private static final String P_EXT = "extensions"; // NOI18N

    protected UniFileLoader(Class representationClass) {
        super(representationClass);
    }

    protected UniFileLoader(String representationClassName) {
        super(representationClassName);
    }

    protected FileObject findPrimaryFile(FileObject fo) {
        return fo.isData() && getExtensions().isRegistered(fo) ? fo : null;
    }

    protected abstract MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException;

    protected MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile) {
        return new FileEntry(obj, primaryFile);
    }

    protected final MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile) {
        throw new UnsupportedOperationException("A one-file loader has no secondary files: " + secondaryFile); // NOI18N
    }

    public void setExtensions(ExtensionList ext) {
        putProperty(P_EXT, ext, true);
    }

    public ExtensionList getExtensions() {
        ExtensionList l = (ExtensionList) getProperty(P_EXT);
        if (l == null) {
            l = new ExtensionList();
            putProperty(P_EXT, l, false);
        }
        return l;
    }
}
