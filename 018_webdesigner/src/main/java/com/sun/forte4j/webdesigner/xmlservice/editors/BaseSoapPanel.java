/*
 * Shows a one-column table of string entries that the user can add to, edit in place and remove,
 * and leaves the initial values, labels, mnemonics, dialog title and validation rule to
 * subclasses. A subclass must call init() after construction, which builds the widgets, fills the
 * model from getTableValues() and wires the listeners. Both entry paths, the modal Add dialog and
 * direct cell editing, check input with validNewEntry() and show errorMessage when it is rejected.
 * getCurrentTableValues() reads the edited list back as a string array.
 */
package com.sun.forte4j.webdesigner.xmlservice.editors;

import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;

import java.awt.Dialog;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.GridLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.EventObject;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableModel;

import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.util.NbBundle;

public abstract class BaseSoapPanel extends JPanelWithTable
{
    /**
     * DialogDescriptor only closes the dialog for options listed in its closing options, so this
     * set lets OK close it while the other set keeps the dialog open after OK.
     */
    protected Object[] closingOptionsWithOK =
        {
            DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION,
                DialogDescriptor.OK_OPTION
        };
    protected Object[] closingOptionsWithoutOK =
        {
            DialogDescriptor.CANCEL_OPTION, DialogDescriptor.CLOSED_OPTION
        };
    /**
     * Read at the moment a validation fails, after validNewEntry() has run, and shown as the error
     * text by both the Add dialog and HandlerTableModel.setValueAt().
     */
    protected String errorMessage;
    /**
     * Kept as a field so the dialog's button listener can reach the descriptor it belongs to; a
     * new descriptor replaces it on every Add click.
     */
    DialogDescriptor dlgDesc = null;

    protected abstract String[] getTableValues();
    protected abstract String getPanelIntro();
    protected abstract char getPanelIntroMnemonic();
    protected abstract String getFieldLabel();
    protected abstract char getFieldLabelMnemonic();
    protected abstract String getDialogTitle();
    protected abstract int getOriginalNumberOfRows();
    protected abstract String getColumnTitle();
    protected abstract boolean validNewEntry(String value);

    private JPanel btnPanel;
    private JButton addBtn;
    private HandlerTable handlerTable;
    private JLabel formIntro;
    private JScrollPane classesScrollPane;
    private JButton removeBtn;
    private Object messageHandler;
    private HandlerTableModel handlertblModel;

    /** Creates new form BaseSoapPanel */
    public BaseSoapPanel(Object messageHandler)
    {
        super();
        this.messageHandler = messageHandler;
    }

    /**
     * The order matters: initComponents() creates the widgets that initComponentsMore() fills, the
     * listeners need the table and model, and setWidgetState() reads the selection.
     */
    protected void init() {
        initComponents ();
        initComponentsMore();
        addListeners();
        setAccessible();
        setWidgetState();

        if(handlertblModel.getRowCount() > 0)
        {
            // The selection listener is already attached here, so selecting row 0 also enables the
            // Remove button.
            handlerTable.setRowSelectionInterval(0,0);
            handlerTable.requestFocus();
        }
    }

    /**
     * Copies column 0 of every row in row order; an empty model gives a zero-length array.
     */
    protected String[] getCurrentTableValues() {
        HandlerTableModel model = getTableModel();
        int rowCount = model.getRowCount();
        String[] values = new String[rowCount];
        for (int i = 0; i < rowCount; i++) {
            values[i] = (String)model.getValueAt(i, 0);
        }

        return values;
    }


    /**
     * This method is called from init() to
     * initialize the form.
     */
    private void initComponents ()
    {
        classesScrollPane = new javax.swing.JScrollPane ();
        handlerTable = new HandlerTable (this);
        ListSelectionModel lsm = handlerTable.getSelectionModel();
        // With single selection, the minimum selected index returned by getSelectedRow() is the
        // only selected row.
        lsm.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        formIntro = new javax.swing.JLabel ();
        btnPanel = new javax.swing.JPanel ();
        addBtn = new javax.swing.JButton ();
        removeBtn = new javax.swing.JButton ();

        setLayout (new java.awt.GridBagLayout ());
        GridBagConstraints gridBagConstraints1;

        // Leaves a 12-pixel margin on every side of the panel.
        setBorder (new javax.swing.border.EmptyBorder (new java.awt.Insets (12, 12, 12, 12)));
        classesScrollPane.setViewportView (handlerTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add (classesScrollPane, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 6, 0);
        add (formIntro, gridBagConstraints1);

        // One row with any number of columns and a 6-pixel gap, so Add and Remove get equal widths
        // side by side.
        btnPanel.setLayout (new java.awt.GridLayout (1, 0, 6, 0));

        btnPanel.add (addBtn);

        removeBtn.setToolTipText ("");
        btnPanel.add (removeBtn);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets (6, 0, 0, 0);
        add (btnPanel, gridBagConstraints1);

    }

    /**
     * Builds a model with no rows and one column titled getColumnTitle(); a null or empty
     * getTableValues() leaves the table empty.
     */
    private void initComponentsMore() {
        handlertblModel =
            new HandlerTableModel(this, 0, 1, getColumnTitle());

        String[] values = getTableValues();
        if (values != null && values.length > 0) {
            for (int i=0; i<values.length; i++) {
                handlertblModel.addRow(new String[] { values[i] });
            }
        }

        // The model must be set before sizing, because the column read below is created from this
        // model.
        handlerTable.setModel(handlertblModel);

        super.initColumnSizes(handlerTable, handlertblModel,
                              handlertblModel.getColumnLongValues(), handlertblModel.getColumnNames());
        super.adjustTableSize(handlerTable, 8,
            handlerTable.getColumnModel().getColumn(0).getPreferredWidth() + 50);

        addBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Add_DotDotDot_label")); // NOI18N
        removeBtn.setText(NbBundle.getMessage(MessageHandlerEditor.class, "Remove_label")); // NOI18N
        formIntro.setText(getPanelIntro());
    }

    /**
     * Ties the intro label to the table so its mnemonic moves focus there; the button mnemonics
     * are the first character of each bundle string.
     */
    private void setAccessible() {
        formIntro.setLabelFor(handlerTable);
        formIntro.setDisplayedMnemonic(getPanelIntroMnemonic());
        addBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "addBtn_mnemonic").charAt(0)); // NOI18N
        removeBtn.setMnemonic(NbBundle.getMessage(MessageHandlerEditor.class, "removeBtn_mnemonic").charAt(0)); // NOI18N
    }

    private void setWidgetState() {
        // Remove is enabled only while a row is selected.
        removeBtn.setEnabled(getSelectedRow() >= 0);
    }

    private void addListeners() {
        addBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                final HandlerPanel fe = new HandlerPanel(BaseSoapPanel.this);

                // The dialog is modal, so show() below blocks until it closes.
                dlgDesc = new DialogDescriptor(fe ,
                getDialogTitle(), true, new ActionListener() {
                    public void actionPerformed(ActionEvent evt)
                    {
                        // Runs when a dialog button is pressed, before the descriptor decides
                        // whether to close. An invalid entry removes OK from the closing options,
                        // so the dialog stays open with the text intact. Because those options
                        // persist on the descriptor, a later valid entry has to put OK back.
                        if(evt.getSource() == NotifyDescriptor.OK_OPTION)
                        {
                            String newEntry = fe.getFieldValue();
                            if(!validNewEntry(newEntry))
                            {
                                dlgDesc.setClosingOptions(closingOptionsWithoutOK);
                                NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(
                                    errorMessage,	NotifyDescriptor.ERROR_MESSAGE);
                                DialogDisplayer.getDefault().notify(notifyDesc);
                            }
                            else
                            {
                                dlgDesc.setClosingOptions(closingOptionsWithOK);
                            }
                        }
                    }
                });

                Dialog dlg = DialogDisplayer.getDefault().createDialog(dlgDesc);
                dlg.show();
                // Only a closing OK adds a row; Cancel or closing the window leaves the table
                // unchanged.
                if (dlgDesc.getValue() == DialogDescriptor.OK_OPTION) {

                    int nmbrAdded = 0;
                    int existingCount = getOriginalNumberOfRows();

                    String fieldValue = fe.getFieldValue();
                    // Empty or whitespace-only text adds nothing, even if validNewEntry() accepted
                    // it.
                    if (fieldValue == null || fieldValue.trim().equals(""))
                        //nothing to do
                        return;

                    // The new entry is appended after the last row; insertRow does not go through
                    // setValueAt(), which is why the dialog validates separately.
                    handlertblModel.insertRow(handlertblModel.getRowCount(), new String[] {fieldValue});
                    setWidgetState();
                }
            }
        });

        removeBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                int selectedRow = getSelectedRow();
                // Guards against a selection index that no longer matches a model row.
                if (selectedRow >= 0 && selectedRow < handlertblModel.getRowCount()) {
                    String field = (String)handlertblModel.getValueAt(selectedRow, 0);

                    NotifyDescriptor.Confirmation notifyDesc = new NotifyDescriptor.Confirmation(
                                NbBundle.getMessage(BaseSoapPanel.class,"MSG_CONFIRM_DELETE", field), NotifyDescriptor.YES_NO_OPTION);
                    DialogDisplayer.getDefault().notify(notifyDesc);
                    // Only an explicit Yes goes on to delete the row.
                    if (notifyDesc.getValue() != NotifyDescriptor.YES_OPTION)
                        return;
                    handlertblModel.removeRow(selectedRow);
                    // Clears the remembered edit position so it cannot point at a row that has
                    // shifted up.
                    handlerTable.setCurRow(-1);
                    handlerTable.setCurCol(-1);
                    // Keeps a nearby row selected. Example: with 3 rows, deleting row 2 leaves 2
                    // rows, 2 >= 2, so row 1 is selected. Deleting row 0 keeps index 0, which is
                    // now the former row 1.
                    if (handlertblModel.getRowCount() <= selectedRow) {
                        if (handlertblModel.getRowCount() == 0) {
                            selectedRow = -1;
                            return;
                        }
                        else
                            selectedRow--;
                    }
                    handlerTable.getSelectionModel().
                        setSelectionInterval(selectedRow, selectedRow);
                    // Scrolls so the newly selected row is visible.
                    classesScrollPane.getViewport().
                        scrollRectToVisible(handlerTable.getCellRect(selectedRow, 0,true));
                }
                setWidgetState();
            }
        });

        ListSelectionModel tblSM = handlerTable.getSelectionModel();
        tblSM.addListSelectionListener(new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    //Ignore extra messages.
                    if (e.getValueIsAdjusting()) return;

                    ListSelectionModel lsm =
                        (ListSelectionModel)e.getSource();
                    if (lsm.isSelectionEmpty()) {
                        return;
                    } else {
                        setWidgetState();
                    }
                }
            });
    }

    /**
     * Returns the selected row index, or -1 when nothing is selected.
     */
    private int getSelectedRow() {
        ListSelectionModel lsm = handlerTable.getSelectionModel();

        if (!lsm.isSelectionEmpty())
            return lsm.getMinSelectionIndex();
        else
            return -1;
    }

    public HandlerTable getTable() {
        return handlerTable;
    }

    public HandlerTableModel getTableModel() {
        return handlertblModel;
    }

    /**
     * Content of the Add dialog: a label above a text field, with the label text and mnemonic
     * taken from the owning panel.
     */
    static class HandlerPanel extends JPanel {
        JLabel nameLabel;
    	JTextField nameField;
        private final BaseSoapPanel owner;
    	public HandlerPanel(BaseSoapPanel owner)
        {
            super();
            this.owner = owner;

    		nameLabel = new JLabel(this.owner.getFieldLabel());
    		nameField = new JTextField();
            int length = owner.getDialogTitle().length();
    		// The field width follows the dialog title; for example, a 20-character title gives 35
    		// columns.
    		nameField.setColumns(length + 15);

    		GridBagConstraints gridBagConstraints;
    		setLayout(new GridBagLayout());

    		gridBagConstraints=new GridBagConstraints();
            gridBagConstraints.gridx = 0;
            gridBagConstraints.gridy = 0;
            gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
            gridBagConstraints.anchor = GridBagConstraints.WEST;
            gridBagConstraints.ipadx = 3;
            gridBagConstraints.ipady = 3;
            gridBagConstraints.insets = new Insets(6, 6, 6, 6);
            gridBagConstraints.weightx = 1.0;
            gridBagConstraints.weighty = 1.0;
            add(nameLabel, gridBagConstraints);

    		// Reuses the same constraints and changes only the row, so the field gets the label's
    		// insets, fill, padding and weights.
    		gridBagConstraints.gridx = 0;
    		gridBagConstraints.gridy = 1;
    		add(nameField , gridBagConstraints);

            nameLabel.setLabelFor(nameField);
            nameLabel.setDisplayedMnemonic(owner.getFieldLabelMnemonic());
    	}

        public String getFieldValue()
        {
            return nameField.getText();
        }
    }

    /**
     * Table that remembers the last cell being edited in curRow and curCol, with -1 meaning none.
     */
    static class HandlerTable extends JTable {
        private int curRow, curCol;
        private final BaseSoapPanel owner;

        public HandlerTable(BaseSoapPanel owner) {
            super();
            this.owner = owner;
            curRow = -1;
            curCol = -1;
        }

        // Remembers the row and column that were being edited
        // before the editor is removed.
        public void removeEditor() {
            // Reads the editing row and column before super.removeEditor() clears them; these are
            // -1 when no edit is in progress.
            curRow = getEditingRow();
            curCol = getEditingColumn();
            super.removeEditor();
        }

        public boolean editCellAt(int row, int column, EventObject e) {
            return super.editCellAt(row, column, e);
        }

        public void setCurRow(int row) {
            curRow = row;
        }
        public void setCurCol(int col) {
            curCol = col;
        }
        public int getCurRow(){
            return curRow;
        }
        public int getCurCol() {
            return curCol;
        }
    }

    /**
     * Table model that validates every in-place edit and holds the column title and width sample
     * values passed to initColumnSizes().
     */
    static class HandlerTableModel extends DefaultTableModel {
        ArrayList colNames;
        ArrayList colLongValues;
        private final BaseSoapPanel owner;

        public HandlerTableModel(BaseSoapPanel owner, int rows,
            int cols, String columnTitle)
        {
            super(rows, cols);
            this.owner = owner;
            colNames = null;
            colLongValues = null;
            // Holds two 40-character sample strings, although the model has one column.
            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456789012345678901234567890");
            colLongValues.add("1234567890123456789012345678901234567890");
            colNames = new ArrayList();

            colNames.add(columnTitle);
        }

        public void setValueAt(Object aValue, int row, int column)
        {
            String value = (String)aValue;

            // A rejected edit shows the error and returns without storing, so the cell keeps its
            // old value.
            if(!owner.validNewEntry(value))
            {
                NotifyDescriptor notifyDesc = new NotifyDescriptor.Message(
                    owner.errorMessage,	NotifyDescriptor.ERROR_MESSAGE);
                DialogDisplayer.getDefault().notify(notifyDesc);
                return;
            }
            super.setValueAt(aValue, row, column);
        }

        public ArrayList getColumnNames() {
            return colNames;
        }
        public ArrayList getColumnLongValues() {
            return colLongValues;
        }
        /**
         * Every cell can be edited in place; setValueAt() checks each edit.
         */
        public boolean isCellEditable(int row, int col) {
            return true;
        }
        public String getColumnName(int col) {
            // Gives the stored title for column 0 and null for any index outside colNames.
            if (col >= 0 && col < colNames.size())
                return (String)colNames.get(col);
            else
                return null;
        }
    }

}
