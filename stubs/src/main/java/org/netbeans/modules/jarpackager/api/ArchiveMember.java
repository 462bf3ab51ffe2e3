/* Stand-in for the host's jar packager API: a data object offered to an archive controller. */
package org.netbeans.modules.jarpackager.api;

import org.openide.loaders.DataObject;

public class ArchiveMember {

    private DataObject dobj;

    public ArchiveMember(DataObject dobj) {
        this.dobj = dobj;
    }

    public DataObject getDataObject() {
        return dobj;
    }
}
