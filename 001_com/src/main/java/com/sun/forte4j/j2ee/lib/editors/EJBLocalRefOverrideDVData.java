package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

/**
 * A class to provide access the EJB local reference data,
 * inside the environment data value struct
 */
public class EJBLocalRefOverrideDVData extends EJBRefAbstractOverrideDVData {

  /**
   * Local-reference keys for the row's invalid flag and its list of valid references. The base
   * class reads them through getInvalidString and getInvalidRefString.
   */
  public static final String DV_LOCAL_REF_IS_INVALID = "EJBLocalReferenceIsInvalid"; // NoI18n
  public static final String DV_VALID_LOCAL_REFS_FOR_ROW = "ValidEJBLocalRefList"; // NoI18n



  String getInvalidString() { return DV_LOCAL_REF_IS_INVALID; }
  String getInvalidRefString() { return DV_VALID_LOCAL_REFS_FOR_ROW; }




  /**
   * Constructor
   */
  public EJBLocalRefOverrideDVData(DataValueSet dvs) {
    super(dvs);
  }


  /**
   * Called from the base constructor before column 28 is mapped, so this class's own fields are
   * not yet initialized here. Columns 30 and 31 map to the local and local-home tags.
   */
  void setColsWhichDifferInLocalAndRemoteRefs(){
      colMap.put( new Integer(30), new String(UtilityMethods.TAG_LOCAL) );
      colMap.put( new Integer(31), new String(UtilityMethods.TAG_LOCAL_HOME) );
  }

  /**
   * 1 marks local references; the panel passes it to EJBReferenceDetailPanel.
   */
  public int getRefType(){  return 1;  }

}
