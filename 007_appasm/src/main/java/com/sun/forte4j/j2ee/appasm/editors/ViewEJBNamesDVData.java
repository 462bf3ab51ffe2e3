/*
 * Adapts a DataValueList to the EJB-name table. Each row is one DataValueSet in the list, and each
 * table column index is turned, through a fixed map, into the key under which that set stores its
 * UI string. Reads and writes past the end of the list stop at the row check and never reach the
 * list. Duplicate checks walk the same list through the column lookup.
 */
package com.sun.forte4j.j2ee.appasm.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.HashMap;

public class ViewEJBNamesDVData extends ViewEJBNamesData {

    public static final String MODULE_NAME = "dv-module-name"; //NOI18N
    public static final String  ORIGINAL_NAME = "dv-original-ejb-name"; //NOI18N
    public static final String EJB_TYPE="dv-ejb-type"; //NOI18N
    
    DataValueList theList;
    HashMap map;

    public ViewEJBNamesDVData(DataValueList dvl) {
	theList = dvl;

	// Keys are boxed column indexes. COL_TYPE is 7, so the map has no entry for 6.
	map = new HashMap();
	map.put(new Integer (COL_EJB_NAME), new String(UtilityMethods.TAG_EJB_NAME));
	map.put(new Integer (COL_EJBMODULE), new String(MODULE_NAME));
	map.put(new Integer (COL_ORIGINAL_EJB_NAME), new String(ORIGINAL_NAME));
	map.put(new Integer (COL_DESCRIPTION), new String(UtilityMethods.TAG_DESCRIPTION));
	map.put(new Integer (COL_HOME), new String(UtilityMethods.TAG_HOME));
	map.put(new Integer (COL_REMOTE), new String(UtilityMethods.TAG_REMOTE));
	map.put(new Integer (COL_TYPE), new String(EJB_TYPE));

    }

    public Object getData() {
	return theList;
    }

    public Object getViewEJBNameValueAt(int row, int col) {
	// A row at or past size yields an empty string instead of reaching the list.
	if (row >= theList.size()) {
	    return new String ();
	}
	Integer c = new Integer (col);
	return ((DataValueSet)theList.getDataValue(row)).getUIString((String) map.get(c));

    }

    public boolean setViewEJBNameValueAt(Object aValue, int row, int col) {
	// Past the end nothing is written and false tells the caller so.
	if (row >= theList.size()) {
	    return false;
	}
	Integer c = new Integer (col);
	((DataValueSet)theList.getDataValue(row)).setUIString((String) map.get(c),
							  (String) aValue);
	return true;

    }

    public int size() {
	return theList.size();
    }
    
    /** Is the Ejb Name duplicate? */

    public boolean isDuplicateEJBName(String theName) {
	// Only the argument is trimmed. Stored names are compared as stored, exactly and
	// case-sensitively, and a null argument throws here.
	theName = theName.trim();
	for (int i = 0; i < theList.size(); i++) {
	    String name = (String) getViewEJBNameValueAt(i, COL_EJB_NAME);
	    if (theName.compareTo(name) == 0) {
		// This is a duplicate.
		return true;
	    }
	}
	return false;
    }
}
