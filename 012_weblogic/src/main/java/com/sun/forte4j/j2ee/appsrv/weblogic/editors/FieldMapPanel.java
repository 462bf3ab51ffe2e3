/*
 * Swing editor panel that maps each CMP field of an entity bean to at most one database column in
 * a WebLogic RDBMS descriptor. The constructor builds the widgets first, then fills a two-column
 * table with one row per CMP field. Each row holds the same FieldMap object in both columns, and
 * the renderers show its field name or its column. Edits go through a text field when the
 * descriptor names no table or schema, and through a combo box of the schema's columns otherwise.
 * The Auto Map and Unmap buttons write column names into those FieldMaps, and getPropertyValue
 * copies the mapped ones back into the descriptor.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Component;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/** Panel to support mapping of CMP fields to database columns.
 *  Note that a CMP field maps to a single column only!
 */

public class FieldMapPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {

    /**
     * Descriptor being edited: its table name and schema choose the editor kind, its field maps
     * seed the rows, and getPropertyValue replaces its field map list.
     */
    private WeblogicRdbmsBean cmpDD;
    /**
     * Supplies the CMP field names that become the table rows.
     */
    private EjbStandardData.EntityEjb ejb;

        static private final ResourceBundle bundle = NbBundle.getBundle(FieldMapPanel.class);

        /**
         * With DefaultTableModel these header strings also serve as column identifiers, so
         * createCellEditors finds columns by them through getColumn.
         */
        private static final String

            COLUMN_HEADER_FIELD_NAME = bundle.getString("LBL_FieldName"),
            COLUMN_HEADER_MAPPING = bundle.getString("LBL_MappedColumns"),
            COLUMN_HEADER_EDIT_MAPPING = "";

        /**
         * Column indices used against the model; the table built in buildMappingTable has only the
         * first two columns.
         */
        private static final int

            COLUMN_FIELD_NAME = 0,
            COLUMN_MAPPING = 1,
            COLUMN_EDIT_MAPPING = 2;

        // Display value for a field that is not mapped to a column.
        static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");

        /**
         * Created in buildMappingTable; its rows are filled only by fillMappingTable.
         */
        private DefaultTableModel

            mappingTableModel;

        // Set while the table is being filled.
        private boolean tableListenerDisabled = false;

        private JTable MappingTable;
    private JScrollPane MappingTableScrollField;
    private JButton autoMapButton;
    private JPanel MappingButtonsPanel;
    private JLabel MappingTableLabel;
    private JButton unmapButton;
    // End of variables declaration

    public FieldMapPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
    
        // Both references must be set before buildMappingTable, which reads the descriptor and the
        // bean.
        this.cmpDD = cmpDD;
        this.ejb = ejb;

        // Initialize components
        initComponents();

        // Build the mapping table model, etc.
        buildMappingTable();

        // Runs after initComponents because it sets names and mnemonics on the components created
        // there.
        initAccessibility();

            // Set help ID
        HelpCtx.setHelpIDString(this, "weblogicplgn_field_map_prop_ed");

    }

    // Implement EnhancedCustomPropertyEditor ----------------
    public Object getPropertyValue() {

        // Save any cell editing in progress.
        saveLastCellValue(MappingTable);

        // Copy the mapping table model items into db descriptor
        int rowCount = mappingTableModel.getRowCount();
        // Clearing first means the list is rebuilt from the rows alone; for example three fields
        // with one unmapped leave exactly two FieldMap entries.
        cmpDD.setFieldMap(null);
        for (int row  = 0; row < rowCount; row++) {
            // Column 1 holds the same FieldMap as column 0, already updated by the editors and
            // buttons.
            FieldMap fm = (FieldMap)mappingTableModel.getValueAt(row, COLUMN_MAPPING);
            // Do not include entries where db field is null.
            if (fm.getDbmsColumn() != null) {
                cmpDD.addFieldMap(fm);
            }
        }
        
        // Returns the same descriptor instance passed to the constructor, now changed in place.
        return cmpDD;

    }
    
    public void buildMappingTable() {

        // Only two headers are given, so the model has two columns and COLUMN_EDIT_MAPPING has no
        // matching column.
        String[] columnNames = new String[] {
            COLUMN_HEADER_FIELD_NAME,
            COLUMN_HEADER_MAPPING,
        };
        
        // Create the table model
        mappingTableModel = 
            new DefaultTableModel(columnNames, 0) {
                // Column 0 is read-only, so only the mapping column accepts edits.
                public boolean isCellEditable(int row, int col) {
                    // Provide an editor only for the MAPPING column
                    return col != COLUMN_FIELD_NAME;
                }
            };
        // The model must be installed before createCellEditors, which looks up the new columns by
        // header.
        MappingTable.setModel(mappingTableModel);
        
        // Create cell renderers & editors
        createCellEditors();
        
        // Populate the table model
        fillMappingTable();
        
        // Enable/disable buttons
        setButtonState();
        
        // Any change of selection re-evaluates whether Unmap can be used.
        MappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {setButtonState();}
        });

    }
    
    /**
     * Installs renderers for both columns and picks the mapping editor: a text field when the
     * table name or schema is null, a combo box otherwise.
     */
    private final void createCellEditors() {  
        
        TableColumn column = null;
        
        // Complete cell editing before changing cell editors/renderers
        if (MappingTable.isEditing()) {
            // Commits an open edit so its value is stored before editors and renderers are
            // replaced.
            MappingTable.editingStopped(new ChangeEvent(this));
        }
        
        // Field Name cell renderer
        column = MappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        // Shows the CMP field name of the row's FieldMap instead of the object's string form.
        column.setCellRenderer(new DefaultTableCellRenderer() {
                                    public final Component getTableCellRendererComponent(JTable table, Object value, 
                                            boolean isSelected, boolean hasFocus, 
                                            int row, int column) {
                                        Object displayValue = value;
                                        if ((displayValue != null) && (displayValue instanceof FieldMap)) {
                                            displayValue = ((FieldMap)displayValue).getCmpField();
                                        }
                                        return super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, row, column);
                                    }
        });
        
        
        // Mapping cell editor/cell renderer
        column = MappingTable.getColumn(COLUMN_HEADER_MAPPING);
        
        // Cell render which substitutes VALUE UNMAPPED for null
        column.setCellRenderer(new DefaultTableCellRenderer() {
                                    // Shows the mapped column name, or VALUE_UNMAPPED for a null
                                    // cell or a FieldMap with no column.
                                    public final Component getTableCellRendererComponent(JTable table, Object value, 
                                            boolean isSelected, boolean hasFocus, 
                                            int row, int column) {
                                        Object displayValue = value;
                                        if (displayValue == null) {
                                            displayValue = VALUE_UNMAPPED;
                                        } else if (displayValue instanceof FieldMap) {
                                            displayValue = ((FieldMap)displayValue).getDbmsColumn();
                                            // Substitute the default NULL value for db column
                                            if (displayValue == null) {displayValue = VALUE_UNMAPPED;}
                                        }
                                        return super.getTableCellRendererComponent(table, displayValue, isSelected, hasFocus, row, column);
                                    }
        });
        
        
        // Only create a combo box editor if a table and schema are known
        if ((cmpDD.getTableName() == null) || (cmpDD.getDbSchema() == null)) {
            // No table/schema - cell editor becomes a text field
            // Note that there can be only one instance of an editor for all cells.
            // Must cache the cell's object in editor's getCellEditorComponent()
            // so the edited value is set on the correct row.
            column.setCellEditor(new DefaultCellEditor(new JTextField()) {
                // One editor instance serves every cell, so the FieldMap of the cell being edited
                // is kept here and updated when editing ends.
                private FieldMap currentRow;
                public Component getTableCellEditorComponent(JTable table, Object value, 
                                    boolean isSelected, int row, int column) {
                    // Expects a FieldMap cell value, which every row filled by fillMappingTable
                    // provides; the text shown is its column name.
                    currentRow = (FieldMap)value;
                    return super.getTableCellEditorComponent(table, currentRow.getDbmsColumn(), isSelected, row, column);
                }
                public Object getCellEditorValue() {
                    // Blank or whitespace-only input becomes null, so for example "  " clears the
                    // mapping instead of storing spaces.
                    String s = ((String)super.getCellEditorValue()).trim();
                    if (s.length() == 0) {s = null;}
                    // The row's FieldMap is changed in place and returned, so the cell keeps
                    // holding a FieldMap rather than a String.
                    currentRow.setDbmsColumn(s);
                    return currentRow;
                }
            });
            
        }
        else {
                
            // The combo box lists VALUE_UNMAPPED first, then the table's columns, as built by
            // getColumnNames.
            column.setCellEditor(new ComboBoxTableCellEditor(getColumnNames(), 
                                                            new DefaultListCellRenderer() )  {
                                                            
                // Overridden to use VALUE_UNMAPPED in place of null
                // and to return a FieldMap object in place of a column name
                public Object getCellEditorValue() {
                    // Choosing the VALUE_UNMAPPED entry maps back to a null column.
                    String s = (String)super.getCellEditorValue();
                    if (VALUE_UNMAPPED.equals(s)) {s = null;}
                    // The FieldMap from getInitialValue is updated and returned, so the cell keeps
                    // a FieldMap rather than a String.
                    FieldMap fm = (FieldMap)getInitialValue();
                    fm.setDbmsColumn(s);
                    return fm;
                }

                // Selects the combo entry for the cell's FieldMap, using VALUE_UNMAPPED when the
                // FieldMap or its column is null.
                protected void setSelectedItem(Object value) {
                    FieldMap fm = (FieldMap)value;
                    String v = (fm == null) || (fm.getDbmsColumn() == null) 
                                        ? VALUE_UNMAPPED
                                        : fm.getDbmsColumn();
                    // Action events are suspended around the programmatic selection so that
                    // setting the starting value does not act as a user choice.
                    if (getComboBox().getSelectedItem() != v) {
                        // Turn off event firing
                        suspendComboBoxActionEvent();
                        getComboBox().setSelectedItem(v);
                        // Turn on event firing
                        resumeComboBoxActionEvent();
                    }
                };
            });
        }
            
    }
    
    /**
     * Looks up the descriptor's schema and then its table; returns null if either is not found,
     * otherwise VALUE_UNMAPPED followed by every column name, so a table with 3 columns gives an
     * array of 4.
     */
    private String[] getColumnNames() {
        
        String[] columnArray = null;

        SchemaElement se = SchemaElement.forName(cmpDD.getDbSchema());
            if (se != null) {
                // The table name from the descriptor is wrapped in a DBIdentifier for the lookup.
                TableElement te = se.getTable(DBIdentifier.create(cmpDD.getTableName()));
                if (te != null) {
                    ColumnElement[] columns = te.getColumns();
                    columnArray = new String[columns.length + 1];
                    columnArray[0] = VALUE_UNMAPPED;
                    for (int i = 0; i < columns.length; i++) {
                        columnArray[i+1] = ((DBElement)columns[i]).getName().getName();
                    }
                }
            }
        
        return columnArray;
    }
    
    // Fill table with CMP fields & db columns
    private final void fillMappingTable() {

        // Mark the table as being filled
        setTableListenerDisabled(true);

        // The try/finally clears the filling flag even if reading the bean or descriptor throws.
        try {

            EjbStandardData.CmpField[] cmpFields = ejb.getCmpFieldCategory().getCmpFields();
            // Existing descriptor entries; a CMP field may have none when its column was null at
            // the last save.
            FieldMap[] fieldMaps = cmpDD.getFieldMap();

            for (int i = 0; i < cmpFields.length; i++) {
                String fieldName = cmpFields[i].getFieldName();

                // See if there is a FieldMap entry (may not be if DBMS field is null)
                String dbField = null;
                // The first entry whose CMP field name matches wins; later duplicates for the same
                // field are ignored, and no match leaves the field unmapped.
                for (int j = 0; j < fieldMaps.length; j++) {

                    FieldMap fm = fieldMaps[j];
                    if (fieldName.equals(fm.getCmpField())) {

                        dbField = fm.getDbmsColumn();
                        // Found entry
                        break;

                    }
                }

                // Each row gets a new FieldMap, so the descriptor's own entries are left alone
                // until getPropertyValue replaces them.
                FieldMap newFm = new FieldMap();
                newFm.setCmpField(fieldName);
                newFm.setDbmsColumn(dbField);

                // The same object fills both cells, so the Unmap and Auto Map handlers can read
                // column 0 and write column 1 and the two renderers show one shared state.
                mappingTableModel.addRow(new Object[] {
                    newFm, newFm
                });

            }

        } finally {
            // Re-enable listener
            setTableListenerDisabled(false);
        }

    }
    
    /**
     * Unmap is enabled only when the table has rows and one is selected; Auto Map is enabled only
     * when the schema and table resolve to a column list.
     */
    private final void setButtonState() {

        int tableRowCount = MappingTable.getRowCount();
        
        boolean enablePairButtons = tableRowCount > 0;
        unmapButton.setEnabled(enablePairButtons && 
            (MappingTable.getSelectedRow() > -1) );
            // Calls getColumnNames, which repeats the schema and table lookup on every selection
            // change.
            autoMapButton.setEnabled(getColumnNames() != null);
            
    }
    
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }

    private final void setTableListenerDisabled(boolean disableState) {
        tableListenerDisabled = disableState;
    }

    private void initAccessibility() {
        
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldMapPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldMapPanel"));
        MappingTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_MappingTable"));
        MappingTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_MappingTable"));
        // Mnemonics take the first character of the bundle text, so those entries must not be
        // empty.
        autoMapButton.setMnemonic(bundle.getString("CTL_AutoMap_Mnemonic").charAt(0));
        unmapButton.setMnemonic(bundle.getString("CTL_Unmap_Mnemonic").charAt(0));

        java.util.ArrayList tips = new java.util.ArrayList();
        tips.add(bundle.getString("LBL_FieldName_Tip"));
        tips.add(bundle.getString("LBL_MappedColumn_Tip"));
        // Tooltips are listed in column order, field name first and then mapped column.
        setHeaderToolTips(tips, MappingTable);

    }

        /** This method is called from within the constructor to
         * initialize the form.
         * WARNING: Do NOT modify this code. The content of this method is
         * always regenerated by the FormEditor.
         */
    private void initComponents () {//GEN-BEGIN:initComponents
        // This local bundle hides the static bundle field inside this method.
        java.util.ResourceBundle bundle = java.util.ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle");
        java.awt.GridBagConstraints gridBagConstraints;

        MappingTableLabel = new javax.swing.JLabel ();
        MappingTableScrollField = new javax.swing.JScrollPane ();
        MappingTable = new javax.swing.JTable ();
        MappingButtonsPanel = new javax.swing.JPanel ();
        autoMapButton = new javax.swing.JButton ();
        unmapButton = new javax.swing.JButton ();

        setLayout (new java.awt.GridBagLayout ());

        setPreferredSize (new java.awt.Dimension (522, 220));

        MappingTableLabel.setText (bundle.getString ("LBL_FieldMapping"));
        MappingTableLabel.setLabelFor (MappingTable);
        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets (12, 12, 0, 12);
        add (MappingTableLabel, gridBagConstraints);

        MappingTableScrollField.setMinimumSize (new java.awt.Dimension (350, 200));
        // The viewport size sets the table's preferred area inside the scroll pane.
        MappingTable.setPreferredScrollableViewportSize (new java.awt.Dimension (350, 200));
        MappingTable.setMinimumSize (new java.awt.Dimension (300, 150));
        MappingTableScrollField.setViewportView (MappingTable);

        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets (0, 12, 12, 12);
        // Only the scroll pane has non-zero weights, so it takes all extra space when the panel is
        // resized.
        add (MappingTableScrollField, gridBagConstraints);

        MappingButtonsPanel.setLayout (new java.awt.GridBagLayout ());

        autoMapButton.setToolTipText (bundle.getString ("LBL_AutoMap_Tip"));
        autoMapButton.setText (bundle.getString ("CTL_AutoMap"));
        autoMapButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                autoMapButtonActionPerformed (evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets (0, 12, 12, 12);
        MappingButtonsPanel.add (autoMapButton, gridBagConstraints);

        unmapButton.setToolTipText (bundle.getString ("LBL_Unmap_Tip"));
        unmapButton.setText (bundle.getString ("CTL_Unmap"));
        unmapButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                unmapButtonActionPerformed (evt);
            }
        }
        );

        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        // The weight below the Unmap button takes the panel's spare height, keeping both buttons
        // at the top.
        gridBagConstraints.insets = new java.awt.Insets (0, 12, 20, 12);
        MappingButtonsPanel.add (unmapButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints ();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets (0, 12, 12, 12);
        // The button panel sits in column 1 beside the table, in the same grid row.
        add (MappingButtonsPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Clears the column of every selected row, leaving those fields unmapped.
     */
    private void unmapButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
        FieldMap fm;
        int row;

        // Complete cell editing in progress before removing cell contents
        if (MappingTable.isEditing()) {
            // Commits an open edit first; otherwise ending that edit later could write an old
            // column back over the cleared value.
            MappingTable.editingStopped(new ChangeEvent(this));
        }

        int[] selectedRows = MappingTable.getSelectedRows();
        int selectedRowCount = selectedRows == null ? 0 : selectedRows.length;
        for (int i = 0; i < selectedRowCount; i++) {
            row = selectedRows[i];
            // Reads the FieldMap from column 0, the same object that the mapping column shows.
            fm = (FieldMap)mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
            fm.setDbmsColumn(null);
            // Storing the FieldMap back through the table makes the model fire an update, so the
            // row is redrawn as unmapped.
            MappingTable.setValueAt(fm, row, COLUMN_MAPPING);
        }
    }//GEN-LAST:event_unmapButtonActionPerformed

    /**
     * Maps each unmapped field to the first column whose name matches the field name, ignoring
     * case, either as the column is named or after WeblogicUtil.trimUnderScore; fields that
     * already have a column keep it.
     */
    private void autoMapButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
        FieldMap fm;
        String[] dbColumnList;
        int i, j;

        // Complete cell editing in progress before changing cell contents
        if (MappingTable.isEditing()) {
            MappingTable.editingStopped(new ChangeEvent(this));
        }

        // Row count is taken from the table, whose rows line up with the model rows filled by
        // fillMappingTable.
        int maxRow = MappingTable.getRowCount();

		// A null list means the schema or table could not be found, so nothing is mapped.
		dbColumnList =  getColumnNames();
        
        // Return if there is no column list
        if (dbColumnList == null) { return; }
         
        for (i = 0; i < maxRow; i++) {
            // Get field map object at current row and field name column
            fm = (FieldMap)mappingTableModel.getValueAt(i, COLUMN_FIELD_NAME);
            // Only automap entries that are not already mapped
            if (fm.getDbmsColumn() == null) {
                String cmpField = fm.getCmpField();
                for (j = 0; j < dbColumnList.length; j++) {
                    // For example the field orderId matches the column ORDERID through
                    // equalsIgnoreCase.
                    if (cmpField.equalsIgnoreCase(dbColumnList[j]) ||
                        cmpField.equalsIgnoreCase(WeblogicUtil.trimUnderScore(dbColumnList[j]))) {
                        fm.setDbmsColumn(dbColumnList[j]);
                        MappingTable.setValueAt(fm, i, COLUMN_MAPPING);
                        // Stops at the first match, so the earlier column in the schema's order is
                        // chosen.
                        break;
                    }
                }
            }
        }

    }//GEN-LAST:event_autoMapButtonActionPerformed
    /**
     * Focus requests on the panel are sent to the table, so keyboard input starts in the mapping
     * grid.
     */
    public void requestFocus() {
        MappingTable.requestFocus();
    }

}
