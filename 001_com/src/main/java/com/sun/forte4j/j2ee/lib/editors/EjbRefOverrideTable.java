package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;

import java.util.EventObject;

import javax.swing.DefaultCellEditor;
import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.ToolTipManager;
import javax.swing.table.TableColumn;
import javax.swing.table.TableModel;

/**
 * Table whose given column edits through a combo box that is refilled from the window model each
 * time a cell is edited.
 */
class EjbRefOverrideTable extends JTable{

        private EJBRefModel myTblModel;
	private JComboBox comboBox; // its jcombobox, we fill with items when the cell is being edited
	private TableColumn tc = null; // column to verify
        
        public EjbRefOverrideTable(TableModel tModel, int col) {
            super(tModel);
            myTblModel=(EJBRefModel)tModel;
            comboBox = new JComboBox();
            // use the combobox as cell editor of the given column
            getColumnModel().getColumn(col).setCellEditor(new DefaultCellEditor(comboBox));
        
        }
        
	public boolean editCellAt (int row, int col, EventObject e){  
            // Other columns edit as usual, with no refill.
            if (myTblModel.getActualColumn(col) == 24){  // only for the ejb ref name column
                    String curVal=new String(""); // empty column
                    String[] validEJBNames=myTblModel.getWindowModel().getValidEJBRefs(row);
                    if ( myTblModel.getValueAt(row,col) != null) // if the table(combobox) has a value set it 
                        curVal=myTblModel.getValueAt(row,col).toString();
                    else
                        curVal=new String("");
                    // remove all elements form the combobox
                    comboBox.removeAllItems();
                    // add to combobox the already selected value(ejbrefname)
                    comboBox.addItem(curVal);
                    // The blank entry lets the user clear a set value.
                    if (! curVal.equals("")) comboBox.addItem(""); // if row has value add also the empty return value of combobox
                    if (LogFlags.debug) LogFlags.lgr.putLine(7,LogFlags.module,7,1,"editCellAt(): "+
                            "myTblModel.getValidEJBRefs("+row+") returned "+validEJBNames.length+" rows.");
                    for (int i=0;i<validEJBNames.length;i++) {
                        // Skipped so the current value is not listed twice.
                        if (! validEJBNames[i].equals(curVal))  // if not equal to current value
                            comboBox.addItem(validEJBNames[i]); // add(save) this ejb ref name to combobox menu
                    }
                    // if no items in tblmodel nothing in cbox
                    if (curVal.equals("") && validEJBNames.length==0) comboBox.removeAllItems();
            }
            return super.editCellAt(row,col,e); // calls original function
	}
        
	protected void initializeLocalVars() {
            super.initializeLocalVars();
            // JTable's constructor calls this, so the table is unregistered from tooltips before
            // the subclass fields are assigned.
            ToolTipManager.sharedInstance().unregisterComponent(this);
    }
    
    public TableColumn getInvalidRefColumn() {
        return tc;
    }
    
    public void setInvalidRefColumn(TableColumn tc) {
        this.tc = tc;
    }
}
