package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.util.ArrayList;

import javax.swing.ImageIcon;
import javax.swing.table.AbstractTableModel;

import org.openide.util.NbBundle;

/**
 *  Table model used by the EJB reference override editors
 *
 */

class EJBRefModel extends AbstractTableModel {
    
    /**
     * colNames, colToolTips and colLongValues hold one entry per visible column in the same order;
     * colMap holds those ids first, then the hidden data ids.
     */
    ArrayList colNames;		// user presentable string, column title
    ArrayList colMap;		// tag int which matches column data items for EJBRefOverrideData
    ArrayList colLongValues;	// longest value in column, used to determine column widths
    ArrayList colToolTips;	// tool tip for column (header)
    private EJBRefOverrideData ejbRefList;
    
    // Error marker icon when EJB reference is not valid
    private ImageIcon notvalidIcon = new ImageIcon(EJBRefModel.class.getResource("/com/sun/forte4j/j2ee/lib/resources/errorbadge.gif")); // NOI18N
    
    /**
     * Builds the column layout once, so a later change to the model type or to
     * isReferencedByDisplayed() does not change the columns until a new model is made.
     */
    public EJBRefModel(EJBRefOverrideData i_ejbRefList) {
	ejbRefList = i_ejbRefList;
	initialize();
    }
    
    public EJBRefOverrideData getWindowModel() {
	return ejbRefList;
    }
    
    /**
     * build up collection with column titles and longest strings for each
     */
    private void initialize() {
	
	colNames = new java.util.ArrayList();
	colMap = new java.util.ArrayList();
	colLongValues = new java.util.ArrayList();
	colToolTips = new java.util.ArrayList();
	Object nvalue = null;
	
	if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,"EJBRefModel::initialize() - context " +ejbRefList.getModelType()); 	}
	
	// For model types 4, 6 and 10 the EJB name column (data id 20) is left out, so every later
	// table column index moves down by one.
	if ((ejbRefList.getModelType() == 4) || (ejbRefList.getModelType() == 6) ||  (ejbRefList.getModelType() == 10) ) {
	    
	    // do everything EXCEPT add EJBName
	}
	else {
	    if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "adding ejbname"); }
	    // ADDING EJBName
	    colNames.add(NbBundle.getMessage(getClass(),"ERO_TableTitle_EJBName") );   // NOI18N 
	    
	    // Type 4 never reaches this branch, so its test here has no effect.
	    boolean useRefByTool = ((ejbRefList.getModelType() == 7) ||
	    
	    (ejbRefList.getModelType() == 5) ||  (ejbRefList.getModelType() == 4) || (ejbRefList.getModelType() == 1));
	    
	    String localString = null;
	    
	    if (useRefByTool) {
	        localString = "LBL_Referenced_By_Tip";
	    } else {
	        localString = "ERO_ToolTip_EJBName";
	    }
	    
	    colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), localString), UtilityMethods.TAG_EJB_NAME));
	    // Sample strings and Boolean.FALSE here are width hints only, not data; a Boolean marks a
	    // checkbox-sized column.
	    colLongValues.add("123456789012");
	    colMap.add(new Integer(20));
	}
	
	// adding ejb-ref-name
	
	colNames.add(NbBundle.getMessage(getClass(),"ERO_TableTitle_EJBRefName") );   // NOI18N 
	
	colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(), "ERO_ToolTip_EJBRefName"), UtilityMethods.TAG_EJB_REF_NAME));
	colLongValues.add("123456789012");
	colMap.add(new Integer(21));
	
	// the colMap and colNames entries are added or not depending upon
	// the current ejbRefList.isReferencedByDisplayed() flag, so the column
	// coordinates depend on it.
	
	if (ejbRefList.isReferencedByDisplayed()) {
	    
	    // 2 columns here, value and override
	    
	    colNames.add(NbBundle.getMessage(getClass(),"ERO_TableTitle_Value") );       // NOI18N 
	    
	    String localStringVal = null;
	    
	    if (ejbRefList.getModelType() == 1) {
	        localStringVal = "ERO_ToolTip_Value";
	    } else {
	        localStringVal = "LBL_Value_Tip";
	    }
	    
	    colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(),localStringVal), UtilityMethods.TAG_EJB_NAME));
	    colLongValues.add("1234567890");
	    colMap.add(new Integer(22));
	    
	    colNames.add(NbBundle.getMessage(getClass(),"ERO_TableTitle_Override") );
	    colToolTips.add(NbBundle.getMessage(getClass(),"ERO_ToolTip_Override"));
	    // column width of this is checkBox size
	    colLongValues.add(Boolean.FALSE);
	    colMap.add(new Integer(23));
	}
	// adding override value or resolved by
	colNames.add(NbBundle.getMessage(getClass(), (ejbRefList.isReferencedByDisplayed()?"ERO_TableTitle_OverrideValue":"ERO_TableTitle_ResolvedBy") ) );
	
	String resolvedBy = null;
	if (ejbRefList.isReferencedByDisplayed()) {
	    resolvedBy = "ERO_ToolTip_OverrideValue";
	} else {
	    resolvedBy = "ERO_ToolTip_ResolvedBy";
	}
	
	colToolTips.add(UtilityMethods.getToolTipWithTag(NbBundle.getMessage(getClass(),resolvedBy), UtilityMethods.TAG_EJB_NAME));
	colLongValues.add("1234567890");
	colMap.add(new Integer(24));
	
	// column for error state
	colNames.add(NbBundle.getMessage(getClass(),"LBL_Error_Status_Header") );
	colToolTips.add(NbBundle.getMessage(getClass(),"ERO_ToolTip_isInvalid"));
	colLongValues.add(Boolean.FALSE);
	// Data id 32 is the error status column, answered by the model itself rather than by the data
	// set.
	colMap.add(new Integer(32));
	
	// data columns that are not shown as table columns
	colMap.add(new Integer(25));
	colMap.add(new Integer(26));
	colMap.add(new Integer(27));
	colMap.add(new Integer(28));
	if (ejbRefList.isReferencedByDisplayed()) {
	    // Id 29 is mapped only when the referenced-by columns are shown, so ids 30 and 31 sit at
	    // different indexes in the two layouts.
	    colMap.add(new Integer(29));
	}
	colMap.add(new Integer(30));
	colMap.add(new Integer(31));
	
	if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EJBRefOverrideEditor Initialize colMap " + colMap + " colNames " + colNames); }
	
    }
    
    public  int getColumnCount() {
	return (colNames.size());
    }
    
    public  int getRowCount() {
	return (ejbRefList.size());
    }
    
    public  String  getColumnName(int col) {
	return (String) colNames.get(col);
    }
    
    public ArrayList getToolTips() { return colToolTips; }
    
    
    public Object getValueAt(int row, int col) {
	
	// Translate from table column to actual column in data structure
	int actualCol = getActualColumn(col);
	
	// The status cell shows nothing for a valid reference and the error icon otherwise.
	if (actualCol == 32) {
	    if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EJBRefModel::getValueAt() - ejbRefList.validEJBRef(row) = " + ejbRefList.validEJBRef(row)); }
	    return (ejbRefList.validEJBRef(row))?null:notvalidIcon;
	    
	} else {
	    return(ejbRefList.getEJBRefValueAt(row,actualCol));
	}
    }
    
    /**
       Translate from table column to actual column in data structure
       */
    public int getActualColumn(int tblCol) {
	return ((Integer) colMap.get(tblCol)).intValue();
    }
    
    /**
       Called in the table to require use of a custom renderer
       */
    public Class getColumnClass(int c) {
	// Reads row 0, so the class is decided by the first row's value; with an empty status cell it
	// falls back to ImageIcon so the icon renderer stays in use.
	Object vo = getValueAt(0, c);
	
	if (vo == null) {
	    if (ejbRefList.size() == 0) {
		vo = new String();
	    } else {
		if (getActualColumn(c) == 32) {
		    vo = notvalidIcon;
		} else {
		    vo = new String();
		}
	    }
	}
	Class clazz = vo.getClass();
	return (clazz);
    }
    
    public boolean isCellEditable(int rowIndex, int columnIndex){
	
	boolean ret = false;
	
	// Only the override flag (23) and the override value or resolved-by column (24) can be edited;
	// the switch goes by data id, so it holds in both layouts.
	switch (getActualColumn(columnIndex)) {
	    
	    case 24:
	    case 23:
		ret = true;
		break;
		
	} // switch
	
	if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,"EJBRefOverrideEditor.isCellEditable() - returning  = " + ret + ", row,col = " + rowIndex + "," + columnIndex); }
	
	return ret;
	
    }
    
    
    public  void  setValueAt(Object value, int row, int col) {
	
	if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,"EJBRefOverrideEditor::setValueAt() - start col " + col + " value " + value); }
	
	int actualCol = getActualColumn(col);
	
	// When the data set rejects the value, nothing is marked dirty and no events are fired.
	if (!ejbRefList.setEJBRefValueAt(value, row, actualCol)) {
	    return;
	}
	
	ejbRefList.setDirty();
	
	if (actualCol == 24) {
	    
	    // fire the event of the status cell so it updates dynamically
	    fireTableCellUpdated(row, getTableColumn(32));
	    // Casts to String, so column 24 must be given String values; a non-empty value sets the
	    // override flag as well.
	    if ((value != null) && (!((String)value).equals(""))) {
		if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1, "EJBRefOverrideEditor::setValueAt() - override value not empty, setting override to true");  }
		// Without the referenced-by columns id 23 is not in colMap, so getTableColumn(23) gives -1
		// and that event names column -1.
		ejbRefList.setEJBRefValueAt(new Boolean(true), row, 23);
		// you MUST fire the event on the column you have actually changed in the data source
		fireTableCellUpdated(row, getTableColumn(23));
	    }
	    
	} else if (actualCol == 23)  {
	      
	      // Casts to Boolean, so column 23 must be given Boolean values; turning the override off
	      // clears the value in 24.
	      if (!((Boolean)value).booleanValue()) {
		  if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,"EJBRefOverrideEditor::setValueAt() - user set override to false, setting value to empty");    }
		  ejbRefList.setEJBRefValueAt(new String(""), row, 24);
		  fireTableCellUpdated(row, getTableColumn(24));
	      }
	      
	 }
	
	if (isTableColumn(col)) {
	    if (LogFlags.debug) { LogFlags.lgr.putLine(7, LogFlags.module, 7, 1,"EJBRefOverrideEditor::setValueAt() - fireTableCellUpdated row,col = " + row + "," + col); }
	fireTableCellUpdated(row, col);
	}
	
    } // setValueAt
    
    /**
	Finds the table column for a data column id, or -1 if it is not mapped
    */
    public int getTableColumn(int acolumn) {
	
	// Linear scan of colMap; returns the first index holding the id, or -1 when the id is not
	// mapped.
	Integer valInt = new Integer(acolumn);
	
	for (int inx = 0; inx < colMap.size(); inx++) {
	    
	    if (((Integer) colMap.get(inx)).compareTo(valInt) == 0) {
		return inx;
	    }
	    
	} // for
	
	return -1;
    } // getTableColumn
    
    /**
     * Despite its name, the argument is a table index, which is mapped through colMap before the
     * switch.
     */
    public boolean isTableColumn(int actualColumn) {
	boolean ret = true;
	
	// Ids 30, 31 and 32 fall to the default and count as table columns.
	switch (getActualColumn(actualColumn)) {
	    
	    case 22:
	    case 23:
		ret = ejbRefList.isReferencedByDisplayed();
		break;
		
	    case 25:
	    case 26:
	    case 27:
	    case 28:
	    case 29:
		ret = false;
		break;
		
	    default:
		break;
	} // switch
	
	return ret;
    }
    
    
    public boolean areAllRefsValid() {
	return ejbRefList.areAllRefsValid();
    }
    
    
} // EJBRefModel
