/*
 * Adapts an EJBModuleRefList to the EJBRefOverrideData table model by mapping column numbers 20 to
 * 28 onto the getters of each EJBModuleRef row. Only the override flag and override target columns
 * can be written. Writing a target clears the row's invalid mark, which validEJBRef and
 * areAllRefsValid report.
 */
package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleRef;
import com.sun.forte4j.j2ee.ejbmodule.properties.EJBModuleRefList;
import com.sun.forte4j.j2ee.ejbmodule.properties.PropertyEjbModuleRef;
import com.sun.forte4j.j2ee.lib.editors.EJBRefOverrideData;

public class EJBRefOverrideCustomData extends EJBRefOverrideData {

    /**
     * The wrapped list; every row index passed in goes straight to its get.
     */
    private EJBModuleRefList theData;

    /** Constructor for ejb-ref data.
     */
    public EJBRefOverrideCustomData(EJBModuleRefList theData) {
	this.theData = theData;
    }

    /** Get the undelying data.
     */
    public Object getData() {
	return theData;
    }

    public int size() {
	return theData.size();
    }

    /** Get editor model type.
     */
    public int getModelType() {
	return 1;
    }

    /** Get value for the row & col,
     */
    public Object getEJBRefValueAt(int row, int col) {
	// An empty list yields null for any row; otherwise row must be a valid index, and a column
	// outside 20 to 28 also yields null.
	if (size() == 0)
	    return null;
	EJBModuleRef ejbref = theData.get(row);
	Object valueAt = null;
	switch (col) {
	    case 20:
		valueAt = ejbref.UIgetReferringEJB();
		break;
	    case 21:
		valueAt = ejbref.UIgetEJBRefName();
		break;
	    case 22:
		valueAt = ejbref.UIgetOriginalEJBRef();
		break;
	    case 23:
		valueAt = ejbref.UIgetEJBRefIsOverride();
		break;
	    case 24:
		valueAt = ejbref.UIgetOverrideEJBRef();
		break;
	    case 25:
		valueAt = ejbref.UIgetDescription();
		break;
	    case 26:
		valueAt = ejbref.UIgetHome();
		break;
	    case 27:
		valueAt = ejbref.UIgetRemote();
		break;
	    case 28:
		valueAt = ejbref.UIgetEJBRefType();
		break;
	}
	return valueAt;
    }

    public String[] getValidEJBRefs(int row) {
	EJBModuleRef ejbref = theData.get(row);
	return ejbref.getEJBRefArray();
    }

    /** Set value for row & col.
     */
    public boolean setEJBRefValueAt(Object value, int row, int col) {
	EJBModuleRef ejbref = theData.get(row);
	boolean updateRow = true;
	// The result tells the caller whether the row changed: true for columns 23 and 24, false for
	// any other column, which is otherwise ignored.
	switch (col) {
	    case 23:
		ejbref.UIsetEJBRefIsOverride((Boolean)value);
		if (LogFlags.debug)
		    LogFlags.lgr.putLine(7, LogFlags.module,
			1, 1,
			"EJBRefOverrideCustomData.setEJBRefValueAt() - COL_OVERRIDE "
			+ ejbref.UIgetEJBRefIsOverride() + ", value= " + (Boolean)value);
		break;
	    case 24:
		ejbref.UIsetOverrideEJBRef((String)value);
		// Choosing a new target clears the invalid mark, so the row counts as valid again.
		if (ejbref.UIisInvalid()) {
		    if (LogFlags.debug)
			LogFlags.lgr.putLine(7, LogFlags.module,
			    1, 1,
			    "EJBRefOverrideCustomData::setEJBRefValueAt() - override selected, setting invalid to false");
		    // if they are changing value, no longer invalid
		    ejbref.UIsetInvalid(new Boolean(false));
		}
		break;
	    default: {
		updateRow = false;
		break;
	    }
	}
	return updateRow;
    }

    public boolean validEJBRef(int row) {
	return ! theData.get(row).UIisInvalid();
    }

    /**
     * An empty list counts as all valid.
     */
    public boolean areAllRefsValid() {
	for (int i = 0; i < theData.size(); i++)
	    if ( theData.get(i).UIisInvalid())
		return false;
	return true;
    }

    public int getRefType() {
	// LOCAL maps to 1, REMOTE to 2, and any other value, null included, to -1.
	PropertyEjbModuleRef.RefType rt= theData.getRefType();
	if (rt==PropertyEjbModuleRef.RefType.LOCAL)
	    return 1;
	else if (rt==PropertyEjbModuleRef.RefType.REMOTE)
	    return 2;
	else
	    return -1;
    }
}
