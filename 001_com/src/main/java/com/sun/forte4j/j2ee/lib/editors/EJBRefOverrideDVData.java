/*
 * Supplies the remote form of EJB reference override data over a DataValueSet. It names the
 * data-value keys for the invalid flag and for the per-row list of valid references, reports
 * reference type 2, and binds data columns 26 and 27 to the home and remote tags.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

/**
 * EJB reference override data backed by a DataValueSet
 *
 */

public class EJBRefOverrideDVData extends EJBRefAbstractOverrideDVData {

    public static final String DV_REF_IS_INVALID         = "EJBReferenceIsInvalid";
    public static final String DV_VALID_REFS_FOR_ROW = "ValidEJBRefList";


	String getInvalidString() {
	    return DV_REF_IS_INVALID;
	    
	}

	String getInvalidRefString() {
	    return DV_VALID_REFS_FOR_ROW;
	    
	}


    public EJBRefOverrideDVData( DataValueSet dataValSet ) {
	super(dataValSet);
    }


    /**
     * The value 2 matches the remote setting that EJBReferenceDetailPanel uses as its default
     * refType.
     */
    public int getRefType() {
	return 2;
    }

    // maps the home and remote interface columns to their tags
    void setColsWhichDifferInLocalAndRemoteRefs() {

	colMap.put(new Integer(26), new String( UtilityMethods.TAG_HOME) );
	colMap.put(new Integer(27), new String( UtilityMethods.TAG_REMOTE));
 
    }

    
}
