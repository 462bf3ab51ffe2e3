/*
 * Shows each CMP relationship in a three-column table (name, mapped state, edit button) and lets
 * the user edit one relationship's WebLogic RDBMS mapping in a separate window. The constructor
 * stores parallel arrays of standard relations and WebLogic relations, and fillMappingTable turns
 * index i of both into one MappingData that fills every cell of row i. The edit button hands a
 * clone of the row's WebLogic relation to RelationshipMapEditPanel and swaps the returned object
 * into the row. getPropertyValue then copies the table name, relationship role and mapped flag
 * from any swapped object back onto the original array element at the same index and returns that
 * array.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ButtonTableCellEditor;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.ButtonTableCellRenderer;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.Wl70EjbModuleItem;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation;

import java.awt.Component;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RelationshipMapPanel extends JPanelWithTable
                                  implements EnhancedCustomPropertyEditor,
                                             WeblogicConstants {
        
    // localized strings
    private static final ResourceBundle bundle =
        NbBundle.getBundle(WeblogicConstants.class);
    
    /**
     * Standard relationships; entry i pairs with weblogicRelations[i], and the array length sets
     * the number of table rows.
     */
    private StandardDDBean[] relations;
    /**
     * Returned by getPropertyValue; its elements are updated in place rather than replaced, and it
     * must be at least as long as relations.
     */
    private WeblogicRdbmsRelation[] weblogicRelations;
    /**
     * Passed unchanged to every edit window launched from this panel.
     */
    private HashMap weblogicRdbmsBeanMap;
    
    /**
     * Column headers double as identifiers for mappingTable.getColumn, so each must be distinct;
     * the edit column is looked up by the empty string.
     */
    private static final String COLUMN_HEADER_FIELD_NAME = bundle.getString("LBL_RelationName");
    private static final String COLUMN_HEADER_MAPPING = bundle.getString("LBL_Mapping");
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";
    
    /**
     * Column indexes follow the order of the header array built in buildMappingTable.
     */
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;
    
    /**
     * Shown in the mapping column for rows whose MappingData reports isMapped false; VALUE_MAPPED
     * is shown when it reports true.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    
    static final String VALUE_MAPPED = bundle.getString("TXT_Mapped");
    
    /**
     * Created by buildMappingTable; every cell of a row holds the same MappingData, and row order
     * follows the array index.
     */
    private DefaultTableModel mappingTableModel;
    /**
     * Set to true only while fillMappingTable adds rows.
     */
    private boolean tableListenerDisabled = false;

    
    /**
     *
     * @param   relations array of relationships
     * @param   weblogicRelations array of weblogic-rdbms-relations
     * @param   weblogicRdbmsBeanMap map of weblogic-rdbms-beans passed to the mapping editor
     */
    public RelationshipMapPanel(StandardDDBean[] relations,
                                WeblogicRdbmsRelation[] weblogicRelations,
                                HashMap weblogicRdbmsBeanMap) {
        this.relations = relations;
        this.weblogicRelations = weblogicRelations;
        this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
        
        // initComponents must run first because buildMappingTable and initAccessibility use the
        // mappingTable it creates.
        initComponents();
        
        buildMappingTable();
                
        initAccessibility();
        
        HelpCtx.setHelpIDString(this, "weblogic7plgn_relationship_map_prop_ed");
        
        // Hidden after buildMappingTable, which has already set their enabled state through
        // setButtonState.
        autoMapButton.setVisible(false);
        unmapButton.setVisible(false);
    }
    
    // implements EnhancedCustomPropertyEditor
    public Object getPropertyValue() {
        // Runs before any row is read so the table's last cell is settled first.
        saveLastCellValue(mappingTable);
                
        int rows = mappingTableModel.getRowCount();
        // Row i corresponds to weblogicRelations[i] because fillMappingTable adds rows in array
        // order. A row whose MappingData still holds the original object needs nothing; a row
        // edited through the button holds a clone, whose three values are copied onto the original
        // so callers holding the array see the change.
        for(int i=0; i<rows; i++) {
            WeblogicRdbmsRelation w1 = ( (MappingData) mappingTableModel.getValueAt(i, 0) ). 
		getWeblogicRelation();
            WeblogicRdbmsRelation w2 = weblogicRelations[i];
            if (w1 != w2) {
                w2.setTableName(w1.getTableName());
                w2.setWeblogicRelationshipRole(w1.getWeblogicRelationshipRole());
                w2.setIsMapped(w1.getIsMapped());
            }
        }
        
        return weblogicRelations;
    }
    
    public void buildMappingTable() {
        String[] columnNames = {COLUMN_HEADER_FIELD_NAME,
                                COLUMN_HEADER_MAPPING,
                                COLUMN_HEADER_EDIT_MAPPING};
                
        // Only the edit-button column is editable, so the button cell editor receives clicks while
        // the name and mapping cells stay read-only.
        mappingTableModel = new DefaultTableModel(columnNames, 0) {
            public boolean isCellEditable(int row, int column) {
                return column == 2;
            }
        };
        mappingTable.setModel(mappingTableModel);
        // Renderers and editors are set after the model is installed, since the columns are looked
        // up by header in the new model.
        createCellEditors();
                
        fillMappingTable();
        setButtonState();
        
        // Single selection; the listener keeps the button state in step with the current
        // selection.
        mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
            public final void valueChanged(ListSelectionEvent e) {
                setButtonState();
            }
        });
    }
        
    private final void createCellEditors() {
        // set the renderer of the relation name column
        TableColumn column = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        // Stops any edit still active before the renderers are replaced.
        if (mappingTable.isEditing())
            mappingTable.editingStopped(new ChangeEvent(this));
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table, Object value,
                                                                 boolean isSelected, boolean hasFocus,
                                                                 int row, int column) {
                // The cell holds the whole MappingData; only its relation name is displayed.
                if (value != null && value instanceof MappingData) {
                    value = ( (MappingData) value).getRelationName();
                }
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
        );
        
        // set the renderer of the mapping column
        column = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        column.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent(JTable table, Object value,
                                                                 boolean isSelected, boolean hasFocus,
                                                                 int row, int column) {
                // The mapped state is read from the row's current WebLogic relation at paint time,
                // so a relation swapped in by the edit window shows on the next repaint. A null
                // cell is passed through unchanged.
                if (value != null) {
                    if ( ( (MappingData) value).isMapped() ) {
                        value = VALUE_MAPPED;
                    } else {
                        value = VALUE_UNMAPPED;
                    }
                }
                
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        }
        );
        
        // set the renderer and the editor for the edit column
        column = mappingTable.getColumn(COLUMN_HEADER_EDIT_MAPPING);
        ActionListener buttonListener = new ActionListener() {
            // True while launchMappingEditor runs; an action arriving during that time returns at
            // once instead of opening a second window.
            boolean launching = false;
            
            public final void actionPerformed(ActionEvent e) {
                if (launching)
                    return;
                launching = true;
                
                launchMappingEditor();
                
                launching = false;
            }
            
        };
        String caption = bundle.getString("CTL_...");
        ButtonTableCellRenderer cellRenderer = new ButtonTableCellRenderer(caption);
        cellRenderer.setMargin(new Insets(2, 2, 2, 2));
        column.setCellRenderer(cellRenderer);
        column.setCellEditor(new ButtonTableCellEditor(caption, buttonListener));
        // Minimum, maximum and preferred widths all equal the button's width, so the column fits
        // the button exactly and cannot be resized.
        int preferredWidth = cellRenderer.getPreferredSize().width;
        column.setPreferredWidth(preferredWidth);
        column.setMinWidth(preferredWidth);
        column.setMaxWidth(preferredWidth);
    }
    
    private final void launchMappingEditor() {
        // The button lives in the cell editor, so the editing row is the row whose button was
        // pressed rather than the selected row.
        int selectedRow = mappingTable.getEditingRow();
        MappingData data = (MappingData) mappingTableModel.getValueAt(selectedRow, 0);
        // The edit window gets a clone, so changes made there do not touch the original relation;
        // only a non-null result replaces the row's relation, and getPropertyValue later copies it
        // back.
        WeblogicRdbmsRelation weblogicRdbmsRelation = RelationshipMapEditPanel.launchWindow(
		data.getRelation(), (WeblogicRdbmsRelation) ((BaseBean) data.getWeblogicRelation()).clone(),
		weblogicRdbmsBeanMap);
        
        if (weblogicRdbmsRelation != null) {
            data.setWeblogicRelation(weblogicRdbmsRelation);
        }
    }
       
    private String[] getColumnNames() {
	return null;
    }
 
    private final void fillMappingTable() {
        // The flag is cleared in finally, so it is reset even if building a row throws.
        setTableListenerDisabled(true);
        try {
            // Loops over relations.length and reads weblogicRelations at the same index; an empty
            // relations array gives an empty table.
            for(int i=0; i < relations.length; i++) {
		MappingData data = new MappingData(weblogicRelations[i],
			relations[i]);
                mappingTableModel.addRow(new Object[] {
                    data,
                    data,
                    data
                });
            }
        } finally {
            setTableListenerDisabled(false);
        }
    }
    
    private final void setButtonState() {
        // Example: with three rows and none selected, Auto Map is enabled and Unmap disabled; with
        // no rows both are disabled.
        boolean rowsExists = mappingTable.getRowCount() > 0;
        
        unmapButton.setEnabled(rowsExists && mappingTable.getSelectedRow() > -1);
        autoMapButton.setEnabled(rowsExists);
    }
    
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }
    
    private final void setTableListenerDisabled(boolean dis) {
        tableListenerDisabled = dis;
    }
    
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMapPanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMapPanel"));
        
        mappingTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_RelationshipMappingTable"));
        mappingTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_RelationshipMappingTable"));
        
        // Tips are given for the name and mapping columns only; the edit column has none.
        ArrayList columnTips = new ArrayList();
        columnTips.add(bundle.getString("LBL_RelationshipName_Tip"));
        columnTips.add(bundle.getString("LBL_Mapping_Tip"));
        setHeaderToolTips(columnTips, mappingTable);

    }
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        mappingTableLabel = new javax.swing.JLabel();
        MappingTableScrollField = new javax.swing.JScrollPane();
        mappingTable = new javax.swing.JTable();
        MappingButtonsPanel = new javax.swing.JPanel();
        autoMapButton = new javax.swing.JButton();
        unmapButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setPreferredSize(new java.awt.Dimension(400, 200));

        mappingTableLabel.setText(bundle.getString("LBL_RelationshipMapping"));
        mappingTableLabel.setLabelFor(mappingTable);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(10, 10, 0, 10);
        add(mappingTableLabel, gridBagConstraints);

        MappingTableScrollField.setPreferredSize(new java.awt.Dimension(350, 203));
        MappingTableScrollField.setMinimumSize(new java.awt.Dimension(350, 200));
        mappingTable.setPreferredScrollableViewportSize(new java.awt.Dimension(350, 200));
        mappingTable.setMinimumSize(new java.awt.Dimension(300, 150));
        MappingTableScrollField.setViewportView(mappingTable);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingTableScrollField, gridBagConstraints);

        MappingButtonsPanel.setLayout(new java.awt.GridBagLayout());

        autoMapButton.setText(bundle.getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoMapButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 5, 10);
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints);

        unmapButton.setText(bundle.getString("CTL_Unmap"));
        unmapButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                unmapButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTH;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 20, 10);
        MappingButtonsPanel.add(unmapButton, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.insets = new java.awt.Insets(0, 10, 10, 10);
        add(MappingButtonsPanel, gridBagConstraints);

    }//GEN-END:initComponents

	private void unmapButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
	    if (mappingTable.isEditing()) {
		mappingTable.editingStopped(new ChangeEvent(this));
	    }
	    int selectedRows[] = mappingTable.getSelectedRows();
	    int numRows = selectedRows != null ? selectedRows.length : 0;
	    for (int i = 0; i < numRows; i++) {
		int row = selectedRows[i];
		FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(row, 0);
		fieldMap.setDbmsColumn(null);
		mappingTable.setValueAt(fieldMap, row, 1);
	    }
	}//GEN-LAST:event_unmapButtonActionPerformed

	private void autoMapButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
	}//GEN-LAST:event_autoMapButtonActionPerformed
                
    /**
     * Requests default focus for the mapping table
     */
    public void requestFocus() {
        // Focus goes to the table rather than to the panel itself.
        mappingTable.requestFocus();
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JScrollPane MappingTableScrollField;
    private javax.swing.JPanel MappingButtonsPanel;
    private javax.swing.JTable mappingTable;
    private javax.swing.JLabel mappingTableLabel;
    private javax.swing.JButton unmapButton;
    private javax.swing.JButton autoMapButton;
    // End of variables declaration//GEN-END:variables

    /** Row data of the mapping table.
     */
    class MappingData {
        
        /**
         * Replaced by setWeblogicRelation after a successful edit, while relation stays as given
         * at construction.
         */
        private WeblogicRdbmsRelation weblogicRelation;
	private StandardDDBean relation;

        public MappingData (WeblogicRdbmsRelation weblogicRelation,
			StandardDDBean relation) {
            this.weblogicRelation = weblogicRelation;
	    this.relation = relation;
        }
	                
        public boolean isMapped() {
            // Delegates to Wl70EjbModuleItem.isMapped with the current WebLogic relation, so the
            // answer changes after setWeblogicRelation.
            return Wl70EjbModuleItem.isMapped(weblogicRelation);
        }
        
        public String getRelationName() {
            return weblogicRelation.getRelationName();
        }
        
        public void setWeblogicRelation(WeblogicRdbmsRelation weblogicRelation) {
            this.weblogicRelation = weblogicRelation;
        }
        
	public WeblogicRdbmsRelation getWeblogicRelation() {
            return weblogicRelation;
        }
        
	public StandardDDBean getRelation() {
	    return relation;
	}
    }
}
