/*
 * Adapts a DataValueSet to EnvEntryOverrideData by reading and writing the rows of its
 * "EnvEntryOverrideList" through numeric column ids, which colMap turns into the list's data value
 * keys. Most columns pass through as UI strings. The overridden column is read and written as a
 * Boolean and drives the override value column. Per-row savedValues keeps the last override value,
 * so clearing the flag blanks the value and setting it again restores it, or fills in a default
 * when nothing was kept.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.HashMap;

/** This wraps the data objects holding EnvEntry data.
 */

public class EnvEntryOverrideDVData extends EnvEntryOverrideData {
    public static final String DV_ENV_ENTRY_OVERRIDDEN = "dv-env-entry-overridden";
    public static final String DV_ENV_ENTRY_OVERRIDE_VALUE = "dv-env-entry-override-value";
	public static final String	DATA_VALUE_CONTEXT		= "dv-data-value-context";
	
    DataValueSet theData = null;
    DataValueList theList = null;
    HashMap      colMap;
    /**
     * Maps a row index to its last override value text. It survives an uncheck so that a recheck
     * can restore it.
     */
    HashMap		 savedValues = null;
    
    /** Creates new EnvEntryOverrideDVData */
    public EnvEntryOverrideDVData(DataValueSet theD) {
        theData = theD;
        theList = (DataValueList)theData.getDataValue("EnvEntryOverrideList"); // NOI18N
		int  columnType = getModelType();
		
		savedValues = new HashMap();
        
		// maps column ids to the keys of the data values
		colMap = new HashMap();
        colMap.put(new Integer(20), 
			new String(UtilityMethods.TAG_ENV_ENTRY_NAME)); // NOI18N

		// Column 23 is mapped only for model types 7 and 5, the same types for which the table
		// model adds a column with that id.
		if (columnType == 7 || columnType == 5) {
			colMap.put(new Integer(23), 
			       new String(UtilityMethods.TAG_EJB_NAME)); // NOI18N
		}

		colMap.put(new Integer(24), 
           new String(UtilityMethods.TAG_ENV_ENTRY_VALUE)); // NOI18N
        colMap.put(new Integer(25), 
           new String(DV_ENV_ENTRY_OVERRIDDEN)); 
        colMap.put(new Integer(26), 
           new String(DV_ENV_ENTRY_OVERRIDE_VALUE));
        colMap.put(new Integer(27), 
           new String(UtilityMethods.TAG_DESCRIPTION));
        colMap.put(new Integer(21), 
           new String(UtilityMethods.TAG_ENV_ENTRY_TYPE)); // NOI18N
    }
    public Object getData() {
        return theData;
    }
    public int size() {
        return theList.size();
    }


	/**
	 * Read from the set under DATA_VALUE_CONTEXT; decides whether column 23 is mapped.
	 */
	public int getModelType() {
		return theData.getInt(DATA_VALUE_CONTEXT);
	}

    public Object getEnvEntryValueAt(int rowIndex, int columnIndex) {
        Integer col = new Integer(columnIndex);
        if (((String)colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDDEN)) {
            return new Boolean(theList.getBoolean(rowIndex, DV_ENV_ENTRY_OVERRIDDEN));
        }
        return (Object)(theList.getUIString(rowIndex, (String)colMap.get(col)));
    }
    public boolean setEnvEntryValueAt(Object value, int rowIndex, int columnIndex) {
        Integer col = new Integer(columnIndex);
        Integer row = new Integer(rowIndex);
        if (((String)colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDDEN)) {
            boolean val = ((Boolean)value).booleanValue();
            theList.setBoolean(rowIndex, DV_ENV_ENTRY_OVERRIDDEN, val);
            // Restores or defaults the value before any clearing. Checking row 2 after unchecking
            // it with "5" puts "5" back. A row with nothing saved goes to setDefaultOverrideValue
            // instead.
            String curVal = (String)savedValues.get(row);
            if (curVal == null || curVal.equals("")) {
				setDefaultOverrideValue(value, rowIndex);
			} else {
				theList.setUIString(rowIndex, DV_ENV_ENTRY_OVERRIDE_VALUE, 
			           (String)savedValues.get(row));
            }
            // Unchecking saves the value now in place and then blanks it, so savedValues holds it
            // for the next check.
            if (val == false) {
				savedValues.put(row, 
			          theList.getUIString(rowIndex, DV_ENV_ENTRY_OVERRIDE_VALUE));
			    theList.setUIString(rowIndex, DV_ENV_ENTRY_OVERRIDE_VALUE, "");
			}
            return true;
        }
        theList.setUIString(rowIndex, (String)colMap.get(col), (String)value);
        // Typing an override value also updates the saved copy, so a later uncheck and recheck
        // restores the newest text.
        if (((String)colMap.get(col)).equals(DV_ENV_ENTRY_OVERRIDE_VALUE)) {
			savedValues.put(row, (String)value);
		}
         return true;
    }
	
	/**
	 * Acts only when the flag is being set and the override value is empty. The write goes back
	 * through setEnvEntryValueAt with column 26, so the default also lands in savedValues. Columns
	 * 21 and 26 are the type and override value ids from colMap.
	 */
	private void setDefaultOverrideValue(Object value, int rowIndex) {
        String envEntryType = (String)getEnvEntryValueAt(rowIndex, 21);
		// An empty override value becomes "0" for types other than String
		// and Boolean, and "false" for Boolean.
        if (((Boolean)value).booleanValue() && 
		   (envEntryType.compareTo((new String()).getClass().getName()) != 0) &&
		    envEntryType.compareTo(Boolean.TRUE.getClass().getName()) != 0 &&
		   ((String)getEnvEntryValueAt(rowIndex,
		      26)).equals("")) { // NOI18N
			setEnvEntryValueAt("0", 
			     rowIndex,
			     26);
		}
        if (((Boolean)value).booleanValue() &&
			envEntryType.compareTo(Boolean.TRUE.getClass().getName()) == 0 &&
			((String)getEnvEntryValueAt(rowIndex,
			  26)).equals("")) { // NOI18N
			 setEnvEntryValueAt(Boolean.FALSE.toString(), 
			     rowIndex,
			     26);
		 }
	}
	
	public void setDirty() {
        theData.setDirty();
    }
    
}
