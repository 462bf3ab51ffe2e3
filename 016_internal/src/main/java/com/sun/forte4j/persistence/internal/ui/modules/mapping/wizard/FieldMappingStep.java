package com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard;

import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBMemberElement;
import com.sun.forte4j.persistence.internal.mapping.ClassState;
import com.sun.forte4j.persistence.internal.mapping.FieldHolderState;
import com.sun.forte4j.persistence.internal.mapping.MappingStrategy;
import com.sun.forte4j.persistence.internal.mapping.TableState;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceFieldElement;
import com.sun.forte4j.persistence.internal.model.jdo.PersistenceMemberElement;
import com.sun.forte4j.persistence.internal.model.jdo.RelationshipElement;
import com.sun.forte4j.persistence.internal.model.mapping.MappingElement;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.Util;
import com.sun.forte4j.persistence.internal.ui.modules.mapping.wizard.relationship.RelationshipMappingWizard;
import com.sun.forte4j.persistence.internal.ui.util.ButtonTableCellEditor;
import com.sun.forte4j.persistence.internal.ui.util.ButtonTableCellRenderer;
import com.sun.forte4j.persistence.internal.ui.util.ComboBoxTableCellEditor;
import com.sun.forte4j.persistence.internal.ui.util.SwingUtils;

import java.awt.Color;
import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.text.MessageFormat;
import java.util.Arrays;
import java.util.List;

import javax.swing.JComboBox;
import javax.swing.JTable;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.event.TableModelEvent;
import javax.swing.event.TableModelListener;
import javax.swing.table.DefaultTableModel;

import org.openide.TopManager;
import org.openide.util.UserCancelException;

/**
 * This step in the wizard lets the user associate fields
 * with columns.
 */
public class FieldMappingStep extends DefaultWizardPanel {
    /**
     * The underlying table model for mappingTable.
     */
    private DefaultTableModel mappingTableModel;

    /**
     *  The table state the mapping table was last filled for.
     */
    private TableState relatedTableState = null;
    
    /**
     * The state object that contains all field mapping information for
     * the current primary table.
     */
    private ClassState StateObject;
    
    /**
     * The column names of the mapping table.
     */
    private static final String COLUMN_HEADER_FIELD_NAME = Util.getString("HD_Field");
    
    private static final String COLUMN_HEADER_MAPPING = Util.getString("HD_Mapped_Columns");
    
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";
    
    /**
     * The column indices of the mapping table columns.
     */
    private static final int COLUMN_FIELD_NAME = 0,
            COLUMN_MAPPING = 1,
            COLUMN_EDIT_MAPPING = 2;
    
    static final String VALUE_MAPPED_RELATIONSHIP = Util.getString("VALUE_mapped_relationship");//NOI18N
    static final String VALUE_UNMAPPED_RELATIONSHIP = Util.getString("VALUE_unmapped_relationship");//NOI18N
    static final String VALUE_UNMAPPED = Util.getString("VALUE_unmapped");//NOI18N
    static final String VALUE_MULTI_MAPPING = Util.getString("VALUE_mapped_list");//NOI18N
    
    static final DBListElement MAPPING_UNMAPPED = new DBListElement(VALUE_UNMAPPED);
    
    static final DBListElement MAPPING_UNMAPPED_RELATIONSHIP = new DBListElement(VALUE_UNMAPPED_RELATIONSHIP);
    
    static final DBListElement MAPPING_MAPPED_RELATIONSHIP = new DBListElement(VALUE_MAPPED_RELATIONSHIP);
    
    static final DBListElement MAPPING_MULTI_MAPPING = new DBListElement(VALUE_MULTI_MAPPING);
    
    // Pass thru constructor
    public FieldMappingStep(MapClassWizard mapClassWizard) {
        super(mapClassWizard);
        
        try {
            init();
            
            MappingTableScrollField.getViewport().setBackground(MappingTable.getBackground());
            
        } catch (Exception ex) {
            ex.printStackTrace();
        }
    }
    
    protected void initWizardProperties() throws Exception {
        // Selects this step's entry in the wizard's content list.
        this.putClientProperty("WizardPanel_contentSelectedIndex", new Integer(2));//NOI18N
    }
    
    protected void initGUI() throws Exception {
        
        initComponents();
    }
    
    private void initComponents() {//GEN-BEGIN:initComponents
        localTopMessage = new javax.swing.JTextArea();
        MappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        MappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        AutoMapButton = new javax.swing.JButton();
        UnmapButton = new javax.swing.JButton();
        
        setLayout(new java.awt.GridBagLayout());
        
        localTopMessage.setWrapStyleWord(true);
        localTopMessage.setLineWrap(true);
        localTopMessage.setEditable(false);
        localTopMessage.setColumns(70);
        localTopMessage.setRows(4);
        localTopMessage.setFont(new java.awt.Font("Dialog", 0, 11));
        localTopMessage.setText(Util.getString("MSG_page3"));
        localTopMessage.setBackground(new java.awt.Color(204, 204, 204));
        localTopMessage.setDisabledTextColor(Color.black);
        localTopMessage.setMinimumSize(new java.awt.Dimension(560, 60));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(10, 10, 10, 10);
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 0.2;
        add(localTopMessage, gridBagConstraints1);
        
        MappingTableLabel.setText(Util.getString("LBL_Persistent_Map"));
        MappingTableLabel.setDisplayedMnemonic(Util.getMnemonic("LBL_Mnemonic_Persistent_Map"));
        MappingTableLabel.setLabelFor(MappingTable);
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints2.insets = new java.awt.Insets(10, 10, 0, 10);
        add(MappingTableLabel, gridBagConstraints2);
        
        MappingTableScrollField.setMinimumSize(new java.awt.Dimension(350, 200));
        MappingTable.setPreferredSize(new java.awt.Dimension(300, 200));
        MappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(350, 200));
        MappingTable.setMinimumSize(new java.awt.Dimension(300, 150));
        MappingTableScrollField.setViewportView(MappingTable);
        
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new java.awt.Insets(0, 10, 10, 10);
        gridBagConstraints3.weightx = 1.0;
        gridBagConstraints3.weighty = 1.0;
        add(MappingTableScrollField, gridBagConstraints3);
        
        MappingButtonsPanel.setLayout(new java.awt.GridBagLayout());
        
        AutoMapButton.setToolTipText(Util.getString("HINT_AUTOMAP"));
        AutoMapButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_AUTOMAP"));
        AutoMapButton.setText(Util.getString("CTL_AUTOMAP"));
        AutoMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                AutoMapButtonActionPerformed(evt);
            }
        });
        
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(0, 10, 5, 10);
        gridBagConstraints4.anchor = java.awt.GridBagConstraints.NORTH;
        MappingButtonsPanel.add(AutoMapButton, gridBagConstraints4);
        
        UnmapButton.setToolTipText(Util.getString("HINT_UNMAP"));
        UnmapButton.setMnemonic(Util.getMnemonic("CTL_Mnemonic_UNMAP"));
        UnmapButton.setText(Util.getString("CTL_UNMAP"));
        UnmapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                UnmapButtonActionPerformed(evt);
            }
        });
        
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(0, 10, 20, 10);
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints5.weighty = 1.0;
        MappingButtonsPanel.add(UnmapButton, gridBagConstraints5);
        
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints6.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingButtonsPanel, gridBagConstraints6);
        
    }//GEN-END:initComponents
    
    private void UnmapButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_UnmapButtonActionPerformed
        if (MappingTable.isEditing()) {
            MappingTable.editingStopped(new ChangeEvent(this));
        }
        
        // Every selected row is cleared directly in the field holder state, without the warning
        // asked for by unmapRelationship.
        int[] rows = MappingTable.getSelectedRows();
        int len = rows != null ? rows.length : 0;
        
        for (int i = 0; i < len; i++) {
            int row = rows[i];
            TableRow tableRow = (TableRow)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
            boolean isRelationship = tableRow.isRelationship();
            
            // Clear the field's mapping in the state.
            FieldHolderState fhs = StateObject.getFieldHolderState();
            PersistenceFieldElement field = tableRow.getField();
            fhs.clearFieldMapping(field);
            
            DBListElement unmapped = new DBListElement(isRelationship
                    ? VALUE_UNMAPPED_RELATIONSHIP
                    : VALUE_UNMAPPED);
            
            // Unmap relationship.
            updateMapping(tableRow, unmapped, row);
            
            // Unmap its inverse mapping to update the table.
            if(isRelationship)
                unmapInverseRelationship((RelationshipElement)field, tableRow);
        }
    }//GEN-LAST:event_UnmapButtonActionPerformed
    
    private void AutoMapButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_AutoMapButtonActionPerformed
        // stop any editing cell
        if (MappingTable.isEditing())
            MappingTable.editingStopped(new ChangeEvent(this));
        
        // Automap all unmapped fields.
        int cnt = 0;
        int rows = MappingTable.getRowCount();
        
        for (int row = 0; row < rows; row++) {
            
            TableRow tableRow = (TableRow)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);

            // Map simple field only: Leave mappings of relationships unchanged.
            if(tableRow.isSimpleField()) {
                PersistenceFieldElement field = tableRow.getField();
                FieldHolderState fhs = StateObject.getFieldHolderState();

                // Check status: automap applies to unmapped fields, i.e. no columns are assigned.
                DBMemberElement[] mapping = fhs.getCurrentMapping(field);
                boolean unmappedField = mapping == null || mapping.length == 0;
                
                if(unmappedField) {
                    // Try to map field to an appropriate mapping, if one exists.
                    ColumnElement autoMapping = fhs.getDefaultMapping(field);
                    if(autoMapping != null) {
                        fhs.setCurrentMapping(field, autoMapping);
                        updateMapping(tableRow, new DBListElement(autoMapping, true), row);
                        cnt++;
                    }
                }
            }
        }
        
        // The singular message is used for exactly one mapped field; zero and several use the
        // formatted plural message.
        String msg = cnt == 1 ? Util.getString("MSG_AutoMap_One") : MessageFormat.format(Util.getString("MSG_AutoMap"), new Integer(cnt));
        TopManager.getDefault().setStatusText(msg);
        
    }//GEN-LAST:event_AutoMapButtonActionPerformed
    
   
    /**
     * Transfers the focus to the mapping table.
     */
    public void requestFocus() {
        MappingTable.requestFocus();
    }
    
    //
    // METHODS AT THE CLASS LEVEL
    //
    public void setStateObject(ClassState clsState) {
        // The label shows only the short class name; lastIndexOf returns -1 without a dot, so
        // substring(0) keeps the whole name.
        String fullClassName = ((MappingElement)clsState.getMappingClassElement()).getName();
        int i = fullClassName.lastIndexOf('.');
        StateObject = clsState;
        buildMappingTable();
        String s = MessageFormat.format(Util.getString("LBL_Persistent_Map"),
        fullClassName.substring(i + 1));
        MappingTableLabel.setText(s);
    }
    
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }
    
    private final void setTableListenerDisabled(boolean isTableListenerDisabled) {
        tableListenerDisabled = isTableListenerDisabled;
    }
    
    /**
     * The field whose internal value is managed by isTableListenerDisabled() and
     * setTableListenerDisabled().  When this field is true, the state utility
     * method eventMappingTableChanged is disabled.  This field should only be
     * set by the internal code of this panel.
     */
    private boolean tableListenerDisabled = false;
    
    public void buildMappingTable() {
        String[] columns = new String[3];
        
        columns[0] = COLUMN_HEADER_FIELD_NAME;
        columns[1] = COLUMN_HEADER_MAPPING;
        columns[2] = COLUMN_HEADER_EDIT_MAPPING;
        
        mappingTableModel = new FieldMappingTableModel(this, columns, 0);
        MappingTable.setModel(mappingTableModel);
        relatedTableState = null;
        SwingUtils.autosizeTableColumnWidths(MappingTable);
        
        // Only if a stateObject exists, we can have content
        // for the mapping table
        if(StateObject != null) {
            updateMappingTable();
            
            mappingTableModel.addTableModelListener(new TableModelListener() {
                public final void tableChanged(TableModelEvent evt) {
                    if(! isTableListenerDisabled()) {
                        eventMappingTableChanged(evt);
                    }
                }
            });
        }
        
        setButtonState();
        // A new selection listener is added on every rebuild; it keeps the Unmap button in step
        // with the selection.
        MappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent evt) {
                setButtonState();
            }
        }
        );
        
        SwingUtils.autosizeTable(MappingTable);
        if(MappingTable.getRowCount() > 0) {
            SwingUtils.selectNearestRow(MappingTable, 0);
        }
    }
    
    public final void updateMappingTable() {
        
        if(StateObject != null) {
            TableState tableState = StateObject.getTableState();
            
            // Returns early when the table was already filled for this exact table state (identity
            // comparison), keeping existing rows and editors; with no state object the table is
            // always rebuilt.
            if(relatedTableState == tableState)
                return;
            
            relatedTableState = tableState;
        }
        
        createCellEditors();
        fillMappingTable();
    }
    
    /**
     * Adjusts the cell-rendering and cell-editing behavior of the table
     * column instances that this mapping panel displays.
     */
    private final void createCellEditors() {
        
        // sorted columns of the related table, if any
        List allColumns = (relatedTableState != null)
                ? relatedTableState.getSortedAllColumns()
                : null;
        
        // Without a related table the editor offers no columns, only the placeholder entries.
        DBListElement[] elColumns = (allColumns != null)
                ? DBListElement.convertArray((ColumnElement[]) allColumns.toArray(new ColumnElement[allColumns.size()]), true)
                : new DBListElement[0];
        
        javax.swing.table.TableColumn jtc = MappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        
        // An open editor is stopped before its renderer and editor are replaced so its value is
        // not lost or sent to a new editor.
        if (MappingTable.isEditing()) {
            MappingTable.editingStopped(new ChangeEvent(this));
        }
        
        jtc.setCellRenderer(new FieldNameCellRenderer(this));
        
        jtc = MappingTable.getColumn(COLUMN_HEADER_MAPPING);
        jtc.setCellRenderer(new MappingCellRenderer(this));
        jtc.setCellEditor(new MappingCellEditor(this, elColumns));
        
        jtc = MappingTable.getColumn(COLUMN_HEADER_EDIT_MAPPING);
        
        // Create a listener to listen for editing field mapping.
        ActionListener mappingAl = new ActionListener() {
            // prevent lauching of the dialog twice in a row
            boolean launching=false;
            public final void actionPerformed(ActionEvent evt) {
                if (!launching) {
                    launching=true;
                    launchMappingDlg();
                    launching=false;
                }
            }
        };
        
        String text = Util.getString("CTL_...");
        ButtonTableCellRenderer mappingCellRenderer = new ButtonTableCellRenderer(text);
        mappingCellRenderer.setMargin(new Insets(2, 2, 2, 2));
        jtc.setCellRenderer(mappingCellRenderer);
        jtc.setCellEditor(new ButtonTableCellEditor(text, mappingAl));
        
        // Set the cell to its preferred width for upper and lower bounds
        // so it does not appear unbalanced.
        int w = mappingCellRenderer.getPreferredSize().width;
        
        jtc.setPreferredWidth(w);
        jtc.setMinWidth(w);
        jtc.setMaxWidth(w);
    }
    
    private final void fillMappingTable() {
        
        // Suppresses eventMappingTableChanged while rows are added, so filling the table does not
        // write holder states back into the class state; the finally block always re-enables it,
        // even if filling throws.
        setTableListenerDisabled(true);
        
        try {
            FieldHolderState fhs = StateObject.getFieldHolderState();
            PersistenceFieldElement[] fields = fhs.getPersistenceClassElement().getFields();
            // A null field array yields an empty table; otherwise fields are sorted by their
            // natural order before rows are added.
            boolean sortFields = fields != null;
            int len = sortFields ? fields.length : 0;
            
            // remove all rows from mapping table
            mappingTableModel.setNumRows(0);
            
            // sort fields
            if(sortFields) {
                Arrays.sort(fields);
            }
            
            // populate mapping table
            for(int i = 0; i < len; i++) {
                PersistenceFieldElement fieldObj = fields[i];
                boolean isRelationship = fieldObj instanceof RelationshipElement;
                DBListElement mappingDataObj;
                
                if(fieldObj instanceof RelationshipElement) {
                    mappingDataObj = createRelationshipMapping((RelationshipElement)fieldObj, fhs);
                } else {
                    mappingDataObj = new DBListElement(fhs.getCurrentMapping(fieldObj), true);
                }
                
                TableRow tableRow = new TableRow(new LookupTableRow(fieldObj, fhs), mappingDataObj);
                
                // All three cells hold the same TableRow, so renderers and editors of every column
                // work on the one row object.
                Object[] row = new Object[3];
                row[COLUMN_FIELD_NAME] = tableRow;
                row[COLUMN_MAPPING] = tableRow;
                row[COLUMN_EDIT_MAPPING] = tableRow;
                mappingTableModel.addRow(row);
            }
        } finally {
            setTableListenerDisabled(false);
        }
    }
    
    /**
     * Takes over the field holder state of every row whose mapping cell was updated.
     */
    private final void eventMappingTableChanged(TableModelEvent evt) {
        // Only edits to the mapping column matter here; each updated row's field holder state is
        // pushed back into the class state and into every row, so all rows keep sharing one holder
        // after an edit.
        if(evt.getType() == TableModelEvent.UPDATE && evt.getColumn() == COLUMN_MAPPING) {
            for(int row = evt.getFirstRow(); row <= evt.getLastRow(); row++) {
                TableRow tableRow = (TableRow)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
                replaceHolderState(tableRow.getState());
            }
        }
    }
    
    //
    // INNER CLASSES
    //
    final class TableRow {
        private final LookupTableRow lookupRow;
        private DBListElement mapping;
        
        private final boolean isRelationship;
        
        TableRow(LookupTableRow lookupRow, DBListElement mapping) {
            this.lookupRow = lookupRow;
            this.mapping = mapping;
            
            // Fixed at construction; the row's field is not expected to change kind afterwards.
            isRelationship = getField() instanceof RelationshipElement;
        }
        
        final LookupTableRow getLookupRow() {
            return lookupRow;
        }
        
        final DBListElement getMapping() {
            return mapping;
        }
        
        final void setMapping(DBListElement mapping) {
            this.mapping = mapping;
        }
        
        /**
         * Returns the associated field of this row.
         */
        final PersistenceFieldElement getField() {
            return (PersistenceFieldElement)getLookupRow().getRowData();
        }
        
        final FieldHolderState getState() {
            return (FieldHolderState)getLookupRow().getStateData();
        }
        
        final void setState(FieldHolderState state) {
            getLookupRow().setStateData(state);
        }
        
        final boolean isRelationship() {
            return isRelationship;
        }
        
        final boolean isSimpleField() {
            return ! isRelationship();
        }
        
        //
        // Overrides Object
        //
        public String toString() {
            PersistenceElement fieldPelm = getField();
            return (fieldPelm != null ? fieldPelm.toString() : super.toString());
        }
    }
    
    //
    // MappingCellEditor.
    //
    private static final class MappingCellEditor extends ComboBoxTableCellEditor {
        private final FieldMappingStep owner;
        
        private DBListElement[] elements;
        
        public MappingCellEditor(FieldMappingStep owner, DBListElement[] elements) {
            super(elements);
            this.owner = owner;
            this.elements = elements;
        }
        
        //
        // Overrides AbstractCellEditor
        //
        public Object getCellEditorValue() {
            DBListElement mappingObj = (DBListElement)super.getCellEditorValue();
            TableRow currentTableRow = getCurrentTableRow();
            
            // establish field mapping only if user wants to map the
            // field and if the selected table maps to a perisstent class.
            // Dont't do anything, if we have the
            // 'user multiple mapping' or 'user mapped relationship' or
            // the mapping was not changed.
            
            boolean multiMappingCanceled = mappingObj.equals(MAPPING_MULTI_MAPPING);
            boolean unmappedRelationship = mappingObj.equals(MAPPING_MAPPED_RELATIONSHIP);
            boolean mappingNotChanged = mappingObj.equals(currentTableRow.getMapping());
            
            // Returning the initial value (the row itself) leaves the row unchanged; picking the
            // multi-mapping or mapped-relationship placeholder, or the entry already shown, must
            // not alter the mapping.
            if(multiMappingCanceled || unmappedRelationship || mappingNotChanged) {
                return getInitialValue();
            }

            // set editor to current table row.
            if(currentTableRow.isSimpleField()) {
                owner.updateSimpleFieldMapping(getCurrentTableRow(), mappingObj);
            } else {
                owner.unmapRelationship(currentTableRow);
            }
            
            // Returning the row, not the chosen element, keeps every column of the model holding
            // the same TableRow object.
            return currentTableRow;
        }
        
        //
        // Overrides ComboBoxTableCellEditor
        //
        public Component getEditorComponent(JTable table, Object value, boolean isSelected, int row, int column) {
            // The combo box is shared between edits, so it is emptied and refilled for each row
            // before it is shown.
            JComboBox comboBox = getComboBox();
            comboBox.removeAllItems();
            
            TableRow tableRow = (TableRow)value;
            DBMemberElement[] columns = tableRow.getState().getCurrentMapping(tableRow.getField());
            int nCurrentMapping = columns != null ? columns.length : 0;
            DBListElement initialValue;
            
            // all ComboBox have an entry -unmapped- at the beginning
            // only for fields, the entry is -unmapped list- for relationships
            if(! tableRow.isRelationship()) {
                
                // on the top is an entry -unmapped-
                initialValue = MAPPING_UNMAPPED;
                comboBox.addItem(initialValue);
                
                // if multiple columns mapping add -'multiple columns mapped'- to combo box.
                if(nCurrentMapping > 1) {
                    initialValue = MAPPING_MULTI_MAPPING;
                    comboBox.insertItemAt(initialValue, 1); // second entry of comobox
                }
                
                // for a combo-box we need the item that USER wants to be selected as start selection,
                // for a string,... we need the previous DBListElement object/item in the combobox,
                // so fetch the current mapping (which is a DBListElement) and add it to the combo-box list.
                DBListElement currentMapping = tableRow.getMapping();
                
                // add all columns from available tables
                for(int i = 0; i < elements.length; i++) {
                    comboBox.addItem(elements[i]);
                    
                    // if the user has a single selection in the list in the
                    // field mapping dialog, map this one column
                    if(nCurrentMapping == 1) {
                        if(elements[i].equals(currentMapping)) {
                            initialValue = elements[i];
                        }
                    }
                }
                
            } else {
                // on the top is an entry -unmapped list-
                initialValue = MAPPING_UNMAPPED_RELATIONSHIP;
                comboBox.addItem(initialValue);
                
                // if one or more columns are mapped, only add the entry: -mapped list- to combo box.
                if(nCurrentMapping > 0) {
                    initialValue = new DBListElement(VALUE_MAPPED_RELATIONSHIP);
                    comboBox.addItem(initialValue);
                }
            }
            
            return super.getEditorComponent(table, initialValue, isSelected, row, column);
        }
        
        //
        // Helper methods
        //
        /**
         * Returns the table row this CellEditor is currently editing.
         */
        private final TableRow getCurrentTableRow() {
            return (TableRow)getInitialValue();
        }
    }
    
    //
    // METHODS AT THE ROW LEVEL (AN ACTION APPLIES TO A SINGLE ROW)
    //
    
    
    /**
     * Maps the field of the specified row to the column of the given mapping,
     * if the warning of the mapping strategy is accepted.
     * @see FieldHolderState#setCurrentMapping
     */
    private final void updateSimpleFieldMapping(TableRow tableRow, DBListElement mapping) {
        PersistenceFieldElement field = tableRow.getField();
        FieldHolderState fhs = tableRow.getState();
        // The change is first applied to a clone so MappingStrategy.prepareAttach can compare old
        // and new state; the real holder and the row are changed only if the user accepts any
        // warning, otherwise both stay as they were.
        FieldHolderState clonedFhs = (FieldHolderState)fhs.clone();
        ColumnElement element = (ColumnElement) mapping.getRealElement();
        clonedFhs.setCurrentMapping(field, element);
        
        if(Util.checkForWarning(MappingStrategy.prepareAttach(fhs, clonedFhs))) {
            fhs.setCurrentMapping(field, element);
            tableRow.setMapping(mapping);
        }
    }
    
    private final void updateRelationshipMapping(RelationshipElement field) {
        
        int rows = MappingTable.getRowCount();
        
        for(int i = 0; i < rows; i++) {
            TableRow tableRow = (TableRow)mappingTableModel.getValueAt(i, COLUMN_FIELD_NAME);
            
            // Stops at the first row whose field equals the relationship; if no row matches,
            // nothing is updated.
            if(((PersistenceMemberElement)field).equals(tableRow.getField())) {
                updateMapping(tableRow, createRelationshipMapping(field, tableRow.getState()), i);
                break;
            }
        }
        
    }
    
    private final void updateInverseRelationshipMapping(RelationshipElement relationship, TableRow tableRow) {
        // Now check to see if its inverse is in this class or not.
        // If it is, then its mapping has to be updated too.
        RelationshipElement inverse = tableRow.getState().getCurrentRelatedField(relationship);
        
        // The inverse row is refreshed only when the inverse is declared in the same class,
        // because only then does it appear in this table.
        if ((inverse != null) && ((PersistenceElement)((PersistenceMemberElement)relationship).
                getDeclaringClass()).equals(((PersistenceMemberElement)inverse).
                getDeclaringClass())) {
            updateRelationshipMapping(inverse);
        }
        
    }
    
    /**
     * Updates the row of the inverse of the relationship, if the inverse
     * is declared in the same class.
     */
    private final void unmapInverseRelationship(RelationshipElement relationship, TableRow tableRow) {
        updateInverseRelationshipMapping(relationship, tableRow);
        
    }
    /**
     * Unmaps the relationship, if the user chooses yes.
     */
    private final void unmapRelationship(TableRow tableRow) {
        RelationshipElement field = (RelationshipElement)tableRow.getField();
        FieldHolderState fhs = tableRow.getState();
        FieldHolderState clonedFhs = (FieldHolderState)fhs.clone();
        clonedFhs.clearFieldMapping(field);
        
        // Same pattern as for simple fields: the relationship is cleared in a clone first, and the
        // real state, the inverse row and this row change only when the warning is accepted.
        if(Util.checkForWarning(MappingStrategy.prepareAttach(fhs, clonedFhs))) {
            fhs.clearFieldMapping(field);
            unmapInverseRelationship(field, tableRow);
            tableRow.setMapping(MAPPING_UNMAPPED_RELATIONSHIP);
        }
    }
    
    /**
     * Replaces the field holder state in the state object and in all rows
     * of the mapping table.
     */
    private final void replaceHolderState(FieldHolderState tmp) {
        StateObject.setFieldHolderState(tmp);
        
        // reflect changes in table
        int rows = MappingTable.getRowCount();
        
        for(int i = 0; i < rows; i++) {
            TableRow tableRow = (TableRow)mappingTableModel.getValueAt(i, COLUMN_FIELD_NAME);
            
            // However, we must replace the entire field holder
            // object for existing handles within the Lookup objects
            // of the mapping table
            if(tableRow.getState() instanceof FieldHolderState && tmp instanceof FieldHolderState)
                tableRow.setState(tmp);
        }
    }
    
    /**
     * Returns the mapped or unmapped entry for a relationship, based on its current mapping.
     */
    private final DBListElement createRelationshipMapping(RelationshipElement relationship, FieldHolderState fhs) {
        DBListElement mappingDataObj;
        DBMemberElement[] columns = fhs.getCurrentMapping(relationship);
        int len = columns != null ? columns.length : 0;
        
        if(len == 0) {
            mappingDataObj = MAPPING_UNMAPPED_RELATIONSHIP;
        } else {
            mappingDataObj = MAPPING_MAPPED_RELATIONSHIP;
        }
        
        return mappingDataObj;
    }
    
    //
    // PRIVATE utility methods
    //
    
    private final void launchMappingDlg() {
        
        //
        // The 'Field Mapping' column is a customized table cell renderer, so you must
        // extract the field from the mapping table.
        //
        
        int row = MappingTable.getEditingRow();
        TableRow tableRow = (TableRow)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
        
        if(tableRow.isRelationship()) {
            launchRelationshipMappingDlg(tableRow, row);
        } else {
            launchFieldMappingDlg(tableRow, row);
        }
    }
    
    private final void launchRelationshipMappingDlg(TableRow tableRow, int row) {
        RelationshipElement field = (RelationshipElement)tableRow.getField();
        Object result;
        DBListElement mapping;
        
        try {
            result = RelationshipMappingWizard.launchWindow(tableRow.getLookupRow());
            mapping = (DBListElement)result;
            
            // The row's entry is recomputed from the current state rather than taken from the
            // dialog result, so it reflects what the wizard actually stored.
            mapping = createRelationshipMapping((RelationshipElement)tableRow.getField(), tableRow.getState());
            updateMapping(tableRow, mapping, row);
            updateInverseRelationshipMapping(field, tableRow);
        } catch(UserCancelException e) {
        }
    }
    
    private final void launchFieldMappingDlg(TableRow tableRow, int row) {
        Object result;
        DBListElement mapping;
        
        try {
            result = FieldMappingPanel.launchWindow(tableRow.getLookupRow(), MappingTable);
            mapping = (DBListElement)result;
            updateMapping(tableRow, mapping, row);
            
        } catch(UserCancelException e) {
        }
    }
    
    private final void updateMapping(TableRow tableRow, DBListElement result, int row) {
        tableRow.setMapping(result);
        
        // Update table and this mapping entry in field specific mapping panel.
        mappingTableModel.setValueAt(tableRow, row, COLUMN_MAPPING);
    }
    
    //
    // GUI handling
    //
    /**
     * Enables the buttons depending on the rows and the selection of the mapping table.
     */
    private final void setButtonState() {
        boolean tableRows = MappingTable.getRowCount() > 0;
        
        // Unmap needs at least one selected row; Automap needs only that the table has rows.
        UnmapButton.setEnabled(tableRows && (MappingTable.getSelectedRow() > -1));
        
        AutoMapButton.setEnabled(tableRows);
    }
    
    private javax.swing.JTextArea localTopMessage;
    private javax.swing.JLabel MappingTableLabel;
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JTable MappingTable;
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JButton AutoMapButton;
    private javax.swing.JButton UnmapButton;
}
