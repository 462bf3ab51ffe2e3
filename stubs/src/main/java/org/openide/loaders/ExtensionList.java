/* Stand-in for the host IDE's extension list: the file extensions (and MIME types) a loader takes. */
package org.openide.loaders;

import java.util.Collections;
import java.util.Enumeration;
import java.util.TreeSet;

import org.openide.filesystems.FileObject;

public class ExtensionList implements Cloneable, java.io.Serializable {

    static final long serialVersionUID = 8868581349510386291L;

    private TreeSet list = new TreeSet();

    public ExtensionList() {
    }

    public synchronized Object clone() {
        try {
            ExtensionList l = (ExtensionList) super.clone();
            l.list = new TreeSet(list);
            return l;
        } catch (CloneNotSupportedException e) {
            throw new InternalError();
        }
    }

    public synchronized void addExtension(String ext) {
        list.add(ext);
    }

    /**
     * Only extensions are kept and matched here, whereas the IDE's list can also match a file by
     * its MIME type.
     */
    public synchronized boolean isRegistered(String s) {
        int i = s.lastIndexOf('.');
        return list.contains(i < 0 ? s : s.substring(i + 1));
    }

    public synchronized boolean isRegistered(FileObject fo) {
        return list.contains(fo.getExt());
    }

    public synchronized Enumeration extensions() {
        return Collections.enumeration(new TreeSet(list));
    }

    public String toString() {
        return "ExtensionList" + list; // NOI18N
    }
}
