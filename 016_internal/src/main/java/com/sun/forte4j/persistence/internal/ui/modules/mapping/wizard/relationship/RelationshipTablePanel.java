/*
 * Provides a two-column Swing table of key column pairs, with Add and Remove buttons and an
 * optional image, for a relationship mapping step. The constructor builds the widgets first and
 * then installs a fresh table model. Listeners on that model pass every row insert, update and
 * delete on to the attached MapToKeyStep, and selection changes ask it to refresh the button
 * states. With no step attached, the panel still edits rows but reports nothing.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship;

import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.DBListElement;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

/**
 * The tableType passed to the constructor picks the column headings; the step, if any, receives
 * all row edits as table model events.
 */
public class RelationshipTablePanel extends javax.swing.JPanel {
    public final static int NO_JOIN = 0;
    public final static int JOIN_LOCAL = 1;
    public final static int JOIN_FOREIGN = 2;

    final static int LOCAL = 0;
    final static int JOIN = 1;
    final static int FOREIGN = 2;

    /**
     * Placeholder text shown in a cell until the user picks a real column; insertRow puts
     * CHOOSE_ELEMENT, which wraps it, in both cells of a new row.
     */
    final static String CHOOSE_COLUMN = Util.getString ("VALUE_column");  //NOI18N
    final static DBListElement CHOOSE_ELEMENT = new DBListElement (CHOOSE_COLUMN);

    /**
     * Indexes columnHeader and must be NO_JOIN, JOIN_LOCAL or JOIN_FOREIGN, or buildTable fails on
     * the array lookup. It is read only when the model is built, so setTableType after
     * construction leaves the headings unchanged.
     */
    int tableType;
    /**
     * May be null; every forwarding method checks for that before calling it.
     */
    MapToKeyStep impl;

    /**
     * One heading pair per table type. For example, JOIN_LOCAL (1) gives Local Column and Join
     * Column.
     */
    final static String [][] columnHeader = {
        { Util.getString ("HD_Local_Column"),    //NOI18N
          Util.getString ("HD_Foreign_Column")  //NOI18N
        },
        { Util.getString ("HD_Local_Column"),    //NOI18N
          Util.getString ("HD_Join_Column")      //NOI18N
        },
        { Util.getString ("HD_Join_Column"),       //NOI18N
          Util.getString ("HD_Foreign_Column")    //NOI18N
        }
    };

    /**
     * Built once by buildTable in the constructor; clearTable and the button handlers change this
     * model's rows.
     */
    DefaultTableModel mappingTableModel;


    /** Creates new form RelationshipTablePanel */
    public RelationshipTablePanel() {
	this (NO_JOIN, null);
    }

    public RelationshipTablePanel (int tableType) {
	this (tableType, null);
    }

    public RelationshipTablePanel (int tableType, MapToKeyStep impl) {
	this.tableType = tableType;
        // Must come first, because the lines after it use mappingTable, which is created there.
        initComponents();
	// Paints the empty viewport area below the rows in the table's own background.
	mappingTableScrollPane.getViewport().setBackground (mappingTable.getBackground());
        this.impl = impl;
	// impl is already stored at this point, but the listeners read the field only when events
	// fire, so a later setImpl call still takes effect.
	mappingTableModel = buildTable ();
	SwingUtils.autosizeTableColumnWidths (mappingTable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        mappingLabel = new javax.swing.JLabel();
        mappingTableScrollPane = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();
        imagePanel = new javax.swing.JPanel();
        imageLabel = new javax.swing.JLabel();

        setLayout(new java.awt.GridBagLayout());

        mappingLabel.setText(Util.getString("LBL_Key_Column_Pairs"));
        mappingLabel.setFont(new java.awt.Font("Dialog", 0, 12));
        mappingLabel.setDisplayedMnemonic(Util.getMnemonic ("LBL_Mnemonic_Key_Column_Pairs"));
        // Lets the label's mnemonic move focus into the table.
        mappingLabel.setLabelFor(mappingTable);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(5, 10, 0, 10);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(mappingLabel, gridBagConstraints1);

        mappingTableScrollPane.setPreferredSize(new java.awt.Dimension(400, 60));
        mappingTableScrollPane.setMinimumSize(new java.awt.Dimension(400, 60));
        mappingTable.setPreferredSize(new java.awt.Dimension(400, 60));
        mappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(400, 60));
        mappingTableScrollPane.setViewportView(mappingTable);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 2;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new java.awt.Insets(5, 10, 10, 10);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only the scroll pane has weights, so it takes up all extra space when the panel is
        // resized.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        add(mappingTableScrollPane, gridBagConstraints2);

        buttonPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT));

        addButton.setMnemonic(Util.getMnemonic ("CTL_Mnemonic_ADD_PAIR"));
        addButton.setFont(new java.awt.Font("Dialog", 0, 12));
        addButton.setText(Util.getString ("CTL_ADD_PAIR"));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(addButton);

        removeButton.setMnemonic(Util.getMnemonic ("CTL_Mnemonic_REMOVE"));
        removeButton.setFont(new java.awt.Font("Dialog", 0, 12));
        removeButton.setText(Util.getString ("CTL_REMOVE"));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        });

        buttonPanel.add(removeButton);

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(0, 10, 5, 10);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(buttonPanel, gridBagConstraints3);

        imagePanel.setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        imagePanel.add(imageLabel, gridBagConstraints4);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        // Puts the image in column 1, beside the button row.
        gridBagConstraints5.gridy = 2;
        add(imagePanel, gridBagConstraints5);

    }//GEN-END:initComponents

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
	// Do this to get indices before working table goes away. . . .
	int[] selected = mappingTable.getSelectedRows();
	// Captured before the selection is cleared below, since clearing it would empty
	// getSelectedRows.
	int len = (selected != null) ? selected.length : 0;

	// If a cell is being edited, record this editing session and
	// forget about it before removing that row. . . .
	if (mappingTable.isEditing())
	    mappingTable.editingStopped (new ChangeEvent (this));

	// This is a precaution. . . .
	mappingTable.clearSelection();
	// Removes rows from the highest index down so that earlier removals don't shift rows still
	// waiting to be removed. For example, with rows {1,3} selected, removing 3 and then 1 is
	// correct; going upward would remove 1 first, and the old row 3 would then sit at index 2.
	// Each removal fires a DELETE event that reaches processDelete.
	for (int i = len - 1; i >= 0; --i)
	    mappingTableModel.removeRow (selected[i]);

	// If anything was removed, select and focus on the row nearest
	// the first row we just trimmed...
	if (selected != null && selected.length > 0) {
	    SwingUtils.autosizeTable (mappingTable);
	    // selected[0] is the lowest selected index, because getSelectedRows returns indices in
	    // ascending order.
	    SwingUtils.selectNearestRow (mappingTable, selected[0]);
	    SwingUtils.scrollSelectedToVisible (mappingTable);
	}
    }//GEN-LAST:event_removeButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
	// addRow appends, so the new pair becomes the last row, and it fires an INSERT event that
	// reaches processInsert.
	insertRow();
	SwingUtils.autosizeTable (mappingTable);
	selectAndFocusPair();
    }//GEN-LAST:event_addButtonActionPerformed

    public void selectAndFocusPair() {
	// Expects at least one row. With none, last is -1 and JTable rejects the interval as out of
	// range.
	int last = mappingTable.getRowCount() - 1;
	mappingTable.setRowSelectionInterval (last, last);
	SwingUtils.scrollSelectedToVisible (mappingTable);
	// Requests focus so that the user can start editing the new row right away.
	mappingTable.requestFocus();
    }

    /**
     * Forwards a row insertion to the attached step, if there is one; the same holds for the
     * update and delete forwarders below.
     */
    private void processInsert (TableModelEvent evt) {
	if (impl != null)
	    impl.processInsert (evt);
    }

    private void processUpdate (TableModelEvent evt) {
	if (impl != null)
	    impl.processUpdate (evt);
    }

    private void processDelete (TableModelEvent evt) {
	if (impl != null)
	    impl.processDelete (evt);
    }

    // ************ Method for installing a new working model  *************/

    private DefaultTableModel buildTable() {
	// Starts with zero rows, so the caller must add pairs with insertRow or through the model.
	DefaultTableModel model =
	    new DefaultTableModel (columnHeader[tableType], 0);
	mappingTable.setModel (model);

	// Set up listeners.
	// ... the selection listener . . .
	mappingTable.getSelectionModel().addListSelectionListener (
	    new ListSelectionListener() {
	    public void valueChanged (ListSelectionEvent evt) {
		setButtonStates();
	    }
	});

	// ... and the table model listener . . .
	model.addTableModelListener (new TableModelListener() {
	    public void tableChanged (TableModelEvent evt) {
		// Dispatches on the event type. Any other event type is dropped.
		if (evt.getType() == TableModelEvent.INSERT)
		    processInsert (evt);
		else if (evt.getType() == TableModelEvent.UPDATE)
		    processUpdate (evt);
		else if (evt.getType() == TableModelEvent.DELETE)
		    processDelete (evt);
	    }
	});

	return (model);
    }

    void clearTable() {
	// The row count is read once because each removeRow shrinks the table. Removing index 0 that
	// many times empties it, and each removal fires its own DELETE event.
	int numRows = mappingTableModel.getRowCount();
	// Commits any open cell edit first, so the editor doesn't write into a row that no longer
	// exists.
	if (mappingTable.isEditing())
	    mappingTable.editingStopped (new ChangeEvent (this));

	for (int i = 0; i < numRows; i++)
	    mappingTableModel.removeRow (0);
    }

    void insertRow() {
	mappingTableModel.addRow (new Object[] {
	    CHOOSE_ELEMENT, CHOOSE_ELEMENT
	});
    }

    public void setButtonStates() {
	// Hands the enable decision to the step, which must be a RelationshipMappingStep for this cast
	// to succeed.
	if (impl != null)
	    ((RelationshipMappingStep) impl).setButtonStates();
    }

    /**
     * With false, both buttons are disabled. With true, Add is always enabled, and Remove is
     * enabled only when the table has rows and one of them is selected (getSelectedRow is not -1).
     */
    public void setButtonStates (boolean enable) {
	if (enable == false) {
	    addButton.setEnabled (false);
	    removeButton.setEnabled (false);
	} else {
	    addButton.setEnabled (true);
	    if (mappingTable.getRowCount() == 0 ||
		mappingTable.getSelectedRow() == -1)
		removeButton.setEnabled (false);
	    else
		removeButton.setEnabled (true);
	}
    }

    public void setImpl (MapToKeyStep impl) {
	this.impl = impl;
    }
	
    public MapToKeyStep getImpl() {
	return (impl);
    }
	
    public void setTableType (int t) {
	this.tableType = t;
    }

    public int getTableType() {
        return (tableType);
    }

    public JTable getMappingTable() {
        return (mappingTable);
    }

    public DefaultTableModel getMappingTableModel() {
        return (mappingTableModel);
    }

    public void setImage (ImageIcon image) {
        imageLabel.setIcon (image);
    }

    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JTable mappingTable;
    private javax.swing.JButton addButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JLabel mappingLabel;
    private javax.swing.JPanel imagePanel;
    private javax.swing.JLabel imageLabel;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JScrollPane mappingTableScrollPane;
    // End of variables declaration//GEN-END:variables
}
