/*
 * Shows a two-column table in which each CMP field of an entity bean can be mapped to a database
 * column, and writes the result back into the table map of the given WeblogicRdbmsBean. The
 * constructor builds the widgets, then fillMappingTable adds one new FieldMap per CMP field,
 * seeded with any column the existing table map already names. Both cells of a row hold that same
 * FieldMap, so the renderers, the cell editors and the auto-map and unmap buttons all change one
 * shared object. getPropertyValue then replaces the table map's field maps with every row that has
 * a column and returns the same bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.WeblogicUtil;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ComboBoxTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.TableMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;
import com.sun.forte4j.modules.dbmodel.ColumnElement;
import com.sun.forte4j.modules.dbmodel.DBElement;
import com.sun.forte4j.modules.dbmodel.DBIdentifier;
import com.sun.forte4j.modules.dbmodel.SchemaElement;
import com.sun.forte4j.modules.dbmodel.TableElement;

import java.awt.Component;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.DefaultCellEditor;
import javax.swing.DefaultListCellRenderer;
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

/**
 * <h4 class="description">FieldMapPanel</h4>
 * For given WeblogicRdbmsBean allows to map its cmp fields
 * to database table columns.
 * Requires to have a table map for the weblogic-rdbms-bean.
 */
public class FieldMapPanel extends JPanelWithTable
                                    implements EnhancedCustomPropertyEditor, WeblogicConstants {
    /**
     * Labels are looked up in the resource bundle of the package that holds WeblogicConstants.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle (WeblogicConstants.class);
    /**
     * Deployment descriptor being edited; its table map is read when rows are filled and rewritten
     * by getPropertyValue, which returns this same object.
     */
    private WeblogicRdbmsBean cmpDD;
    /**
     * Source of the CMP field names; each field becomes exactly one table row.
     */
    private EjbStandardData.EntityEjb ejb;

    // table columns
    private static final String COLUMN_HEADER_FIELD_NAME = bundle.getString("LBL_FieldName");
    private static final String COLUMN_HEADER_MAPPING = bundle.getString("LBL_MappedColumns");
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";
    /**
     * Model indices of the two columns that buildMappingTable creates; createCellEditors finds its
     * columns by header text instead, so the two header strings must differ.
     */
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;
    /**
     * Text shown for a row with no column, and the first entry of the combo list; both editors
     * turn it or blank text back into null.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");

    /**
      * Creates new form FieldMapPanel
      */
    public FieldMapPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
        // Both fields must be set before buildMappingTable runs, since filling the rows and
        // choosing an editor read them.
        this.cmpDD = cmpDD;
        this.ejb = ejb;
        // Creates mappingTable and the buttons, which buildMappingTable and initAccessibility use,
        // so it has to come first.
        initComponents();
        buildMappingTable();
        initAccessibility();
        HelpCtx.setHelpIDString (this, "weblogic7plgn_field_map_prop_ed"); //NOI18N
    }

    // -----------------------------------------------------------
    // Implementation of EnhancedCustomPropertyEditor
    // -----------------------------------------------------------

    public Object getPropertyValue() {
        // finish edit of the lastly selected cell
        saveLastCellValue (mappingTable);
        // Row count is taken after the pending edit is saved, so the last typed or picked column
        // is included.
        int rowCount = mappingTableModel.getRowCount();
        // With no table map nothing is written and the bean is returned as it came in.
        TableMap tableMap = Wl70EjbItem.getTableMap (cmpDD);
        if (tableMap != null) {
            // reset fieldMap 
            tableMap.setFieldMap (null);
            for (int i=0; i<rowCount; i++) {
                
                // Either column would do, since both cells of a row reference the same FieldMap.
                FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(i, COLUMN_MAPPING);
                if (fieldMap.getDbmsColumn() != null) {
                    tableMap.addFieldMap (fieldMap);
                }
            }
        }
        return cmpDD;
    }

    /**
     * Order matters: the model must be installed before createCellEditors looks up its columns by
     * header, and rows must exist before the first button-state check.
     */
    public void buildMappingTable () {
        // create table model with two columns - name and the values column
        String[] headers = new String[] {COLUMN_HEADER_FIELD_NAME, COLUMN_HEADER_MAPPING};
        // Only two headers are used, so the model has the field-name and mapping columns and no
        // third column.
        mappingTableModel = new DefaultTableModel(headers, 0) {
            // allows to edit column with values
            public boolean isCellEditable(int row, int column) {
                // Field names stay read-only; only the mapping column can be edited.
                return column != COLUMN_FIELD_NAME;
            }
        };
        mappingTable.setModel (mappingTableModel);
        createCellEditors ();
        fillMappingTable();
        setButtonState();
        // Re-evaluates the buttons on every selection change, so unmap is enabled only while a row
        // is selected.
        mappingTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
                public final void valueChanged (ListSelectionEvent e) {
                    setButtonState ();
                }
            }
        );
    }

    /**
     * Creates cell renderers for both columns and the editor of the mapping column.
     */
    private final void createCellEditors() {
        // JTable.getColumn throws IllegalArgumentException if no column has this header, so it
        // relies on the headers set in buildMappingTable.
        TableColumn tc = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        
        // Ends any running edit before renderers and editors are replaced, so the old editor's
        // value is committed.
        if(mappingTable.isEditing()){
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        
        // field names
        tc.setCellRenderer (new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean isSelected,
                                                                 boolean hasFocus,
                                                                 int row,
                                                                 int column) {
                if (value != null && value instanceof FieldMap) {
                    // The cell holds a FieldMap, so its CMP field name is displayed instead of the
                    // object's string form.
                    value = ((FieldMap)value).getCmpField();
                }
                return super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column
                );
            }
        });

        tc = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        tc.setCellRenderer (new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table,
                                                                 Object value,
                                                                 boolean isSelected,
                                                                 boolean hasFocus,
                                                                 int row,
                                                                 int column) {
                // A missing cell value and a FieldMap without a column both show the unmapped
                // text.
                if (value == null) {
                    value = VALUE_UNMAPPED;
                } else if (value instanceof FieldMap) {
                    value = ((FieldMap)value).getDbmsColumn();
                    if (value == null) {
                        value = VALUE_UNMAPPED;
                    }
                }
                return super.getTableCellRendererComponent(
                    table, value, isSelected, hasFocus, row, column
                );
            }
        });
        
        // A combo box is offered only when the table map, its table name and the schema name are
        // all known; otherwise the column name is typed freely.
        TableMap tableMap = Wl70EjbItem.getTableMap (cmpDD);
        if ((tableMap == null) || (tableMap.getTableName() == null) || (cmpDD.getDbSchema() == null)) {
            // tablemap, tablename or schema not defined -> no combo will be shown
            // but normal text field
            tc.setCellEditor(new DefaultCellEditor(new JTextField()){
                private FieldMap currentRow;
                
                public Component getTableCellEditorComponent(
                    JTable table, Object value, boolean isSelected, int row, int column){
                        // Keeps the row's FieldMap so getCellEditorValue can update it, while the
                        // text field starts with the column name, not the object.
                        currentRow = (FieldMap) value;
                        return super.getTableCellEditorComponent(
                            table, currentRow.getDbmsColumn(), isSelected, row, column
                        );
                }

                public Object getCellEditorValue(){
                    // Surrounding spaces are dropped, for example "  ID " becomes "ID"; text that
                    // is empty after trimming becomes null, so the row counts as unmapped.
                    String text = ((String)super.getCellEditorValue()).trim();
                    if (text.length() == 0) {
                        text = null;
                    }
                    // Writes into the shared FieldMap and returns it, so the cell keeps holding
                    // the same object the other column shows.
                    currentRow.setDbmsColumn(text);
                    return currentRow;
                }
            });
        } else {
            // Combo items come from getColumnNames, which puts the unmapped text ahead of the
            // table's columns.
            tc.setCellEditor(
                new ComboBoxTableCellEditor(getColumnNames(), new DefaultListCellRenderer())
                {
                    /** Returns the value contained in the editor.
                     * @return the value contained by the editor
                     */
                    public Object getCellEditorValue() {
                        String value = (String)super.getCellEditorValue();
                        // Choosing the unmapped entry stores null rather than the label text, so
                        // getPropertyValue skips the row.
                        if (VALUE_UNMAPPED.equals(value)) {
                            value = null;
                        }

                        // The FieldMap the edit began with is updated in place and handed back as
                        // the new cell value.
                        FieldMap fieldMap = (FieldMap)getInitialValue();
                        fieldMap.setDbmsColumn(value);
                    
                        return fieldMap;
                    }

                    /**
                     * Select the specified item in the combo box.
                     * @param anObject The item to select
                     */
                    protected void setSelectedItem(Object anObject) {
                        FieldMap fieldMap = (FieldMap) anObject;
                        // A row without a column preselects the unmapped entry, which matches the
                        // first combo item.
                        Object item = (fieldMap != null && fieldMap.getDbmsColumn() != null) ? fieldMap.getDbmsColumn() : VALUE_UNMAPPED;
                        // The selection is changed only when it differs, and between the suspend
                        // and resume calls, so setting it by code is kept apart from a user's
                        // choice.
                        if(getComboBox().getSelectedItem() != item) {
                            suspendComboBoxActionEvent();
                            getComboBox().setSelectedItem(item);
                            resumeComboBoxActionEvent();
                        }
                    }

                }
            );
        }
    }
    
    private String [] getColumnNames(){
        // The schema is resolved by the name stored in the descriptor.
        SchemaElement schema = SchemaElement.forName(cmpDD.getDbSchema());
        TableMap tableMap = Wl70EjbItem.getTableMap (cmpDD);
        if ( (tableMap != null) && (schema != null)) {
            // The table is looked up by the table map's name inside that schema.
            TableElement te = schema.getTable(
                DBIdentifier.create(tableMap.getTableName())
            );
            if (te != null) {
                ColumnElement [] ces = te.getColumns();
                // One extra slot is reserved so the unmapped text is item zero; a table with ID
                // and NAME yields the unmapped text, ID and NAME.
                String [] names = new String [ces.length + 1];
                names[0] = FieldMapPanel.VALUE_UNMAPPED;
                for (int i=0; i<ces.length; i++) {
                    names[i+1] = ((DBElement)ces[i]).getName().getName();
                }
                return names;
            }
        }
        // Null when the table map, schema or table cannot be found; setButtonState then disables
        // auto-map, and autoMapButtonActionPerformed does nothing.
        return null;
    }

    // ..........................................................................

    /**
     * Fills property table with values.
     */
    private final void fillMappingTable() {
        // The flag is raised while rows are added and lowered in the finally block, even if
        // reading the model throws.
        setTableListenerDisabled(true);

        try {
            // get valid cmp fields from model
            EjbStandardData.CmpField[] cmpFields = ejb.getCmpFieldCategory().getCmpFields();
            TableMap tableMap = Wl70EjbItem.getTableMap (cmpDD);
            // An empty array by default lets the inner search run zero times when no field maps
            // exist, leaving every row unmapped.
            FieldMap[] fieldMap = new FieldMap[0];
            if (tableMap != null && tableMap.sizeFieldMap() > 0) {
                fieldMap = tableMap.getFieldMap();
            }

            // Rows follow the order of the CMP fields; field maps whose name is not a current CMP
            // field get no row, so the next save drops them.
            for (int i=0; i < cmpFields.length; i++) {
                String fieldName = cmpFields[i].getFieldName();
                String dbColumn = null;
                // Linear search per field; the first field map with the same CMP field name
                // supplies the column.
                for(int x = 0; x< fieldMap.length; x++) {
                    FieldMap existRow = fieldMap[x];
                    if (fieldName.equals(existRow.getCmpField())) {
                        dbColumn = existRow.getDbmsColumn();
                        break;
                    }
                }
                // A new FieldMap is built for each row, so edits change these objects and reach
                // the descriptor only when getPropertyValue re-adds them.
                FieldMap valueRow = new FieldMap();
                valueRow.setCmpField(fieldName);
                valueRow.setDbmsColumn(dbColumn);
                // The same object goes into both cells, which is why each renderer pulls a
                // different property from it.
                mappingTableModel.addRow(new Object[] {valueRow, valueRow});
            }
        }
        finally {
            setTableListenerDisabled(false);
        }
    }

    /** Sets button state. */
    private final void setButtonState() {
        // Unmap needs at least one row and a selected row.
        boolean hasRows = mappingTable.getRowCount() > 0;
        // unmap enabled if some row is selected
        unmapButton.setEnabled (hasRows && mappingTable.getSelectedRow()>-1);
        // automap enabled if table columns are known
        autoMapButton.setEnabled (getColumnNames() != null);
    }

    /** Flag to disable table listener selections. */
    private boolean tableListenerDisabled = false;

    /** Returns true if table listener selections is disabled. */
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }

    /** Sets table listener selection disabler. */
    private final void setTableListenerDisabled(boolean disabled) {
        tableListenerDisabled = disabled;
    }
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName ( bundle.getString ("ACSN_FieldMapPanel")); // NOI18N
        getAccessibleContext().setAccessibleDescription ( bundle.getString ("ACSD_FieldMapPanel")); // NOI18N

        mappingTable.getAccessibleContext().setAccessibleName( bundle.getString ("ACSN_MappingTable")); // NOI18N
        mappingTable.getAccessibleContext().setAccessibleDescription ( bundle.getString ("ACSD_MappingTable")); // NOI18N

        // The first character of each mnemonic string becomes the button's key.
        autoMapButton.setMnemonic ( bundle.getString ("CTL_AutoMap_Mnemonic").charAt(0)); // NOI18N
        unmapButton.setMnemonic ( bundle.getString ("CTL_Unmap_Mnemonic").charAt(0)); // NOI18N

        ArrayList tips = new ArrayList();
        // Tooltips are given in column order: field name first, then mapped column.
        tips.add ( bundle.getString( "LBL_FieldName_Tip")); // NOI18N
        tips.add ( bundle.getString( "LBL_MappedColumn_Tip")); // NOI18N
        setHeaderToolTips(tips, mappingTable);
    }

    private void initComponents() {
        mappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        autoMapButton = new javax.swing.JButton();
        unmapButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        // The label sits above the table in column 0; the scroll pane gets all spare width and
        // height; the button panel stays to the right of the table.
        setPreferredSize(new java.awt.Dimension(522, 220));
        mappingTableLabel.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_FieldMapping"));
        mappingTableLabel.setLabelFor(mappingTable);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 12);
        add(mappingTableLabel, gridBagConstraints1);

        MappingTableScrollField.setMinimumSize(new java.awt.Dimension(350, 200));
        mappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(350, 200));
        mappingTable.setMinimumSize(new java.awt.Dimension(300, 150));
        MappingTableScrollField.setViewportView(mappingTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(MappingTableScrollField, gridBagConstraints1);

        MappingButtonsPanel.setLayout(new java.awt.GridBagLayout());

        autoMapButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AutoMap_Tip"));
        autoMapButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoMapButtonActionPerformed(evt);
            }
        }
        );

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints1);

        unmapButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_Unmap_Tip"));
        unmapButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_Unmap"));
        unmapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unmapButtonActionPerformed(evt);
            }
        }
        );

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTH;
        // Extra vertical weight on the lower button keeps both buttons pressed to the top of their
        // panel.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 20, 12);
        MappingButtonsPanel.add(unmapButton, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(MappingButtonsPanel, gridBagConstraints1);

    }

    private void unmapButtonActionPerformed(java.awt.event.ActionEvent evt) {
        // The running edit is committed first, so an editor still open on a selected row cannot
        // later write its old value over the cleared one.
        if(mappingTable.isEditing()){
            // commit edits
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        int[] selected = mappingTable.getSelectedRows();
        int toUnmap = selected != null ? selected.length : 0;
        for (int i = 0; i < toUnmap; i++) {
            int index = selected[i];
            // Reads column 0, but that is the same FieldMap the mapping column displays.
            FieldMap row = (FieldMap)mappingTableModel.getValueAt(index, 0);
            row.setDbmsColumn(null);
            // Setting the cell through the table updates the model, so the row redraws with the
            // unmapped text.
            mappingTable.setValueAt(row, index, 1);
        }
    }

    /**
     * Fills only rows without a column and leaves existing mappings as they are.
     */
    private void autoMapButtonActionPerformed(java.awt.event.ActionEvent evt) {
        if(mappingTable.isEditing()){
            // commit edits
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        int toMap = mappingTable.getRowCount();
        // Null when table columns cannot be resolved, and then no row changes.
        String[] dbColumns = getColumnNames();
        if (dbColumns != null) {
            for (int i = 0; i < toMap; i++) {
                FieldMap row = (FieldMap)mappingTableModel.getValueAt(i, 0);
                if (row.getDbmsColumn() == null) {
                    String field = row.getCmpField();
                    for (int x = 0; x < dbColumns.length; x++) {
                        // The field is compared without regard to case against each column name
                        // and against the form WeblogicUtil.trimUnderScore gives it; for example,
                        // field "name" matches column "NAME", and the first match wins.
                        if (     field.equalsIgnoreCase(dbColumns[x])
                              || field.equalsIgnoreCase(WeblogicUtil.trimUnderScore(dbColumns[x]))
                        ) {
                            row.setDbmsColumn(dbColumns[x]);
                            // Putting the updated object back into the cell fires a model update
                            // so the new column is shown.
                            mappingTable.setValueAt(row, i, 1);
                            break;
                        }
                    }
                }
            }
        }
    }

    // Variables declaration - do not modify
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JButton autoMapButton;
    private DefaultTableModel mappingTableModel;
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JTable mappingTable;
    private javax.swing.JLabel mappingTableLabel;
    private javax.swing.JButton unmapButton;
    // End of variables declaration

    // Passes focus to the mapping table.
    public void requestFocus() {
        // Focus goes straight to the mapping table rather than to the panel itself.
        mappingTable.requestFocus();
    }

}
