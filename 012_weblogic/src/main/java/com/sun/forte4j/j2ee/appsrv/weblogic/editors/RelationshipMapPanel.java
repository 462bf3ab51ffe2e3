/*
 * Shows one table row per relationship, with its name, a mapped or unmapped status and a button
 * that opens a dialog editor, and returns the edited relationship beans as a property value. The
 * relations and weblogicRelations arrays are parallel: row i is built from element i of each, and
 * getPropertyValue writes back to weblogicRelations[i] by the same index. The dialog works on a
 * clone, and only a non-null result replaces the relation held by the row's MappingData.
 * getPropertyValue compares each row's relation with the original array element and copies three
 * fields back only when they are no longer the same object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldMap;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsRelation;

import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.j2ee.deployment.api.StandardDDBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class RelationshipMapPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {
    /**
     * The bundle is looked up by this class.
     */
    private static final ResourceBundle bundle = NbBundle.getBundle(RelationshipMapPanel.class);
    /**
     * Standard descriptor beans, indexed in step with weblogicRelations; each is handed to the
     * dialog for its row.
     */
    private StandardDDBean[] relations;
    /**
     * Caller's original beans, updated in place and returned by getPropertyValue; it must have at
     * least as many elements as relations, since fillMappingTable indexes it by the relations loop
     * counter.
     */
    private WeblogicRdbmsRelation[] weblogicRelations;
    /**
     * Passed unchanged to every dialog opened from the button column.
     */
    private HashMap weblogicRdbmsBeanMap;
    /**
     * Column lookups in createCellEditors go by header text, so the three headers must differ;
     * with equal texts getColumn would return the first matching column.
     */
    private static final String COLUMN_HEADER_FIELD_NAME = bundle.getString("LBL_RelationName");
    private static final String COLUMN_HEADER_MAPPING = bundle.getString("LBL_Mapping");
    /**
     * The empty string is both the blank header and the identifier createCellEditors uses to find
     * the button column.
     */
    private static final String COLUMN_HEADER_EDIT_MAPPING = "";
    private static final int COLUMN_FIELD_NAME = 0;
    private static final int COLUMN_MAPPING = 1;
    private static final int COLUMN_EDIT_MAPPING = 2;
    /**
     * Shown in the mapping column when MappingData.isMapped is false.
     */
    static final String VALUE_UNMAPPED = bundle.getString("TXT_Unmapped");
    static final String VALUE_MAPPED = bundle.getString("TXT_Mapped");
    private DefaultTableModel mappingTableModel;
    /**
     * Set to true only while fillMappingTable adds rows, and reset in a finally block so an
     * exception during filling cannot leave it set.
     */
    private boolean tableListenerDisabled = false;
    /** Creates new form <code>RelationshipMapPanel</code>.
     */
    public RelationshipMapPanel(StandardDDBean[] relations, WeblogicRdbmsRelation[] weblogicRelations, HashMap weblogicRdbmsBeanMap) {
        // The three references are stored before initComponents and buildMappingTable run, because
        // fillMappingTable reads the arrays while the table is being built.
        this.relations = relations;
        this.weblogicRelations = weblogicRelations;
        this.weblogicRdbmsBeanMap = weblogicRdbmsBeanMap;
        // Must run before buildMappingTable, which sets a model on the mappingTable created here.
        initComponents();
        buildMappingTable();
        initAccessibility();
        HelpCtx.setHelpIDString(this, "weblogicplgn_relationship_map_prop_ed");
        // Both side buttons are hidden after setButtonState has already set their enabled state in
        // buildMappingTable.
        autoMapButton.setVisible(false);
        unmapButton.setVisible(false);
    }
    /**
     * Returns the edited relations, copying any changed mapping
     * back into the original relation beans.
     */
    public Object getPropertyValue() {
        // Called on the table before any rows are read.
        saveLastCellValue(mappingTable);
        // copy table name, roles and mapped flag from edited relations
        int rc = mappingTableModel.getRowCount();
        for (int i = 0; i < rc; i++) {
            // Row i corresponds to weblogicRelations[i] because rows are added in array order and
            // the shown code never removes or reorders them.
            WeblogicRdbmsRelation weblogicRelation =
                    ((MappingData) (mappingTableModel.getValueAt(i, COLUMN_FIELD_NAME))).getWeblogicRelation();
            WeblogicRdbmsRelation relation = weblogicRelations[i];
            // Identity check: a row still holding the original bean was never replaced by the
            // dialog and is skipped. For example, if only row 1 was edited, row 1 holds the
            // dialog's returned bean, so its table name, role and mapped flag are copied into
            // weblogicRelations[1].
            if (weblogicRelation != relation) {
                relation.setTableName(weblogicRelation.getTableName());
                relation.setWeblogicRelationshipRole(weblogicRelation.getWeblogicRelationshipRole());
                relation.setIsMapped(weblogicRelation.getIsMapped());
            }
        }
        // return array
        return weblogicRelations;
    }
    /** Builds the table.
     */
    public void buildMappingTable() {
        String[] columnNames = {COLUMN_HEADER_FIELD_NAME, COLUMN_HEADER_MAPPING, COLUMN_HEADER_EDIT_MAPPING};
        // An anonymous subclass whose only change is which cells are editable.
        mappingTableModel = new DefaultTableModel(columnNames, 0) {
            public boolean isCellEditable(int row, int col) {
                // Only the button column is editable, so a click there starts an edit and reaches
                // the button cell editor; the name and status columns are read-only.
                return col == COLUMN_EDIT_MAPPING;
            }
        };
        // The model must be set before createCellEditors, because the columns it looks up by
        // header exist only once the model defines them.
        mappingTable.setModel(mappingTableModel);
        createCellEditors();
        fillMappingTable();
        setButtonState();
        // Set list selection listener
        mappingTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        mappingTable.getSelectionModel().addListSelectionListener(new ListSelectionListener() {
                                                                      public final void valueChanged(ListSelectionEvent event) {
                                                                          // Re-evaluated on every selection change so the
                                                                          // unmap button follows whether a row is selected.
                                                                          setButtonState();
                                                                      }
                                                                  });
    }
    private final void createCellEditors() {
        TableColumn col = mappingTable.getColumn(COLUMN_HEADER_FIELD_NAME);
        // Ends any edit in progress before the renderers and editor are replaced.
        if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        col.setCellRenderer(new DefaultTableCellRenderer() {
                                public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int colIdx) {
                                    // Every cell in a row holds the same MappingData object; each
                                    // column's renderer picks what to display from it.
                                    Object val = value;
                                    if (val != null && value instanceof MappingData) {
                                        val = ((MappingData)val).getRelationName();
                                    }
                                    return super.getTableCellRendererComponent(table, val, selected, focus, row, colIdx);
                                }
                            });
        TableColumn mapCol = mappingTable.getColumn(COLUMN_HEADER_MAPPING);
        mapCol.setCellRenderer(new DefaultTableCellRenderer() {
                                   public final Component getTableCellRendererComponent(JTable table, Object value, boolean selected, boolean focus, int row, int colIdx) {
                                       Object val = value;
                                       if (val != null) {
                                           // Casts without an instanceof check, so any non-null
                                           // value in this column must be a MappingData.
                                           if (((MappingData) value).isMapped())
                                               val = VALUE_MAPPED;
                                           else
                                               val = VALUE_UNMAPPED;
                                       }
                                       return super.getTableCellRendererComponent(table, val, selected, focus, row, colIdx);
                                   }
                               });
        TableColumn button = mappingTable.getColumn(COLUMN_HEADER_EDIT_MAPPING);
        ActionListener buttonListener = new ActionListener() {
                                            // Blocks a second launch while the dialog opened by
                                            // the first click is still running.
                                            boolean launching = false;
                                            public final void actionPerformed(ActionEvent event) {
                                                if (!launching) {
                                                    launching = true;
                                                    launchMappingEditor();
                                                    launching = false;
                                                }
                                            }
                                        };
        String buttonTxt = RelationshipMapPanel.bundle.getString("CTL_...");
        ButtonTableCellRenderer buttonCR = new ButtonTableCellRenderer(buttonTxt);
        buttonCR.setMargin(new Insets(2,2,2,2));
        button.setCellRenderer(buttonCR);
        button.setCellEditor(new ButtonTableCellEditor(buttonTxt, buttonListener));
        // Minimum, maximum and preferred width are all set to the renderer's preferred width, so
        // the button column stays exactly as wide as its button.
        int width = buttonCR.getPreferredSize().width;
        button.setPreferredWidth(width);
        button.setMinWidth(width);
        button.setMaxWidth(width);
    }
    private final void launchMappingEditor() {
        // Only the button column can be edited, so the editing row is the row whose button was
        // pressed.
        int row = mappingTable.getEditingRow();
        MappingData mappingData = (MappingData) mappingTableModel.getValueAt(row, COLUMN_FIELD_NAME);
        // The dialog receives a clone, so changes made in it do not affect the row's bean until a
        // non-null result is returned.
        WeblogicRdbmsRelation newWeblogicRelation =
                RelationshipMapEditPanel.launchWindow(
                        mappingData.getRelation(),
                        (WeblogicRdbmsRelation) mappingData.getWeblogicRelation().clone(),
                        weblogicRdbmsBeanMap);
        // A null result leaves the row unchanged, and getPropertyValue then skips that row.
        if (newWeblogicRelation != null)
            // if mapping is modified replace the mapping data
            mappingData.setWeblogicRelation(newWeblogicRelation);
    }
    private String[] getColumnNames() {
        return null;
    }
    /** Fills the table with one row per relation.
     */
    private final void fillMappingTable() {
        setTableListenerDisabled(true);
        try {
            // Loops over relations.length and reads weblogicRelations at the same index.
            for(int i = 0; i<relations.length; i++) {
                MappingData mappingData =
                        new MappingData(weblogicRelations[i], relations[i]);
                // One MappingData is shared by all three cells, so replacing its relation in
                // launchMappingEditor updates every column of that row at once.
                mappingTableModel.addRow(new Object[] {mappingData, mappingData, mappingData});
            }
        } finally {
            setTableListenerDisabled(false);
        }
    }
    private final void setButtonState() {
        // With no rows both buttons are disabled; with rows, auto-map is enabled and unmap also
        // needs a selected row.
        boolean enable = mappingTable.getRowCount() > 0;
        unmapButton.setEnabled(enable && mappingTable.getSelectedRow() > -1);
        autoMapButton.setEnabled(enable);
    }
    //--- Table helpers ---------------------------------------------------------
    private final boolean isTableListenerDisabled() {
        return tableListenerDisabled;
    }
    private final void setTableListenerDisabled(boolean disabled) {
        tableListenerDisabled = disabled;
    }
    //---- Accessibility ----------------------------------------------------
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(RelationshipMapPanel.bundle.getString("ACSN_RelationshipMapPanel"));
        getAccessibleContext().setAccessibleDescription(RelationshipMapPanel.bundle.getString("ACSD_RelationshipMapPanel"));
        mappingTable.getAccessibleContext().setAccessibleName(RelationshipMapPanel.bundle.getString("ACSN_RelationshipMappingTable"));
        mappingTable.getAccessibleContext().setAccessibleDescription(RelationshipMapPanel.bundle.getString("ACSD_RelationshipMappingTable"));
        // Tooltips are listed in column order for the name and mapping columns only; the button
        // column gets none.
        ArrayList headerTips = new ArrayList();
        headerTips.add(RelationshipMapPanel.bundle.getString("LBL_RelationshipName_Tip")); // COLUMN_HEADER_FIELD_NAME
        headerTips.add(RelationshipMapPanel.bundle.getString("LBL_Mapping_Tip")); // COLUMN_HEADER_MAPPING
        setHeaderToolTips(headerTips, mappingTable);
    }
    // This method is called from within the constructor to
    // initialize the form.
    private void initComponents() {//GEN-BEGIN:initComponents
        mappingTableLabel = new JLabel();
        MappingTableScrollField = new JScrollPane();
        mappingTable = new JTable();
        MappingButtonsPanel = new JPanel();
        autoMapButton = new JButton();
        unmapButton = new JButton();

        setLayout(new GridBagLayout());

        // Preferred size of the whole panel; the scroll pane below requests a similar size for
        // itself.
        setPreferredSize(new Dimension(400, 200));
        mappingTableLabel.setText(bundle.getString("LBL_RelationshipMapping"));
        mappingTableLabel.setLabelFor(mappingTable);
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        // The label sits in grid row 1 above the table; grid row 0 is left empty.
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new Insets(10, 10, 0, 10);
        add(mappingTableLabel, gridBagConstraints1);

        MappingTableScrollField.setPreferredSize(new Dimension(350, 203));
        MappingTableScrollField.setMinimumSize(new Dimension(350, 200));
        mappingTable.setPreferredScrollableViewportSize(new Dimension(350, 200));
        mappingTable.setMinimumSize(new Dimension(300, 150));
        MappingTableScrollField.setViewportView(mappingTable);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        // The scroll pane is the only component in the panel with weight, so it takes all extra
        // space when the panel grows.
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.weighty = 1.0;
        gridBagConstraints2.insets = new Insets(0, 10, 10, 10);
        add(MappingTableScrollField, gridBagConstraints2);

        MappingButtonsPanel.setLayout(new GridBagLayout());

        autoMapButton.setText(bundle.getString("CTL_AutoMap"));
        autoMapButton.addActionListener(new ActionListener() {
                                            public void actionPerformed(ActionEvent evt) {
                                                autoMapButtonActionPerformed(evt);
                                            }
                                        });

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 0;
        gridBagConstraints3.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.anchor = GridBagConstraints.NORTH;
        gridBagConstraints3.insets = new Insets(0, 10, 5, 10);
        MappingButtonsPanel.add(autoMapButton, gridBagConstraints3);

        unmapButton.setText(bundle.getString("CTL_Unmap"));
        unmapButton.addActionListener(new ActionListener() {
                                          public void actionPerformed(ActionEvent evt) {
                                              unmapButtonActionPerformed(evt);
                                          }
                                      });

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.anchor = GridBagConstraints.NORTH;
        // The weighty on the lower button takes the panel's spare height, which keeps both buttons
        // at the top.
        gridBagConstraints4.weighty = 1.0;
        gridBagConstraints4.insets = new Insets(0, 10, 20, 10);
        MappingButtonsPanel.add(unmapButton, gridBagConstraints4);

        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        // The button panel is placed in column 1 of the same grid row as the table, to its right.
        gridBagConstraints5.gridx = 1;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.fill = GridBagConstraints.BOTH;
        gridBagConstraints5.insets = new Insets(0, 10, 10, 10);
        add(MappingButtonsPanel, gridBagConstraints5);

    }
    //GEN-END:initComponents
    private void unmapButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_unmapButtonActionPerformed
        // Ends any cell edit in progress before the selected rows are read.
        if (mappingTable.isEditing()) {
            mappingTable.editingStopped(new ChangeEvent(this));
        }
        int rows[] = mappingTable.getSelectedRows();
        int rc = rows != null ? rows.length : 0;
        for (int i = 0; i < rc; i++) {
            int pos = rows[i];
            FieldMap fieldMap = (FieldMap) mappingTableModel.getValueAt(pos, COLUMN_FIELD_NAME);
            fieldMap.setDbmsColumn(null);
            mappingTable.setValueAt(fieldMap, pos, COLUMN_MAPPING);
        }
    }//GEN-LAST:event_unmapButtonActionPerformed
    private void autoMapButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_autoMapButtonActionPerformed
    }//GEN-LAST:event_autoMapButtonActionPerformed
    /** Request focus. */
    public void requestFocus() {
        // Sends focus to the table, so keyboard input goes to the rows rather than the panel.
        mappingTable.requestFocus();
    }
    /**
     * Row value shared by all three cells of a row; it holds the descriptor bean and the relation
     * that is currently edited for that row.
     */
    class MappingData {
        private WeblogicRdbmsRelation weblogicRelation;
        private StandardDDBean relation;
        public MappingData(WeblogicRdbmsRelation wlRelation, StandardDDBean relation) {
            weblogicRelation = wlRelation;
            this.relation = relation;
        }
        public boolean isMapped() {
            String mapped = weblogicRelation.getIsMapped();
            // Only the exact string "True" counts as mapped; "true", "False" or null all give
            // false, so the row shows the unmapped text.
            if ((mapped != null ) && (mapped.equals("True"))) {
                return true;
            } else {
                return false;
            }
        }
        public String getRelationName() {
            return weblogicRelation.getRelationName();
        }
        /**
         * Replaces only the reference held by this row; the caller's array element is updated
         * later by getPropertyValue.
         */
        public void setWeblogicRelation(WeblogicRdbmsRelation wlRelation) {
            weblogicRelation = wlRelation;
        }
        public WeblogicRdbmsRelation getWeblogicRelation() {return weblogicRelation;}
        public StandardDDBean getRelation() {return relation;}
    }
    //----------------------------------------------------------------------------
    // Class Variables
    //----------------------------------------------------------------------------
    // Variables declaration
    private JTable mappingTable;
    private JScrollPane MappingTableScrollField;
    private JButton autoMapButton;
    private JPanel MappingButtonsPanel;
    private JLabel mappingTableLabel;
    private JButton unmapButton;
    // End of variables declaration
}
