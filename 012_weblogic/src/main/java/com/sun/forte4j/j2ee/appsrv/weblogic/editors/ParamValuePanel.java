/*
 * Edits the parameter list of a bean descriptor through a read-only two-column table with Add,
 * Edit and Remove buttons, while subclasses decide how parameters are created, read, added,
 * removed and stored. The constructor clones the descriptor, and the button handlers change only
 * that clone and the table rows, so the original is untouched until getPropertyValue copies the
 * clone's parameters back. Each table row holds the same parameter bean in both cells, and the
 * column renderers pick out its name or its value. A lazily loaded map of ParamValueDescriptor
 * entries, keyed by parameter name, records which names are in use and is handed to the edit
 * dialog.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import java.awt.Component;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.Iterator;
import java.util.ResourceBundle;

import javax.swing.JTable;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.DefaultTableCellRenderer;
import javax.swing.table.DefaultTableModel;
import javax.swing.table.TableColumn;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 *  Super class of panel that contains table of paramerter descriptors.
 */
public abstract class ParamValuePanel extends JPanelWithTable
implements EnhancedCustomPropertyEditor, WeblogicConstants {
     /**
      * Supplies the localized labels, tooltips and mnemonics; the column header strings taken from
      * it also serve as the identifiers used to look up the table columns.
      */
     private static final ResourceBundle bundle = NbBundle.getBundle(ParamValuePanel.class);

    /**
     * Original bean descriptor, updated when the editor's value is taken
     */
    private BaseBean paramDescriptor;

    /**
     * Clone of orignial bean descriptors. When ok is clicked this editor copy
     * this copy to the bean descriptor
     */
    private BaseBean paramDescriptorClone;

    /** the data model for the table */
    private DefaultTableModel paramValueTableModel;
    /** The table's column headers */
    private static final String COLUMN_HEADER_PARAM_NAME = bundle.getString("LBL_ParameterName");

    /** The table's column headers */
    private static final String COLUMN_HEADER_PARAM_VALUE = bundle.getString("LBL_ParameterValue");

    /** Column indices */
    private static final int COLUMN_PARAM_NAME = 0;
    private static final int COLUMN_PARAM_VALUE = 1;
    /**
     * Keyed by parameter name and built on the first call to getParamValueMap, so it stays null
     * until an add, edit or remove needs it.
     */
    private HashMap paramValueMap;
    /**  Creates new form  */
    public ParamValuePanel(BaseBean paramDescriptor) {
        super();
        this.paramDescriptor    = paramDescriptor;
        this.paramDescriptorClone= (BaseBean) paramDescriptor.clone();
        initComponents();
        initComponentsMore();
        initAccessibility();
        HelpCtx.setHelpIDString(this, getEditorHelpID());
    }
    /**
     * getResourceName selects which name/value list ParamValueHelper loads; the two help IDs are
     * used for this panel and for the edit dialog.
     */
    protected abstract String getResourceName();
    protected abstract String getEditorHelpID();
    protected abstract String getDialogBoxHelpID();

    /**
     * Subclass hooks that map the generic table onto a concrete descriptor; add and remove are
     * always applied to the clone, getParameters reads the original only in checkSelected, and
     * setParameters writes the original only in getPropertyValue.
     */
    protected abstract BaseBean newParameter();
    protected abstract void addParameter(BaseBean paramDescriptor, BaseBean parameter);
    protected abstract void removeParameter(BaseBean paramDescriptor, BaseBean parameter);
    protected abstract BaseBean[] getParameters(BaseBean paramDescriptor);
    protected abstract void setParameters(BaseBean paramDescriptor, BaseBean[] params);

    /**
     * Replaces the original descriptor's parameters with the clone's current array and returns the
     * original itself, not the clone; before this runs, no button action has reached the original.
     */
    public Object getPropertyValue () {
        saveLastCellValue(paramValueTable);
        setParameters(paramDescriptor, getParameters(paramDescriptorClone));
         return paramDescriptor;
    }
    /**
     * True when some parameter of the original descriptor, not the clone, has exactly this name,
     * compared with String.equals; an empty parameter array gives false.
     */
    private boolean checkSelected(String name) {
        BaseBean params[] = getParameters(paramDescriptor);
        for(int i=0; i<params.length; i++) {
            if(getParameterName(params[i]).equals(name))
                return true;
        }
        return false;
    }
    /**
     * On first use, loads the descriptors for getResourceName and marks as selected every entry
     * whose name is already a parameter of the original descriptor; later calls return the same
     * map, whose flags the add, edit and remove handlers keep current.
     */
    private HashMap getParamValueMap() {
        if(paramValueMap == null) {
            paramValueMap = ParamValueHelper.getParamValueMap(getResourceName());
            for(Iterator i = paramValueMap.values().iterator(); i.hasNext();) {
                ParamValueDescriptor pvd = (ParamValueDescriptor)i.next();
                if(checkSelected(pvd.getName())) {
                    pvd.setSelected(true);
                }
            }
        }
        return paramValueMap;
    }
    /**
     * Panel initalization routine.  For this editor it means creating a two
     * column read-only table and its cell renderers.
     */
    private void initComponentsMore() {

        // These header strings double as column identifiers: createCellEditors finds each column
        // by the same text, so the two must stay equal.
        String[] columnHeaders = { COLUMN_HEADER_PARAM_NAME, COLUMN_HEADER_PARAM_VALUE };

        // Create the data model for this table, overriding isCellEditable
        paramValueTableModel = new DefaultTableModel(columnHeaders, 0) {
            // No cell is ever editable in place; all changes go through the Add and Edit dialogs.
            public boolean isCellEditable (int row, int column) {
                return false;
            }
        };

        paramValueTable.setModel(paramValueTableModel);

        // Renderers are installed after setModel because setModel rebuilds the columns from the
        // new model; the table is then filled from the clone, and setButtonState disables Edit and
        // Remove since no row is selected yet.
        createCellEditors();
        fillParamValueTable();
        setButtonState();

        // allow only one row to be selected
        paramValueTable.getSelectionModel().setSelectionMode(
        javax.swing.ListSelectionModel.SINGLE_SELECTION);

        // add the list selection listener
        paramValueTable.getSelectionModel().addListSelectionListener(
        new ListSelectionListener() {
            // Every selection change, including the clearSelection call in
            // removeButtonActionPerformed, re-evaluates which buttons are enabled.
            public final void valueChanged(ListSelectionEvent event) {
                setButtonState();
            }
        });
    }
    /**
     * Fill the table with data
     */
    private final void fillParamValueTable () {
        // Rows come from the clone, so the table shows the working copy rather than the original
        // descriptor.
        BaseBean[] paramList = getParameters( paramDescriptorClone);

        for(int i=0; i<paramList.length; i++) {
            BaseBean bean = paramList[i];
            // Both cells hold the same bean object, so a change to its name or value appears in
            // both columns after a repaint without rebuilding the row.
            paramValueTableModel.addRow(new Object[] { bean, bean });
        }
    }
    /**
     * Static helpers that read and write the "ParamName" and "ParamValue" properties by property
     * name; reads cast whatever the bean stores to String.
     */
    public static String getParameterName(BaseBean bean) {
        return (String) bean.getValue("ParamName");
    }
    
    public static String getParameterValue(BaseBean bean) {
        return (String) bean.getValue("ParamValue");
    }
    
    public static void setParameterName(BaseBean bean, String name) {
        bean.setValue("ParamName", name);
    }
    
    public static void setParameterValue(BaseBean bean, String value) {
        bean.setValue("ParamValue", value);
    }

    /**
     * Create the two cell renderers for the table, showing the parameter
     * name and the parameter value.
     */
    private final void createCellEditors () {

        // getColumn looks the column up by its identifier, which here is the header text set in
        // initComponentsMore.
        TableColumn tc = paramValueTable.getColumn(COLUMN_HEADER_PARAM_NAME);
        //stop all cell editing
        if (paramValueTable.isEditing())
            paramValueTable.editingStopped(new javax.swing.event.ChangeEvent(this));

        //render column 0 as parameter name
        tc.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent (JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {

                // Cells hold BaseBean objects, so the name is extracted before the default label
                // rendering; any other value is drawn as it is.
                if ((value != null) && (value instanceof BaseBean)) {
                    value = getParameterName((BaseBean)value);
                }
                
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });
        
        tc = paramValueTable.getColumn(COLUMN_HEADER_PARAM_VALUE);
        //stop all cell editing
        if (paramValueTable.isEditing())
            paramValueTable.editingStopped(new javax.swing.event.ChangeEvent(this));

        tc.setCellRenderer(new DefaultTableCellRenderer() {
            public final Component getTableCellRendererComponent (JTable table, Object value,
            boolean isSelected, boolean hasFocus, int row, int column) {
                
                if ((value != null) && (value instanceof BaseBean)) {
                    // Same pattern as the name column, but showing the parameter value.
                    value = getParameterValue((BaseBean)value);
                }
                
                return super.getTableCellRendererComponent(table, value, isSelected, hasFocus, row, column);
            }
        });

    }

    /**
     * Set the enabled state of the buttons
     */
    private final void setButtonState() {
        // Edit and Remove stay enabled only while a row is selected; getSelectedRow returns -1
        // after clearSelection or on an empty table.
        boolean flag = ( (paramValueTable.getRowCount() > 0) && (paramValueTable.getSelectedRow() > -1) );
        editButton.setEnabled(flag);
        removeButton.setEnabled(flag);
    }

    /**
     * Initialize accessiblity
     */
    private void initAccessibility() {
        getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ParamValuePanel"));
        getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ParamValuePanel"));
        paramValueTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_ParamValueTable"));
        paramValueTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_ParamValueTable"));
        // Each mnemonic is the first character of its bundle string.
        addButton.setMnemonic((bundle.getString("CTL_ADD_Mnemonic")).charAt(0));
        removeButton.setMnemonic((bundle.getString("CTL_REMOVE_Mnemonic")).charAt(0));
        editButton.setMnemonic((bundle.getString("CTL_EDIT_Mnemonic")).charAt(0));
        addButton.setToolTipText(bundle.getString("LBL_AddParameter_Tip"));
        removeButton.setToolTipText(bundle.getString("LBL_RemoveParameter_Tip"));
        editButton.setToolTipText(bundle.getString("LBL_EditParameter_Tip"));

        // Tooltips are given in column order: name first, then value.
        ArrayList headerList = new ArrayList();
        headerList.add(bundle.getString("LBL_ParameterName_Tip"));
        headerList.add(bundle.getString("LBL_ParameterValue_Tip"));
        setHeaderToolTips(headerList, paramValueTable);
    }

    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the FormEditor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        java.awt.GridBagConstraints gridBagConstraints;

        paramValuePanel = new javax.swing.JPanel();
        paramValueScrollPane = new javax.swing.JScrollPane();
        paramValueTable = new javax.swing.JTable();
        buttonPanel = new javax.swing.JPanel();
        addButton = new javax.swing.JButton();
        editButton = new javax.swing.JButton();
        removeButton = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        paramValuePanel.setLayout(new java.awt.GridBagLayout());

        paramValuePanel.setPreferredSize(new java.awt.Dimension(424, 200));
        paramValueScrollPane.setPreferredSize(new java.awt.Dimension(400, 200));
        // This empty model is replaced by the two-column model in initComponentsMore.
        paramValueTable.setModel(new javax.swing.table.DefaultTableModel(new Object [][] {

        }
        , new String [] {

        }
        ));

        paramValueTable.setMaximumSize(new java.awt.Dimension(2147483647, 600));
        paramValueTable.setPreferredScrollableViewportSize(new java.awt.Dimension(450, 350));
        paramValueScrollPane.setViewportView(paramValueTable);

        // The scroll pane fills cell (0,0) of the inner panel and takes all extra space in both
        // directions.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
        paramValuePanel.add(paramValueScrollPane, gridBagConstraints);

        addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddParameter_Tip"));
        addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
        addButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                addButtonActionPerformed(evt);
            }
        }
        );

        buttonPanel.add(addButton);

        editButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditParameter_Tip"));
        editButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
        editButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                editButtonActionPerformed(evt);
            }
        }
        );

        buttonPanel.add(editButton);

        removeButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveParameter_Tip"));
        removeButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
        removeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                removeButtonActionPerformed(evt);
            }
        }
        );

        buttonPanel.add(removeButton);

        // The button row sits below the table, in row 1 of the inner panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.VERTICAL;
        gridBagConstraints.insets = new java.awt.Insets(0, 0, 12, 6);
        paramValuePanel.add(buttonPanel, gridBagConstraints);

        // The inner panel fills the only grid cell of this panel.
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 0.5;
        add(paramValuePanel, gridBagConstraints);

    }//GEN-END:initComponents

    private void removeButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_removeButtonActionPerformed
        // Only reachable with a row selected, because setButtonState disables the button
        // otherwise.
        int row = paramValueTable.getSelectedRow();
        // Clearing the selection first fires the selection listener, so the buttons are disabled
        // while the row is removed.
        paramValueTable.clearSelection();
        BaseBean pv = (BaseBean) paramValueTableModel.getValueAt(row, 0);

        ((ParamValueDescriptor)getParamValueMap().get(getParameterName(pv))).setSelected(false);
        // The bean leaves the clone before its row is removed; the original descriptor is
        // unchanged until getPropertyValue.
        removeParameter(paramDescriptorClone, pv);
        paramValueTableModel.removeRow(row);
        // Reselects the row that moved into the removed position, or the new last row: removing
        // row 2 of 3 gives min(2, 1) = 1; removing the only row gives min(0, -1) = -1, so nothing
        // is selected.
        int rowNum = Math.min(row, paramValueTableModel.getRowCount()-1);
        if (rowNum >= 0) {
            paramValueTable.setRowSelectionInterval(rowNum, rowNum);
            paramValueTable.requestFocus();
        }
    }//GEN-LAST:event_removeButtonActionPerformed

    private void editButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_editButtonActionPerformed
        int row = paramValueTable.getSelectedRow();
        BaseBean selected = (BaseBean) paramValueTableModel.getValueAt(row, 0);
        // The dialog edits a copy, so when it is not accepted the row's bean stays untouched.
        BaseBean newDesc = (BaseBean)selected.clone();
        // A non-null return from launchWindow is treated as acceptance.
        if(ParamValueEditPanel.launchWindow(newDesc, getParamValueMap(),  getDialogBoxHelpID()) != null) {
            // Despite their names, oldName holds the edited name and newName the name before
            // editing; when they differ, the earlier name is unmarked in the map and the edited
            // one marked.
            String oldName = getParameterName(newDesc);
            String newName = getParameterName(selected);
            if(!oldName.equals(newName)) {
                ((ParamValueDescriptor)getParamValueMap().get(newName)).setSelected(false);
                ((ParamValueDescriptor)getParamValueMap().get(oldName)).setSelected(true);
            }
            // Name and value are copied into the existing bean rather than replacing it, because
            // both cells of the row hold this same object.
            setParameterName(selected, getParameterName(newDesc));
            setParameterValue(selected, getParameterValue(newDesc));
            // Repaints every row so the renderers read the changed bean again.
            paramValueTableModel.fireTableDataChanged();
        }
    }//GEN-LAST:event_editButtonActionPerformed

    private void addButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_addButtonActionPerformed
        // The subclass supplies a fresh bean for the dialog to fill in; if the dialog is not
        // accepted it is dropped.
        BaseBean newParameter =newParameter();
        if(ParamValueEditPanel.launchWindow(newParameter, getParamValueMap(), getDialogBoxHelpID())!=null) {
            // On acceptance the bean is added to the clone, gets a table row, and its name is
            // marked as selected in the map.
            addParameter(paramDescriptorClone, newParameter);
            paramValueTableModel.addRow(new Object[] { newParameter, newParameter });
            ((ParamValueDescriptor)getParamValueMap().get(getParameterName(newParameter))).setSelected(true);
        }
    }//GEN-LAST:event_addButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel buttonPanel;
    private javax.swing.JButton addButton;
    private javax.swing.JPanel paramValuePanel;
    private javax.swing.JButton editButton;
    private javax.swing.JButton removeButton;
    private javax.swing.JScrollPane paramValueScrollPane;
    private javax.swing.JTable paramValueTable;
    // End of variables declaration//GEN-END:variables

}
