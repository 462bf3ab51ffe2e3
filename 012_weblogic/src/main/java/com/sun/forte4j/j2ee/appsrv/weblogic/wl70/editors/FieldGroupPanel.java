package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.FieldGroup;
import com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsBean;

import java.awt.Container;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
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

public class FieldGroupPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor, WeblogicConstants {

  private static final ResourceBundle bundle = NbBundle.getBundle(WeblogicConstants.class);

  private WeblogicRdbmsBean cmpDD;
  private EjbStandardData.EntityEjb ejb;
  private GroupNameTableModel groupNameTableModel;
  private FieldNameTableModel fieldNameTableModel;

  public FieldGroupPanel(WeblogicRdbmsBean cmpDD, EjbStandardData.EntityEjb ejb) {

    this.cmpDD = cmpDD;
    this.ejb = ejb;

    initComponents();
    initTables();
    initAccessibility();
    HelpCtx.setHelpIDString(this, "weblogic7plgn_field_group_prop_ed");

  }

  public Object getPropertyValue() throws java.lang.IllegalStateException {

    //required for superclass method which insures selected cell is commited
    saveLastCellValue(groupNameTable);

    int numGroups = groupNameTableModel.getRowCount();
    FieldGroup[] fgr = new FieldGroup[numGroups];
    for (int i = 0; i < numGroups; i++) {
      fgr[i] = groupNameTableModel.getFieldGroupAt(i);
    }

    cmpDD.setFieldGroup(fgr);
    return cmpDD;
  }

  private void initTables() {

    FieldGroup[] fgs = cmpDD.getFieldGroup();
    ArrayList arrList = new ArrayList();

    for (int i = 0; i < fgs.length; i++) {
      arrList.add(fgs[i]);
    }

    groupNameTableModel = new GroupNameTableModel(this, arrList);

    groupNameTable.setModel(groupNameTableModel);
    groupNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

    fieldNameTableModel = new FieldNameTableModel(this);
    fieldNameTable.setModel(fieldNameTableModel);

    addListeners();
    selectTableRow(groupNameTable, 0);
  }

  private void setWidgetState() {
    if (isRowSelected(groupNameTable)) {
      deleteButton.setEnabled(true);
      editButton.setEnabled(true);
    } else {
      deleteButton.setEnabled(true);
      editButton.setEnabled(false);
    }
  }

  private void addListeners() {
    groupNameTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {

      public void valueChanged(ListSelectionEvent e) {
        if (e.getValueIsAdjusting())
        {
          return;
        }

        ListSelectionModel lsm = (ListSelectionModel) e.getSource();
        if (!lsm.isSelectionEmpty()) {

          int selectedModelIndex = lsm.getMinSelectionIndex();

          groupNameTableModel.getFieldGroupAt(selectedModelIndex);
          fieldNameTableModel.setFieldGroup(groupNameTableModel.getFieldGroupAt(selectedModelIndex));
          fieldNameTable.revalidate();
          setWidgetState();
        }
      }

    });


    addButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        addGroupName();
      }

    });


    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        deleteGroupName();
      }

    });

    editButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(ActionEvent e) {
        editFieldsNames();
      }

    });
  }

  private void editFieldsNames() {

    EjbStandardData.CmpField[] cfs = ejb.getCmpFieldCategory().getCmpFields();
    String[] fields = new String[cfs.length];
    for (int i = 0; i < cfs.length; i++) {
      fields[i] = cfs[i].getFieldName();
    }

    FieldGroup group = fieldNameTableModel.getFieldGroup();

    if (group == null) {
      return;
    }

    group.setCmpField(FieldSelectionPanel.launchWindow(fields, group.getCmpField()));
    fieldNameTableModel.setFieldGroup(group);
  }

  private void addGroupName() {
    NotifyDescriptor desc;
    String message = NbBundle.getMessage(WeblogicConstants.class, "LBL_EnterGroupName");
    String title = NbBundle.getMessage(WeblogicConstants.class, "LBL_AddGroupName");

    String inputText = "";
    desc = new NotifyDescriptor.InputLine(message, title);
    int i = -1;

    while (TopManager.getDefault().notify(desc).equals(NotifyDescriptor.OK_OPTION)) {
      inputText = ((NotifyDescriptor.InputLine) desc).getInputText();
      inputText = inputText.trim();

      if (inputText == null || (inputText.equals(""))) {
        message = NbBundle.getMessage(WeblogicConstants.class, "MSG_GroupNameCannotBeBlank");
        TopManager.getDefault().notify(new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE));
      } else {

        // -1 means a group with this name already exists
        i = groupNameTableModel.insertRow(inputText);
        if (i != -1) {
          groupNameTable.getSelectionModel().setSelectionInterval(i, i);
          break;
        } else {
          message = NbBundle.getMessage(WeblogicConstants.class, "MSG_DuplicateGroupName", inputText);
          TopManager.getDefault().notify(new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE));
        }

      }
    }
  }

  private void deleteGroupName() {
    int selectedModelIndex = groupNameTable.getSelectionModel().getMinSelectionIndex();
    // nothing selected
    if (selectedModelIndex < 0) {
      return;
    }
    String groupName = (String) groupNameTableModel.getValueAt(selectedModelIndex, 0);
    NotifyDescriptor nd = new NotifyDescriptor.Confirmation(NbBundle.getMessage(WeblogicConstants.class, "MSG_DeleteGroupName", groupName));
    if (TopManager.getDefault().notify(nd).equals(NotifyDescriptor.OK_OPTION)) {

      groupNameTableModel.deleteRow(selectedModelIndex);

      int newIndex = Math.min(selectedModelIndex, groupNameTableModel.getRowCount() - 1);
      // if table is not empty
      if (newIndex >= 0) {
        groupNameTable.setRowSelectionInterval(newIndex, newIndex);
        groupNameTable.requestFocus();
      } else {
        fieldNameTableModel.setFieldGroup(null);
      }
      setWidgetState();

    }
  }

  private void initAccessibility() {
    getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldGroupPanel"));
    getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldGroupPanel"));
    fieldNameTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_FieldNameTable"));
    fieldNameTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_FieldNameTable"));
    groupNameTable.getAccessibleContext().setAccessibleName(bundle.getString("ACSN_GroupNameTable"));
    groupNameTable.getAccessibleContext().setAccessibleDescription(bundle.getString("ACSD_GroupNameTable"));
    addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic").charAt(0));
    deleteButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic").charAt(0));
    editButton.setMnemonic(bundle.getString("CTL_EDIT_Mnemonic").charAt(0));

		ArrayList tips = new ArrayList();
		tips.add(bundle.getString("LBL_FieldNames_Tip"));
		setHeaderToolTips(tips, fieldNameTable);

		tips = new ArrayList();
		tips.add(bundle.getString("LBL_GroupNames_Tip"));
		setHeaderToolTips(tips, groupNameTable);
	}

  // DO NOT EDIT THE FOLLOWING CODE!!!
  //GEN-BEGIN:initComponents
  private void initComponents() {
    java.awt.GridBagConstraints gridBagConstraints;

    groupNamePanel = new javax.swing.JPanel();
    groupNameScrollPanel = new javax.swing.JScrollPane();
    groupNameTable = new javax.swing.JTable();
    fieldNamePanel = new javax.swing.JPanel();
    fieldNameScrollPanel = new javax.swing.JScrollPane();
    fieldNameTable = new javax.swing.JTable();
    jPanel1 = new javax.swing.JPanel();
    addButton = new javax.swing.JButton();
    deleteButton = new javax.swing.JButton();
    jPanel2 = new javax.swing.JPanel();
    editButton = new javax.swing.JButton();

    setLayout(new java.awt.GridBagLayout());

    setPreferredSize(new java.awt.Dimension(400, 250));
    groupNamePanel.setLayout(new java.awt.GridBagLayout());

    groupNamePanel.setPreferredSize(new java.awt.Dimension(200, 130));
    groupNamePanel.setMinimumSize(new java.awt.Dimension(192, 100));
    groupNameScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
    groupNameTable.setMaximumSize(new java.awt.Dimension(32767, 32767));
    groupNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
    groupNameTable.setMinimumSize(new java.awt.Dimension(70, 100));
    groupNameScrollPanel.setViewportView(groupNameTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.ipadx = 10;
    gridBagConstraints.ipady = 10;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    groupNamePanel.add(groupNameScrollPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
    add(groupNamePanel, gridBagConstraints);

    fieldNamePanel.setLayout(new java.awt.GridBagLayout());

    fieldNamePanel.setPreferredSize(new java.awt.Dimension(200, 130));
    fieldNamePanel.setMinimumSize(new java.awt.Dimension(192, 100));
    fieldNameScrollPanel.setPreferredSize(new java.awt.Dimension(70, 100));
    fieldNameTable.setModel(new javax.swing.table.DefaultTableModel(
      new Object [][] {

      },
      new String [] {

      }
    ));
    fieldNameTable.setMaximumSize(new java.awt.Dimension(Integer.MAX_VALUE, 10000));
    fieldNameTable.setPreferredScrollableViewportSize(new java.awt.Dimension(50, 100));
    fieldNameTable.setMinimumSize(new java.awt.Dimension(50, 100));
    fieldNameScrollPanel.setViewportView(fieldNameTable);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.ipadx = 10;
    gridBagConstraints.ipady = 10;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    gridBagConstraints.insets = new java.awt.Insets(0, 0, 5, 0);
    fieldNamePanel.add(fieldNameScrollPanel, gridBagConstraints);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 0;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.weightx = 100.0;
    gridBagConstraints.weighty = 100.0;
    gridBagConstraints.insets = new java.awt.Insets(12, 12, 12, 12);
    add(fieldNamePanel, gridBagConstraints);

    addButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_AddFieldGroup_Tip"));
    addButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_ADD..."));
    jPanel1.add(addButton);

    deleteButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_RemoveFieldGroups_Tip"));
    deleteButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_REMOVE"));
    deleteButton.addActionListener(new java.awt.event.ActionListener() {
      public void actionPerformed(java.awt.event.ActionEvent evt) {
        deleteButtonActionPerformed(evt);
      }
    }
    );

    jPanel1.add(deleteButton);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 0;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    add(jPanel1, gridBagConstraints);

    editButton.setToolTipText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("LBL_EditFieldGroup_Tip"));
    editButton.setText(java.util.ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle").getString("CTL_EDIT"));
    jPanel2.add(editButton);

    gridBagConstraints = new java.awt.GridBagConstraints();
    gridBagConstraints.gridx = 1;
    gridBagConstraints.gridy = 1;
    gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
    gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
    gridBagConstraints.insets = new java.awt.Insets(0, 12, 12, 12);
    add(jPanel2, gridBagConstraints);

  }//GEN-END:initComponents

  private void deleteButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_deleteButtonActionPerformed
  }//GEN-LAST:event_deleteButtonActionPerformed


  // Variables declaration - do not modify//GEN-BEGIN:variables
  private javax.swing.JButton addButton;
  private javax.swing.JButton deleteButton;
  private javax.swing.JButton editButton;
  private javax.swing.JPanel fieldNamePanel;
  private javax.swing.JScrollPane fieldNameScrollPanel;
  private javax.swing.JTable fieldNameTable;
  private javax.swing.JPanel groupNamePanel;
  private javax.swing.JScrollPane groupNameScrollPanel;
  private javax.swing.JTable groupNameTable;
  private javax.swing.JPanel jPanel1;
  private javax.swing.JPanel jPanel2;
  // End of variables declaration//GEN-END:variables

  static class GroupNameTableModel extends AbstractTableModel {

    ArrayList groupList;
    ArrayList colLongValues;
    ArrayList columnNames;
    ArrayList toolTips;

    public GroupNameTableModel(FieldGroupPanel fieldGroupPanel, ArrayList arr) {
      colLongValues = new ArrayList();
      columnNames = new ArrayList();
      toolTips = new ArrayList();
      groupList = arr;
      colLongValues.add("12345678901234567890");
      columnNames.add(bundle.getString("LBL_GroupNames"));
    }

    public Object getValueAt(int row, int column) {
      return((FieldGroup) groupList.get(row)).getGroupName();
    }

    public FieldGroup getFieldGroupAt(int row) {
      if (row < groupList.size()) {
        return(FieldGroup) groupList.get(row);
      } else {
        return null;
      }
    }

    public int getColumnCount() {
      return 1;
    }

    public int getRowCount() {
      return groupList.size();
    }

    public String getColumnName(int col) {
      return(String) columnNames.get(col);
    }

    public void deleteRow(int row) {
      groupList.remove(row);
      fireTableRowsDeleted(row, row);
    }

    public int insertRow(String groupName) {

      FieldGroup newGroupName = new FieldGroup();
      newGroupName.setGroupName(groupName);

      int val;
      for (int i = 0; i < groupList.size(); i++) {
        val = groupName.compareTo((String) getValueAt(i, 0));
        if (val == 0) {
          return -1;
        }
        if (val < 0) {
          groupList.add(i, newGroupName);
          fireTableRowsInserted(i, i);
          return i;
        }
      }
      groupList.add(newGroupName);
      fireTableRowsInserted(groupList.size() - 1, groupList.size() - 1);
      return groupList.size() - 1;

    }
  }

  static class FieldNameTableModel extends AbstractTableModel {

    FieldGroup group;
    ArrayList colLongValues;
    ArrayList columnNames;
    ArrayList toolTips;

    FieldNameTableModel(FieldGroupPanel fieldGroupPanel) {
      colLongValues = new ArrayList();
      columnNames = new ArrayList();
      toolTips = new ArrayList();
      colLongValues.add("12345678901234567890");
      columnNames.add(bundle.getString("LBL_FieldNames"));
    }

    public void setFieldGroup(FieldGroup group) {
      this.group = group;
      fireTableDataChanged();
    }

    public FieldGroup getFieldGroup() {
      return group;
    }

    public Object getValueAt(int row, int column) {
      return group.getCmpField()[row];
    }

    public int getColumnCount() {
      return 1;
    }

    public int getRowCount() {
      if (group == null) {
        return 0;
      } else {
        return group.getCmpField().length;
      }
    }

    public String getColumnName(int col) {
      return(String) columnNames.get(col);
    }

  }

}
