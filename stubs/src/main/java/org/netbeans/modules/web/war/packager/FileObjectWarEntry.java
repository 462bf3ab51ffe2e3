/* Stand-in for the host's web module (WAR) packager: a WAR entry read from a file object, under a given name. */
package org.netbeans.modules.web.war.packager;

import org.netbeans.modules.jarpackager.api.FOArchiveEntry;
import org.openide.filesystems.FileObject;

public class FileObjectWarEntry extends FOArchiveEntry {

    public FileObjectWarEntry(FileObject fo, String name) {
        super(fo, name);
    }
}
