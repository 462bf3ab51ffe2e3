/*
 * Shows the secondary tables of a table-mapping state in a list and lets the user add, edit and
 * remove them with buttons. Each button action gets a new TableState (a clone for removal, the
 * result of SecondaryTableSelectorPanel.launchWindow for add and edit) and passes it to
 * setStateObject. That method checks it with MappingStrategy.prepareAttach, pushes it into the
 * wizard and holder states, and rebuilds the list from the state's sorted secondary tables. After
 * each rebuild the handlers restore a sensible selection and button enablement is recomputed. The
 * handlers read tableStateObject, so a state is expected to be set through setWizardState or
 * setStateObject first.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.ClassState;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.HelpUtils;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.GridBagConstraints;
import java.util.Iterator;

import javax.swing.DefaultListModel;
import javax.swing.ListModel;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;

public class SecondaryTablePanel extends javax.swing.JPanel implements EnhancedCustomPropertyEditor {

    /** Variable which holds value of the Wizard's State Object
     */
    private TableState tableStateObject;

    /** Variable which holds value of the holder (class/collection/map) State Object
     */
    private FieldHolderState _holderState;

    /** Variable which holds value of the whole Wizard State Object
     */
    private ClassState wizardState;
    
    /** Holds the label to display on the panel (internationalized)
     */
    String label;
    
    /** Creates a SecondaryTablePanel with the given label.
     */
    public SecondaryTablePanel(String label) {
        // The label must be stored before initComponents runs, because initComponents copies it
        // into the label component.
        this.label=label;
        initComponents ();
        HelpCtx.setHelpIDString (this, HelpUtils.getHelpID(this));
    }
    
    /** Creates a SecondaryTablePanel with the default (internationalized) label.
     */
    public SecondaryTablePanel() {
        // Delegates to the main constructor with the localized default label text.
        this(Util.getString("LBL_secondary_table_no_op")); //NOI18N
    }
    
    /** Initializes the Form */
    private void initComponents() {//GEN-BEGIN:initComponents
        jScrollPane1 = new javax.swing.JScrollPane();
        SecondaryTableList = new javax.swing.JList();
        AddButton = new javax.swing.JButton();
        RemoveButton = new javax.swing.JButton();
        EditButton = new javax.swing.JButton();
        databaseSecondaryTableLabel =new javax.swing.JLabel();
        setLayout(new java.awt.GridBagLayout());

        // Layout: the label spans both columns of row 0, the list fills column 0 over rows 1 to 3,
        // and the three buttons stack in column 1, one per row.
        GridBagConstraints gridBagConstraints1;
        jScrollPane1.setPreferredSize(new java.awt.Dimension(250, 125));
        // Any selection change re-evaluates which buttons are enabled.
        SecondaryTableList.addListSelectionListener(new javax.swing.event.ListSelectionListener() {
                                                        public void valueChanged(javax.swing.event.ListSelectionEvent evt) {
                                                            SecondaryTableListValueChanged(evt);
                                                        }
                                                    }
        );

        jScrollPane1.setViewportView(SecondaryTableList);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        // Spanning three rows lets the list run alongside all three buttons.
        gridBagConstraints1.gridheight = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 10);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        // These weights make the list take the extra space when the panel is resized.
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        add(jScrollPane1, gridBagConstraints1);

        AddButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_ADD")); //NOI18N
        AddButton.setText(Util.getString("CTL_ADD")); //NOI18N
        AddButton.addActionListener(new java.awt.event.ActionListener() {
                                        public void actionPerformed(java.awt.event.ActionEvent evt) {
                                            AddButtonActionPerformed(evt);
                                        }
                                    }
        );

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 10);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        add(AddButton, gridBagConstraints1);

        RemoveButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_REMOVE")); //NOI18N
        RemoveButton.setText(Util.getString("CTL_REMOVE")); //NOI18N
        RemoveButton.addActionListener(new java.awt.event.ActionListener() {
                                           public void actionPerformed(java.awt.event.ActionEvent evt) {
                                               RemoveButtonActionPerformed(evt);
                                           }
                                       }
        );

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 10);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        add(RemoveButton, gridBagConstraints1);

        EditButton.setToolTipText(Util.getString("HINT_EDIT")); //NOI18N
        EditButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_EDIT")); //NOI18N
        EditButton.setText(Util.getString("CTL_EDIT")); //NOI18N
        EditButton.addActionListener(new java.awt.event.ActionListener() {
                                         public void actionPerformed(java.awt.event.ActionEvent evt) {
                                             EditButtonActionPerformed(evt);
                                         }
                                     }
        );

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 10, 10, 10);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHEAST;
        // The vertical weight on the last button row takes the vertical slack, keeping the Add and
        // Remove buttons packed at the top of the column.
        gridBagConstraints1.weighty = 1.0;
        add(EditButton, gridBagConstraints1);

        databaseSecondaryTableLabel.setText(label);
        databaseSecondaryTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_T")); //NOI18N
        // Pairing the label with the list makes the label's mnemonic move focus to the list.
        databaseSecondaryTableLabel.setLabelFor(SecondaryTableList);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 0, 10);
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        add(databaseSecondaryTableLabel, gridBagConstraints1);
    }
    //GEN-END:initComponents
    
    private void SecondaryTableListValueChanged(javax.swing.event.ListSelectionEvent evt) {//GEN-FIRST:event_SecondaryTableListValueChanged
        setButtonStates();
    }//GEN-LAST:event_SecondaryTableListValueChanged
    
    private void EditButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_EditButtonActionPerformed
        // Edit is enabled only when exactly one row is selected, so this is the table being
        // edited.
        TableElement editedTable = getSelectedTableElement();
        if (editedTable != null) {
            // A null result leaves the current state in place; the selection is still restored
            // below.
            TableState newState = SecondaryTableSelectorPanel.launchWindow(tableStateObject, editedTable);
            if (newState != null) {
                setStateObject(newState);
            }
            // setStateObject rebuilds the list model and selects the first row, so the edited
            // table is found again by name and reselected.
            selectEditedSecondaryTable(editedTable);
            SwingUtils.scrollSelectedToVisible(SecondaryTableList);
        }
    }//GEN-LAST:event_EditButtonActionPerformed
    
    private void RemoveButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_RemoveButtonActionPerformed
        // The removal works on a clone, so the current state stays as it is until setStateObject
        // accepts the new one; setStateObject compares the two with equals.
        int[] selectedRows = SecondaryTableList.getSelectedIndices();
        int cntRows = (selectedRows != null) ? selectedRows.length : 0;
        TableState newTableState = (TableState) tableStateObject.clone();
        
        // Each selected entry that wraps a table is removed from the cloned state; other entries
        // and entries with no table are skipped.
        for (int i = cntRows - 1; i >= 0; i--) {
            Object item = SecondaryTableListModel.getElementAt(selectedRows[i]);
            if (item instanceof DBListElement) {
                TableElement table = (TableElement)((DBListElement) item).getRealElement();
                if (table != null) {
                    newTableState.removeSecondaryTable(table);
                }
            }
        }
        // Apply the new state if at least one table was selected for removal
        if ((cntRows > 0) && (newTableState != null)) {
            setStateObject(newTableState);
        }
        
        // After the rebuild, selection moves to the row nearest the first removed index; for
        // example, removing rows 2 and 3 of five asks SwingUtils for the row nearest index 2.
        if (selectedRows != null && selectedRows.length > 0) {
            SwingUtils.selectNearestRow(SecondaryTableList, selectedRows[0]);
            SwingUtils.scrollSelectedToVisible(SecondaryTableList);
        }
    }//GEN-LAST:event_RemoveButtonActionPerformed
    
    private void AddButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AddButtonActionPerformed
        // With no unused schema tables there is nothing to add, so the user gets an information
        // message and the selector window is never opened.
        TableElement[] unusedTables = tableStateObject.getSortedUnusedSchemaTables();
        int cnt = (unusedTables != null) ? unusedTables.length : 0;
        if (cnt != 0){
        } else {
            NotifyDescriptor nd = new NotifyDescriptor.Message(Util.getString("MSG_No_Secondary_Tables"), //NOI18N
            NotifyDescriptor.INFORMATION_MESSAGE);
            TopManager.getDefault().notify(nd);
            return;
        }
        TableState newState = SecondaryTableSelectorPanel.launchWindow(tableStateObject, null);
        // The old model is kept because loadSecondaryTableList installs a fresh model, and
        // comparing the two reveals the added table. If newState is null the model is not
        // replaced, the comparison finds nothing new and the selection stays.
        DefaultListModel oldListModel = SecondaryTableListModel;
        if (newState != null) {
            setStateObject(newState);
        }
        selectAddedSecondaryTable(oldListModel);
        SwingUtils.scrollSelectedToVisible(SecondaryTableList);
    }//GEN-LAST:event_AddButtonActionPerformed
    
    
    /** Loads the List of Secondary Table with the data from the state object
     */
    private void loadSecondaryTableList() {
        // With no state, nothing is loaded and the list keeps whatever model it had.
        if (tableStateObject != null) {
            Iterator iterator = tableStateObject.getSortedSecondaryTables().iterator();
            // A new model is built on each load instead of clearing the old one;
            // selectAddedSecondaryTable relies on this to compare old and new contents.
            SecondaryTableListModel = new DefaultListModel();
            while (iterator.hasNext()){
                SecondaryTableListModel.addElement(new DBListElement((TableElement) iterator.next()));
            }
            SecondaryTableList.setModel(SecondaryTableListModel);
            setListSelection();
            setButtonStates();
            SwingUtils.autosizeList(SecondaryTableList, jScrollPane1);
        }
    }//end of the loadSecondaryTableList method
    
    /* Sets the selection of the list to the first item
     */
    private void setListSelection() {
        // An empty list ends with no selection, which leaves Edit and Remove disabled.
        ListModel listModel = SecondaryTableList.getModel();
        int count = listModel.getSize();
        if (count > 0) {
            SecondaryTableList.setSelectedIndex(0);
        }
    }
    
    /* Sets the states of the buttons.
     */
    private void setButtonStates() {
        // Add needs a current primary table, Remove needs at least one selected table, and Edit
        // needs exactly one. For example, with a primary table and two rows selected, Add and
        // Remove are enabled and Edit is disabled.
        boolean hasPrimary = (tableStateObject.getCurrentPrimaryTable() != null);
        boolean hasSelection = hasPrimary && (getSelectedTableElement() != null);
        boolean oneSelection = hasSelection && (SecondaryTableList.getSelectedIndices().length == 1);
        AddButton.setEnabled(hasPrimary);
        EditButton.setEnabled(oneSelection);
        RemoveButton.setEnabled(hasSelection);
    }
    
    /** Sets the value of the Wizard's State object
     */
    public void setStateObject(final TableState tableState) {
        // The first state is adopted as given. Later states are acted on only when they differ
        // from the current one by equals.
        if (this.tableStateObject != null) {
            if (!this.tableStateObject.equals(tableState)) {
                FieldHolderState theState =
                getHolderState();
                // The new state is applied only when Util.checkForWarning accepts the
                // prepareAttach result; otherwise the current state is kept.
                int iResult = MappingStrategy.prepareAttach(theState, tableState);
                if (Util.checkForWarning(iResult)) {
                    if (wizardState != null) {
                        // The wizard, this panel and the holder all receive the same new state
                        // object.
                        wizardState.setTableState(tableState);
                    }
                    this.tableStateObject=tableState;
                    if (theState != null) {
                        theState.setTableState(tableState);
                    }
                }
            }
        } else {
            this.tableStateObject = tableState;
        }
        // The list is reloaded in every case, including when the state was unchanged or rejected.
        loadSecondaryTableList();
    }//end of setStateObject method
    
    /**Returns the wizard/holder State object
     */
    private FieldHolderState getHolderState(){
        // The holder is computed once and cached. The wizard's holder is preferred; without a
        // wizard, one is built from the table state's mapping class. It stays null when neither
        // exists.
        if (_holderState == null) {
            if (wizardState != null) {
                _holderState = wizardState.getFieldHolderState();
            } else if (tableStateObject != null) {
                _holderState = new FieldHolderState(
                tableStateObject.getMappingClassElement(), tableStateObject);
            }
        }
        return _holderState;
    }
    
    /** Sets the wizard state and takes its table state
     */
    public void setWizardState(ClassState wizardState) {
        // A null wizard keeps the current table state, but the list is still reloaded from it.
        this.wizardState = wizardState;
        if (wizardState != null) {
            tableStateObject = wizardState.getTableState();
        }
        loadSecondaryTableList();
    }
    
    /** Returns the property value, called by the editor
     */
    public Object getPropertyValue()  throws IllegalStateException {
        // Returns the current state, which is null until one has been set.
        return tableStateObject;

    }
    
    /**  Method to get the Database Element which is currently selected
     */
    private TableElement getSelectedTableElement() {
        // The cast holds because loadSecondaryTableList fills the list only with DBListElement
        // entries. With several rows selected, JList returns the one with the lowest index.
        DBListElement listElement = (DBListElement) SecondaryTableList.getSelectedValue();
        return (listElement != null ) ? (TableElement) listElement.getRealElement() : null;
    }
    
    /**It selects added table based on the old list model.
     */
    private final void selectAddedSecondaryTable(DefaultListModel oldModel) {
        // The first entry of the new model that equals no entry of the old model is selected. For
        // example, old [A, C] and new [A, B, C] select B at index 1. If every entry is found, the
        // selection is left unchanged.
        int cnt = SecondaryTableListModel.getSize(), oldCnt = oldModel.getSize();
        for (int i = 0; i < cnt; i++) {
            Object elem = SecondaryTableListModel.getElementAt(i);
            boolean found = false;
            for (int j = 0; j < oldCnt; j++) {
                if (elem.equals(oldModel.getElementAt(j))) {
                    found = true;
                    break;
                }
            }
            if (!found) {
                SecondaryTableList.setSelectionInterval(i, i);
                break;
            }
        }
    }

    /**It selects table that was edited.
     */
    private final void selectEditedSecondaryTable(TableElement editedTable) {
        // Tables are matched by their string form, scanning from the end, so if two entries share
        // a name the later one is selected.
        String editedTableName = editedTable.toString();
        for (int i = SecondaryTableListModel.getSize() - 1; i >= 0; i--) {
            if (editedTableName.equals(SecondaryTableListModel.elementAt(i).toString())) {
                SecondaryTableList.setSelectedIndex(i);
                break;
            }
        }
    }

    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton AddButton;
    private javax.swing.JButton EditButton;
    private javax.swing.JButton RemoveButton;
    private javax.swing.JScrollPane jScrollPane1;
    private javax.swing.JLabel databaseSecondaryTableLabel;
    private javax.swing.JList SecondaryTableList;
    /**
     * Replaced with a new model, not cleared, on every load of the list.
     */
    private DefaultListModel SecondaryTableListModel;
    // End of variables declaration//GEN-END:variables
    
}
