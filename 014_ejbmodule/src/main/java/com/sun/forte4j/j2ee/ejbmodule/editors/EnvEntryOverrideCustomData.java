package com.sun.forte4j.j2ee.ejbmodule.editors;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.properties.EnvEntryOverride;
import com.sun.forte4j.j2ee.ejbmodule.properties.EnvEntryOverrideList;
import com.sun.forte4j.j2ee.lib.editors.EnvEntryOverrideData;

/**
 * This is used for the EJBMModule Environment Overrides Editor methods and
 * models for the EnvEntryOverrideList Model of the data.
 *
 */
public class EnvEntryOverrideCustomData extends EnvEntryOverrideData {
    
    /**
     * The caller's list is kept by reference, so edits made through setEnvEntryValueAt change that
     * list's records directly.
     */
    EnvEntryOverrideList theData;
    
    public EnvEntryOverrideCustomData(EnvEntryOverrideList data) {
        theData = data;
    }
    
    /**
     * Returns the wrapped list itself, as passed to the constructor.
     */
    public Object getData() {
        return theData;
    }
    
    public int size() {
        return theData.size();
    }
    
    public int getModelType() {
        return 3;
    }
    
    /**
     * Get the value to display for a cell in the table. Use the column
     * to determine which field is of interest
     *
     * @param row the row whose value is to be looked up
     * @param column the column whose value is to be looked up
     * @return the value Object at the specified cell
     */
    public Object getEnvEntryValueAt(int row, int column) {
        // Only an empty list is guarded here; any other row goes to get() unchecked.
        if (size() == 0)
            return null;
        
        
        EnvEntryOverride theRecord = theData.get(row);
        
        switch(column) {
            case 20:
                return theRecord.UIgetEnvEntryName();
            case 21:
                return theRecord.UIgetEnvEntryType();
            case 27:
                return theRecord.UIgetDescription();
            // Columns 26 and 28 both map to the override value, and setEnvEntryValueAt keeps the
            // same pairing.
            case 26:
                return theRecord.UIgetEnvOverrideValue();
            case 28:
                return theRecord.UIgetEnvOverrideValue();
            // Column 23 has no backing field: a read gives null and a write reports failure.
            case 23: {
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                            "getValueAt(): someone requested COL_EJB");
                return null;
            }
            case 24:
                return theRecord.UIgetEnvEntryValue();
            case 25:
                return theRecord.UIisEnvEntryOverridden();
            default:
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module, 1, 1, 
                            "getValueAt() could not find column: " + column);
                return null;
        }
    }
    
    /**
     * Tell the data to set a cell at the row and column to the specified value
     *
     * @param value the Object value
     * @param row the row to set it to
     * @param column the column to set it to
     * @return a success status based on valid column and state of data
     */
    public boolean setEnvEntryValueAt(Object value, int row, int column) {
        
        // There is no empty-list guard here. The value must match the column: a String for text
        // columns and a Boolean for column 25, or the cast throws ClassCastException.
        EnvEntryOverride theRecord = theData.get(row);
        
        boolean success = true;
        
        switch(column) {
            case 20:
                theRecord.UIsetEnvEntryName((String) value);
                break;
            case 21:
                theRecord.UIsetEnvEntryType((String) value);
                break;
            case 26:
                theRecord.UIsetEnvOverrideValue((String) value);
                break;
            case 28:
                theRecord.UIsetEnvOverrideValue((String) value);
                break;
            case 27:
                theRecord.UIsetDescription((String) value);
                break;
            case 23: 
                success = false;
                break;
            case 24:
                theRecord.UIsetEnvEntryValue((String) value);
                break;
            case 25: 
                // After the flag is stored, an empty override value may be given a default that
                // fits the entry's type.
                theRecord.UIsetEnvEntryOverridden((Boolean) value);
                setDefaultOverrideValue(value, theRecord);
                break;
            default:
                success = false;
                break;
        }
        
        return success;
    }
    
    /**
     * Acts only when the flag is being set to TRUE and the current override value is empty, so an
     * existing override is never replaced. A java.lang.String entry gets nothing, a
     * java.lang.Boolean entry gets "false", and any other type gets "0". For example, a
     * java.lang.Integer entry with an empty override becomes "0". The type and the override value
     * must be non-null, because compareTo is called on them.
     */
    private void setDefaultOverrideValue(Object value, EnvEntryOverride theRecord) {
        // check the correct default value of our struct
        String theType = theRecord.UIgetEnvEntryType();
        if ( 
                ((Boolean) value).booleanValue() == true 
        && theType.compareTo((new String()).getClass().getName()) != 0 
        && theType.compareTo((new Boolean(true)).getClass().getName()) != 0 
        && theRecord.UIgetEnvOverrideValue().compareTo("") == 0
        )
            // newly overridden and neither a string nor a boolean so put in a 0 number
            theRecord.UIsetEnvOverrideValue("0");
            
        // The type tests exclude each other, so at most one default is written.
        if ( 
        ((Boolean) value).booleanValue() == true 
        && theType.compareTo((new Boolean(true)).getClass().getName()) == 0 
        && theRecord.UIgetEnvOverrideValue().compareTo("") == 0
        )
            // newly overridden and was a boolean so put in a false
            theRecord.UIsetEnvOverrideValue((new Boolean(false)).toString());
    }
}
