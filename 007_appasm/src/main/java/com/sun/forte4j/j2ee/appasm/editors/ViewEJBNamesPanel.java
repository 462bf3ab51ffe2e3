/*
 * Shows the application's EJBs in a three-column table (EJB name, module, original name) backed by
 * a ViewEJBNamesData, and passes the selected row's description, home, remote and type to a shared
 * detail panel. Renaming goes only through the Edit button: an input dialog is shown again and
 * again until a name passes the blank, NMTOKEN and duplicate checks or the user cancels. The
 * accepted name is then written back through the table model. The constructor's order matters: the
 * model must exist before the table is built around it, and listeners are attached before the
 * first row is selected so that this selection fills the detail panel.
 */
package com.sun.forte4j.j2ee.appasm.editors;

import com.sun.forte4j.j2ee.appasm.AsmBundle;
import com.sun.forte4j.j2ee.lib.editors.EJBReferenceDetailPanel;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;

public class ViewEJBNamesPanel extends JPanelWithTable {
    
    private ViewEJBNamesData theData;
    private ViewEJBNamesModel myModel;
    private EJBReferenceDetailPanel detailPanel;

    /** Creates new form ViewEJBNames */
    public ViewEJBNamesPanel(ViewEJBNamesData theData, EJBReferenceDetailPanel detailPanel) {
	this.theData = theData;
	// Created before initComponents, which builds the JTable on this model.
	myModel = new ViewEJBNamesModel(this, theData);
	this.detailPanel = detailPanel;
	initComponents();
	// Runs after initComponents because it configures the table and button created there.
	initMore();
    }
    
    private void initMore() {
	introLbl1.setText(AsmBundle.getString("MSG_ViewEJB_Names_Intro1"));
	introLbl2.setText(AsmBundle.getString("MSG_ViewEJB_Names_Intro2"));
	editBtn.setText(AsmBundle.getString("LBL_Edit_EJB_Name"));
	editBtn.getAccessibleContext().setAccessibleDescription (AsmBundle.getString("LBL_Edit_EJB_Name")); //NOI18N
	adjustTableSize(table, 5, 100);
	table.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

	// Column widths come from the sample strings in colLongValues, one per column, so that list
	// must match colNames in length.
	initColumnSizes(table, myModel, myModel.colLongValues, myModel.colNames);
	addListeners();
	
	// Selecting row 0 here fires the listener added just above, so the detail panel shows the
	// first EJB at once. With no rows nothing is selected and the panel is left as it is.
	if (myModel.getRowCount() > 0) {
	    table.setRowSelectionInterval(0, 0);
	    table.requestFocus();
	}

	// Set up tool tips for column headers.
	TableColumnModel columnModel = table.getColumnModel();
	for (int col = 0; col < myModel.getColumnCount(); col++) {
	    TableColumn column = columnModel.getColumn(col);
	    Object renderer = column.getHeaderRenderer();
	    // Header renderers are null unless set on the column, and instanceof is false for null, so
	    // such columns get no tooltip. colToolTips is indexed by column and needs an entry for
	    // each.
	    if (renderer instanceof JComponent) {
		((JComponent) renderer).setToolTipText(
		    (String) myModel.colToolTips.get(col));
	    }
	}
	
	//mnemonics
	editBtn.setMnemonic(AsmBundle.getString("LBL_Edit_Mnemonic").charAt(0)); //NOI18N
    }

    private void addListeners() {
    
	table.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
	    public void valueChanged (ListSelectionEvent e) {
		// Ignores intermediate events while the selection is still changing, so the detail panel
		// is updated once per settled selection.
		if (e.getValueIsAdjusting()) return;

		ListSelectionModel lsm =
		    (ListSelectionModel)e.getSource();

		if (!lsm.isSelectionEmpty()) {
		    // Single-selection mode makes the minimum index the one selected row.
		    int rowSelected = lsm.getMinSelectionIndex();
		    // Columns 3, 4, 5 and 7 are not among the table model's three columns; they are read
		    // straight from the data source.
		    detailPanel.setFields(
			(String) theData.getViewEJBNameValueAt(rowSelected,
			    ViewEJBNamesData.COL_DESCRIPTION),
			(String) theData.getViewEJBNameValueAt(rowSelected,
			    ViewEJBNamesData.COL_HOME),
			(String) theData.getViewEJBNameValueAt(rowSelected,
			    ViewEJBNamesData.COL_REMOTE),
			(String) theData.getViewEJBNameValueAt(rowSelected,
			    ViewEJBNamesData.COL_TYPE));
		}
	    }
	});
    }
    
    private void initComponents () {//GEN-BEGIN:initComponents
        introLbl1 = new JLabel();
        jScrollPane1 = new JScrollPane();
        table = new JTable(myModel) {
            // JTable registers itself with the shared ToolTipManager while initialising.
            // Unregistering here turns off per-cell tooltips, while header tooltips belong to the
            // header component and still work.
            protected void initializeLocalVars() {
                super.initializeLocalVars();
                ToolTipManager toolTipManager = ToolTipManager.sharedInstance();
                toolTipManager.unregisterComponent(this);
            }
        };
        editBtn = new JButton();
        introLbl2 = new JLabel();
        setLayout(new GridBagLayout());
        
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(5, 5, 0, 5);
        add(introLbl1, gridBagConstraints1);
        
        // A 1x1 preferred size keeps the scroll pane from asking for the table's full size; its
        // area comes from the 0.8 weights instead.
        jScrollPane1.setPreferredSize(new Dimension(1, 1));
        jScrollPane1.setViewportView(table);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.8;
        gridBagConstraints1.weighty = 0.8;
        gridBagConstraints1.insets = new Insets(0, 5, 0, 5);
        add(jScrollPane1, gridBagConstraints1);
        
        editBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appasm/Bundle").getString("LBL_Edit_EJB_Name"));
        editBtn.addActionListener(new ActionListener () {
            public void actionPerformed(ActionEvent evt) {
                editBtnActionPerformed(evt);
            }
        }
        );
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.1;
        gridBagConstraints1.weighty = 0.1;
        gridBagConstraints1.insets = new Insets(1, 5, 5, 0);
        add(editBtn, gridBagConstraints1);
        
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 5, 5, 5);
        add(introLbl2, gridBagConstraints1);
        
    }//GEN-END:initComponents
    
    /** Edit the EJBName
     */
    private void editBtnActionPerformed (ActionEvent evt) {
	
	// Bring up a dialog to get the new ejb name and check it.
	
	String title = new String(AsmBundle.getString("LBL_Edit_EJB_Name"));
	String msg = new String(AsmBundle.getString("LBL_EJB_Name_Colon"));
	String name = new String("");
	
	NotifyDescriptor.InputLine d = new NotifyDescriptor.InputLine (msg, title);
	// With no selected row the dialog is never shown.
	if (table.getSelectedRow() < 0) {
	    return;
	}
	d.setInputText((String)myModel.getValueAt(table.getSelectedRow(), ViewEJBNamesData.COL_EJB_NAME));
	
	// Loops until the user cancels or enters an acceptable name. The descriptor keeps the last
	// typed text, so a rejected entry is shown again for correction.
	while (TopManager.getDefault().notify (d).equals (NotifyDescriptor.OK_OPTION)) {
	    
	    name = d.getInputText().trim();
	    
	    // If the name is valid and not a duplicate, set it and stop asking.
	    if (isEjbNameValid(name, theData.isDuplicateEJBName(name))) {
		myModel.setValueAt(name, table.getSelectedRow(), ViewEJBNamesData.COL_EJB_NAME);
		// The model's setValueAt fires no change event, so the table is repainted here to show the
		// new name.
		table.repaint();
		break;
	    }
	}
    }
	
    /** Method to decide whether ejb name is valid.
     * Pass in true/false to indicate duplicate or not.
     * Bring up appropriate dialogs etc.
     */

    public static boolean isEjbNameValid(String name, boolean duplicate) {
		
	
	// Checks run in the order blank, NMTOKEN, duplicate, and only the first failure is reported,
	// as an error dialog before returning false. For example, an empty name shows only the blank
	// message even if duplicate is true.
	if (name == null || name.equals("")) {
	    
	    // Pop up a dialog saying enter name.
	    NotifyDescriptor.Message d =
		new NotifyDescriptor.Message (AsmBundle.getString("MSG_NameNotBlank"),
		    NotifyDescriptor.ERROR_MESSAGE);
		TopManager.getDefault().notify (d);
	    return false;
	}
	
	if (!UtilityMethods.isNmtoken(name)) {
	    // The message pattern receives the field label as argument 0 and the rejected name as
	    // argument 1.
	    Object[] args = {
                AsmBundle.getString("MSG_EJB_Name"), name
            };
	    Format formatter = new MessageFormat(AsmBundle.getString("MSG_NotValidNmtoken"));
	    NotifyDescriptor.Message d = new NotifyDescriptor.Message(
		formatter.format(args), NotifyDescriptor.ERROR_MESSAGE);
	    TopManager.getDefault().notify(d);
	    return false;
	}
		    
	if (duplicate) {
	    NotifyDescriptor.Message d =
		new NotifyDescriptor.Message (AsmBundle.getString("MSG_Duplicate_EJB_Name"),
		NotifyDescriptor.ERROR_MESSAGE);
	    TopManager.getDefault().notify(d);
	    return false;
	}
	return true;
    }


    //GEN-FIRST:variables
    private JLabel introLbl1;
    private JScrollPane jScrollPane1;
    private JTable table;
    private JButton editBtn;
    private JLabel introLbl2;
    //GEN-END:variables
    
    public static class ViewEJBNamesModel extends AbstractTableModel {

        ArrayList colNames;
        ArrayList colLongValues;
        ArrayList colToolTips;

        private final ViewEJBNamesPanel panel;
        ViewEJBNamesData theData;

        public ViewEJBNamesModel(ViewEJBNamesPanel panel, ViewEJBNamesData theData) {
            this.panel = panel;
	    this.theData = theData;
            initialize();
        }

        /**
         * The view column index is passed unchanged as a data column, so the order of colNames
         * must follow COL_EJB_NAME, COL_EJBMODULE and COL_ORIGINAL_EJB_NAME (0, 1, 2).
         */
        public Object getValueAt(int row, int column) {
            return theData.getViewEJBNameValueAt(row, column);
        }
	
	/**
	 * isCellEditable is not overridden, so AbstractTableModel keeps every cell read-only and this
	 * is reached only from the Edit button. The data source's boolean result is dropped.
	 */
	public void setValueAt(Object aValue, int row, int col) {
            theData.setViewEJBNameValueAt(aValue, row, col);
        }

        public int getRowCount() {
            return theData.size();
        }

        public int getColumnCount() {
            return colNames.size();
        }

        public String getColumnName(int column) {
            return (String) colNames.get(column);
        }
        
        private void initialize() {
            colNames = new ArrayList();
            colLongValues = new ArrayList();
            colToolTips = new ArrayList();
	    
            colNames.add(AsmBundle.getString("LBL_EJB_Name"));
            colNames.add(AsmBundle.getString("LBL_Module"));
            colNames.add(AsmBundle.getString("LBL_Original_EJB_Name"));
	    
	    colToolTips.add(UtilityMethods.getToolTipWithTag(
		AsmBundle.getString("LBL_EJB_Name_Tip"), UtilityMethods.TAG_EJB_NAME));
	    colToolTips.add(AsmBundle.getString("LBL_Module_Tip"));
	    colToolTips.add(UtilityMethods.getToolTipWithTag(
		AsmBundle.getString("LBL_Original_name_Tip"), UtilityMethods.TAG_EJB_NAME));
	    
	    // Sample text used only to size the columns, one entry per column.
	    colLongValues.add( "1234567890" );
	    colLongValues.add( "1234567890" );
	    colLongValues.add( "1234567890" );
	    
        }
    }
}
