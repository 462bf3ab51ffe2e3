/*
 * Wraps a DataValueSet as reference-table data, taking its row list from "EJBReferences" or,
 * failing that, "EJBLocalReferences". colMap turns integer column keys into tag names, and row
 * reads and writes go through it to the list. The override column is a boolean and every other
 * column is a UI string. Subclasses supply the invalid-flag tag, the nested valid-list tag, the
 * reference type and their extra columns.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueList;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.HashMap;
import java.util.Iterator;

/**
 * A class to provide access the EJB reference data, 
 * inside the environment data value struct
 */
public abstract class EJBRefAbstractOverrideDVData extends EJBRefOverrideData {

  /**
   * This int context is read by getModelType, which decides whether key 20 exists and, in the
   * panel, the labels and help ID.
   */
  public static final String DV_CONTEXT = "dv-data-value-context"; // NoI18n
  /** List of all references
   */
  public static final String DV_REF_LIST = "EJBReferences"; // NoI18n
  /** is the reference overridden
   */
  public static final String DV_REF_OVERRIDE = "EJBLinkOverride"; // NoI18n
  /** The value of the overridden reference
   */
  public static final String DV_REF_OVERRIDE_VALUE = "EJBLinkOverrideValue"; // NoI18n
  public static final String DV_VALID_REFS = "ValidEJBRefs"; // NoI18n
  public static final String DV_VALID_EJB_REF = "dv-valid-ejb-ref"; // NoI18n

  /**
   * The whole set, returned unchanged by getData and marked dirty by setDirty.
   */
  private DataValueSet theData = null;
  /**
   * The reference list; each element is the DataValueSet for one table row.
   */
  private DataValueList            theDVList = null;

  /**
   * Maps column keys to tag names. Key 20 is present only for model types 7, 5, 4 and 10.
   */
  HashMap colMap = null;


  abstract String getInvalidString();
  abstract String getInvalidRefString();




  /**
   * Constructor
   */
  public EJBRefAbstractOverrideDVData(DataValueSet dvs) {
    super();

    // This must be set before getModelType is called below, because that method reads theData.
    theData = dvs;

      theDVList = (DataValueList) theData.getDataValue(DV_REF_LIST);
      if (theDVList == null) {
          theDVList = (DataValueList) theData.getDataValue( "EJBLocalReferences" ); // NoI18n
          theDVList.dump();
      }

    colMap = new HashMap();
    if ( (getModelType() == 7) ||
         (getModelType() == 5) ||
         (getModelType() == 4) ||
         (getModelType() == 10)) {
        colMap.put( new Integer(20), new String(UtilityMethods.TAG_EJB_NAME) );
    }
    colMap.put( new Integer(21), new String(UtilityMethods.TAG_EJB_REF_NAME) );
    colMap.put( new Integer(22), new String(UtilityMethods.TAG_EJB_LINK) );
    colMap.put( new Integer(23), new String(DV_REF_OVERRIDE) );
    colMap.put( new Integer(24), new String(DV_REF_OVERRIDE_VALUE) );
    // This abstract getter is called from the constructor, so subclasses must return a constant
    // rather than a field value.
    colMap.put( new Integer(32), new String(getInvalidString()) );
    colMap.put( new Integer(25), new String(UtilityMethods.TAG_DESCRIPTION) );
    // The subclass adds its own keys here; the local variant puts 30 and 31.
    setColsWhichDifferInLocalAndRemoteRefs();
    colMap.put( new Integer(28), new String(UtilityMethods.TAG_EJB_REF_TYPE) );
  }

  abstract void setColsWhichDifferInLocalAndRemoteRefs();




//-- methods to get data from the environment data value set
  public int getModelType(){
      return theData.getInt(DV_CONTEXT);
  }

  public Object getData(){
    return theData;
  }

  public int size(){
    return theDVList.size();
  }



  /**
   * Returns false for a row outside 0..size()-1. The override column expects a Boolean and other
   * columns expect a String. Writing the override value clears a set invalid flag: if row 2 is
   * flagged invalid and column 24 is set to "x", validEJBRef(2) then returns true.
   */
  public boolean setEJBRefValueAt( Object value, int row, int col ){
    if ( (row < 0) || (row >= size()) )
        return false;
    Integer colObj = new Integer(col);
    String tagName = (String)colMap.get( colObj );
    if ( (tagName != null) && tagName.equals( DV_REF_OVERRIDE ) ) {
        theDVList.setBoolean(row, DV_REF_OVERRIDE, ((Boolean) value).booleanValue());
        return true;
    }
    theDVList.setUIString(row, (String)colMap.get(colObj), (String)value);
    if ( (((String)colMap.get( colObj )).equals( DV_REF_OVERRIDE_VALUE ))
        && theDVList.getBoolean(row, getInvalidString()) ) {
        theDVList.setBoolean(row, getInvalidString(), false);
    }
    return true;
  }

  public boolean validEJBRef( int row){
      return ( !theDVList.getBoolean(row, getInvalidString()) );
  }

  /**
   * Returns null for an out-of-range row. Otherwise it returns a Boolean for the override column
   * and a UI string for any other mapped column.
   */
  public Object getEJBRefValueAt(int row, int col) {
    if ( (row < 0) || (row >= size()) )
        return null;
    Object rowObj = null;
    Integer colObj = new Integer(col);
    if ( LogFlags.debug )
      LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EJBRefOverrideDVData::getEJBRefValueAt()" + (String)colMap.get( colObj ) + ",  col = " + colObj + ", colMap.size() = " + colMap.size()); // NoI18n

    if ( ((String)colMap.get( colObj )).equals( DV_REF_OVERRIDE ) ) {
        return new Boolean( theDVList.getBoolean(row, DV_REF_OVERRIDE ) );
    }
    return (theDVList.getUIString(row, (String)colMap.get(colObj)));
  }



    /**
     * Reads the row's nested list named by getInvalidRefString and copies each entry's
     * DV_VALID_EJB_REF string in list order. An empty list gives an empty array.
     */
    public String [] getValidEJBRefs(int row) {
        DataValueList vrefList = (DataValueList) ((DataValueSet) theDVList.getDataValue( row )).getDataValue(getInvalidRefString());
        String [] strArr = new String[vrefList.size()];
        for (int i = 0; i < vrefList.size(); i++)
            strArr[i] = vrefList.getUIString( i, DV_VALID_EJB_REF );
        return strArr;
    }


    /**
     * Returns false only for model types 2 and 9.
     */
    public boolean isReferencedByDisplayed() {
        int modelType = getModelType();
        if ( (modelType == 2) || (modelType == 9) ) 
            return false;
        return true;
    }


    // is every ref valid?
    public boolean areAllRefsValid() {
        // Stops at the first flagged row. An empty list returns true, and in that case the panel
        // hides the invalid column.
        Iterator myRefs = theDVList.iterator();
        while( myRefs.hasNext() ) {
            DataValueSet dvs = (DataValueSet)myRefs.next();
            if (dvs.getBoolean( getInvalidString() ))
                return false;
        }
        return true;
    }


    public abstract int getRefType();

    public void setDirty(){
        theData.setDirty();
    }



}
