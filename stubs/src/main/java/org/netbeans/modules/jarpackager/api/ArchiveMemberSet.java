/* Stand-in for the host's jar packager API: the data objects of an archive as offered to its
 * controllers; a controller removes those it writes itself. */
package org.netbeans.modules.jarpackager.api;

import java.util.Vector;

import org.openide.loaders.DataObject;

public class ArchiveMemberSet {

    private Vector members = new Vector();

    public ArchiveMemberSet() {
    }

    public void addMember(DataObject dobj) {
        if (indexOf(dobj) == -1)
            members.addElement(new ArchiveMember(dobj));
    }

    /** Adds a data object; the stand-in does not use the host's further arguments (may be null). */
    public void addMember(DataObject dobj, Object filter, Object context) {
        addMember(dobj);
    }

    /** Takes <code>dobj</code> out of the set: its files are not written as plain entries. */
    public void removeMember(DataObject dobj) {
        int i = indexOf(dobj);
        if (i != -1)
            members.removeElementAt(i);
    }

    public ArchiveMember[] allMembers() {
        ArchiveMember[] r = new ArchiveMember[members.size()];
        members.copyInto(r);
        return r;
    }

    private int indexOf(DataObject dobj) {
        for (int i = 0; i < members.size(); i++)
            if (((ArchiveMember) members.elementAt(i)).getDataObject() == dobj)
                return i;
        return -1;
    }
}
