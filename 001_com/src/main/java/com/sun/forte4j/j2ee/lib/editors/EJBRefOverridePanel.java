/*
 * Remote-reference variant of the override panel. It reports that it is not a local editor, and
 * for a selected row it fills the detail panel from data columns that are not shown in the table.
 */
package com.sun.forte4j.j2ee.lib.editors;

/**
 * Main panel for the EJB Reference override property sheet editor
 *
 */

class EJBRefOverridePanel extends EJBAbstractRefOverridePanel {


    // remote
    public EJBRefOverridePanel(EJBRefOverrideData i_ejbRefList) {

	super(i_ejbRefList);

    }
	
    protected boolean isLocalRefEditor() {
    
	return false;
    }


    protected void setSimpleFieldValuesForCurrentRow(int selectedRow) {

	// getTableColumn maps data ids 25 to 28 (description, home, remote, type) to their position in
	// the model's column map, and getValueAt maps that position back to the id. This works for
	// hidden ids too, because both walk the same list.
	String valDesc =
	    (String)super.myTblModel.getValueAt(selectedRow,super.myTblModel.getTableColumn(25));
	String valHome =
	    (String)super.myTblModel.getValueAt(selectedRow,super.myTblModel.getTableColumn(26));
	String valRemote =
	    (String)super.myTblModel.getValueAt(selectedRow,super.myTblModel.getTableColumn(27));

	String valRefType =
	    (String)super.myTblModel.getValueAt(selectedRow,super.myTblModel.getTableColumn(28));

	super.refDetailPanel.setFields(valDesc,
	    valHome,
	    valRemote,
	    valRefType);

    } // setSimpleFieldValuesForCurrentRow



}
