/*
 * Lets a user split a list of field names between two one-column tables, one of fields not chosen
 * and one of chosen fields, and returns the chosen names as a string array. The constructor builds
 * the Swing components, then fills both table models from its two input arrays, then sets
 * accessibility names, mnemonics and header tooltips; each step uses components the step before it
 * created. The Add and Remove buttons move the selected rows from one model to the other.
 * Selection listeners on both tables keep each button enabled only while its table has a selected
 * row. launchWindow shows the panel in an IDE dialog and, on OK, reads the chosen names back
 * through getPropertyValue.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Dialog;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * FieldSelectionPanel provides a graphical User Interface for specifying
 * a set of fields or properties.
 *
 */
public class FieldSelectionPanel extends JPanelWithTable 
	implements EnhancedCustomPropertyEditor, WeblogicConstants {

    // resource bundle for localized strings
    private static final ResourceBundle bundle =
        NbBundle.getBundle(
            FieldGroupPanel.class);

    /**
     * Both models are built in initTables and replace the tables' initial models; neither allows
     * cell edits, so a field moves only by removing its row from one model and appending it to the
     * other.
     */
    private DefaultTableModel availableFieldsTableModel;
    private DefaultTableModel selectedFieldsTableModel;

    // Variables declaration - do not modify
    private javax.swing.JScrollPane selectedFieldsScrollPanel;
    private javax.swing.JScrollPane availableFieldsScrollPanel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JTable availableFieldsTable;
    private javax.swing.JTable selectedFieldsTable;
    private javax.swing.JPanel availableFieldsPanel;
    private javax.swing.JButton addButton;
    private javax.swing.JPanel selectedFieldsPanel;
    private javax.swing.JButton removeButton;
    // End of variables declaration

    /**
     * Constructor
     * @param fields array of strings - fields or attributes read from
     * ejb jar
     * @param selectedFields fields or attributes that will be read only
     */
    public FieldSelectionPanel(String[] fields, String[] selectedFields) {
        super();
        // Must run first, because initTables and initAccessibility call methods on the tables and
        // buttons it creates, and would fail on null fields otherwise.
        initComponents();
        initTables(fields, selectedFields);
        // Runs after initTables so that the tables already have their one-column models when the
        // header tooltips are set.
        initAccessibility();
        HelpCtx.setHelpIDString(this, "weblogicplgn_field_group_prop_ed");
    }

    /**
     * Wraps the Component in a Dialog and launches the Dialog
     * @param fieldList fields or attributes
     * @param readOnlyFields fields or attributes that will be read only
     */
    public static String[] launchWindow(String[] fieldList, String[] readOnlyFields) {
	// Builds a fresh panel for each call, so no table state carries over between dialogs.
	FieldSelectionPanel fieldsPanel = new FieldSelectionPanel(fieldList, readOnlyFields);
	DialogDescriptor dd = new DialogDescriptor
                        (fieldsPanel, bundle.getString("TTL_FieldSelection"));
	// The result is read once setVisible returns, and dd.getValue() then holds the option the
	// dialog was closed with.
	Dialog dialog = TopManager.getDefault().createDialog(dd);
	dialog.setVisible(true);

	// On OK a new array is built from the selected table. On any other outcome, closing the dialog
	// included, the readOnlyFields array passed in is returned as it was.
	if (dd.getValue () == NotifyDescriptor.OK_OPTION) {
	    return (String[])fieldsPanel.getPropertyValue();
	} else {
	    return readOnlyFields;
	}
    }

    /**
     * initalize available and assigned tables
     * @param fieldList fields or attributes
     * @param readOnlyFields fields or attributes that will be read only
     */
    private void initTables(String[] fieldList, String[] readOnlyFields) {

	availableFieldsTableModel = new DefaultTableModel(new Object[]{bundle.getString("LBL_AvailableFields")}, 0) {
		public boolean isCellEditable(int row, int column) {
		    return false;
		}
	    };
	ArrayList tempList = new ArrayList();

	// Splits fieldList by membership in readOnlyFields. For example, fields {a, b, c} with
	// readOnly {c, a, x} give available {b} and selected {a, c}. Selected names keep fieldList
	// order, and x is dropped because it is not in fieldList.
	for (int i = 0; i < fieldList.length; i++) {
	    String current = fieldList[i];
	    boolean found = false;
	    for (int j = 0; j < readOnlyFields.length; j++) {
		// A null entry in fieldList throws a NullPointerException here. A name repeated in
		// fieldList is checked, and placed, once per occurrence.
		if (current.equals(readOnlyFields[j])) {
		    tempList.add(current);
		    found = true;
		    break;
		}
	    }
	    if (!found) {
		availableFieldsTableModel.addRow(new Object[]{current});
	    }
	}
	// Installed before the listeners are added, so filling the model fires no button updates.
	availableFieldsTable.setModel(availableFieldsTableModel);

	selectedFieldsTableModel = new DefaultTableModel(new Object[]{bundle.getString("LBL_SelectedFields")}, 0) {
		public boolean isCellEditable(int row, int column) {
		    return false;
		}
	    };
	// Copied in the order the loop above collected them, which is fieldList order, not
	// readOnlyFields order.
	for (int i = 0; i < tempList.size(); i++) {
	    String current = (String)tempList.get(i);
	    selectedFieldsTableModel.addRow(new Object[]{current});
	}
	selectedFieldsTable.setModel(selectedFieldsTableModel);

        // set initial button states
	setButtonStates();

        // add event listener to selected rows
        availableFieldsTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                // Runs on every selection change, including the clearSelection and
                // setRowSelectionInterval calls made inside addRows.
                public void valueChanged(ListSelectionEvent e) {
                    setAddButtonState();
		}
	    }
	);

        // add Selection listener to selected events table
        selectedFieldsTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Runs on every selection change, including the clearSelection and
                    // setRowSelectionInterval calls made inside removeRows.
                    setRemoveButtonState();
		}
	    }
	);
    }

    /**
     * add rows from available fields table to assigned fields table
     */
    public void addRows() {
        // JTable returns the selected indices in ascending order. The two loops below depend on
        // that order, and at least one row must be selected, or reading selRows[selRows.length -
        // 1] further down throws.
        int[] selRows = availableFieldsTable.getSelectedRows();

        // Cleared before the model changes so no selection points at rows about to be removed; the
        // selection event this fires disables Add through setAddButtonState.
        availableFieldsTable.clearSelection();

        // add rows to event selection table
        for (int i = 0; i < selRows.length; i++) {
            int rowNum = selRows[i];
            // Selected values are appended to the end of the chosen table in their ascending
            // source order.
            selectedFieldsTableModel.addRow(new Object[] {
								availableFieldsTableModel.getValueAt(rowNum, 0)
							  });
        }

        // remove rows from type table
        for (int i = selRows.length - 1; i >=0 ; i--) {
            availableFieldsTableModel.removeRow(selRows[i]);
        }

        // Re-selects the row at the last removed position, or the new last row. For example, 5
        // rows with {1, 3} selected leave 3 rows, and min(3, 2) selects row 2. An emptied table
        // gives -1 and nothing is selected.
        int row = Math.min(selRows[selRows.length - 1],
                           availableFieldsTableModel.getRowCount() - 1);

        if (row >= 0) {
            // This selection event re-enables Add through the listener, so several fields can be
            // moved one after another.
            availableFieldsTable.setRowSelectionInterval(row, row);
            availableFieldsTable.requestFocus();
        }
    }

    /**
     * remove rows from assigned fields table
     */
    public void removeRows() {
        // Mirror of addRows with the two tables swapped. It needs at least one selected row for
        // the same reason, and re-selects a row in the chosen table so Remove comes back on when
        // rows remain.
        int[] selRows = selectedFieldsTable.getSelectedRows();

        selectedFieldsTable.clearSelection();

        // add rows to event selection table
        for (int i = 0; i < selRows.length; i++) {
            int rowNum = selRows[i];
            availableFieldsTableModel.addRow(new Object[] {
                                 selectedFieldsTableModel.getValueAt(rowNum, 0)
                             });
        }

        // remove rows from type table
        for (int i = selRows.length - 1; i >=0 ; i--) {
            selectedFieldsTableModel.removeRow(selRows[i]);
        }

        int row = Math.min(selRows[selRows.length - 1],
                           selectedFieldsTableModel.getRowCount() - 1);
        if (row >= 0) {
            selectedFieldsTable.setRowSelectionInterval(row, row);
            selectedFieldsTable.requestFocus();
        }
    }

    /**
     * set the state of add button
     */
    private void setAddButtonState() {
        // Enabled only when the table has rows and at least one is selected. An empty table
        // therefore always disables the button, whatever the selection model reports.
        addButton.setEnabled(
            (availableFieldsTable.getRowCount() > 0) &&
            (availableFieldsTable.getSelectedRowCount() > 0));
    }

    /**
     * set the state of remove button
     */
    private void setRemoveButtonState() {
        removeButton.setEnabled(
            (selectedFieldsTable.getRowCount() > 0) &&
            (selectedFieldsTable.getSelectedRowCount() > 0));
    }

    /**
     * set the state of both buttons
     */
    private void setButtonStates() {
        setAddButtonState();
        setRemoveButtonState();
    }

    /**
     * Returns the value contained by the property.
     *
     * @return the value of the property
     * @exception IllegalStateException when the return value is invalid
     */
    public Object getPropertyValue()
	throws IllegalStateException {
        // Signal that current editCell should be saved
        saveLastCellValue(selectedFieldsTable);

        // An empty chosen table yields a zero-length array, not null.
        int numRows = selectedFieldsTableModel.getRowCount();

        // String representing selected fields
        String[] fieldsArray  = new String[numRows];
        for (int ii = 0; ii < fieldsArray.length; ii++) {
            // The cast holds because every row value came from the String entries of the
            // constructor's fieldList.
            fieldsArray[ii] =
                (String)selectedFieldsTableModel.getValueAt(ii, 0);
        }

        return fieldsArray;
    }

    /**
     * This will be the Component returned by getCustomEditor().
     *
     * @return a Component instance to return
     */
    public java.awt.Component getComponent() {
	return this;
    }

    /**
     * init accessibilty
     */
    private void initAccessibility() {
	getAccessibleContext().setAccessibleName(
				bundle.getString("ACSN_FieldSelectionPanel"));
	getAccessibleContext().setAccessibleDescription(
				bundle.getString("ACSD_FieldSelectionPanel"));  

	availableFieldsTable.getAccessibleContext().setAccessibleName(
				bundle.getString("ACSN_AvailableFieldsTable"));
	availableFieldsTable.getAccessibleContext().setAccessibleDescription(
				bundle.getString("ACSD_AvailableFieldsTable"));
	selectedFieldsTable.getAccessibleContext().setAccessibleName(
				bundle.getString("ACSN_SelectedFieldsTable"));
	selectedFieldsTable.getAccessibleContext().setAccessibleDescription(
				bundle.getString("ACSD_SelectedFieldsTable"));

	// The mnemonic is the first character of the bundle string, so that entry must be non-empty,
	// or charAt(0) throws.
	addButton.setMnemonic(
		  bundle.getString("CTL_ADD_Mnemonic").charAt(0));
	removeButton.setMnemonic(
		  bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));

	// One tooltip per column, and each table has exactly one column, so each list holds one entry.
	ArrayList listToolTips = new ArrayList();
	listToolTips.add(bundle.getString("LBL_AvailableFields_Tip"));
	setHeaderToolTips(listToolTips, availableFieldsTable);
	listToolTips = new ArrayList();
	listToolTips.add(bundle.getString("LBL_SelectedFields_Tip"));
	setHeaderToolTips(listToolTips, selectedFieldsTable);

    }

    /** This method is called from the constructor to
     * initialize the form.
     */
    // <editor-fold defaultstate="collapsed" desc=" Generated Code ">//GEN-BEGIN:initComponents
    private void initComponents() {
        availableFieldsPanel = new javax.swing.JPanel();
        availableFieldsScrollPanel = new javax.swing.JScrollPane();
        availableFieldsTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        selectedFieldsPanel = new javax.swing.JPanel();
        selectedFieldsScrollPanel = new javax.swing.JScrollPane();
        selectedFieldsTable = new javax.swing.JTable();

        // Three grid columns from left to right: the available panel, the buttons, and the chosen
        // panel. The button column has weightx 25 against 100 for each side panel, so it gets a
        // smaller share of any extra width.
        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(530, 250));
        availableFieldsPanel.setLayout(new java.awt.GridBagLayout());

        availableFieldsPanel.setPreferredSize(new java.awt.Dimension(200, 130));
        availableFieldsPanel.setMinimumSize(new java.awt.Dimension(192, 100));

        availableFieldsScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        availableFieldsTable.setMaximumSize(new java.awt.Dimension(32767, 32767));
        availableFieldsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        availableFieldsTable.setMinimumSize(new java.awt.Dimension(50, 100));
        // This table keeps JTable's default empty model until initTables replaces it.
        availableFieldsScrollPanel.setViewportView(availableFieldsTable);

        java.awt.GridBagConstraints gridBagConstraints2;
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.ipadx = 10;
        gridBagConstraints2.ipady = 10;
        gridBagConstraints2.weightx = 100.0;
        gridBagConstraints2.weighty = 100.0;
        gridBagConstraints2.insets = new java.awt.Insets(0, 0, 5, 0);
        // The scroll pane sits in grid row 1 of its panel; row 0 is empty, so the table fills the
        // panel.
        availableFieldsPanel.add(availableFieldsScrollPanel, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints11;
        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 0;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 100.0;
        gridBagConstraints11.weighty = 100.0;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 12, 12);
        add(availableFieldsPanel, gridBagConstraints11);

        buttonPanel.setLayout(new java.awt.GridBagLayout());

        buttonPanel.setPreferredSize(new java.awt.Dimension(120, 130));
        buttonPanel.setMinimumSize(new java.awt.Dimension(120, 100));
        // These tooltip and label strings come from the package bundle loaded by path, not from
        // the static bundle field used elsewhere in the class.
        addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFields_Tip"));
        addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
        addButton.setMinimumSize(new java.awt.Dimension(99, 27));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints21;
        gridBagConstraints21 = new java.awt.GridBagConstraints();
        gridBagConstraints21.gridx = 0;
        gridBagConstraints21.gridy = 0;
        gridBagConstraints21.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints21.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints21.weightx = 100.0;
        buttonPanel.add(addButton, gridBagConstraints21);

        removeButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFields_Tip"));
        removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.setMinimumSize(new java.awt.Dimension(99, 27));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3;
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints3.weightx = 100.0;
        // The 10-pixel top inset separates Remove from Add, which sits above it in grid row 0 of
        // the button panel.
        gridBagConstraints3.insets = new java.awt.Insets(10, 0, 0, 0);
        buttonPanel.add(removeButton, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints12;
        gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints12.weightx = 25.0;
        gridBagConstraints12.weighty = 100.0;
        gridBagConstraints12.insets = new java.awt.Insets(12, 0, 12, 0);
        add(buttonPanel, gridBagConstraints12);

        selectedFieldsPanel.setLayout(new java.awt.GridBagLayout());

        selectedFieldsPanel.setPreferredSize(new java.awt.Dimension(200, 130));
        selectedFieldsPanel.setMinimumSize(new java.awt.Dimension(192, 100));

        selectedFieldsScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
        // Placeholder model with no rows or columns; initTables replaces it with the one-column
        // model for chosen fields.
        selectedFieldsTable.setModel(new javax.swing.table.DefaultTableModel(
            new Object [][] {

            },
            new String [] {

            }
        ));
        selectedFieldsTable.setMaximumSize(new java.awt.Dimension(2147483647, 10000));
        selectedFieldsTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
        selectedFieldsTable.setMinimumSize(new java.awt.Dimension(50, 100));
        selectedFieldsScrollPanel.setViewportView(selectedFieldsTable);

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.ipadx = 10;
        gridBagConstraints5.ipady = 10;
        gridBagConstraints5.weightx = 100.0;
        gridBagConstraints5.weighty = 100.0;
        gridBagConstraints5.insets = new java.awt.Insets(0, 0, 5, 0);
        selectedFieldsPanel.add(selectedFieldsScrollPanel, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints13;
        gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 2;
        gridBagConstraints13.gridy = 0;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints13.weightx = 100.0;
        gridBagConstraints13.weighty = 100.0;
        gridBagConstraints13.insets = new java.awt.Insets(12, 12, 12, 12);
        // Uses the same constraints as the available panel, so the two tables get equal width on
        // either side of the buttons.
        add(selectedFieldsPanel, gridBagConstraints13);

    }//GEN-END:initComponents

    private void removeButtonActionPerformed(java.awt.event.ActionEvent e) {//GEN-FIRST:event_removeButtonActionPerformed
	// The button is disabled before acting. It is enabled again only when removeRows selects a
	// remaining row and the selection listener runs.
	removeButton.setEnabled(false);
        // pressing the button even though table may be empty!?
        if (selectedFieldsTable.getSelectedRowCount() > 0) {
            // The guard keeps removeRows from running with no selection, where reading its last
            // selected index would throw.
            removeRows();
        }
    }//GEN-LAST:event_removeButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent e) {//GEN-FIRST:event_addButtonActionPerformed
	// The button is disabled before acting. It is enabled again only when addRows selects a
	// remaining row and the selection listener runs.
	addButton.setEnabled(false);
        // pressing the button even though table may be empty!?
        if (availableFieldsTable.getSelectedRowCount() > 0) {
            // The guard keeps addRows from running with no selection, where reading its last
            // selected index would throw.
            addRows();
        }
    }//GEN-LAST:event_addButtonActionPerformed
}
