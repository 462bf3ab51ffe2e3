/* Stand-in for the host's jar packager: one data object chosen into a jar content. */
package org.netbeans.modules.jarpackager;

import org.openide.loaders.DataObject;

public class ContentMember {

    private DataObject dobj;

    public ContentMember(DataObject dobj) {
        this.dobj = dobj;
    }

    public DataObject getDataObject() {
        return dobj;
    }

    /** @return the name of the data object's primary file, with its package. */
    public String getName() {
        return dobj.getPrimaryFile().getPackageNameExt('/', '.');
    }

    public boolean isValid() {
        return dobj.isValid();
    }

    public boolean equals(Object o) {
        return (o instanceof ContentMember) && ((ContentMember) o).dobj == dobj;
    }

    public int hashCode() {
        return dobj.hashCode();
    }

    public String toString() {
        return getName();
    }
}
