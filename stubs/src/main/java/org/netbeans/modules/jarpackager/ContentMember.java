/* Stand-in for the host's jar packager: one data object chosen into a jar content. */
package org.netbeans.modules.jarpackager;

import org.openide.loaders.DataObject;

public class ContentMember {

    private DataObject dobj;
    private String targetFolder;
    private String targetName;

    public ContentMember(DataObject dobj) {
        this.dobj = dobj;
    }

    /** A member whose primary file goes into the jar as <code>folder/name</code> (the file's
     *  own name and extension when <code>name</code> is null). */
    public ContentMember(DataObject dobj, String folder, String name) {
        this.dobj = dobj;
        this.targetFolder = folder;
        this.targetName = name;
    }

    /** @return the folder of the jar the member goes into, or null for its own package path. */
    public String getTargetFolder() {
        return targetFolder;
    }

    /** @return the name the member gets in the jar, or null for its own. */
    public String getTargetName() {
        return targetName;
    }

    /** @return the path in the jar of <code>fo</code>, a file of this member. */
    public String getEntryName(org.openide.filesystems.FileObject fo) {
        if (targetFolder == null)
            return fo.getPackageNameExt('/', '.');
        String name = (targetName != null && fo == dobj.getPrimaryFile()) ? targetName : fo.getNameExt();
        String folder = targetFolder;
        while (folder.endsWith("/")) // NOI18N
            folder = folder.substring(0, folder.length() - 1);
        return folder.length() == 0 ? name : folder + "/" + name; // NOI18N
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
