/*
 * Provides a NetBeans custom property editor panel for choosing which principal names are assigned
 * to each security role in a schema2beans deployment descriptor bean. The caller supplies the role
 * names. loadFromDD reads the existing assignments into two parallel lists held by
 * SecurityRoleModel. Selecting a role hands that role's own principal list to PrincipalNameModel,
 * so Add and Remove change it in place. getPropertyValue then rebuilds the assignment beans from
 * those lists and writes them back into the same bean it was given.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.editors;

import com.sun.forte4j.j2ee.appsrv.weblogic.editors.JPanelWithTable;
import com.sun.forte4j.j2ee.appsrv.weblogic.editors.WeblogicConstants;

import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.swing.table.DefaultTableModel;

import org.netbeans.modules.schema2beans.BaseBean;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Two tables side by side: roles on the left, and on the right the principals of the selected
 * role, with Add and Remove buttons beneath. Only principal names can be edited; the role list is
 * fixed by the caller.
 */
class SecurityRoleAssignmentPanel extends JPanelWithTable implements
        EnhancedCustomPropertyEditor, WeblogicConstants {

    private static final ResourceBundle bundle = NbBundle
            .getBundle(WeblogicConstants.class);

    /**
     * The descriptor bean that is read on construction and overwritten by getPropertyValue; the
     * editor returns this same instance rather than a copy.
     */
    private BaseBean dd;
    /**
     * Bean class instantiated reflectively for each assignment written back, so it must be a
     * BaseBean subclass with an accessible no-argument constructor.
     */
    private Class securityRoleType;

    private SecurityRoleModel securityRoleModel;
    private PrincipalNameModel principalNameModel;

    /**
     * The order matters: the widgets must exist before the models are installed, and loadFromDD
     * must build both models before initComponentsMore hands them to the tables.
     */
    public SecurityRoleAssignmentPanel(BaseBean dd, String[] securityRoles,
            Class securityRoleType, String helpID) {
        this.dd = dd;
        this.securityRoleType = securityRoleType;
        initComponents();
        loadFromDD(securityRoles);
        initComponentsMore();
        initAccessibility();
        HelpCtx.setHelpIDString(this, helpID);
    }

    /**
     * Builds one principal list per caller-supplied role, with index i of roleList matching index
     * i of principalsList. Each list is filled from the first descriptor assignment whose RoleName
     * equals the role. Assignments for roles not in securityRoles are not loaded, so
     * getPropertyValue drops them.
     */
    private void loadFromDD(String[] securityRoles) {
        BaseBean[] securityRoleAssignments = getSecurityRoleAssignment(dd);
        // schema2beans may report no assignments as null; an empty array lets the loop below treat
        // both cases alike.
        if (securityRoleAssignments == null) {
            securityRoleAssignments = new BaseBean[0];
        }
        ArrayList roleList = new ArrayList();
        ArrayList principalsList = new ArrayList();
        for (int i = 0; i < securityRoles.length; i++) {
            String role = securityRoles[i];
            roleList.add(role);
            // The list is registered before matching, so a role with no assignment still gets an
            // empty list and the two lists stay aligned.
            ArrayList principals = new ArrayList();
            principalsList.add(principals);
            for (int j = 0; j < securityRoleAssignments.length; j++) {
                BaseBean assignment = securityRoleAssignments[j];
                String roleName = getRoleName(assignment);
                if (role.equals(roleName)) {
                    String[] principalNames = getPrincipalName(assignment);
                    for (int k = 0; k < principalNames.length; k++) {
                        String principalName = principalNames[k];
                        principals.add(principalName);
                    }
                    // Only the first matching assignment is used; principals from any later
                    // assignment with the same role name are ignored.
                    break;
                }
            }
        }
        securityRoleModel = new SecurityRoleModel(this, roleList, principalsList);
        principalNameModel = new PrincipalNameModel(this);
    }

    /**
     * Selecting row 0 fires the role-table listener, which loads that role's principals into the
     * right-hand table, so listeners must be added before this selection.
     */
    private void initComponentsMore() {
        initTables();
        addListeners();
        selectTableRow(securityRoleTable, 0);
    }

    private void initTables() {
        securityRoleTable.setModel(securityRoleModel);
        // Shared helpers from JPanelWithTable size each table; colLongValues supplies a sample
        // string for the preferred column width.
        adjustTableSize(securityRoleTable, 4, 150);
        securityRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initColumnSizes(securityRoleTable, securityRoleModel,
                securityRoleModel.colLongValues, securityRoleModel.columnNames);
        principalNameTable.setModel(principalNameModel);
        adjustTableSize(principalNameTable, 4, 150);
        principalNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        initColumnSizes(principalNameTable, principalNameModel,
                principalNameModel.colLongValues, principalNameModel.columnNames);
    }

    //
    // Make AddButton and DeleteButton the same size.
    //
    private void initButtons() {
        int width = (int) Math.max(addButton.getPreferredSize().getWidth(),
                deleteButton.getPreferredSize().getWidth());
        Dimension d = new Dimension(width,
                (int) addButton.getPreferredSize().getHeight());
        addButton.setPreferredSize(d);
        deleteButton.setPreferredSize(d);
    }

    /**
     * Add needs a selected role to add to, and Remove needs a selected principal to remove.
     */
    private void setWidgetState() {
        if (isRowSelected(securityRoleTable))
            addButton.setEnabled(true);
        else
            addButton.setEnabled(false);

        if (isRowSelected(principalNameTable))
            deleteButton.setEnabled(true);
        else
            deleteButton.setEnabled(false);
    }

    private void addListeners() {
        securityRoleTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    // Adjusting events are skipped, so the principal table is reloaded only once
                    // the selection settles. The list passed in is the role's own list, so later
                    // edits go straight into securityRoleModel.
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting()) {
                            return;
                        }
                        ListSelectionModel listSelectionModel = (ListSelectionModel) e
                                .getSource();
                        if (!listSelectionModel.isSelectionEmpty()) {
                            int index = listSelectionModel
                                    .getMinSelectionIndex();
                            principalNameModel
                                    .setPrincipals(securityRoleModel
                                                    .getPrincipalsAt(index));
                            principalNameTable
                                    .revalidate();
                            setWidgetState();
                        }
                    }
                });

        principalNameTable.getSelectionModel().addListSelectionListener(
                new ListSelectionListener() {

                    // Only refreshes button state; an emptied principal selection leaves the
                    // buttons as they were.
                    public void valueChanged(ListSelectionEvent e) {
                        if (e.getValueIsAdjusting()) {
                            return;
                        }
                        ListSelectionModel listSelectionModel = (ListSelectionModel) e
                                .getSource();
                        if (!listSelectionModel.isSelectionEmpty()) {
                            setWidgetState();
                        }
                    }
                });

        addButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                addPrincipalName(principalNameTable);
            }
        });

        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                deletePrincipalName(principalNameTable);
            }
        });

    }

    /**
     * Shows the input dialog again and again until the user cancels or enters a non-blank name
     * that is not already listed. Blank and duplicate entries each show an error and loop back,
     * while a successful insert selects the new row and leaves the loop.
     */
    private void addPrincipalName(JTable table) {
        PrincipalNameModel model = (PrincipalNameModel) table.getModel();
        String message = NbBundle.getMessage(WeblogicConstants.class,
                "LBL_EnterPrincipalName");
        String title = NbBundle.getMessage(WeblogicConstants.class,
                "LBL_AddPrincipalName");
        String value = new String("");
        NotifyDescriptor.InputLine in;
        in = new NotifyDescriptor.InputLine(message, title);
        int index = -1;
        while (TopManager.getDefault().notify(in).equals(
                NotifyDescriptor.OK_OPTION)) {
            // Surrounding spaces are trimmed, so " admin " is stored as "admin" and counts as a
            // duplicate of an existing "admin".
            value = in.getInputText().trim();
            if (value == null || value.equals("")) {
                NotifyDescriptor.Message m;
                m = new NotifyDescriptor.Message(NbBundle.getMessage(
                        WeblogicConstants.class,
                        "MSG_PrincipalNameCannotBeBlank"),
                        NotifyDescriptor.ERROR_MESSAGE);
                TopManager.getDefault().notify(m);
                continue;
            }
            // insertRow returns the sorted position of the new name, or -1 when the name already
            // exists in the list.
            index = model.insertRow(value);
            if (index != -1) {
                table.getSelectionModel().setSelectionInterval(index, index);
                break;
            }
            NotifyDescriptor.Message m;
            m = new NotifyDescriptor.Message(NbBundle.getMessage(
                    WeblogicConstants.class, "MSG_DuplicatePrinicipalName",
                    value), NotifyDescriptor.ERROR_MESSAGE);
            TopManager.getDefault().notify(m);
            continue;
        }
    }

    /**
     * Removes the lowest selected principal after confirmation, then reselects the row that now
     * holds that index, or the new last row. For example, deleting index 2 of three rows leaves
     * two rows, and min(2, 1) selects row 1. If the list becomes empty, the index is -1, nothing
     * is selected, and setWidgetState runs afterwards.
     */
    private void deletePrincipalName(JTable table) {
        PrincipalNameModel model = (PrincipalNameModel) table.getModel();
        int rowToDelete = table.getSelectionModel().getMinSelectionIndex();
        String principal = (String) model.getValueAt(rowToDelete, 0);
        NotifyDescriptor.Confirmation d;
        d = new NotifyDescriptor.Confirmation(NbBundle.getMessage(
                WeblogicConstants.class, "MSG_DeletePrincipalName", principal));
        Object o = TopManager.getDefault().notify(d);
        if (o.equals(NotifyDescriptor.OK_OPTION)) {
            model.deleteRow(rowToDelete);
            rowToDelete = Math.min(rowToDelete, model.getRowCount() - 1);
            if (rowToDelete >= 0) {
                table.setRowSelectionInterval(rowToDelete, rowToDelete);
                table.requestFocus();
            }
            setWidgetState();
        }
    }

    /**
     * Returns the property value which this property editor edits.
     * 
     * @return The property value (bean).
     */
    public Object getPropertyValue() throws IllegalStateException {
        // Commits any value still being edited in the role table before its lists are read.
        saveLastCellValue(securityRoleTable);
        ArrayList arrayList = new ArrayList();
        ArrayList roleList = securityRoleModel.getRoleList();
        ArrayList principalsList = securityRoleModel.getPrincipalsList();
        for (int i = 0; i < roleList.size(); i++) {
            String roleName = (String) roleList.get(i);
            ArrayList principals = (ArrayList) principalsList.get(i);
            if (principals.size() > 0) {
                // A fresh bean per role keeps the output ordered as the caller's role list, with
                // principals in their list order.
                BaseBean securityRoleAssignment = createSecurityRoleAssignment();
                setRoleName(securityRoleAssignment, roleName);
                setPrincipalName(securityRoleAssignment, principals.toArray());
                arrayList.add(securityRoleAssignment);
            }
        }
        if (arrayList.size() > 0)
            setSecurityRoleAssignment(dd, arrayList.toArray());
        else
            setSecurityRoleAssignment(dd, null);

        return dd;
    }

    /**
     * The accessors below read and write schema2beans properties by name; the indexed ones take
     * and return arrays.
     */
    private BaseBean[] getSecurityRoleAssignment(BaseBean bean) {
        return (BaseBean[]) bean.getValues("SecurityRoleAssignment");
    }

    private void setSecurityRoleAssignment(BaseBean bean, Object[] value) {
        bean.setValue("SecurityRoleAssignment", value);
    }

    private String getRoleName(BaseBean bean) {
        return (String) bean.getValue("RoleName");
    }

    private void setRoleName(BaseBean bean, Object value) {
        bean.setValue("RoleName", value);
    }

    private String[] getPrincipalName(BaseBean bean) {
        return (String[]) bean.getValues("PrincipalName");
    }

    private void setPrincipalName(BaseBean bean, Object[] value) {
        bean.setValue("PrincipalName", value);
    }

    /**
     * Returns null when the reflective instantiation throws, after printing the stack trace.
     */
    private BaseBean createSecurityRoleAssignment() {
        try {
            return (BaseBean) securityRoleType.newInstance();
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    private void initAccessibility() {
        this.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_SecurityRoleAssignmentPanel"));
        this.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_SecurityRoleAssignmentPanel"));
        principalNameTable.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_PrincipalNameTable"));
        principalNameTable.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_PrincipalNameTable"));
        securityRoleTable.getAccessibleContext().setAccessibleName(
                bundle.getString("ACSN_SecurityRoleTable"));
        securityRoleTable.getAccessibleContext().setAccessibleDescription(
                bundle.getString("ACSD_SecurityRoleTable"));
        // Each mnemonic is the first character of its localized string, so these bundle entries
        // must not be empty.
        addButton.setMnemonic(bundle.getString("CTL_ADD_Mnemonic")
                .charAt(0));
        deleteButton.setMnemonic(bundle.getString("CTL_REMOVE_Mnemonic")
                .charAt(0));
        ArrayList list = new ArrayList();
        list.add(bundle.getString("LBL_PrincipalName_Tip"));
        // One tooltip per column, since both tables have a single column.
        setHeaderToolTips(list, principalNameTable);
        list = new ArrayList();
        list.add(bundle.getString("LBL_SecurityRole_Tip"));
        setHeaderToolTips(list, securityRoleTable);
    }

    /**
     * Read-only, single-column table of role names, backed by two parallel lists whose entries
     * share an index. The panel keeps and edits the principal lists through getPrincipalsAt and
     * getPrincipalsList.
     */
    static class SecurityRoleModel extends AbstractTableModel {

        ArrayList roleList;
        ArrayList principalsList;

        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;

        private final SecurityRoleAssignmentPanel owner;

        //
        // Caller must supply the table data.
        //
        SecurityRoleModel(SecurityRoleAssignmentPanel owner,
                ArrayList roleList, ArrayList principalsList) {
            this.owner = owner;
            this.colLongValues = new ArrayList();
            this.columnNames = new ArrayList();
            this.toolTips = new ArrayList();
            this.roleList = roleList;
            this.principalsList = principalsList;
            // A 20-character sample used only to size the column width, not shown as data.
            colLongValues.add("12345678901234567890");
            columnNames.add(bundle.getString("LBL_SecurityRole"));
        }

        /**
         * The column index is ignored because there is only one column.
         */
        public Object getValueAt(int row, int col) {
            return roleList.get(row);
        }

        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            return roleList.size();
        }

        public String getColumnName(int col) {
            return (String) columnNames.get(col);
        }

        /**
         * Returns the live list, not a copy, so changes made through PrincipalNameModel appear
         * here and in getPropertyValue.
         */
        public ArrayList getPrincipalsAt(int row) {
            return (ArrayList) principalsList.get(row);
        }

        public ArrayList getPrincipalsList() {
            return principalsList;
        }

        public ArrayList getRoleList() {
            return roleList;
        }
    }

    /**
     * Single-column table over one principal list. It starts with an empty list until a role is
     * selected, and it then views and edits that role's list directly.
     */
    static class PrincipalNameModel extends AbstractTableModel {

        ArrayList colLongValues;
        ArrayList columnNames;
        ArrayList toolTips;

        ArrayList principals;

        private final SecurityRoleAssignmentPanel owner;

        public PrincipalNameModel(SecurityRoleAssignmentPanel owner) {
            this.owner = owner;
            this.colLongValues = new ArrayList();
            this.columnNames = new ArrayList();
            this.toolTips = new ArrayList();
            this.principals = new ArrayList();
            colLongValues.add("12345678901234567890");
            columnNames.add(bundle.getString("LBL_PrincipalName"));
        }

        public Object getValueAt(int row, int col) {
            return principals.get(row);
        }

        /**
         * Swaps in the list by reference and fires a full data change so the table redraws with
         * the new role's principals.
         */
        public void setPrincipals(ArrayList principals) {
            this.principals = principals;
            fireTableDataChanged();
        }

        public int getColumnCount() {
            return 1;
        }

        public int getRowCount() {
            return principals.size();
        }

        public String getColumnName(int col) {
            return (String) columnNames.get(col);
        }

        /**
         * Removing from the shared list also removes the principal from the role's entry in
         * SecurityRoleModel.
         */
        public void deleteRow(int row) {
            principals.remove(row);
            fireTableRowsDeleted(row, row);
        }

        //
        // @return: index of inserted row, -1 if the new row equals an existing
        // row.
        //
        public int insertRow(String name) {
            int size = principals.size();
            for (int i = 0; i < size; i++) {
                String element = (String) principals.get(i);
                int compare = name.compareTo(element);
                if (compare < 0) {
                    principals.add(i, name);
                    fireTableRowsInserted(i, i);
                    return i;
                }
                // Already in the list, do not insert
                if (compare == 0) {
                    return -1;
                }
            }
            // No larger name was found, so the name goes at the end and the old size is its index;
            // an empty list returns 0.
            principals.add(name);
            fireTableRowsInserted(size, size);
            return size;
        }
    } // end of PrincipalNameModel

    private JScrollPane securityRolePanel;
    private JTable securityRoleTable;
    private JScrollPane principalNamePanel;
    private JTable principalNameTable;
    private JPanel jPanel2;
    private JButton addButton;
    private JButton deleteButton;

    /**
     * Builds the fixed layout: roles at grid column 0, principals at column 1, and the button row
     * below the principal table at (1, 1). Both tables start with empty placeholder models that
     * initTables replaces.
     */
    private void initComponents() {// GEN-BEGIN:initComponents
        securityRolePanel = new JScrollPane();
        securityRoleTable = new JTable();
        principalNamePanel = new JScrollPane();
        principalNameTable = new JTable();
        jPanel2 = new JPanel();
        addButton = new JButton();
        deleteButton = new JButton();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        setPreferredSize(new Dimension(500, 250));
        securityRolePanel.setPreferredSize(new Dimension(250, 120));
        securityRoleTable.setModel(new DefaultTableModel(new Object[][]{
                    
                },
                new String[]{

                }));
        // Integer.MAX_VALUE in both directions, so the role table's maximum size does not cap its
        // growth.
        securityRoleTable.setMaximumSize(new Dimension(2147483647,
                2147483647));
        securityRoleTable.setPreferredScrollableViewportSize(new Dimension(200,
                120));
        securityRolePanel.setViewportView(securityRoleTable);

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        // Equal weights split extra width and height evenly between the two table panes; the
        // button row has no weight, so it keeps its preferred height.
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.weighty = 0.5;
        gridBagConstraints1.insets = new Insets(12, 12, 12, 6);
        add(securityRolePanel, gridBagConstraints1);

        principalNamePanel.setPreferredSize(new Dimension(250, 120));
        principalNameTable.setModel(new DefaultTableModel(new Object[][]{
                    
                },
                new String[]{

                }));
        principalNameTable.setPreferredScrollableViewportSize(new Dimension(200,
                120));
        principalNamePanel.setViewportView(principalNameTable);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.BOTH;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.weighty = 0.5;
        gridBagConstraints2.insets = new Insets(12, 6, 12, 12);
        add(principalNamePanel, gridBagConstraints2);

        jPanel2.setPreferredSize(new Dimension(300, 200));
        // These labels come from a bundle loaded by path here, while the rest of the class uses
        // the shared bundle field.
        addButton.setToolTipText(ResourceBundle.getBundle(
                "com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
                .getString("LBL_AddPrincipal_Tip"));
        addButton.setText(ResourceBundle.getBundle(
                "com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
                .getString("CTL_ADD..."));

        jPanel2.add(addButton);

        deleteButton.setToolTipText(ResourceBundle.getBundle(
                "com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
                .getString("LBL_RemovePrincipal_Tip"));
        deleteButton.setText(ResourceBundle.getBundle(
                "com/sun/forte4j/j2ee/appsrv/weblogic/editors/Bundle")
                .getString("CTL_REMOVE"));
        deleteButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent evt) {
                deleteButtonActionPerformed(evt);
            }
        });

        jPanel2.add(deleteButton);

        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.gridx = 1;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.fill = GridBagConstraints.BOTH;
        gridBagConstraints3.insets = new Insets(0, 6, 0, 12);
        add(jPanel2, gridBagConstraints3);
    }// GEN-END:initComponents

    private void deleteButtonActionPerformed(ActionEvent evt) {// GEN-FIRST:event_deleteButtonActionPerformed
    }// GEN-LAST:event_deleteButtonActionPerformed
}
