/*
 * Provides the wizard step where the user picks the primary database table for a class mapping; it
 * shows the unqualified class name, the current schema and a panel for secondary tables.
 * setStateObject must be called before the step is used, since the handlers and loaders read the
 * ClassState and its TableState. Each new primary table, whether picked in the combo box or
 * through the browse dialog, is set on a clone of the TableState. The clone is installed only when
 * Util.checkForWarning accepts the result of MappingStrategy.prepareAttach. A rejected choice
 * reloads the combo box so it again shows the current table.
 */
package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;
import com.sun.forte4j.persistence.internal.mapping.ClassState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.event.ItemEvent;
import java.util.List;

import javax.swing.DefaultComboBoxModel;

import org.openide.WizardDescriptor;
import org.openide.util.UserCancelException;

public class SelectTablesStep extends DefaultWizardPanel implements WizardDescriptor.FinishPanel {
    /**
     * Owner of the mapping; replaceTableState writes accepted TableState objects back into it.
     */
    private ClassState mappingStateObject;
    /**
     * Cached TableState of mappingStateObject; methods refresh it before working on it, because
     * the ClassState may hold a newer instance.
     */
    private TableState tableStateObject;

    /**
     * Edits secondary tables; it is rebound to each new TableState so it and this step work on the
     * same object.
     */
    private SecondaryTablePanel realSecondaryTablePanel;
    private javax.swing.JTextArea localTopMessage;
    private javax.swing.JLabel databaseMappingLabel;
    private javax.swing.JTextField mappingClassName;
    private javax.swing.JLabel databasePrimaryTableLabel;
    private javax.swing.JComboBox databasePrimaryTableComboBox;
    private javax.swing.JButton browsePrimaryTableButton;
    private javax.swing.JLabel databaseSchemaLabel;
    private javax.swing.JTextField databaseSchemaText;

    public SelectTablesStep(MapClassWizard wizard) {
        super(wizard);
        try {
            init();
            BuildSecondaryTable();

        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Marks this step as entry 1 of the wizard's content list.
     */
    protected void initWizardProperties() throws Exception {
        // set the contentSelectedIndex property
        putClientProperty("WizardPanel_contentSelectedIndex", new Integer(1));
    }

    protected void initGUI() throws Exception {
        initComponents();
    }

    /**
     * Builds grid rows 0 to 3: the message spans all three columns, then class name, primary table
     * with the browse button, and schema. BuildSecondaryTable adds the secondary panel later, at
     * row 5.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        localTopMessage = new javax.swing.JTextArea();
        databaseMappingLabel = new javax.swing.JLabel();
        mappingClassName = new javax.swing.JTextField();
        databasePrimaryTableLabel = new javax.swing.JLabel();
        databasePrimaryTableComboBox = new javax.swing.JComboBox();
        browsePrimaryTableButton = new javax.swing.JButton();
        databaseSchemaLabel = new javax.swing.JLabel();
        databaseSchemaText = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        java.awt.GridBagConstraints gridBagConstraints1;
        localTopMessage.setWrapStyleWord(true);
        localTopMessage.setLineWrap(true);
        localTopMessage.setEditable(false);
        localTopMessage.setColumns(70);
        localTopMessage.setRows(4);
        localTopMessage.setFont(new java.awt.Font("Dialog", 0, 11));
        StringBuffer buff = new StringBuffer();
        buff.append(Util.getString("MSG_page2"));
        localTopMessage.setText(buff.toString());
        localTopMessage.setBackground(new java.awt.Color(204, 204, 204));
        localTopMessage.setDisabledTextColor(Color.black);
        localTopMessage.setMinimumSize(new java.awt.Dimension(460, 48));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 100.0;
        // Weight 20 against the secondary panel's 100, so most extra height goes to the secondary
        // tables.
        gridBagConstraints1.weighty = 20.0;
        add(localTopMessage, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints2;
        databaseMappingLabel.setText(Util.getString("LBL_class"));
        databaseMappingLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_class"));
        databaseMappingLabel.setLabelFor(mappingClassName);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        add(databaseMappingLabel, gridBagConstraints2);

        java.awt.GridBagConstraints gridBagConstraints3;
        mappingClassName.setEditable(false);
        gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        add(mappingClassName, gridBagConstraints3);

        java.awt.GridBagConstraints gridBagConstraints4;
        databasePrimaryTableLabel.setText(Util.getString("LBL_primary_table"));
        databasePrimaryTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_primary_table"));
        databasePrimaryTableLabel.setLabelFor(databasePrimaryTableComboBox);
        gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 2;
        gridBagConstraints4.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.WEST;
        add(databasePrimaryTableLabel, gridBagConstraints4);
        SwingUtils.makeLightWeight(databasePrimaryTableComboBox);
        // Every selection change goes to databasePrimaryTableComboBoxItemStateChanged, including
        // the changes that loadPrimaryTableInfo makes while it rebuilds the model.
        databasePrimaryTableComboBox.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                databasePrimaryTableComboBoxItemStateChanged(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints5;
        gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints5.weightx = 1.0;
        add(databasePrimaryTableComboBox, gridBagConstraints5);

        java.awt.GridBagConstraints gridBagConstraints6;
        browsePrimaryTableButton.setToolTipText(Util.getString("HINT_BROWSE"));
        browsePrimaryTableButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_BROWSE"));
        browsePrimaryTableButton.setText(Util.getString("CTL_BROWSE"));
        browsePrimaryTableButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browsePrimaryTableButtonActionPerformed(evt);
            }
        });

        gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 2;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.EAST;
        add(browsePrimaryTableButton, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints7;
        databaseSchemaLabel.setText(Util.getString("LBL_Schema"));
        databaseSchemaLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Schema"));
        databaseSchemaLabel.setLabelFor(databaseSchemaText);
        gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 3;
        gridBagConstraints7.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        add(databaseSchemaLabel, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8;
        databaseSchemaText.setToolTipText(Util.getString("HINT_Schema"));
        databaseSchemaText.setEditable(false);
        gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 3;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        add(databaseSchemaText, gridBagConstraints8);

    }//GEN-END:initComponents

    private void databasePrimaryTableComboBoxItemStateChanged(java.awt.event.ItemEvent evt) {//GEN-FIRST:event_databasePrimaryTableComboBoxItemStateChanged
        // Reacts only to SELECTED events, so one change is not handled twice through its matching
        // DESELECTED event. Events are also skipped while loadPrimaryTableInfo is rebuilding the
        // list, or its setModel and setSelectedItem would re-enter this handler.
        if (!areListenersDisabled() && ItemEvent.SELECTED == evt.getStateChange()) {

            Object item = databasePrimaryTableComboBox.getModel().getSelectedItem();
            TableElement newTable = null;
            // A null selection, or an entry whose real element is null, asks for the primary table
            // to be cleared.
            if (item != null) {
                newTable = (TableElement) ((DBListElement) item).getRealElement();
            }
            // On rejection the previous table is still in the TableState, so reloading puts the
            // combo box back on it.
            if (!setSelectedTable(newTable))
                loadPrimaryTableInfo();
        }
    }//GEN-LAST:event_databasePrimaryTableComboBoxItemStateChanged

    private void browsePrimaryTableButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browsePrimaryTableButtonActionPerformed
        // Prevents a second selector dialog from opening while one is already open.
        if (!_launchingSelectorPanel) {
            _launchingSelectorPanel = true;
            try {
                tableStateObject = mappingStateObject.getTableState();
                TableElement oldPrimaryTable = tableStateObject.getCurrentPrimaryTable();
                // The dialog starts at the current primary table, or, when there is none, at the
                // default schema or the full mapped class name.
                TableElement newPrimaryTable = TableSelectorPanel.launchWindow(Util.getString("TITLE_Select_Primary_Table"), oldPrimaryTable, ((MappingElement) mappingStateObject.getMappingClassElement()).getName());
                // A null result leaves the state unchanged; a UserCancelException from the dialog
                // is ignored, and the finally block still clears the flag.
                if (newPrimaryTable != null)
                    setSelectedTable(newPrimaryTable);
            } catch (UserCancelException e) {
            } finally {
                _launchingSelectorPanel = false;
            }
        }
    }//GEN-LAST:event_browsePrimaryTableButtonActionPerformed

    /**
     * Returns true when the new table (null clears it) was accepted and installed, and false when
     * the current state was left as it was. The clone keeps the live TableState unchanged until
     * the check passes.
     */
    private boolean setSelectedTable(TableElement newTable) {
        tableStateObject = mappingStateObject.getTableState();
        TableState newTableState = (TableState) tableStateObject.clone();
        newTableState.setCurrentPrimaryTable(newTable);

        // Remembers the table's schema so that later TableSelectorPanel launches and
        // loadInitialState default to it.
        if (newTable != null)
            DBSchemaSelectorPanel.setDefaultValue(newTable.getDeclaringSchema());

        // On success, replaceTableState reloads the combo box with its listeners disabled, then
        // fireChange notifies the wizard's listeners.
        if (Util.checkForWarning(MappingStrategy.prepareAttach(mappingStateObject.getFieldHolderState(), newTableState))) {
            replaceTableState(newTableState);
            fireChange();
            return true;
        } else
            return false;
    }

    public void requestFocus() {
        browsePrimaryTableButton.requestFocus();
    }

    /**
     * Set only for the duration of loadPrimaryTableInfo's model rebuild.
     */
    private boolean _listenersDisabled = false;

    private boolean areListenersDisabled() {
        return _listenersDisabled;
    }

    private void setListenersDisabled(boolean disabled) {
        _listenersDisabled = disabled;
    }

    /**
     * True while the browse dialog is open.
     */
    private boolean _launchingSelectorPanel = false;

    /**
     * Entry point that binds the step to a mapping. The secondary panel is given the ClassState
     * before loadInitialState hands it the TableState.
     */
    public void setStateObject(ClassState wizard) {
        mappingStateObject = wizard;
        tableStateObject = mappingStateObject.getTableState();

        realSecondaryTablePanel.setWizardState(mappingStateObject);
        loadInitialState();
    }

    private void BuildSecondaryTable() {
        realSecondaryTablePanel = new SecondaryTablePanel(Util.getString("LBL_secondary_table"));

        // Secondary panel is placed at row 5 across all three columns, with the largest vertical
        // weight.
        realSecondaryTablePanel.setPreferredSize(new Dimension(580, 150));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();

        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 5;
        gridBagConstraints9.gridwidth = 3;
        gridBagConstraints9.weightx = 100.0;
        gridBagConstraints9.weighty = 100.0;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints9.insets = new java.awt.Insets(10, 0, 10, 0);
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        add(realSecondaryTablePanel, gridBagConstraints9);
    }

    /**
     * Rebuilds the primary-table combo box from the current schema's sorted candidates, with the
     * "unmapped" text as the default entry. Without a schema, the list holds only that entry and
     * the combo box is disabled.
     */
    private void loadPrimaryTableInfo() {
        SchemaElement curSchema = tableStateObject.getCurrentSchema();
        databaseSchemaText.setText(new DBListElement(curSchema, true).getName());
        // The try/finally re-enables the listeners even when the rebuild throws.
        setListenersDisabled(true);
        try {
            DBElement curTable = tableStateObject.getCurrentPrimaryTable();
            List sortedPrimaryTableCandidates =
                    (curSchema == null) ? null : TableState.getSortedPrimaryTableCandidates(curSchema);
            String defaultName = Util.getString("VALUE_unmapped");
            DBListElement[] listArray;
            if (sortedPrimaryTableCandidates == null)
                listArray = new DBListElement[]{new DBListElement(defaultName)};
            else {
                TableElement[] tableArray = (TableElement[])
                        sortedPrimaryTableCandidates.toArray
                                (new TableElement[sortedPrimaryTableCandidates.size()]);
                listArray = DBListElement.convertArray(tableArray, defaultName);
            }
            // A DefaultComboBoxModel built from a non-empty array starts with its first entry
            // selected, so that entry stays selected when no name matches below.
            DefaultComboBoxModel model = new DefaultComboBoxModel(listArray);
            databasePrimaryTableComboBox.setModel(model);
            if (curTable != null) {
                DBIdentifier curName = curTable.getName();
                for (int i = 0; i < listArray.length; i++) {
                    TableElement tableElement =
                            (TableElement) listArray[i].getRealElement();
                    // Matches by the simple name string, not by object identity. For example, a
                    // current table named ORDERS selects whichever entry's table is also named
                    // ORDERS.
                    if (tableElement != null && tableElement.getName().getName().equals(curName.getName())) {
                        model.setSelectedItem(listArray[i]);
                        break;
                    }
                }
            }
        } finally {
            setListenersDisabled(false);
        }
        databasePrimaryTableComboBox.setEnabled(curSchema != null);
    }
    /**
     * Reads the cached TableState, so it works only after setStateObject.
     */
    protected boolean hasPrimaryTable() {
        return tableStateObject.getCurrentPrimaryTable() != null;
    }

    /**
     * Fills the form the first time. A missing schema is taken from the remembered default, and a
     * missing table from getDefaultTableMapping. Both are written straight into the shared
     * TableState, without the clone and check used for user choices.
     */
    private void loadInitialState() {

        String tempStr = ((MappingElement) mappingStateObject.getMappingClassElement()).getName();
        // Strips the package: "a.b.Order" has its last dot at index 3, so the text is "Order". A
        // name without a dot gives index -1 and is shown whole.
        int index = tempStr.lastIndexOf('.');
        mappingClassName.setText(tempStr.substring(index + 1));

        if (tableStateObject != null) {
            TableElement primaryTable = tableStateObject.getCurrentPrimaryTable();
            SchemaElement primarySchema = tableStateObject.getCurrentSchema();
            if (primarySchema == null) {
                primarySchema = DBSchemaSelectorPanel.getDefaultSchemaValue();
                if (primarySchema != null)
                    tableStateObject.setCurrentSchema(primarySchema);
            }
            if (primarySchema != null && primaryTable == null) {
                // Passes the full qualified class name, not the shortened text shown in the field.
                primaryTable = tableStateObject.getDefaultTableMapping(tempStr);
                if (primaryTable != null)
                    tableStateObject.setCurrentPrimaryTable(primaryTable);
            }


            realSecondaryTablePanel.setStateObject(tableStateObject);

        }
        loadPrimaryTableInfo();
    }

    private void replaceTableState(TableState newTableState) {
        // A null state is ignored; otherwise the ClassState, the cached field, the secondary panel
        // and the combo box all switch to the same object.
        if (newTableState != null) {
            mappingStateObject.setTableState(newTableState);
            tableStateObject = newTableState;
            realSecondaryTablePanel.setStateObject(tableStateObject);
            loadPrimaryTableInfo();
        }
    }

}
