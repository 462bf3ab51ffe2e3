/*
 * A Swing panel, shown as a modal dialog through launchWindow, that edits a cloned TableState so a
 * secondary table is joined to the current primary table by pairing primary-table columns with
 * secondary-table columns. launchWindow builds the panel, hands it the clone through
 * setTableStateObject, and returns the clone only when the user confirms. setTableStateObject must
 * run before the user acts, because several handlers dereference tableStateObject. Choosing a
 * table in the combo box discards the state for the previously chosen table and refills the
 * four-column grid. Add and Remove keep grid row i and PairState pair i aligned by index, and a
 * TableModelListener turns each edit of a name cell into PairState.editColumnPair.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.ColumnPairElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.modules.dbmodel.util.SQLTypeUtil;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.PairState;
import com.sun.forte4j.persistence.internal.mapping.SecondaryTableState;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.ComboBoxTableCellEditor;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;

/**
 * SecondaryTableSelectorPanel.java - allows user to select another table to
 * join by specifying reference key columns.
 */
public class SecondaryTableSelectorPanel extends javax.swing.JPanel {
    /**
     * Model column indexes of the reference key grid, where each row is one column pair: the
     * primary column and its SQL type string sit at 0 and 1, and the secondary column and its type
     * sit at 2 and 3. The listener in buildReferenceKeyTable uses the literal indexes 0 to 3 with
     * the same meaning.
     */
    public static final int PRIMARY_TABLE_NAME_COLUMN = 0;
    public static final int PRIMARY_TABLE_TYPE_COLUMN = 1;
    public static final int SECONDARY_TABLE_NAME_COLUMN = 2;
    public static final int SECONDARY_TABLE_TYPE_COLUMN = 3;

    /**
     * CHOOSE_ELEMENT is the placeholder shown in a name cell that has no column yet.
     * insertElementToTable puts it in both name cells of a new row, and the table listener puts it
     * back in any cell whose column it clears.
     */
    static final String CHOOSE_COLUMN = Util.getString("VALUE_column");
    static final DBListElement CHOOSE_ELEMENT = new DBListElement(CHOOSE_COLUMN);
    static final DBListElement NO_COMPATIBLE_ELEMENT = new DBListElement(Util.getString("VALUE_no_compatible_column"));
    /**
     * These are the header titles. The two type columns share one title, so only the two name
     * columns can be found by title with JTable.getColumn, and those two are the only ones
     * buildReferenceKeyTable looks up that way.
     */
    private static final String[] lColumnNames = {
        Util.getString("HD_Primary_Table_Column"),
        Util.getString("HD_Type"),
        Util.getString("HD_Secondary_Table_Column"),
        Util.getString("HD_Type")
    };
    private javax.swing.JLabel SchemaNameLabel;
    private javax.swing.JTextField SchemaNameField;
    private javax.swing.JLabel PrimaryTableNameLabel;
    private javax.swing.JTextField PrimaryTableNameField;
    private javax.swing.JLabel SecondaryTableLabel;
    private javax.swing.JComboBox SecondaryTableComboBox;
    private javax.swing.JLabel ReferenceKeyTableLabel;
    private javax.swing.JScrollPane ReferenceKeyTableScrollPane;
    private javax.swing.JTable ReferenceKeyTable;
    private javax.swing.JPanel TableButtonsPanel;
    private javax.swing.JButton AddButton;
    private javax.swing.JButton RemoveButton;

    /**
     * Replaced by a new ReferenceKeyModel on every buildReferenceKeyTable call. The
     * TableModelListener that writes edits into the pair state is attached to each new instance.
     */
    javax.swing.table.DefaultTableModel ReferenceKeyTableModel;
    private javax.swing.DefaultComboBoxModel SecondaryTableComboBoxModel;
    /**
     * The secondary table being joined, which is null until one is chosen or passed in.
     * launchWindow reads it after the dialog closes to find the state to tidy.
     */
    com.sun.forte4j.modules.dbmodel.TableElement secondaryTable;
    /**
     * The TableState being edited. In launchWindow this is a clone, so edits reach the caller only
     * when the dialog is confirmed.
     */
    private TableState tableStateObject;

    /**
     * SecondaryTableSelectorPanel constructor comment.
     */
    public SecondaryTableSelectorPanel() {
        super();
        initComponents();
        // Matches the viewport background to the table, so the empty area under the last row looks
        // like part of the grid.
        ReferenceKeyTableScrollPane.getViewport().setBackground(ReferenceKeyTable.getBackground());
        SwingUtils.autosizeTable(ReferenceKeyTable);
        // At this point the combo box has no items and the table has no rows, so both buttons
        // start disabled.
        setButtonStates();
        org.openide.util.HelpCtx.setHelpIDString(this, HelpUtils.getHelpID(this));
    }

    /**
     * This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents()
    {
        java.awt.GridBagConstraints gridBagConstraints2;
        java.awt.GridBagConstraints gridBagConstraints3;
        java.awt.GridBagConstraints gridBagConstraints5;
        java.awt.GridBagConstraints gridBagConstraints6;
        java.awt.GridBagConstraints gridBagConstraints7;
        java.awt.GridBagConstraints gridBagConstraints8;
        java.awt.GridBagConstraints gridBagConstraints9;
        java.awt.GridBagConstraints gridBagConstraints10;
        java.awt.GridBagConstraints gridBagConstraints11;

        SchemaNameLabel = new javax.swing.JLabel();
        SchemaNameField = new javax.swing.JTextField();
        PrimaryTableNameLabel = new javax.swing.JLabel();
        PrimaryTableNameField = new javax.swing.JTextField();
        SecondaryTableLabel = new javax.swing.JLabel();
        SecondaryTableComboBox = new javax.swing.JComboBox();
        ReferenceKeyTableLabel = new javax.swing.JLabel();
        ReferenceKeyTableScrollPane = new javax.swing.JScrollPane();
        ReferenceKeyTable = new javax.swing.JTable();
        TableButtonsPanel = new javax.swing.JPanel();
        AddButton = new javax.swing.JButton();
        RemoveButton = new javax.swing.JButton();

        // Grid rows are: 0 schema, 1 primary table, 2 secondary table combo box, 3 the grid's
        // label, 4 the grid itself, and 5 the Add/Remove buttons. Labels sit in grid column 0 and
        // fields span the rest.
        setLayout(new java.awt.GridBagLayout());

        SchemaNameLabel.setText(Util.getString("LBL_Schema"));
        SchemaNameLabel.setHorizontalAlignment(javax.swing.SwingConstants.RIGHT);
        SchemaNameLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Schema"));
        SchemaNameLabel.setLabelFor(SchemaNameField);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.insets = new java.awt.Insets(50, 30, 10, 10);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(SchemaNameLabel, gridBagConstraints2);

        SchemaNameField.setEditable(false);
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(50, 0, 10, 30);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints3.weightx = 1.0;
        add(SchemaNameField, gridBagConstraints3);

        PrimaryTableNameLabel.setText(Util.getString("LBL_Primary_Table"));
        PrimaryTableNameLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Primary_Table"));
        PrimaryTableNameLabel.setLabelFor(PrimaryTableNameField);
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new java.awt.Insets(0, 30, 10, 10);
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(PrimaryTableNameLabel, gridBagConstraints5);

        PrimaryTableNameField.setEditable(false);
        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.insets = new java.awt.Insets(0, 0, 10, 30);
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        add(PrimaryTableNameField, gridBagConstraints6);

        SecondaryTableLabel.setText(Util.getString("LBL_Secondary_Table"));
        SecondaryTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Secondary_Table"));
        SecondaryTableLabel.setLabelFor(SecondaryTableComboBox);
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.insets = new java.awt.Insets(0, 30, 10, 10);
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(SecondaryTableLabel, gridBagConstraints7);

        SecondaryTableComboBox.setPreferredSize(new java.awt.Dimension(300, 25));
        com.sun.forte4j.persistence.internal.ui.util.SwingUtils.makeLightWeight(SecondaryTableComboBox);
        // Forwards combo box selection changes to SecondaryTableComboBoxSelected. The item event
        // type is not checked, so the deselect and select events of a single change each call it.
        SecondaryTableComboBox.addItemListener(new java.awt.event.ItemListener() {
                public void itemStateChanged(java.awt.event.ItemEvent evt) {
                    SecondaryTableComboBoxItemStateChanged(evt);
                }
            }
        );

        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(0, 0, 10, 30);
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints8.weightx = 1.0;
        add(SecondaryTableComboBox, gridBagConstraints8);

        ReferenceKeyTableLabel.setText(Util.getString("LBL_REFKEY"));
        ReferenceKeyTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_REFKEY"));
        ReferenceKeyTableLabel.setLabelFor(ReferenceKeyTable);
        gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new java.awt.Insets(10, 30, 10, 10);
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.NORTHWEST;
        add(ReferenceKeyTableLabel, gridBagConstraints9);

        ReferenceKeyTableScrollPane.setPreferredSize(new java.awt.Dimension(450, 100));
        ReferenceKeyTableScrollPane.setMinimumSize(new java.awt.Dimension(450, 100));
        ReferenceKeyTable.setPreferredSize(new java.awt.Dimension(450, 100));
        ReferenceKeyTable.setRowHeight(18);
        ReferenceKeyTable.setPreferredScrollableViewportSize(new java.awt.Dimension(450, 100));
        ReferenceKeyTableScrollPane.setViewportView(ReferenceKeyTable);

        gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.gridwidth = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints10.insets = new java.awt.Insets(0, 30, 10, 30);
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints10.weightx = 1.0;
        // Only the scroll pane gets weighty, so any extra vertical space in the dialog goes to the
        // grid.
        gridBagConstraints10.weighty = 1.0;
        add(ReferenceKeyTableScrollPane, gridBagConstraints10);

        TableButtonsPanel.setLayout(new java.awt.FlowLayout(java.awt.FlowLayout.LEFT, 10, 3));
        TableButtonsPanel.setPreferredSize(new java.awt.Dimension(80, 100));
        TableButtonsPanel.setMinimumSize(new java.awt.Dimension(80, 100));
        AddButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_ADD_PAIR"));
        AddButton.setText(Util.getString("CTL_ADD_PAIR"));
        AddButton.setMargin(new java.awt.Insets(2, 2, 2, 14));
        AddButton.setMinimumSize(new java.awt.Dimension(77, 27));
        AddButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    AddButtonActionPerformed(evt);
                }
            }
        );

        TableButtonsPanel.add(AddButton);

        RemoveButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_REMOVE"));
        RemoveButton.setText(Util.getString("CTL_REMOVE"));
        RemoveButton.addActionListener(new java.awt.event.ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    RemoveButtonActionPerformed(evt);
                }
            }
        );

        TableButtonsPanel.add(RemoveButton);

        gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 5;
        gridBagConstraints11.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new java.awt.Insets(0, 20, 0, 30);
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints11.weightx = 1.0;
        add(TableButtonsPanel, gridBagConstraints11);

    }

    private void SecondaryTableComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {
        SecondaryTableComboBoxSelected();
    }

    private void RemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {
        int rows[] = ReferenceKeyTable.getSelectedRows ();
        int numRows = rows != null ? rows.length : 0;
        com.sun.forte4j.modules.dbmodel.TableElement table = getSecondaryTable ();
        SecondaryTableState tableState =
            tableStateObject.editSecondaryTable (table);
        PairState pnf =
            tableState != null ? tableState.getPairState () : null;

        // if we are editing, add the current edit to the object
        if (ReferenceKeyTable.isEditing ()) {
            ReferenceKeyTable.editingStopped (new ChangeEvent (this));
        }

        // Selection is cleared before the rows are removed. A new selection is set afterwards near
        // the first removed row.
        ReferenceKeyTable.clearSelection ();

        // Walks the selected indexes from last to first, so removing a row never shifts the index
        // of a row still to be removed. For selected rows 1 and 3, row 3 goes first and row 1 is
        // still at index 1. Because grid row i and pair i are kept aligned, the same index removes
        // both.
        for (int i = numRows - 1; i >= 0; --i) {
            int idx = rows[i];
            // Only rows whose primary cell holds a DBListElement got a pair from
            // insertElementToTable or populateTableFromState. A row added while no table was
            // selected still holds the empty String and has no pair to remove.
            if ((ReferenceKeyTableModel.getValueAt (idx, 0)
                    instanceof DBListElement) && pnf != null) {
                // delete pair from state
                pnf.removeColumnPair (idx);
            }
            // remove this from the table model.
            ReferenceKeyTableModel.removeRow (idx);
        }

        if (rows != null && rows.length > 0) {
            SwingUtils.autosizeTable (ReferenceKeyTable);
            // rows[0] is the lowest removed index, so the new selection lands near where the
            // removed rows were.
            SwingUtils.selectNearestRow (ReferenceKeyTable, rows[0]);
            SwingUtils.scrollSelectedToVisible (ReferenceKeyTable);
        }

    }

    private void AddButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The row starts with only an empty String in column 0, and DefaultTableModel pads the
        // remaining cells with null. The row must exist before insertElementToTable runs, because
        // that method fills the last row index with placeholders and appends a matching empty pair
        // to the PairState.
        ReferenceKeyTableModel.addRow (new Object[]{ new String() });
        insertElementToTable ();
        setButtonStates(); // update the enabled states of the buttons if there are any rows
        SwingUtils.autosizeTable (ReferenceKeyTable);

        // The new row is the last one, so it is selected, scrolled into view and given focus for
        // editing.
        int row = ReferenceKeyTable.getRowCount() - 1;

        ReferenceKeyTable.setRowSelectionInterval (row, row);
        SwingUtils.scrollSelectedToVisible (ReferenceKeyTable);
        ReferenceKeyTable.requestFocus ();
    }

    /**
     * With no secondary table chosen, focus goes to the combo box. Once one is chosen, focus goes
     * to the grid if it has rows; otherwise the request is dropped.
     */
    public void requestFocus () {
        if (secondaryTable == null) {
            SecondaryTableComboBox.requestFocus ();
        } else if (ReferenceKeyTable.getRowCount () > 0) {
            ReferenceKeyTable.requestFocus ();
        }
    }

    /**
     * This method is used to show the modal dialog. It returns null
     * if the user pressed "Cancel" or "Close" button on the dialog.
     */
    public static TableState launchWindow (TableState state,
                                           com.sun.forte4j.modules.dbmodel.TableElement table) {

        // Stays null for a null state and for a cancelled dialog.
        TableState retState = null;
        if (state != null) {

            SecondaryTableSelectorPanel panel =
                new SecondaryTableSelectorPanel ();
            // The panel edits a clone, so Cancel or Close leaves the caller's state untouched.
            TableState copyState = (TableState) state.clone ();
            Object[] iParams = new String[1];
            MessageFormat msgf =
                new MessageFormat (Util.getString (
                                       "TITLE_Select_Secondary_Table"));

            panel.setTableStateObject (copyState, table);

            String className =
                ((MappingElement) copyState.getMappingClassElement ()).getName ();
            // The title uses the simple class name. For "pkg.Order", lastIndexOf gives 3 and
            // substring(4) gives "Order"; with no dot, pos is -1 and the whole name is kept.
            int pos = className.lastIndexOf (".");
            iParams[0] = className.substring (pos + 1);
            DialogDescriptor dd =
                new DialogDescriptor (panel,
                                      msgf.format (iParams));
            dd.setHelpCtx(org.openide.util.HelpCtx.findHelp(panel));
            // dd.getValue is read right after setVisible returns, so this relies on the dialog
            // blocking until it is closed.
            TopManager.getDefault ().createDialog (dd).setVisible (true);

            if (NotifyDescriptor.OK_OPTION == dd.getValue ()) {
                try {
                    TableState tableState = null;

                    tableState = panel.tableStateObject;
                    // retState is set before the lookup below, so the edited clone is returned
                    // even if that lookup throws IllegalStateException.
                    retState = tableState;

                    // Only the pair state for the table that was selected when the dialog closed
                    // is pruned of duplicate pairs, and the lookup result is guarded against null.
                    SecondaryTableState sttate =
                        tableState.getCurrentStateForTable
                        (tableState.getCurrentPrimaryTable (), panel.secondaryTable);

                    if (sttate != null) {
                        sttate.getPairState ().removeDuplicatePairs ();
                    }
                } catch (IllegalStateException ex) {
                    ex.printStackTrace ();
                }
            }
        }
        return retState;
    }

    /**
     * Sets the table state to edit and the secondary table, if one is given.
     */
    public void setTableStateObject (TableState tableState,
                                     com.sun.forte4j.modules.dbmodel.TableElement table) {
        // Stays empty when there are no unused tables, which gives an empty combo box.
        DBListElement[] displayElems = new DBListElement[0];
        tableStateObject = tableState;

        // The model is built first because populateTableFromState below adds rows to
        // ReferenceKeyTableModel, and the editors and listeners must already be bound to that
        // model.
        buildReferenceKeyTable ();

        PrimaryTableNameField.setText (
                tableStateObject.getCurrentPrimaryTableName ());
        SchemaNameField.setText (
                new DBListElement (tableStateObject.getCurrentSchema (),
                                   true).getName ());

        // Without a given table, the user picks from the unused schema tables. convertArray is
        // passed the "VALUE_table" string here, just as the primary column editor is passed
        // CHOOSE_COLUMN.
        if (table == null) {
            // allow the user to choose between tables in schema.
            com.sun.forte4j.modules.dbmodel.TableElement tables[]
                = tableStateObject.getSortedUnusedSchemaTables ();
            // With no unused tables, displayElems stays empty and the combo box model is built
            // empty.
            if (tables != null && tables.length > 0) {
                displayElems
                    = DBListElement.convertArray (tables,
                                                  Util.getString ("VALUE_table"));
            }
        } else {
            // With a given table, its existing pairs are shown, and the combo box holds only that
            // table and is disabled, so the join target cannot change.
            secondaryTable = table;
            populateTableFromState
                (tableStateObject.getCurrentStateForTable
                 (tableStateObject.getCurrentPrimaryTable (), table));
            displayElems = 
                new DBListElement[] { new DBListElement (table) };
            SecondaryTableComboBox.setEnabled (false);
        }

        SecondaryTableComboBoxModel =
            new javax.swing.DefaultComboBoxModel (displayElems);
        SecondaryTableComboBox.setModel (SecondaryTableComboBoxModel);

        // Only the fixed-table case refreshes the buttons here; in the choosing case they keep
        // their earlier state.
        if (table != null) {
            setButtonStates ();
        }

    }

    private void
    populateTableFromState (SecondaryTableState tableState)
    {
        if (tableState != null) { // can be null - if secondary table is given.
            // Each ColumnPairElement becomes one row holding the local column and its SQL type
            // string, then the referenced column and its type, so row i matches pair i.
            ColumnPairElement[] pairs
                = tableState.getPairState().getColumnPairs ();
            int numRows = pairs != null ? pairs.length : 0;
            ColumnElement localTableCol;
            ColumnElement refTableCol;
            ColumnPairElement pair;

            for (int i = 0; i < numRows; i++) {
                pair = pairs[i];

                localTableCol = pair.getLocalColumn ();
                refTableCol = pair.getReferencedColumn ();

                ReferenceKeyTableModel.addRow (new Object[]
                    {new DBListElement (localTableCol),
                    SQLTypeUtil.getSqlTypeString
                    (localTableCol.getType ()),
                    new DBListElement (refTableCol),
                    SQLTypeUtil.getSqlTypeString
                    (refTableCol.getType ())});
            }

            SwingUtils.autosizeTable (ReferenceKeyTable);
            // Selects the first row when there is one.
            if (ReferenceKeyTable.getRowCount () > 0) {
                SwingUtils.selectNearestRow (ReferenceKeyTable, 0);
            }
        }
    }

    /**
     * Reads a name cell and returns the ColumnElement its DBListElement wraps. A null cell gives
     * null.
     */
    private ColumnElement getColumnElementAt (int row, int col) {
        DBListElement element =
            (DBListElement) ReferenceKeyTableModel.getValueAt (row, col);
        return element != null ? ((ColumnElement) element.getRealElement ()): null;
    }


    /**
     * Replaces the grid's model with a fresh, empty ReferenceKeyModel and wires the editors and
     * listeners to it. tableStateObject must already be set.
     */
    public void buildReferenceKeyTable ()
    {
        final TableElement priTable = tableStateObject.getCurrentPrimaryTable ();

        ReferenceKeyTableModel =
            new ReferenceKeyModel (this, lColumnNames, 0);

        ReferenceKeyTable.setModel (ReferenceKeyTableModel);
        ReferenceKeyTable.getTableHeader ().setReorderingAllowed (false);

        // Column editors are installed only when a primary table is known. The primary name column
        // gets a combo box of all of that table's columns, sorted by FieldHolderState, with
        // CHOOSE_COLUMN passed to convertArray.
        if (priTable != null) {
            javax.swing.table.TableColumn priCol =
                ReferenceKeyTable.getColumn (Util.getString
                                             ("HD_Primary_Table_Column"));

            List list = FieldHolderState.getSortedAllColumns (priTable);
            ComboBoxTableCellEditor editor = 
                new ComboBoxTableCellEditor (DBListElement.convertArray
                (
                (ColumnElement[]) list.toArray
                (new ColumnElement[list.size()]),
                CHOOSE_COLUMN));
            priCol.setCellEditor (editor);

            // The secondary name column gets a SecondaryColumnCellEditor that is given this panel.
            ReferenceKeyTable.
                getColumn (Util.getString ("HD_Secondary_Table_Column")).
                setCellEditor (new SecondaryColumnCellEditor (this));
        }

        SwingUtils.autosizeTableColumnWidths (ReferenceKeyTable);
        // Any selection change re-evaluates whether Remove can be enabled.
        ReferenceKeyTable.getSelectionModel ().addListSelectionListener
            (new ListSelectionListener () {
                public void valueChanged (ListSelectionEvent evt) {
                    setButtonStates ();
                }
            });
        ReferenceKeyTableModel.addTableModelListener
            (new TableModelListener() {
                public void tableChanged (TableModelEvent ev) {
                    // Reacts only to UPDATE events on a name column (0 or 2). Inserts, deletes,
                    // whole-table changes (column -1) and writes to the type columns 1 and 3 are
                    // ignored.
                    int colChanged = ev.getColumn ();

                    boolean isPrimary = colChanged == 0;
                    boolean isSecondary = colChanged == 2;

                    if (ev.getType() == TableModelEvent.UPDATE &&
                        (isPrimary || isSecondary))
                    {
                        TableElement secondaryTbl =
                            getSecondaryTable ();
                        int startRow = ev.getFirstRow ();
                        int endRow = ev.getLastRow ();

                        ColumnElement col1;
                        ColumnElement col2;
                        // Needs both a secondary table and its editable state; without either, the
                        // edit stays in the grid only.
                        if (secondaryTbl != null) {
                            SecondaryTableState tablest =
                                tableStateObject.editSecondaryTable (secondaryTable);
                            if (tablest != null) {
                                PairState pairState =
                                    tablest.getPairState ();
                                
                                col1 = col2 = null;
                                for (int i = startRow; i <= endRow; i++) {
                                    String type = null;
                                    col1 = getColumnElementAt (i, 0);
                                    col2 = getColumnElementAt (i, 2);

                                    // srcCol is the column just edited, and compCol is the one in
                                    // the opposite name cell of the same row.
                                    ColumnElement srcCol = isPrimary ? col1 : col2;
                                    if (srcCol != null) {
                                        ColumnElement compCol =
                                            isPrimary ? col2 : col1;
                                        // When both sides are set and SQLTypeUtil reports their
                                        // types incompatible, the opposite side is reset: its name
                                        // cell goes back to CHOOSE_ELEMENT, its type cell is
                                        // emptied, and its column is left out of the pair. For
                                        // example, choosing a primary column whose type does not
                                        // match the secondary column already in that row clears
                                        // columns 2 and 3.
                                        if (compCol != null &&
                                            !SQLTypeUtil.isCompatibleType (srcCol.getType (),
                                                                           compCol.getType ()))
                                        {
                                            int colForName = isPrimary ? 2 : 0;
                                            int colForType = isPrimary ? 3 : 1;
                                            // This write fires a nested UPDATE for the opposite
                                            // name column, so this listener runs again for that
                                            // cell before it continues.
                                            ReferenceKeyTableModel.setValueAt (CHOOSE_ELEMENT,
                                                i, colForName);
                                            ReferenceKeyTableModel.setValueAt (null, i, colForType);
                                            if (isPrimary) {
                                                col2 = null;
                                            } else {
                                                col1 = null;
                                            }
                                        }
                                        type = SQLTypeUtil.getSqlTypeString (srcCol.getType ());
                                    }

                                    // Pair i is rewritten with whatever both sides now hold,
                                    // possibly null on either side. The edited side's type string
                                    // goes to its type column, or null if the edited cell holds no
                                    // column.
                                    pairState.editColumnPair (i, col1, col2);
                                        ReferenceKeyTableModel.setValueAt (type, i,
                                            isPrimary ? 1 : 3);
                                    // After a primary edit that left no secondary column, the
                                    // secondary cell shows the placeholder again.
                                    if (isPrimary && col2 == null) {
                                        ReferenceKeyTableModel.setValueAt (CHOOSE_ELEMENT, i, 2);
                                    }
                                }
                            }
                        }
                    }
                }
            });
    }

    /**
     * Runs on every combo box item event. It first discards the state for the previously chosen
     * table (secondaryTable may still be null) and empties the grid. Then, when the new item wraps
     * a real table, it creates default state for that table against the primary table.
     */
    private void SecondaryTableComboBoxSelected() {
        DBListElement elem = getSelectedTableElement ();
        tableStateObject.removeSecondaryTable (secondaryTable);
        clearTable ();

        if (elem != null && elem.getRealElement () != null) {
            secondaryTable =
                (com.sun.forte4j.modules.dbmodel.TableElement) elem.getRealElement ();

            if (secondaryTable != null) {
                SecondaryTableState tableState =
                    tableStateObject.addDefaultStateForTable (tableStateObject.getCurrentPrimaryTable (), secondaryTable);

                // If the default state already has valid rows, they are shown. Otherwise the table
                // is added with no pairs, and one blank row is started as if Add were pressed.
                if (tableState != null && tableState.getPairState ().hasValidRows ()) {
                    populateTableFromState (tableState);
                    ReferenceKeyTable.requestFocus ();
                    setButtonStates ();
                } else {
                    // just add a new table, for default state if there wasn't one 
                    // before.
                    tableStateObject.addSecondaryTable (secondaryTable);
                    AddButtonActionPerformed (
                        new java.awt.event.ActionEvent (AddButton, 0, ""));
                }
            }
        }

        // Runs on every path, including when the new item wraps no table, which disables Add.
        setButtonStates ();
    }

    /**
     * Returns the selected secondary table.
     */
    public com.sun.forte4j.modules.dbmodel.TableElement getSecondaryTable ()
    {
        return secondaryTable;
    }

    /**
     * Add needs a selected combo item that wraps a real table. Remove needs at least one row and a
     * selected row.
     */
    private void setButtonStates ()
    {
        DBListElement tableElem = getSelectedTableElement();
        if (tableElem != null)
            if (tableElem.getRealElement () != null) {
                AddButton.setEnabled (true);
            } else {
                AddButton.setEnabled (false);
            }
        else
            AddButton.setEnabled (false);

        RemoveButton.setEnabled
            (ReferenceKeyTable.getRowCount () > 0 &&
             ReferenceKeyTable.getSelectedRowCount () > 0);
    }

    private void clearTable ()
    {
        // An open cell editor is stopped first, so its value is committed through the model
        // listener before the rows go.
        if (ReferenceKeyTable.isEditing ()) {
            ReferenceKeyTable.editingStopped (new ChangeEvent (this));
        }

        // Removes row 0 numRows times, so each pass takes the current first row. The PairState is
        // not touched here.
        int numRows = ReferenceKeyTableModel.getRowCount ();
        for (int i = 0; i < numRows; i++) {
            ReferenceKeyTableModel.removeRow (0);
        }
    }

    /**
     * Adds an empty column pair for the last table row.
     */
    private void insertElementToTable ()
    {
        // Does nothing unless the combo box selection wraps a real table, in which case the new
        // row keeps its empty String. index is the last row, which is the one
        // AddButtonActionPerformed just added. The appended pair lands at the end of the
        // PairState, so grid and state stay aligned by index. secondaryTable is also reset from
        // the combo selection.
        DBListElement elem = getSelectedTableElement ();
        if (elem != null && elem.getRealElement () != null) {
            int index = ReferenceKeyTableModel.getRowCount() - 1;
            secondaryTable = (TableElement) elem.getRealElement ();

            if (secondaryTable != null) {
                SecondaryTableState tableState =
                    tableStateObject.editSecondaryTable (secondaryTable);

                if (tableState != null) {
                    PairState pairState = tableState.getPairState();

                    pairState.addColumnPair (null, null);
                }
                // These two writes fire UPDATE events on the name columns, which the model
                // listener handles like a user edit of this row.
                ReferenceKeyTableModel.setValueAt (CHOOSE_ELEMENT, index, 0);
                ReferenceKeyTableModel.setValueAt (CHOOSE_ELEMENT, index, 2);
            }
        }
    }

    private DBListElement getSelectedTableElement ()
    {
        // The instanceof test below already excludes null, so only a DBListElement selection is
        // returned and anything else gives null.
        java.lang.Object selected = SecondaryTableComboBox.getSelectedItem ();
        DBListElement retVal = null;
        if ((selected != null) &&
            (selected instanceof DBListElement))
            retVal = (DBListElement) selected;

        return retVal;
    }

    /**
     * Provides the list of compatible columns to 'col'.
     */
    final ColumnElement[]
    getCompatibleColumns (List lst, ColumnElement col)
    {
        // Filters a copy of lst, so the caller's list is left as it is; with col null, every
        // column is returned. For columns A, B and C where SQLTypeUtil reports only B's type
        // incompatible with col's type, the result is {A, C}.
        ArrayList newList = new ArrayList (lst);

        // if no column is given, all columns are returned
        if (col != null) {
            Iterator iter = newList.iterator();
            // remove all columns that are incompatible to 'col'
            int compareColType = col.getType();
            ColumnElement curCol;
            while (iter.hasNext ()) {
                curCol = (ColumnElement) iter.next ();
                if (!SQLTypeUtil.isCompatibleType (compareColType, curCol.getType ()))
                    // remove these columns
                    iter.remove ();
            }
        }

        return
            (ColumnElement[]) newList.toArray (
                new ColumnElement[newList.size ()]);
    }
}
