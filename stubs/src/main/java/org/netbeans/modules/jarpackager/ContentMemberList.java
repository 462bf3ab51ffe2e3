/* Stand-in for the host's jar packager: the members of a jar content, in order. */
package org.netbeans.modules.jarpackager;

import java.util.ArrayList;
import java.util.Enumeration;
import java.util.Vector;

public class ContentMemberList extends ArrayList {

    static final long serialVersionUID = 1L;

    public ContentMemberList() {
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
