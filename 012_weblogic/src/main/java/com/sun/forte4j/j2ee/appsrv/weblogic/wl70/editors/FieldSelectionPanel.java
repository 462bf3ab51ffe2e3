/*
 * Lets the user split a list of field names between an "available" table and a "selected" table,
 * and returns the selected names as a String array. launchWindow builds the panel, shows it
 * through a DialogDescriptor, and reads the descriptor's value once setVisible returns: on OK it
 * returns getPropertyValue, otherwise the caller's own array. The constructor has to run
 * initComponents before initTables and initAccessibility, because both use the tables and buttons
 * it creates. The Add and Remove buttons move the highlighted rows between the two table models.
 * Selection listeners enable each button only while its source table has a row selected.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** This class allows for selection of fields for the field group property editor.
 *
 */
public class FieldSelectionPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants
{
    /**
     * Shared by all instances; it supplies the dialog title, column headers, accessibility texts
     * and mnemonics.
     */
    static final private ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);
    /**
     * Holds the unassigned field names; initTables replaces any earlier model with this one.
     */
    private DefaultTableModel availableFieldsTableModel;
    /**
     * Holds the chosen field names; getPropertyValue reads its rows in display order.
     */
    private DefaultTableModel selectedFieldsTableModel;
    private JScrollPane selectedFieldsScrollPanel;
    private JScrollPane availableFieldsScrollPanel;
    private JPanel buttonPanel;
    private JTable availableFieldsTable;
    private JTable selectedFieldsTable;
    private JPanel availableFieldsPanel;
    private JButton addButton;
    private JPanel selectedFieldsPanel;
    private JButton removeButton;

    /** Creates new form FieldSelectionPanel */
    public FieldSelectionPanel(String[] allFields, String[] selectedFields) {
        // initComponents must come first, since initTables and initAccessibility dereference the
        // tables and buttons it creates.
        initComponents ();
        initTables(allFields, selectedFields);
        initAccessibility();
        HelpCtx.setHelpIDString(this,"weblogic7plgn_field_group_prop_ed");
    }

    /** Display this property editor in a dialog window. */
    public static String[] launchWindow(String[] allFields, String[] selectedFields) {
	FieldSelectionPanel editor = new FieldSelectionPanel(allFields,selectedFields);
	DialogDescriptor dd = new DialogDescriptor(editor, bundle.getString("TTL_FieldSelection"));
	Dialog dialog = TopManager.getDefault().createDialog(dd);
	dialog.setVisible(true);
	if (dd.getValue() == NotifyDescriptor.OK_OPTION) {
	    // Returns a new array built from the selected table's rows, in their current order.
	    return (String[])editor.getPropertyValue();
	} else {
            // The caller gets back the very array it passed in, so cancelling or closing the
            // dialog leaves its value untouched.
            return selectedFields; // Return original array if cancelled.
        }
    }

    /** Initialize the table models and add the tables to the UI. */
    private void initTables(String[] allFields, String[] selectedFields) {

        // Initialize and fill availableFieldsTableModel.
        availableFieldsTableModel = new DefaultTableModel(new Object[]{bundle.getString("LBL_AvailableFields")},0) {
            // Cells are read-only, so names change only by moving whole rows with the buttons.
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Collects, in allFields order, each field that also appears in selectedFields. Example:
        // allFields {a,b,c} and selectedFields {c,x} give available {a,b} and selected {c}; x is
        // dropped because it is not a known field.
        ArrayList assignedFields = new ArrayList(); // Keep track of used fields
        for (int i = 0; i < allFields.length; i++) {
            String field = allFields[i];
            boolean isAssigned = false;
            // Linear scan, so the setup cost grows with allFields length times selectedFields
            // length.
            for (int j = 0; j < selectedFields.length; j++) {
                if (field.equals(selectedFields[j])) {
                    assignedFields.add(field);
                    isAssigned = true;
                    break;
                }
            }
            if (!isAssigned) {
                availableFieldsTableModel.addRow(new Object[]{field});
            }
        }
        // Replaces the model set by initComponents, so the header text comes from the bundle.
        availableFieldsTable.setModel(availableFieldsTableModel);

        // Initialize and fill selectedFieldsTableModel.
        selectedFieldsTableModel = new DefaultTableModel(new Object[]{bundle.getString("LBL_SelectedFields")},0) {
            public boolean isCellEditable(int row, int column) {
                return false;
            }
        };
        // Add selectedFields to the selectedFieldsTableModel.
        for (int i = 0; i < assignedFields.size(); i++) {
            String field = (String)assignedFields.get(i);
            selectedFieldsTableModel.addRow(new Object[]{field});
        }
        selectedFieldsTable.setModel(selectedFieldsTableModel);

        // Nothing is selected yet, so both buttons start disabled.
        setButtonStates();
        // Each selection change re-evaluates the Add button, which keeps it in step with the
        // table.
        availableFieldsTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    setAddButtonState();
                }
        });
        selectedFieldsTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    setRemoveButtonState();
                }
        });
    }

    /** Move all selected fields from availableFieldTable to the selectedFieldsTable. */
    public void addRows() {
        // Copy the selected rows in availableFieldsTable to selectedFieldsTable.
        int[] selectedRows = availableFieldsTable.getSelectedRows();
        // Clearing the selection fires the listener, which disables Add until a new row is
        // selected below.
        availableFieldsTable.clearSelection();
        // Indices from getSelectedRows are ascending, so moved names keep their relative order and
        // are appended after the existing selected rows.
        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            selectedFieldsTableModel.addRow(
                new Object[]{ availableFieldsTableModel.getValueAt(row, 0) });
        }

        // Delete the selected rows in availableFieldsTable.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            // Rows are removed from the highest index down so earlier removals don't shift indices
            // still pending. Example: for {1,3}, removing row 1 first would move old row 3 to
            // index 2.
            availableFieldsTableModel.removeRow(selectedRows[i]);
        }

        // Update the selections.
        int rowSelection = Math.min(selectedRows[selectedRows.length -1],
                                        availableFieldsTableModel.getRowCount()-1);
        // Reselects near the last moved row, clamped to the new last row. Example: 5 rows with
        // {1,3} moved leave 3 rows, and min(3, 2) selects row 2. If the table is now empty the
        // value is -1 and nothing is selected. Requires at least one selected row, which both
        // button handlers check before calling.
        if (rowSelection >= 0) {
            availableFieldsTable.setRowSelectionInterval(rowSelection, rowSelection);
            // Keeps keyboard focus on the source table so repeated moves need no mouse click.
            availableFieldsTable.requestFocus();
        }
    }

    /** Move all selected fields from selectedFieldsTable to the availableFieldTable. */
    public void removeRows() {
        // Copy the selected rows in selectedFieldsTable to availableFieldsTable.
        int[] selectedRows = selectedFieldsTable.getSelectedRows();
        // Fires the listener, which disables Remove until a row is reselected.
        selectedFieldsTable.clearSelection();

        for (int i = 0; i < selectedRows.length; i++) {
            int row = selectedRows[i];
            // Returned names go to the end of the available table, not back to their original
            // position.
            availableFieldsTableModel.addRow(
                new Object[]{ selectedFieldsTableModel.getValueAt(row, 0) });
        }

        // Delete the selected rows in selectedFieldsTable.
        for (int i = selectedRows.length - 1; i >= 0; i--) {
            // Same descending removal as in addRows, so the remaining indices stay valid.
            selectedFieldsTableModel.removeRow(selectedRows[i]);
        }

        // Update the selection.
        int rowSelection = Math.min(selectedRows[selectedRows.length -1],
                                        selectedFieldsTableModel.getRowCount()-1);
        // Same clamped reselection as in addRows, applied to the selected table; -1 means it is
        // now empty.
        if (rowSelection >= 0) {
            selectedFieldsTable.setRowSelectionInterval(rowSelection, rowSelection);
            selectedFieldsTable.requestFocus();
        }
    }

    /** Enable or disable the add button depending on the selection. */
    private void setAddButtonState() {
        // Both conditions must hold; the row count check also covers a table that was just
        // emptied.
        addButton.setEnabled((availableFieldsTable.getRowCount() > 0) &&
                                        (availableFieldsTable.getSelectedRowCount() > 0));
    }

    /** Enable or disable the remove button depending on the selection. */
    private void setRemoveButtonState() {
        removeButton.setEnabled((selectedFieldsTable.getRowCount() > 0) &&
                                        (selectedFieldsTable.getSelectedRowCount() > 0));
    }

    /** Set the button states. */
    private void setButtonStates() {
        setAddButtonState();
        setRemoveButtonState();
    }

    /** EnhancedCustomPropertyEditor implementation. */
    public Object getPropertyValue() throws IllegalStateException {
	// Called on the selected table before its rows are read.
	saveLastCellValue(selectedFieldsTable);
        // An empty selected table yields a zero-length array, not null.
        String values[] = new String[selectedFieldsTableModel.getRowCount()];
        for (int i = 0; i < values.length; i++) {
            values[i] = (String) selectedFieldsTableModel.getValueAt(i, 0);
        }
	return values;
    }

    /** EnhancedCustomPropertyEditor implementation. */
    public Component getComponent() {
	// Returns the panel itself, so the property sheet displays this same instance.
	return this;
    }

    /** Initialize accessible names and descriptions, button mnemonics and header tool tips. */
    private void initAccessibility() {
        // Dialog and panel.
        this.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_FieldSelectionPanel"));
        this.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_FieldSelectionPanel"));
        // Tables.
        availableFieldsTable.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_AvailableFieldsTable"));
        availableFieldsTable.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_AvailableFieldsTable"));
        selectedFieldsTable.getAccessibleContext().setAccessibleName(
            bundle.getString("ACSN_SelectedFieldsTable"));
        selectedFieldsTable.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACSD_SelectedFieldsTable"));
        // Button mnemonics.
        addButton.setMnemonic        (bundle.getString("CTL_ADD_Mnemonic").charAt(0));
        removeButton.setMnemonic     (bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
        // Column header tool tips.
        ArrayList availableTips = new ArrayList();
        availableTips.add(bundle.getString("LBL_AvailableFields_Tip"));
        setHeaderToolTips(availableTips, availableFieldsTable);
        ArrayList selectedTips = new ArrayList();
        selectedTips.add(bundle.getString("LBL_SelectedFields_Tip"));
        setHeaderToolTips(selectedTips, selectedFieldsTable);
    }

    /**
     * Lays out three cells in one grid row: available fields at x 0, the buttons at x 1, selected
     * fields at x 2. Horizontal weights 100, 25 and 100 give most of the extra width to the two
     * tables. Each table sits in its own inner panel with 12-pixel outer insets.
     */
    private void initComponents() {
        availableFieldsPanel = new JPanel();
        availableFieldsScrollPanel = new JScrollPane();
        availableFieldsTable = new JTable();
        buttonPanel = new JPanel();
        addButton = new JButton();
        removeButton = new JButton();
        selectedFieldsPanel = new JPanel();
        selectedFieldsScrollPanel = new JScrollPane();
        selectedFieldsTable = new JTable();

	// The panel's own grid holds the three column panels placed below.
	setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints1;

	setPreferredSize(new Dimension(530, 250));
	availableFieldsPanel.setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints2;

	availableFieldsPanel.setPreferredSize(new Dimension(200, 130));
	availableFieldsPanel.setMinimumSize(new Dimension(192, 100));
	availableFieldsScrollPanel.setPreferredSize(new Dimension(70, 100));
	availableFieldsTable.setMaximumSize(new Dimension(32767, 32767));
	availableFieldsTable.setPreferredScrollableViewportSize(new Dimension(50, 100));
	availableFieldsTable.setMinimumSize(new Dimension(50, 100));
	availableFieldsScrollPanel.setViewportView(availableFieldsTable);

	gridBagConstraints2 = new GridBagConstraints();
	gridBagConstraints2.gridx = 0;
	gridBagConstraints2.gridy = 1;
	gridBagConstraints2.fill = GridBagConstraints.BOTH;
	gridBagConstraints2.ipadx = 10;
	gridBagConstraints2.ipady = 10;
	gridBagConstraints2.weightx = 100.0;
	gridBagConstraints2.weighty = 100.0;
	gridBagConstraints2.insets = new Insets(0, 0, 5, 0);
	availableFieldsPanel.add(availableFieldsScrollPanel, gridBagConstraints2);

	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 0;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = GridBagConstraints.BOTH;
	gridBagConstraints1.weightx = 100.0;
	gridBagConstraints1.weighty = 100.0;
	gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
	add(availableFieldsPanel, gridBagConstraints1);

	buttonPanel.setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints3;

	buttonPanel.setPreferredSize(new Dimension(120, 130));
	buttonPanel.setMinimumSize(new Dimension(120, 100));
	// Button texts and tips are loaded by bundle path here rather than through the static bundle
	// field.
	addButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFields_Tip"));
	addButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD"));
	addButton.setMinimumSize(new Dimension(99, 27));
	// Delegates to addButtonActionPerformed, which guards the precondition of addRows.
	addButton.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent evt) {
		addButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 0;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	// NORTH anchor keeps the buttons at the top of the middle column when the dialog grows taller.
	gridBagConstraints3.anchor = GridBagConstraints.NORTH;
	gridBagConstraints3.weightx = 100.0;
	buttonPanel.add(addButton, gridBagConstraints3);

	removeButton.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFields_Tip"));
	removeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
	removeButton.setMinimumSize(new Dimension(99, 27));
	// Delegates to removeButtonActionPerformed, which guards the precondition of removeRows.
	removeButton.addActionListener(new ActionListener() {
    	    public void actionPerformed(ActionEvent evt) {
		removeButtonActionPerformed(evt);
	    }
	});

	gridBagConstraints3 = new GridBagConstraints();
	gridBagConstraints3.gridx = 0;
	gridBagConstraints3.gridy = 1;
	gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
	gridBagConstraints3.anchor = GridBagConstraints.NORTH;
	gridBagConstraints3.weightx = 100.0;
	// The 10-pixel top inset separates Remove from Add.
	gridBagConstraints3.insets = new Insets(10, 0, 0, 0);
	buttonPanel.add(removeButton, gridBagConstraints3);

	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 1;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = GridBagConstraints.BOTH;
	gridBagConstraints1.weightx = 25.0;
	gridBagConstraints1.weighty = 100.0;
	gridBagConstraints1.insets = new Insets(12, 0, 12, 0);
	add(buttonPanel, gridBagConstraints1);

	selectedFieldsPanel.setLayout(new GridBagLayout());
	GridBagConstraints gridBagConstraints4;

	selectedFieldsPanel.setPreferredSize(new Dimension(200, 130));
	selectedFieldsPanel.setMinimumSize(new Dimension(192, 100));
	selectedFieldsScrollPanel.setPreferredSize(new Dimension(70, 100));
	// Placeholder model with no columns; initTables replaces it.
	selectedFieldsTable.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {

        }, new String [] {

        }
        ));
	selectedFieldsTable.setMaximumSize(new Dimension(Integer.MAX_VALUE, 10000));
	selectedFieldsTable.setPreferredScrollableViewportSize(new Dimension(50, 100));
	selectedFieldsTable.setMinimumSize(new Dimension(50, 100));
	selectedFieldsScrollPanel.setViewportView(selectedFieldsTable);

	gridBagConstraints4 = new GridBagConstraints();
	gridBagConstraints4.gridx = 0;
	gridBagConstraints4.gridy = 1;
	gridBagConstraints4.fill = GridBagConstraints.BOTH;
	gridBagConstraints4.ipadx = 10;
	gridBagConstraints4.ipady = 10;
	gridBagConstraints4.weightx = 100.0;
	gridBagConstraints4.weighty = 100.0;
	gridBagConstraints4.insets = new Insets(0, 0, 5, 0);
	selectedFieldsPanel.add(selectedFieldsScrollPanel, gridBagConstraints4);

	gridBagConstraints1 = new GridBagConstraints();
	gridBagConstraints1.gridx = 2;
	gridBagConstraints1.gridy = 0;
	gridBagConstraints1.fill = GridBagConstraints.BOTH;
	gridBagConstraints1.weightx = 100.0;
	gridBagConstraints1.weighty = 100.0;
	gridBagConstraints1.insets = new Insets(12, 12, 12, 12);
	add(selectedFieldsPanel, gridBagConstraints1);

    }

    private void removeButtonActionPerformed(ActionEvent evt) {
	// Disabled at once so a quick second press cannot act on the emptied selection. removeRows
	// later reselects a row, and the listener enables the button again if that row exists.
	removeButton.setEnabled(false);
	// removeRows indexes the last selected row, so it runs only when at least one row is selected.
	if (selectedFieldsTable.getSelectedRowCount() > 0) {
	    removeRows();
	}
    }

    private void addButtonActionPerformed(ActionEvent evt) {
	// Same pattern as the Remove handler: disable first, then let the reselection in addRows
	// re-enable the button through the listener.
	addButton.setEnabled(false);
	if((availableFieldsTable.getSelectedRowCount() > 0)) {
	    addRows();
	}
    }
}
