package com.sun.forte4j.j2ee.lib.editors;

/**
 * A Panel subclass for local Ejb references.
 *
 */
class EJBLocalRefOverridePanel extends EJBAbstractRefOverridePanel 
{




    /**
    * Constructor
     */
    public EJBLocalRefOverridePanel(EJBRefOverrideData ejbRefListParam) {
        super(ejbRefListParam);
    }


    /**
     * Called from the superclass constructor, so it must return a constant.
     */
    protected boolean isLocalRefEditor() { return true; }


    /**
     * The column ids are turned into model columns by getTableColumn, and the values are passed to
     * setFields in its argument order.
     */
    protected void setSimpleFieldValuesForCurrentRow( int selectedRowParam ) {

        // show the values of the current table row in the detail panel
        String refType   = (String)myTblModel.getValueAt( selectedRowParam, myTblModel.getTableColumn( 25 ) );
        String homeStr   = (String)myTblModel.getValueAt( selectedRowParam, myTblModel.getTableColumn( 31 ) );
        String intStr    = (String)myTblModel.getValueAt( selectedRowParam, myTblModel.getTableColumn( 30 ) );
        String descriptStr = (String)myTblModel.getValueAt( selectedRowParam, myTblModel.getTableColumn( 28 ) );
        refDetailPanel.setFields(refType, homeStr, intStr, descriptStr);

    }

}
