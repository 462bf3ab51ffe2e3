/* Stand-in for the host IDE's loader of data objects made of a primary file and secondary files. */
package org.openide.loaders;

import java.io.IOException;
import java.util.Iterator;

import org.openide.filesystems.FileObject;

public abstract class MultiFileLoader extends DataLoader {

    static final long serialVersionUID = 1521919955690157343L;

    protected MultiFileLoader(Class representationClass) {
        super(representationClass);
    }

    protected MultiFileLoader(String representationClassName) {
        super(representationClassName);
    }

    protected final DataObject handleFindDataObject(FileObject fo, RecognizedFiles recognized) throws IOException {
        FileObject primary = findPrimaryFile(fo);
        if (primary == null) return null;
        MultiDataObject obj;
        DataObject existing = DataObjectPool.find(primary);
        if (existing instanceof MultiDataObject && existing.getLoader() == this && existing.isValid()) {
            obj = (MultiDataObject) existing;
        } else {
            try {
                obj = createMultiObject(primary);
            } catch (DataObjectExistsException e) {
                DataObject d = e.getDataObject();
                if (!(d instanceof MultiDataObject) || d.getLoader() != this) return null;
                obj = (MultiDataObject) d;
            }
            if (obj == null) return null;
        }
        if (fo != primary) obj.registerEntry(fo);
        // secondary files beside the primary one
        FileObject parent = primary.getParent();
        if (parent != null) {
            FileObject[] c = parent.getChildren();
            for (int i = 0; i < c.length; i++) {
                if (c[i] == primary || c[i] == fo) continue;
                if (!c[i].getName().equals(primary.getName())) continue;
                // a brother another module's object owns stays with it; one shown as a plain file is taken
                DataObject o = DataObjectPool.find(c[i]);
                if (o != null && (o == obj || o.isValid() && !(o.getLoader() instanceof DataLoaderPool.DefaultLoader))) continue;
                FileObject p = findPrimaryFile(c[i]);
                if (p != primary) continue;
                if (o != null) {
                    try {
                        o.setValid(false);
                    } catch (java.beans.PropertyVetoException e) {
                        continue;
                    }
                }
                obj.registerEntry(c[i]);
            }
        }
        for (Iterator it = obj.files().iterator(); it.hasNext(); ) {
            recognized.markRecognized((FileObject) it.next());
        }
        return obj;
    }

    protected abstract FileObject findPrimaryFile(FileObject fo);

    protected abstract MultiDataObject createMultiObject(FileObject primaryFile) throws DataObjectExistsException, IOException;

    protected abstract MultiDataObject.Entry createPrimaryEntry(MultiDataObject obj, FileObject primaryFile);

    protected abstract MultiDataObject.Entry createSecondaryEntry(MultiDataObject obj, FileObject secondaryFile);
}
