/*
 * Lets the user edit the field groups of a CMP bean descriptor through two linked tables. The left
 * table lists group names, and the right table shows the CMP fields of the selected group.
 * Construction copies the descriptor's groups into a list owned by GroupNameTableModel. A
 * selection listener then feeds the chosen FieldGroup to FieldNameTableModel. The Add and Remove
 * buttons change that list, and Edit replaces the selected group's fields with a choice made from
 * the bean's CMP field names. getPropertyValue writes the list back into the descriptor as an
 * array and returns the same descriptor object.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.WeblogicRdbmsBean;

import java.awt.GridBagConstraints;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JScrollPane;
import javax.swing.ListSelectionModel;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/* Panel to modify weblogic cmp field groups */

public class FieldGroupPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor,
WeblogicConstants {

    private static final java.util.ResourceBundle bundle = NbBundle.getBundle (FieldGroupPanel.class);
    
    /**
     * Descriptor that supplies the starting groups and receives the edited array in
     * getPropertyValue.
     */
    private WeblogicRdbmsBean cmpDD;
    /**
     * Bean whose CMP field names are offered when a group's fields are edited.
     */
    private EjbStandardData.EntityEjb ejb;
    
    /**
     * Owns the editable group list. It is the single source for both the table rows and the array
     * written back.
     */
    private FieldGroupPanel.GroupNameTableModel groupNameTableModel;
    /**
     * Shows the fields of whichever group is currently selected, or no rows when that group is
     * null.
     */
    private FieldGroupPanel.FieldNameTableModel fieldNameTableModel;
    
    
    /** Creates new form FieldGroupPanel */
    
    public FieldGroupPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {
        this.cmpDD = cmpDD;
        this.ejb = ejb;
        
        // Widgets must exist before initTables installs the models and listeners on them, and
        // before initAccessibility labels them, so this call comes first.
        initComponents ();
        initTables ();
        
        initAccessibility ();
        
        HelpCtx.setHelpIDString (this, "weblogicplgn_field_group_prop_ed");
    }
    
    /**
     * Returns the potentially new property value. This method should check the validity of the user's input.
     * If the value is invalid, the method should throw an IllegalStateException with a localized message to show to the user.
     *
     * @throws IllegalStateException if the value in the custom editor is invalid
     * @return the property value
     */
    public Object getPropertyValue () throws IllegalStateException {
        
        // Runs on the group table before its rows are read, so the array below is built from the
        // table's state after that call.
        saveLastCellValue (groupNameTable);
        
        // One array slot per row. An empty table writes an empty array, which drops every group
        // from the descriptor.
        int groupCount = groupNameTableModel.getRowCount();
        
        FieldGroup[] fieldGroups = new FieldGroup[groupCount];
        
        for (int i = 0; i < groupCount; i++) {
            // Rows are always below the list size here, so getFieldGroupAt never returns null in
            // this loop.
            fieldGroups[i] = groupNameTableModel.getFieldGroupAt(i);
        }
        
        cmpDD.setFieldGroup(fieldGroups);
        return cmpDD;
    }
    
    /**
     * Single-column model over a list of FieldGroup objects. Each row shows the group's name, and
     * rows change only through insertRow and deleteRow so that the table hears every change.
     */
    static class GroupNameTableModel extends AbstractTableModel {
        
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        
        /**
         * Shared with the caller that built it. insertRow and deleteRow change this same list, and
         * getPropertyValue reads it back through getFieldGroupAt.
         */
        ArrayList groupList;
        
        public GroupNameTableModel(ArrayList groupList) {
            
            colLongValues = new ArrayList ();
            columnNames = new ArrayList ();
            toolTips = new ArrayList ();
            
            this.groupList = groupList ;
            
            colLongValues.add ("12345678901234567890"); //NOI18N
            // The single header label, returned for column 0 by getColumnName.
            columnNames.add (bundle.getString ("LBL_GroupNames"));
        }
        
        public Object getValueAt(int row, int col) {
            // Ignores col because the model has exactly one column.
            return ((FieldGroup)groupList.get(row)).getGroupName();
        }
        
        /**
         * Returns null instead of throwing when the row is at or past the end. A negative row
         * still reaches ArrayList.get.
         */
        public FieldGroup getFieldGroupAt(int row) {
            if (row < groupList.size())
                return (FieldGroup)groupList.get(row);
            else
                return null;
        }
        
        public int getColumnCount() {
            return 1;
        }
        
        public int getRowCount() {
            return groupList.size();
        }
        
        public String getColumnName(int columnIndex) {
            return (String)columnNames.get (columnIndex);
        }
        
        
        /**
         * Removes the group and tells the table which row went, so the view and the selection
         * indexes stay in step.
         */
        public void deleteRow(int row) {
            groupList.remove (row);
            fireTableRowsDeleted (row, row);
        }
        
        /**
         * Inserts a new group before the first existing name that sorts after it, using
         * case-sensitive String.compareTo. Example: with ["alpha","gamma"], "beta" compares
         * greater than alpha and less than gamma, so it goes in at index 1 and 1 is returned.
         * "zeta" finds no greater name and is appended at index 2. A name that matches an existing
         * one returns -1 and adds nothing.
         */
        public int insertRow(String groupName) {
            
            FieldGroup fieldGroup = new FieldGroup();
            fieldGroup.setGroupName(groupName);
            
            for (int i = 0; i<groupList.size(); i++) {
                
                // Reads the name through getValueAt, which uses the row's FieldGroup name.
                int compare = groupName.compareTo((String)getValueAt(i,0));
                
                if (compare == 0) {
                    //duplicate name
                    return -1;
                }
                else if (compare < 0) {
                    groupList.add (i, fieldGroup);
                    fireTableRowsInserted (i, i);
                    return i;
                }
            }
            
            // Reached only when no existing name sorts after the new one, including when the list
            // is empty, where the new row gets index 0.
            groupList.add (fieldGroup);
            fireTableRowsInserted (groupList.size()-1, groupList.size() -1);
            return groupList.size() - 1;
            
        }
        
        
    }
    
    /**
     * Read-only single-column model that lists the CMP field names of one FieldGroup.
     * setFieldGroup swaps the group shown.
     */
    static class FieldNameTableModel extends AbstractTableModel {
        
        FieldGroup  group;
        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;
        
        FieldNameTableModel () {
            
            colLongValues = new ArrayList ();
            columnNames = new ArrayList ();
            toolTips = new ArrayList ();
            
            colLongValues.add ("12345678901234567890"); //NOI18N
            columnNames.add (bundle.getString ("LBL_FieldNames"));
        }
        
        /**
         * Fires a full data change because the new group may have any number of fields, so the
         * table must reread the row count and every cell.
         */
        public void setFieldGroup(FieldGroup grp) {
            group = grp;
            fireTableDataChanged ();
        }
        
        
        public FieldGroup getFieldGroup () {
            return group;
        }
        
        public Object getValueAt(int row, int col) {
            // JTable only asks for rows below getRowCount. When group is null that count is 0, so
            // this line is never reached with a null group.
            return group.getCmpField () [row];
        }
        
        public int getColumnCount() {
            return 1;
        }
        
        public int getRowCount() {
            if (group == null) return 0;
            
            return group.getCmpField (). length;
        }
        
        public String getColumnName(int columnIndex) {
            return (String)columnNames.get (columnIndex);
        }
        
        
    }
    
    /**
     * Copies the descriptor's array into a new ArrayList, because the group model needs a list it
     * can grow and shrink. The FieldGroup objects in it are the ones the array held.
     */
    private void initTables() {
        
        FieldGroup[] fieldGroups = cmpDD.getFieldGroup();
        
        ArrayList fieldGroupList = new ArrayList ();
        
        for (int i = 0; i<fieldGroups.length; i++) {
            fieldGroupList.add (fieldGroups [i]);
        }
        
        groupNameTableModel = new GroupNameTableModel(fieldGroupList);
        
        groupNameTable.setModel (groupNameTableModel);
        
        // Single selection matches the listener and deleteGroupName, which both act only on the
        // lowest selected index.
        groupNameTable.setSelectionMode (ListSelectionModel.SINGLE_SELECTION);
        
        fieldNameTableModel = new FieldNameTableModel ();
        // Replaces the empty placeholder model that initComponents set on this table.
        fieldNameTable.setModel (fieldNameTableModel);
        
        
        
        // Listeners are attached before the first row is selected, so a selection change from that
        // call reaches the listener and fills the field table.
        addListeners ();
        
        selectTableRow (groupNameTable, 0);
    }
    
    
    /**
     * Enables Edit only while a group row is selected. Edit acts on the group last shown in the
     * field table.
     */
    private void setWidgetState () {
        if (isRowSelected(groupNameTable)) {
            deleteButton.setEnabled(true);
            editButton.setEnabled(true);
        }
        else {
            deleteButton.setEnabled(true);
            editButton.setEnabled(false);
        }
    }
    
    private void addListeners() {
        
        groupNameTable.getSelectionModel().addListSelectionListener (new ListSelectionListener () {
            
            public void valueChanged (ListSelectionEvent e) {
                
                // Acting only on the final event avoids reloading the field table for each
                // intermediate step of a drag or keyboard selection.
                if (e.getValueIsAdjusting ())
                    // ignore intermediate events while the selection is still changing
                    return;
                
                ListSelectionModel selectModel = (ListSelectionModel)e.getSource ();
                
                // An empty selection leaves the field table showing the previous group.
                // deleteGroupName clears it itself when the last row goes.
                if (selectModel.isSelectionEmpty ())
                    //no row selected return immediately
                    return;
                
                int groupIndex = selectModel.getMinSelectionIndex();
                
                FieldGroup group = groupNameTableModel.getFieldGroupAt (groupIndex);
                
                // Changes which group the right table reads from. That FieldGroup object is what
                // editFieldsNames later changes.
                fieldNameTableModel.setFieldGroup (groupNameTableModel.getFieldGroupAt (groupIndex));
                fieldNameTable.revalidate ();
                
                // Called after the field table is updated, so the button state matches the new
                // selection.
                setWidgetState ();
            }
        });
        
        addButton.addActionListener (new ActionListener () {
            
            public void actionPerformed (ActionEvent ev) {
                addGroupName ();
            }
        });
        
        deleteButton.addActionListener (new ActionListener () {
            
            public void actionPerformed (ActionEvent ev) {
                deleteGroupName ();
            }
        });
        
        editButton.addActionListener (new ActionListener () {
            
            public void actionPerformed (ActionEvent ev) {
                editFieldsNames ();
            }
        });
    }
    
    /**
     * Collects every CMP field name of the bean as the choices, then stores the chosen subset as
     * the cmp fields of the group currently shown. It does nothing when no group is shown.
     */
    private void editFieldsNames() {
        EjbStandardData.CmpField [] flds = ejb.getCmpFieldCategory ().getCmpFields();
           
        String [] fields = new String [flds.length];

        for ( int i = 0; i < flds.length; i++ ) {
            fields [i] = flds [i].getFieldName();
        }
        
        FieldGroup fieldGroup = fieldNameTableModel.getFieldGroup();
        
        if (fieldGroup == null) return;

	// The group's current fields go in with the full list of names. Whatever launchWindow returns
	// becomes the group's new field array.
	fieldGroup.setCmpField (FieldSelectionPanel.launchWindow (fields, fieldGroup.getCmpField ()));

        // Sets the same group again only to fire a data change, because the field array was
        // replaced without the table being told.
        fieldNameTableModel.setFieldGroup (fieldGroup);
    }
    
    /**
     * Shows the input dialog again and again until the user cancels or enters a name that inserts.
     * A blank or duplicate name shows an error and the prompt comes back.
     */
    private void addGroupName() {
        
        String message = NbBundle.getMessage (FieldGroupPanel.class, "LBL_EnterGroupName"); //NOI18N
        String title =   NbBundle.getMessage (FieldGroupPanel.class, "LBL_AddGroupName");   //NOI18N
        String initVal = new String ("");   //NOI18N
        NotifyDescriptor descriptor = new NotifyDescriptor.InputLine (message, title);
        
        
        while (TopManager.getDefault().notify(
        descriptor).equals (NotifyDescriptor.OK_OPTION)) {
            
            // Trimming means that input like "  g1 " is stored and checked for duplicates as "g1",
            // and input made only of spaces counts as blank.
            String inputText = ((NotifyDescriptor.InputLine)descriptor).getInputText().trim();
            
            if (inputText == null || inputText.equals ("")) {
                TopManager.getDefault().notify (new
                NotifyDescriptor.Message (NbBundle.getMessage (
                FieldGroupPanel.class, "MSG_GroupNameCannotBeBlank"),
                NotifyDescriptor.ERROR_MESSAGE));
                
                continue;
            }
            else {
                int selectedRow = -1;
                
                // insertRow returns the sorted position of the new row, or -1 for a duplicate.
                // Selecting that position fires the listener, which shows the new group's
                // (initially empty) fields.
                if ((selectedRow = groupNameTableModel.insertRow (inputText)) != -1) {
                    groupNameTable.getSelectionModel().setSelectionInterval (selectedRow, selectedRow);
                }
                else {
                    TopManager.getDefault().notify(new NotifyDescriptor.Message(
                    NbBundle.getMessage (FieldGroupPanel.class, "MSG_DuplicateGroupName",
                    inputText), NotifyDescriptor.ERROR_MESSAGE));
                    
                    continue;
                }
                
                // Leaves the loop after a successful insert, so the dialog closes instead of
                // asking for another name.
                break;
                
            }
        }
    }
    
    /**
     * Asks for confirmation, then removes the selected group and moves the selection to a nearby
     * row so the field table follows.
     */
    private void deleteGroupName() {
        
        // Returns -1 when nothing is selected, which the check below turns into a no-op.
        int selectedRow = groupNameTable.getSelectionModel().getMinSelectionIndex();
        
        if (selectedRow < 0)
            //nothing selected, nothing to delete
            return;
        
        // Reads the name before the row is removed, because the confirmation message needs it.
        String groupName = (String)groupNameTableModel.getValueAt (selectedRow, 0);
        
        NotifyDescriptor descriptor = new NotifyDescriptor.Confirmation (
        NbBundle.getMessage (SecurityRoleAssignmentPanel.class,
        "MSG_DeleteGroupName", //NOI18N
        groupName));
        
        if (TopManager.getDefault().notify(
        descriptor).equals(NotifyDescriptor.OK_OPTION)) {
            groupNameTableModel.deleteRow (selectedRow);
            
            // Keeps the same index unless it fell off the end. Example: with 3 rows, deleting row
            // 2 leaves 2 rows, and min(2,1) selects row 1. Deleting the only row gives min(0,-1) =
            // -1, so the else branch runs.
            int rowToBeSelected = Math.min (selectedRow,
            groupNameTableModel.getRowCount()-1);
            
            if (rowToBeSelected >= 0) {
                
                // Selecting the row fires the listener, which loads that row's group into the
                // field table.
                groupNameTable.setRowSelectionInterval (rowToBeSelected, rowToBeSelected);
                groupNameTable.requestFocus ();
            }
            else {
                // Needed because the listener ignores empty selections and would otherwise keep
                // showing the deleted group's fields.
                fieldNameTableModel.setFieldGroup (null);
            }
            setWidgetState ();
        }
        
    }
    
    /**
     * Sets accessible names and descriptions, button mnemonics and header tool tips from the class
     * bundle. Each mnemonic uses only the first character of its bundle string.
     */
    private void initAccessibility () {
        
        this.getAccessibleContext ().setAccessibleName (bundle.getString ("ACSN_FieldGroupPanel")); //NOI18N
        this.getAccessibleContext ().setAccessibleDescription (bundle.getString ("ACSD_FieldGroupPanel")); //NOI18N
        
        fieldNameTable.getAccessibleContext ().setAccessibleName (bundle.getString ("ACSN_FieldNameTable")); //NOI18N
        fieldNameTable.getAccessibleContext ().setAccessibleDescription (bundle.getString ("ACSD_FieldNameTable")); //NOI18N
        
        
        groupNameTable.getAccessibleContext ().setAccessibleName (bundle.getString ("ACSN_GroupNameTable")); //NOI18N
        groupNameTable.getAccessibleContext ().setAccessibleDescription (bundle.getString ("ACSD_GroupNameTable")); //NOI18N
        
        addButton.setMnemonic ((bundle.getString ("CTL_ADD_Mnemonic")).charAt (0)); //NOI18N
        deleteButton.setMnemonic ((bundle.getString ("CTL_REMOVE_Mnemonic")).charAt (0)); //NOI18N
        editButton.setMnemonic ((bundle.getString ("CTL_EDIT_Mnemonic")).charAt (0)); //NOI18N
        
        // Each list holds one tip, matching the single column of each table.
        ArrayList tips = new ArrayList ();
        tips.add (bundle.getString ("LBL_FieldNames_Tip")); //NOI18N
        setHeaderToolTips (tips, fieldNameTable);
        
        tips = new ArrayList ();
        tips.add (bundle.getString ("LBL_GroupNames_Tip")); //NOI18N
        setHeaderToolTips (tips, groupNameTable);
        
    }
    
    /**
     * Builds a two-by-two GridBagLayout. Group names sit at top left with Add and Remove below
     * them, and field names sit at top right with Edit below them.
     */
    private void initComponents () {//GEN-BEGIN:initComponents
        groupNamePanel = new javax.swing.JPanel ();
        groupNameScrollPanel = new JScrollPane ();
        groupNameTable = new javax.swing.JTable ();
        fieldNamePanel = new javax.swing.JPanel ();
        fieldNameScrollPanel = new JScrollPane ();
        fieldNameTable = new javax.swing.JTable ();
        jPanel1 = new javax.swing.JPanel ();
        addButton = new javax.swing.JButton ();
        deleteButton = new javax.swing.JButton ();
        jPanel2 = new javax.swing.JPanel ();
        editButton = new javax.swing.JButton ();
        
        GridBagConstraints gridBagConstraints1;
        
        setLayout (new java.awt.GridBagLayout ());
        
        setPreferredSize (new java.awt.Dimension (400, 250));
        groupNamePanel.setLayout (new java.awt.GridBagLayout ());
        
        groupNamePanel.setPreferredSize (new java.awt.Dimension (200, 130));
        groupNamePanel.setMinimumSize (new java.awt.Dimension (192, 100));
        groupNameScrollPanel.setPreferredSize (new java.awt.Dimension (70, 100));
        groupNameTable.setMaximumSize (new java.awt.Dimension (32767, 32767));
        groupNameTable.setPreferredScrollableViewportSize (new java.awt.Dimension (50, 100));
        groupNameTable.setMinimumSize (new java.awt.Dimension (70, 100));
        groupNameScrollPanel.setViewportView (groupNameTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        // Equal weights on the two table panels split extra width and height evenly between them.
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 5, 0);
        groupNamePanel.add (groupNameScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        // The 12-pixel insets on every side separate the panel from the dialog edge and from its
        // neighbour.
        gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);
        add (groupNamePanel, gridBagConstraints1);

        fieldNamePanel.setLayout (new java.awt.GridBagLayout ());

        fieldNamePanel.setPreferredSize (new java.awt.Dimension (200, 130));
        fieldNamePanel.setMinimumSize (new java.awt.Dimension (192, 100));
        fieldNameScrollPanel.setPreferredSize (new java.awt.Dimension (70, 100));
        // Empty placeholder model. initTables replaces it with FieldNameTableModel.
        fieldNameTable.setModel (new DefaultTableModel (new Object [][] {}, new String [] {}));
        fieldNameTable.setMaximumSize (new java.awt.Dimension (2147483647, 10000));
        fieldNameTable.setPreferredScrollableViewportSize (new java.awt.Dimension (50, 100));
        fieldNameTable.setMinimumSize (new java.awt.Dimension (50, 100));
        fieldNameScrollPanel.setViewportView (fieldNameTable);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.ipadx = 10;
        gridBagConstraints1.ipady = 10;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets (0, 0, 5, 0);
        fieldNamePanel.add (fieldNameScrollPanel, gridBagConstraints1);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 100.0;
        gridBagConstraints1.weighty = 100.0;
        gridBagConstraints1.insets = new java.awt.Insets (12, 12, 12, 12);
        add (fieldNamePanel, gridBagConstraints1);

        addButton.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_AddFieldGroup_Tip"));
        addButton.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("CTL_ADD..."));
        jPanel1.add (addButton);

        deleteButton.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_RemoveFieldGroups_Tip"));
        deleteButton.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("CTL_REMOVE"));
        // Besides this handler, addListeners attaches a second listener to this button, and that
        // one calls deleteGroupName.
        deleteButton.addActionListener (new java.awt.event.ActionListener () {
            public void actionPerformed (java.awt.event.ActionEvent evt) {
                deleteButtonActionPerformed (evt);
            }
        });

        jPanel1.add (deleteButton);

        // The button rows have no weight, so they keep their preferred height while the table
        // panels take any extra space.
        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
        add (jPanel1, gridBagConstraints1);

        editButton.setToolTipText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("LBL_EditFieldGroup_Tip"));
        editButton.setText (ResourceBundle.getBundle ("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString ("CTL_EDIT"));
        jPanel2.add (editButton);

        gridBagConstraints1 = new java.awt.GridBagConstraints ();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets (0, 12, 12, 12);
        add (jPanel2, gridBagConstraints1);

    }//GEN-END:initComponents
    
    private void deleteButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
    }//GEN-LAST:event_deleteButtonActionPerformed
    
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JPanel fieldNamePanel;
    private javax.swing.JButton addButton;
    private javax.swing.JPanel groupNamePanel;
    private javax.swing.JScrollPane fieldNameScrollPanel;
    private javax.swing.JButton deleteButton;
    private javax.swing.JPanel jPanel2;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JScrollPane groupNameScrollPanel;
    private javax.swing.JTable fieldNameTable;
    private javax.swing.JButton editButton;
    /**
     * Its selection model drives the whole panel. The listener, deleteGroupName and setWidgetState
     * all read which group is selected here.
     */
    private javax.swing.JTable groupNameTable;
    // End of variables declaration//GEN-END:variables
    
}
