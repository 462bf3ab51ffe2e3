/*
 * Swing panel for choosing which database columns a persistent field maps to, and in what order.
 * launchWindow builds the panel on a clone of a lookup row's FieldHolderState and shows it in a
 * dialog. On OK, it checks the edited clone against the original through
 * MappingStrategy.prepareAttach before storing it on the row. setStateObject has to run before any
 * other use: it stores the state and field, then buildTables splits every column into an
 * "available" table sorted with the primary table first and a "mapped" table. The add, remove and
 * move actions shift rows between the two models, then updateStateObject writes the mapped table's
 * row order back into the state.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.SortedTableModel;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.text.Format;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Comparator;
import java.util.Iterator;
import java.util.List;
import java.util.Vector;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.UserCancelException;

/**
 * Serves as the IFieldMappingEditor for one field: getComponent supplies the UI and
 * getPropertyValue supplies the edited FieldHolderState.
 */
public class FieldMappingPanel extends JPanel implements IFieldMappingEditor{

    /**
     * Offsets added to the selected row index by moveRow; UP moves a row toward index 0.
     */
    private static final int UP = -1;
    private static final int DOWN = 1;

    private javax.swing.JTextArea jTextArea1;
    private javax.swing.JPanel AvailableColumnsPanel;
    private javax.swing.JLabel AvailableColumnsLabel;
    private javax.swing.JScrollPane AvailableColumnsTableScrollPane;
    private javax.swing.JTable AvailableColumnsTable;
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton AddButton;
    private javax.swing.JButton RemoveButton;
    private javax.swing.JButton moveUpButton;
    private javax.swing.JButton moveDownButton;
    private javax.swing.JPanel ColumnsPanel;
    private javax.swing.JLabel ColumnsLabel;
    private javax.swing.JScrollPane ColumnsTableScrollPane;
    private javax.swing.JTable ColumnsTable;

    /**
     * Left-hand model of columns not yet mapped, built by buildTables; null until setStateObject
     * runs. Each row holds two DBListElement cells, table then column.
     */
    private SortedTableModel availableColumnsTableModel;
    /**
     * Right-hand model whose row order defines the column order written into holderState by
     * updateStateObject.
     */
    private DefaultTableModel columnsTableModel;

    private PersistenceFieldElement field;
    /**
     * Working state edited in place by every add, remove and move; launchWindow hands in a clone
     * so the row's original stays untouched until commit.
     */
    private FieldHolderState holderState;

    /**
     * The components must exist before the viewport colours can be copied from the tables.
     */
    public FieldMappingPanel() {
        initComponents();
        // Painting each viewport in its table's background makes the empty area below the last row
        // look like part of the table.
        AvailableColumnsTableScrollPane.getViewport().setBackground(AvailableColumnsTable.getBackground());
        ColumnsTableScrollPane.getViewport().setBackground(ColumnsTable.getBackground());

        HelpCtx.setHelpIDString(this,HelpUtils.getHelpID(this));

    }

    /**
     * Lays out a three-column grid: the explanation text spans row 0, and row 1 holds available
     * columns (x=0), the button column (x=1) and mapped columns (x=2).
     */
    private void initComponents() {
        jTextArea1 = new JTextArea();
        AvailableColumnsPanel = new JPanel();
        AvailableColumnsLabel = new JLabel();
        AvailableColumnsTableScrollPane = new JScrollPane();
        AvailableColumnsTable = new JTable();
        buttonPanel = new JPanel();
        AddButton = new JButton();
        RemoveButton = new JButton();
        moveUpButton = new JButton();
        moveDownButton = new JButton();
        ColumnsPanel = new JPanel();
        ColumnsLabel = new JLabel();
        ColumnsTableScrollPane = new JScrollPane();
        ColumnsTable = new JTable();
        GridBagConstraints gridBagConstraints1;

        setLayout(new GridBagLayout());

        setPreferredSize(new Dimension(530, 250));

        
        jTextArea1.setWrapStyleWord(true);

        jTextArea1.setLineWrap(true);

        jTextArea1.setEditable(false);

        jTextArea1.setColumns(60);

        jTextArea1.setRows(2);

        // Style 0 is Font.PLAIN.
        jTextArea1.setFont(new Font("Dialog", 0, 11));

        jTextArea1.setText(Util.getString("MSG_FieldMap"));

        // A grey, non-editable, word-wrapped text area reads like a multi-line label.
        jTextArea1.setBackground(new Color(204, 204, 204));

        jTextArea1.setDisabledTextColor(Color.black);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(10, 10, 10, 10);
        gridBagConstraints1.anchor = GridBagConstraints.EAST;
        gridBagConstraints1.weightx = 1.0;
        // Row 0 weighs 4 against 100 for the row 1 panels, so nearly all extra height goes to the
        // tables.
        gridBagConstraints1.weighty = 4.0;
        add(jTextArea1, gridBagConstraints1);

        
        AvailableColumnsPanel.setLayout(new GridBagLayout());

        AvailableColumnsPanel.setPreferredSize(new Dimension(200, 130));

        AvailableColumnsPanel.setMinimumSize(new Dimension(192, 100));

        AvailableColumnsLabel.setText(Util.getString("LBL_Available_Columns"));
        AvailableColumnsLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Available_Columns"));

        // setLabelFor lets the label's mnemonic move focus to the table.
        AvailableColumnsLabel.setLabelFor(AvailableColumnsTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        AvailableColumnsPanel.add(AvailableColumnsLabel, gridBagConstraints1);

        AvailableColumnsTableScrollPane.setPreferredSize(new Dimension(70, 100));

        AvailableColumnsTable.setPreferredSize(new Dimension(70, 100));

        AvailableColumnsTable.setMaximumSize(new java.awt.Dimension(32767, 32767));

        AvailableColumnsTable.setPreferredScrollableViewportSize(new Dimension(70, 100));

        AvailableColumnsTable.setMinimumSize(new Dimension(70, 100));
        AvailableColumnsTableScrollPane.setViewportView(AvailableColumnsTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        AvailableColumnsPanel.add(AvailableColumnsTableScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        add(AvailableColumnsPanel, gridBagConstraints1);

        
        buttonPanel.setLayout(new GridBagLayout());

        buttonPanel.setPreferredSize(new Dimension(120, 130));

        buttonPanel.setMinimumSize(new Dimension(120, 100));

        AddButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_ADD"));

        AddButton.setText(Util.getString("CTL_ADD_TO"));

        AddButton.setMinimumSize(new Dimension(99, 27));
        // Each button listener only forwards to a private handler, so the behaviour lives in the
        // named methods below.
        AddButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AddButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(AddButton, gridBagConstraints1);

        RemoveButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_REMOVE") );
        RemoveButton.setText(Util.getString("CTL_REMOVE_TO") );

        RemoveButton.setMinimumSize(new Dimension(99, 27));
        RemoveButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                RemoveButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(RemoveButton, gridBagConstraints1);

        moveUpButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_MOVE_UP"));
        moveUpButton.setText(Util.getString("CTL_MOVE_UP"));

        moveUpButton.setMinimumSize(new Dimension(99, 27));
        moveUpButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveUpButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(moveUpButton, gridBagConstraints1);

        moveDownButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_MOVE_DOWN"));
        moveDownButton.setText(Util.getString("CTL_MOVE_DOWN"));

        moveDownButton.setMinimumSize(new Dimension(99, 27));
        moveDownButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                moveDownButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new Insets(10, 0, 0, 0);
        gridBagConstraints1.anchor = GridBagConstraints.NORTH;
        gridBagConstraints1.weightx = 100.0;
        buttonPanel.add(moveDownButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 0, 10, 0);
        // Weight 25 against 100 on each side panel gives the button column about a ninth of any
        // extra width (25 of 225).
        gridBagConstraints1.weightx = 25.0;
        gridBagConstraints1.weighty = 100.0;
        add(buttonPanel, gridBagConstraints1);

        
        ColumnsPanel.setLayout(new GridBagLayout());

        ColumnsPanel.setPreferredSize(new Dimension(200, 130));

        ColumnsPanel.setMinimumSize(new Dimension(192, 100));

        ColumnsLabel.setText(Util.getString("LBL_Col_in_Mapping"));
        ColumnsLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Col_in_Mapping"));

        ColumnsLabel.setLabelFor(ColumnsTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        ColumnsPanel.add(ColumnsLabel, gridBagConstraints1);

        ColumnsTableScrollPane.setPreferredSize(new Dimension(70, 100));

        // Empty placeholder model; buildTables replaces it once a state is set.
        ColumnsTable.setModel(new DefaultTableModel(new Object[][] {}, new String[] {}));
        ColumnsTable.setPreferredSize(new Dimension(70, 100));

        ColumnsTable.setMaximumSize(new Dimension(Integer.MAX_VALUE, 10000));

        ColumnsTable.setPreferredScrollableViewportSize(new Dimension(70, 100));

        ColumnsTable.setMinimumSize(new Dimension(70, 100));
        ColumnsTableScrollPane.setViewportView(ColumnsTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.insets = new Insets(0, 0, 5, 0);
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        ColumnsPanel.add(ColumnsTableScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(0, 10, 10, 10);
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        add(ColumnsPanel, gridBagConstraints1);

    }

    private void moveDownButtonActionPerformed(ActionEvent e) {
        moveRow(DOWN);
    }

    private void moveUpButtonActionPerformed(ActionEvent e) {
        moveRow(UP);
    }

    /**
     * The button is disabled first and re-enabled only by setThreeButtonStates, which removeRows
     * calls at its end and the selection listener calls on selection changes.
     */
    private void RemoveButtonActionPerformed(ActionEvent e) {
        RemoveButton.setEnabled(false);
        if (ColumnsTable.getSelectedRowCount() > 0)
            removeRows();

        RemoveButton.requestFocus();
    }

    /**
     * Disabled until setAddButtonState runs again, which happens from the available table's
     * selection listener registered in buildTables.
     */
    private void AddButtonActionPerformed(ActionEvent e) {
        AddButton.setEnabled(false);
        if (AvailableColumnsTable.getSelectedRowCount() > 0)
            addRows();

        // Returning focus to the button keeps keyboard users on it for the next add.
        AddButton.requestFocus();
    }

   
    /**
     * Returns a DBListElement of the new mapping only when the user presses OK and
     * Util.checkForWarning approves. Returns null when the row is not a LookupTableRow, when the
     * warning is declined, or when getPropertyValue throws. Cancel or close raises
     * UserCancelException instead.
     */
    public static Object launchWindow(Object rowObject, JComponent parent)
        throws UserCancelException {
            DBListElement property = null;

            if (rowObject != null && rowObject instanceof LookupTableRow) {
                LookupTableRow row = (LookupTableRow)rowObject;

                FieldHolderState origState = (FieldHolderState)row.getStateData();
                FieldMappingPanel component = new FieldMappingPanel();
                PersistenceFieldElement field = (PersistenceFieldElement)row.getRowData();
                String className = ((PersistenceMemberElement)field).getDeclaringClass().getName();
                
                // Keeps only the simple class name: "a.b.Person" becomes "Person", so fieldName is
                // "Person." plus the field's string form.
                className = className.substring(className.lastIndexOf(".")+1);
                String fieldName = className+"."+ field;
                // The clone is edited; origState is still needed unchanged for the prepareAttach
                // comparison below.
                component.setStateObject((FieldHolderState)origState.clone(), field);

                Format formatter = new MessageFormat(Util.getString("Title_Field_Mapping"));
                DialogDescriptor dialogDescriptor =
                new DialogDescriptor(component,
                                     formatter.format(new Object[] {fieldName})
                    );
                dialogDescriptor.setHelpCtx(HelpCtx.findHelp(component));

                // The dialog is shown with setVisible, and getValue is read afterwards to see
                // which option closed it.
                Dialog dialog = TopManager.getDefault().createDialog(dialogDescriptor);
                dialog.setVisible(true);

                Object value = dialogDescriptor.getValue();
                if (value == NotifyDescriptor.OK_OPTION) {
                    try {
                        FieldHolderState newState = (FieldHolderState)component.getPropertyValue();

                        // prepareAttach compares the original and edited states; only if
                        // Util.checkForWarning returns true is the edited state stored on the row.
                        boolean commitIt = Util.checkForWarning(MappingStrategy.prepareAttach(origState,newState));
                        if (commitIt) {
                            row.setStateData(newState);

                            property = new DBListElement(newState.getCurrentMapping((PersistenceFieldElement)row.getRowData()), true);
                        }
                    } catch (IllegalStateException ise) {
                        // The failure is only printed, so property stays null and the row keeps
                        // its old state.
                        ise.printStackTrace();
                    }
                } else if (value == NotifyDescriptor.CANCEL_OPTION ||
                           value == NotifyDescriptor.CLOSED_OPTION)
                    throw new UserCancelException();
            }

            return property;
    }

    // set up the tables from the state
    private void buildTables() {

        // Reads holderState and field, so both must be set first; setStateObject guarantees that
        // order.
        FieldHolderState stateHolder = this.holderState;

        // getCurrentMapping may return null for an unmapped field, which becomes an empty mapped
        // list below.
        DBMemberElement mappedColumns[] = stateHolder.getCurrentMapping(field);
        List availableColumns = new ArrayList(stateHolder.getSortedAllColumns());

        ArrayList currentList =
            (mappedColumns != null)
                            ? new ArrayList(Arrays.asList(mappedColumns))
                                : new ArrayList();
        Object rowData[][];


        String columnNames[] = {
            Util.getString("HD_Table"),
            Util.getString("HD_Column")
        };
        int i= 0;
        // remove used columns from list of columns that are available
        int size = currentList.size();
        // Drops from the available list every column whose name matches a mapped column. Mapped
        // [EMP.ID] against all [EMP.ID, EMP.NAME] leaves [EMP.NAME]. The iterator's remove allows
        // deleting while scanning, and all matches are removed, not just the first.
        for (i = 0; i < size; i++) {
            DBIdentifier id = ((ColumnElement)currentList.get(i)).getName();
            Iterator iter = availableColumns.iterator();
            while(iter.hasNext())
                if (id.compareTo(((ColumnElement)iter.next()).getName(), false))
                    iter.remove();
        }

        rowData = new Object[availableColumns.size()][2];

        for (i = 0; i<availableColumns.size(); i++) {
            DBMemberElement column = (ColumnElement)availableColumns.get(i);
            // Column 0 wraps the declaring table and column 1 wraps the column itself;
            // TableComparator and updateStateObject both read index 1.
            rowData[i][0] = new DBListElement(column.getDeclaringTable());
            rowData[i][1] = new DBListElement(column);
        }

        // Rows are ordered by TableComparator, so columns of the current primary table list first;
        // isCellEditable is overridden to keep every cell read-only.
        availableColumnsTableModel =  new SortedTableModel(
            new TableComparator(stateHolder.getTableState().getCurrentPrimaryTable())) {
                public boolean isCellEditable(int rowIndex, int columnIndex){ return false;}
            };

        availableColumnsTableModel.setDataVector(rowData, columnNames);

        // Mapped rows keep the order returned by getCurrentMapping, since that order is the
        // mapping order.
        rowData = new Object[currentList.size()][2];

        for (i = 0; i<currentList.size(); i++) {
            DBMemberElement column = (ColumnElement)currentList.get(i);
            rowData[i][0] = new DBListElement(column.getDeclaringTable());
            rowData[i][1] = new DBListElement(column);
        }

        columnsTableModel = new ReadOnlyColumnsTableModel(this);
        columnsTableModel.setDataVector(rowData, columnNames);

        AvailableColumnsTable.setModel(availableColumnsTableModel);
        ColumnsTable.setModel(columnsTableModel);

        // Autosizing runs after both models are installed so the sizes reflect the real rows.
        checkTables();
        SwingUtils.autosizeTableColumnWidths(AvailableColumnsTable);
        SwingUtils.autosizeTableColumnWidths(ColumnsTable);

        // Selecting row 0 when rows exist lets Add or Remove act without the user clicking first.
        if (AvailableColumnsTable.getRowCount() > 0 )
                SwingUtils.selectNearestRow(AvailableColumnsTable,0);

        if (ColumnsTable.getRowCount() > 0)  {
            SwingUtils.selectNearestRow(ColumnsTable,0);

        }
        // Button states are set once here because the listeners added next only react to later
        // selection changes.
        setButtonStates();
        AvailableColumnsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setAddButtonState();
            }
        });
        ColumnsTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                setThreeButtonStates();
            }
        });

    }


    private void setField(PersistenceFieldElement inField) {
        this.field = inField;
        
    }

    /**
     * The state and field must be stored before buildTables, which reads both.
     */
    public void setStateObject(FieldHolderState inState, PersistenceFieldElement inField) {
        this.holderState = inState;
        setField(inField);
        buildTables();
    }


    /**
     * Moves the selected available columns to the end of the mapped table, leaving exactly those
     * rows selected there, then pushes the new order into the state.
     */
    public void addRows() {
        int selectedRows[] = AvailableColumnsTable.getSelectedRows();
        DefaultTableModel destTableModel = columnsTableModel;
        // Clearing first means only the rows appended in this call end up selected.
        ColumnsTable.clearSelection();
        for (int i = 0; i<selectedRows.length; i++ ) {
            // getSelectedRows is ascending, and each earlier removal shifts later rows up by one.
            // With selected [2, 5], row 2 is removed first, so the old row 5 is now at 5 − 1 = 4.
            int index = selectedRows[i] - i;
            if (index != -1) {
                Object newRow[] = new Object[2];
                newRow[0] = availableColumnsTableModel.getValueAt(index, 0);
                newRow[1] = availableColumnsTableModel.getValueAt(index, 1);

                availableColumnsTableModel.removeRow(index);
                destTableModel.addRow(newRow);
                int lastRow = destTableModel.getRowCount() - 1;
                // The appended row is always last, so its index is the new row count minus one.
                ColumnsTable.addRowSelectionInterval(lastRow, lastRow );
            }
        }

        checkTables();
        SwingUtils.scrollSelectedToVisible(ColumnsTable);
        updateStateObject();
    }


    /**
     * Moves the selected mapped rows back into the sorted available table, selects where they
     * landed, and updates the state. The same ascending-index shift applies as in addRows.
     */
    public void removeRows() {
        int selectedRows[] = ColumnsTable.getSelectedRows();
        DefaultTableModel sourceTableModel =
            columnsTableModel;
        AvailableColumnsTable.clearSelection();
        for (int i = 0; i<selectedRows.length; i++ ) {
            int index = selectedRows[i] - i;

            if (index != -1) {

                Object newRow[] = new Object[2];
                newRow[0] = sourceTableModel.getValueAt(index, 0);
                newRow[1] = sourceTableModel.getValueAt(index, 1);

                sourceTableModel.removeRow(index);
                // mergeRow returns the sorted position where the row was inserted, and that index
                // is then selected.
                index = availableColumnsTableModel.mergeRow(newRow);
                AvailableColumnsTable.addRowSelectionInterval(index, index);
            }
        }

        checkTables();
        SwingUtils.scrollSelectedToVisible(AvailableColumnsTable);
        updateStateObject();
        // Needed here because RemoveButtonActionPerformed disabled the button and the selection
        // has just changed.
        setThreeButtonStates();

    }

    /**
     * Acts only on the first selected row. The move buttons are enabled only for a single
     * selection that is not at the edge the move goes toward, so newRow stays in range.
     */
    private void moveRow(int dir) {
        int sRow = ColumnsTable.getSelectedRow();

        if (sRow != -1) {
            int newRow = sRow + dir*1;
            // moveRow(start, end, to) moves the one-row block sRow..sRow so that it begins at
            // newRow; moving row 2 UP puts it at 1.
            columnsTableModel.moveRow(sRow, sRow, newRow);
            // Reselecting follows the moved row, so repeated clicks keep moving the same column.
            ColumnsTable.setRowSelectionInterval(newRow, newRow);
        }

        SwingUtils.scrollSelectedToVisible(ColumnsTable);
        updateStateObject();
    }

    /**
     * Rebuilds the field's mapping from the mapped table in row order, unwrapping each column cell
     * (index 1) with getRealElement. An empty table stores a zero-length array.
     */
    private void updateStateObject() {
            int size = ColumnsTable.getRowCount();
            ArrayList newList = new ArrayList(size);
            for (int i = 0; i < size; i++)
                newList.add(
                    ((DBListElement)columnsTableModel.getValueAt(i,1)).getRealElement());
            holderState.setCurrentMapping(field, (ColumnElement[])newList.toArray(new ColumnElement[size]));
    }

    /**
     * Add needs at least one available row and a selection; both are checked because a selection
     * count can lag behind an emptied model.
     */
    private void setAddButtonState() {
        AddButton.setEnabled(AvailableColumnsTable.getRowCount() > 0 &&
            AvailableColumnsTable.getSelectedRowCount() > 0);
    }

    /**
     * With 3 rows and only row 0 selected, Remove and Down are on and Up is off. With two rows
     * selected, only Remove is on. With no rows, all three are off.
     */
    private void setThreeButtonStates() {
        int numSelected = ColumnsTable.getSelectedRowCount();
        int selectedRowIndex = ColumnsTable.getSelectedRow();
        boolean enabledState =
            ColumnsTable.getRowCount() > 0 && numSelected > 0;
        boolean singleSelection = (enabledState && numSelected == 1);
        RemoveButton.setEnabled(enabledState);
        moveUpButton.setEnabled(singleSelection &&
            selectedRowIndex > 0);
        moveDownButton.setEnabled(singleSelection &&
            selectedRowIndex < (ColumnsTable.getRowCount() - 1));
    }

    private void setButtonStates() {
            setAddButtonState();
            setThreeButtonStates();
    }


    /**
     * Returns the same working object the panel edits, not a copy, so launchWindow sees every
     * change made before OK.
     */
    public Object getPropertyValue() throws IllegalStateException {
        return holderState;
    }

    public Component getComponent() {
        return this;
    }

    /**
     * Resizes both tables to their current contents and is called after any change to the row
     * counts.
     */
    private final void checkTables() {
        SwingUtils.autosizeTable(AvailableColumnsTable);
        SwingUtils.autosizeTable(ColumnsTable);
    }

    // compares two table rows by the DBListElement columns they hold.
    // Columns of the primary table, passed in at the outset, sort first.

    private static class TableComparator implements Comparator {
        /**
         * Table whose columns sort ahead of all others; it is fixed when buildTables creates the
         * comparator.
         */
        private TableElement primaryTable = null;
        public TableComparator(TableElement primaryTable) {
            setPrimaryTable(primaryTable);
        }
        /**
         * Receives whole rows as Vectors, as held in a table model's data vector, and compares
         * their column cells (index 1). Anything that is not a Vector holding DBListElements
         * throws ClassCastException.
         */
        public int compare(Object o1, Object o2) {

            if (!(o1 instanceof Vector) || !(o2 instanceof Vector))
                throw new ClassCastException();

            // if value is a DBListElement, compare the real elements
            o1 = ((Vector)o1).get(1);
            o2 = ((Vector)o2).get(1);

            if (o1 instanceof DBListElement && o2 instanceof DBListElement) {
                ColumnElement col1 = (ColumnElement)((DBListElement)o1).getRealElement();
                ColumnElement col2 = (ColumnElement)((DBListElement)o2).getRealElement();

                DBElement table1 = ((DBMemberElement)col1).getDeclaringTable();
                DBElement table2 = col2.getDeclaringTable();

                // their parents are not the same so check to see if one of them
                // is a primary table and place that one first.  Otherwise, simply
                // compare their parent tables

                if (!table1.equals(table2)) {
                    // With EMP as the primary table, EMP.NAME against DEPT.ID returns −1, so EMP
                    // columns come first. DEPT.ID against ADDR.ZIP falls through to the tables'
                    // own compareTo.
                    if (table1.equals(primaryTable))
                        return -1;
                    else if (table2.equals(primaryTable))
                        return 1;
                    else
                        return table1.compareTo(table2);
                }

                // otherwise just compare the column nodes, we know that
                // they have the same parents
                return col1.compareTo(col2);
            }
            else
                throw new ClassCastException();
        }

        /**
         * Two comparators are equal only when both name the same non-null primary table; with a
         * null primary table this returns false even when compared with itself.
         */
        public boolean equals(Object comparator) {
            if (primaryTable != null && comparator instanceof TableComparator)
                return primaryTable.equals(((TableComparator)comparator).primaryTable);
            else
                return false;
        }

        public void setPrimaryTable(TableElement primaryTable) {
            this.primaryTable = primaryTable;
        }
    }
}
