/* Stand-in for the host IDE's pool of existing data objects: which data object owns which file. */
package org.openide.loaders;

import java.util.HashMap;

final class DataObjectPool {

    private static final HashMap MAP = new HashMap();

    private DataObjectPool() {
    }

    static void register(org.openide.filesystems.FileObject fo, DataObject obj) throws DataObjectExistsException {
        synchronized (MAP) {
            DataObject old = (DataObject) MAP.get(fo);
            if (old != null && old.isValid() && old.getPrimaryFile().isValid()) throw new DataObjectExistsException(old);
            MAP.put(fo, obj);
        }
    }

    static void put(org.openide.filesystems.FileObject fo, DataObject obj) {
        synchronized (MAP) {
            MAP.put(fo, obj);
        }
    }

    static void unregister(org.openide.filesystems.FileObject fo, DataObject obj) {
        synchronized (MAP) {
            if (MAP.get(fo) == obj) MAP.remove(fo);
        }
    }

    static DataObject find(org.openide.filesystems.FileObject fo) {
        synchronized (MAP) {
            DataObject d = (DataObject) MAP.get(fo);
            if (d != null && !fo.isValid()) {
                MAP.remove(fo);
                return null;
            }
            return d;
        }
    }
}
