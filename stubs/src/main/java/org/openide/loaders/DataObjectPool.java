/* Stand-in for the host IDE's pool of existing data objects: which data object owns which file. */
package org.openide.loaders;

import java.util.HashMap;

final class DataObjectPool {

    private static final HashMap MAP = new HashMap();
    /** file -> { loader, time }: the loader whose object gave up the file at that time of it */
    private static final HashMap GIVEN_UP = new HashMap();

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

    static void givenUp(org.openide.filesystems.FileObject fo, DataLoader l) {
        synchronized (MAP) {
            GIVEN_UP.put(fo, new Object[] { l, fo.lastModified() });
        }
    }

    /** Whether the loader's object gave up the file, which has not changed since. */
    static boolean isGivenUp(org.openide.filesystems.FileObject fo, DataLoader l) {
        synchronized (MAP) {
            Object[] g = (Object[]) GIVEN_UP.get(fo);
            return g != null && g[0] == l && g[1].equals(fo.lastModified());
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
