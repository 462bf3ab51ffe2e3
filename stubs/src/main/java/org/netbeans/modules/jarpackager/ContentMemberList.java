/* Stand-in for the host's jar packager: the members of a jar content, in order. */
package org.netbeans.modules.jarpackager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

import org.openide.loaders.DataObject;

public class ContentMemberList extends ArrayList {

    static final long serialVersionUID = 1L;

    public ContentMemberList() {
    }

    /** Adds <code>dobj</code> so that its files go into folder <code>folder</code> of the jar. */
    public void addMember(DataObject dobj, String folder) {
        addMember(dobj, folder, null);
    }

    /** Adds <code>dobj</code> so that its primary file goes into the jar as
     *  <code>folder/name</code>; a member of the same data object is replaced. */
    public void addMember(DataObject dobj, String folder, String name) {
        ContentMember m = new ContentMember(dobj, folder, name);
        int i = indexOf(m);
        if (i >= 0)
            set(i, m);
        else
            add(m);
    }

    /** @return the member of <code>dobj</code>, or null. */
    public ContentMember findMember(DataObject dobj) {
        int i = indexOf(new ContentMember(dobj));
        return i < 0 ? null : (ContentMember) get(i);
    }

    /** @return the data objects of the members. */
    public Enumeration enumerateDataObjects() {
        Vector v = new Vector();
        for (int i = 0; i < size(); i++)
            v.addElement(((ContentMember) get(i)).getDataObject());
        return v.elements();
    }

    /** @return true if the data object of some member is no longer valid. */
    public boolean anyInvalid() {
        for (int i = 0; i < size(); i++)
            if (!((ContentMember) get(i)).isValid())
                return true;
        return false;
    }
}
