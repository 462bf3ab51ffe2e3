/*
 * Edits a SecurityRoleData object through three linked tables: choosing a row in the role table
 * loads that role's user and group lists into the two name tables beneath it. Add and delete
 * buttons under each name table prompt through IDE dialogs and change the name models in place,
 * while setWidgetState enables or disables the buttons after each selection change. The
 * constructor builds the models, then the widgets, then wires models, sizes and listeners, and
 * finally selects the first role row. When the property sheet asks for the value, getPropertyValue
 * returns the same SecurityRoleData instance passed to the constructor.
 */
package com.sun.forte4j.j2ee.appsrv.RI.editors;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.ListSelectionModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

/**
 * Acts as the custom editor component for the property; table sizing, header tool tips, row
 * selection and cell saving are done by inherited JPanelWithTable helpers that are called with
 * these tables and models.
 */
class SecurityRolePanel extends JPanelWithTable implements
    EnhancedCustomPropertyEditor {
    /**
     * The object being edited; it is wrapped by secRoleModel and is the very object
     * getPropertyValue returns.
     */
    SecurityRoleData secRoles;
    /**
     * Backs the role table and supplies the per-row user and group lists that the role selection
     * listener reads.
     */
    SecurityRoleModel secRoleModel;
    /**
     * Backs the user table; it starts on an empty list and is switched to a role's user list each
     * time a role row is selected.
     */
    UserNameModel usrNameModel;
    /**
     * Counterpart of usrNameModel for the group table, switched through setGroups instead of
     * setUsers.
     */
    GroupNameModel grpNameModel;

// ===========================================================================
// Swing widgets:
    private JScrollPane userNamePane;
    private JPanel jPanel2;
    private JTable userNameTable;
    private JPanel jPanel1;
    private JLabel midSectionLabel;
    private JScrollPane groupNamePane;
    private JButton addUserBtn;
    private JButton deleteGroupBtn;
    private JLabel introLabel;
    private JButton deleteUserBtn;
    private JButton addGroupBtn;
    private JScrollPane securityRolePane;
    private JTable securityRoleTable;
    private JTable groupNameTable;
// ===========================================================================


    public SecurityRolePanel(SecurityRoleData secRoles) {
        // The models are built before initComponents, and initComponentsMore runs after it,
        // because the widget fields stay null until initComponents creates them and the models are
        // attached to those tables.
        this.secRoles = secRoles;
        secRoleModel = new SecurityRoleModel(secRoles);
        usrNameModel = new UserNameModel(new ArrayList());
        grpNameModel = new GroupNameModel(new ArrayList());
        initComponents ();
        initComponentsMore();
    }

    /**
     * Listeners are registered before the first role row is selected so that a selection change
     * made there reaches the role listener, which fills the name tables and sets the button
     * states.
     */
    private void initComponentsMore() {
        initTables();
        initButtons();
        addListeners();

        // select first row
        selectTableRow(securityRoleTable, 0);
    }

    /**
     * Applies the same setup to each of the three tables: model, size through adjustTableSize,
     * single-row selection, header tool tips and column widths taken from arrays each model
     * exposes. Single selection keeps the minimum selection index, used by the listener and
     * deleteName, equal to the one selected row.
     */
    private void initTables() {
        securityRoleTable.setModel(secRoleModel);
        adjustTableSize(securityRoleTable, 4, 150);
        securityRoleTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setHeaderToolTips(secRoleModel.toolTips, securityRoleTable);
        initColumnSizes(securityRoleTable, secRoleModel,
            secRoleModel.colLongValues, secRoleModel.columnNames);

        userNameTable.setModel(usrNameModel);
        adjustTableSize(userNameTable, 4, 150);
        userNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setHeaderToolTips(usrNameModel.toolTips, userNameTable);
        initColumnSizes(userNameTable, usrNameModel,
            usrNameModel.colLongValues, usrNameModel.columnNames);

        groupNameTable.setModel(grpNameModel);
        adjustTableSize(groupNameTable, 4, 150);
        groupNameTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        setHeaderToolTips(grpNameModel.toolTips, groupNameTable);
        initColumnSizes(groupNameTable, grpNameModel,
            grpNameModel.colLongValues, grpNameModel.columnNames);
    }

    private void initButtons() {
        // make the buttons exactly the same size
        int width = (int) Math.max(addUserBtn.getPreferredSize().getWidth(),
            deleteUserBtn.getPreferredSize().getWidth());
        // The shared size takes the wider of the add-user and delete-user buttons and the add-user
        // height; for example, preferred widths of 80 and 70 give all four buttons a width of 80,
        // and the group buttons' own widths are never measured.
        Dimension dim = new Dimension(width,
            (int) addUserBtn.getPreferredSize().getHeight());
        addUserBtn.setPreferredSize(dim);
        deleteUserBtn.setPreferredSize(dim);
        addGroupBtn.setPreferredSize(dim);
        deleteGroupBtn.setPreferredSize(dim);

        // set mnemonics
        addUserBtn.setMnemonic(NbBundle.getMessage(this.getClass(),
            "LBL_Add_DotDotDot_Mnemonic").charAt(0));                // NOI18N
        deleteUserBtn.setMnemonic(NbBundle.getMessage(this.getClass(),
            "LBL_Delete_Mnemonic").charAt(0));                       // NOI18N
        // The group buttons read separate keys ending in 2, so their mnemonics can differ from
        // those of the user buttons.
        addGroupBtn.setMnemonic(NbBundle.getMessage(this.getClass(),
            "LBL_Add_DotDotDot_Mnemonic2").charAt(0));               // NOI18N
        deleteGroupBtn.setMnemonic(NbBundle.getMessage(this.getClass(),
            "LBL_Delete_Mnemonic2").charAt(0));                      // NOI18N
    }

    /**
     * Add buttons depend only on a role being selected, since new names go into that role's lists;
     * each delete button depends on a selection in its own name table, which deleteName reads as
     * the row to remove.
     */
    private void setWidgetState() {
        if (isRowSelected(securityRoleTable)) {
            addUserBtn.setEnabled(true);
            addGroupBtn.setEnabled(true);
        } else {
            addUserBtn.setEnabled(false);
            addGroupBtn.setEnabled(false);
        }

        if (isRowSelected(userNameTable)) {
            deleteUserBtn.setEnabled(true);
        } else {
            deleteUserBtn.setEnabled(false);
        }

        if (isRowSelected(groupNameTable)) {
            deleteGroupBtn.setEnabled(true);
        } else {
            deleteGroupBtn.setEnabled(false);
        }
    }

    private void addListeners() {
        securityRoleTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
            // Adjusting events are skipped so the lists are reloaded once per finished selection
            // change; an emptied role selection leaves the name tables and button states as they
            // were.
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) return;
                    ListSelectionModel lsm = (ListSelectionModel) e.getSource();
                    if (!lsm.isSelectionEmpty()) {
                        int minIndex = lsm.getMinSelectionIndex();
                        // Hands the selected role's user list to the user model, and below the
                        // group list to the group model; revalidate lets each table lay itself out
                        // again for the new row count.
                        usrNameModel.setUsers(
                            secRoleModel.getUsersAt(minIndex));
                        userNameTable.revalidate();

                        grpNameModel.setGroups(
                            secRoleModel.getGroupsAt(minIndex));
                        groupNameTable.revalidate();

                        setWidgetState();
                    }
                }
            }
        );
        // Name-table selections only refresh the button states and never touch the models.
        userNameTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) return;

                // An emptied name selection refreshes the buttons too, so the matching delete
                // button is disabled.
                setWidgetState();
            }
        });
        groupNameTable.getSelectionModel().addListSelectionListener(
            new ListSelectionListener() {
            public void valueChanged(ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) return;

                setWidgetState();
            }
        });

        // The user and group buttons share addName and deleteName; the localized LBL_User or
        // LBL_Group word fills the dialog texts, and the table argument decides which model is
        // changed.
        addUserBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addName(NbBundle.getMessage(getClass(),
                    "LBL_User"), userNameTable);                         // NOI18N
            }
        });
        deleteUserBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteName(NbBundle.getMessage(getClass(),
                    "LBL_User"), userNameTable);                         // NOI18N
            }
        });
        addGroupBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                addName(NbBundle.getMessage(getClass(),
                    "LBL_Group"), groupNameTable);                       // NOI18N
            }
        });
        deleteGroupBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                deleteName(NbBundle.getMessage(getClass(),
                    "LBL_Group"), groupNameTable);                       // NOI18N
            }
        });
    }

    /**
     * Prompts for a name until one is stored or the dialog is closed without OK. Blank input and
     * names the model rejects produce an error message followed by the same prompt again.
     */
    private void addName(String name, JTable nameTable) {
        // The model is cast to UpdateableTableModel, so both name tables must carry models that
        // implement it.
        UpdateableTableModel model =
            (UpdateableTableModel) nameTable.getModel();
        String inputLineText =
            NbBundle.getMessage(SecurityRolePanel.class,
                "MSG_Enter_Name", name);                             // NOI18N
        String title = NbBundle.getMessage(SecurityRolePanel.class,
            "MSG_Add", name);                                        // NOI18N
        String defaultText = new String("");
        int initialSelectionStart=-1;

        NotifyDescriptor.InputLine il =
            new NotifyDescriptor.InputLine(inputLineText, title);

        // keep asking until a valid, non-duplicate name is entered or the dialog is cancelled
        while (TopManager.getDefault().notify(il).equals(
            NotifyDescriptor.OK_OPTION)) {
            // Surrounding spaces are trimmed before the blank check and before insertion, so "
            // admin " is inserted as "admin" and "   " counts as blank.
            String text = il.getInputText().trim();
            if ((text == null) || (text.equals(""))) {               // NOI18N
                TopManager.getDefault().notify(
                    new NotifyDescriptor.Message(NbBundle.getMessage(
                        SecurityRolePanel.class, "MSG_Name_Blank",   // NOI18N
                        name), NotifyDescriptor.ERROR_MESSAGE));
                continue;
            }

            // insertRow returns the new row index or -1; this code reports -1 as a duplicate,
            // showing MSG_Name_Duplicate with both the kind of name and the entered text, and then
            // asks again.
            int newRow = model.insertRow(text);
            if (newRow != -1) {
                // always make sure we have a selected row.
                nameTable.getSelectionModel().setSelectionInterval(newRow,
                    newRow);
                return;
            }

            TopManager.getDefault().notify(
                new NotifyDescriptor.Message(NbBundle.getMessage(
                    SecurityRolePanel.class, "MSG_Name_Duplicate",    // NOI18N
                    name, text), NotifyDescriptor.ERROR_MESSAGE));
        }
    }

    /**
     * Removes the selected row of the given name table after a confirmation that shows the kind of
     * name and the row's column 0 value; cancelling leaves the model and selection untouched.
     */
    private void deleteName(String name, JTable nameTable) {
        UpdateableTableModel model =
            (UpdateableTableModel) nameTable.getModel();
        ListSelectionModel lsm = nameTable.getSelectionModel();
        int minIndex = lsm.getMinSelectionIndex();
        String val = (String) model.getValueAt(minIndex, 0);
        NotifyDescriptor.Confirmation nd =
            new NotifyDescriptor.Confirmation(
                NbBundle.getMessage(SecurityRolePanel.class,
                "MSG_Delete_Name", name, val));
        if (TopManager.getDefault().notify(nd).equals(
                NotifyDescriptor.OK_OPTION)) {
            model.deleteRow(minIndex);

            // Adjust selection only if possible:
            minIndex = Math.min(minIndex, model.getRowCount()-1);
            // The selection moves to the row that took the deleted one's place, or to the new last
            // row: deleting index 2 of 3 rows leaves 2 rows, so row 1 is selected; deleting the
            // only row gives -1, and nothing is selected.
            if (minIndex >= 0) {
                nameTable.setRowSelectionInterval(minIndex, minIndex);
                nameTable.requestFocus();
            }
            // Called here as well as through the name table's listener, which already refreshed
            // the buttons on the selection changes above.
            setWidgetState();
        }
    }

    /*
     * Required to implement the custom property editor.
     */
    public Object getPropertyValue() throws IllegalStateException {
        // saveLastCellValue runs on the role table before the data is returned; the name tables
        // are not passed to it, since their changes go through addName and deleteName.
        saveLastCellValue(securityRoleTable);
        return secRoles;
    }


// ===========================================================================
// GUI Builder code:
  /** This method is called from within the constructor to
    * initialize the form.
    */
  private void initComponents ()//GEN-BEGIN:initComponents
  {
    // All widgets are created first so the layout code below can nest the tables in their scroll
    // panes and the buttons in their flow panels.
    introLabel = new JLabel();
    securityRolePane = new JScrollPane();
    securityRoleTable = new JTable();
    midSectionLabel = new JLabel();
    userNamePane = new JScrollPane();
    userNameTable = new JTable();
    groupNamePane = new JScrollPane();
    groupNameTable = new JTable();
    jPanel1 = new JPanel();
    addUserBtn = new JButton();
    deleteUserBtn = new JButton();
    jPanel2 = new JPanel();
    addGroupBtn = new JButton();
    deleteGroupBtn = new JButton();

    // The grid has five rows: intro label, role table, middle label, the user and group tables
    // side by side, and a button panel under each name table.
    setLayout(new GridBagLayout());

    setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
    // Label and button texts here are read with ResourceBundle from the package's Bundle, while
    // initButtons and the dialogs read their strings through NbBundle.
    introLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("MSG_Select_a_Security_Role"));

    GridBagConstraints gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 0;
    gbc.gridwidth = 2;
    gbc.anchor = GridBagConstraints.WEST;
    gbc.insets = new Insets(0, 6, 0, 0);
    add(introLabel, gbc);

    securityRolePane.setViewportView(securityRoleTable);


    // The role table spans both columns with 85-pixel side insets and shares extra height evenly
    // with the name tables, since both rows use weighty 0.5.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 1;
    gbc.gridwidth = 2;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 1.0;
    gbc.weighty = 0.5;
    gbc.insets = new Insets(6, 85, 6, 85);
    add(securityRolePane, gbc);

    midSectionLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("MSG_Security_Role_Contents"));

    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 2;
    gbc.gridwidth = 2;
    gbc.insets = new Insets(6, 0, 0, 0);
    add(midSectionLabel, gbc);

    userNamePane.setViewportView(userNameTable);


    // Users take column 0 and groups column 1 with equal weightx, so extra width is split evenly
    // between the two lists.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0.5;
    gbc.weighty = 0.5;
    gbc.insets = new Insets(6, 6, 6, 6);
    add(userNamePane, gbc);

    groupNamePane.setViewportView(groupNameTable);


    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 3;
    gbc.fill = GridBagConstraints.BOTH;
    gbc.weightx = 0.5;
    gbc.weighty = 0.5;
    gbc.insets = new Insets(6, 6, 6, 6);
    add(groupNamePane, gbc);

    jPanel1.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 5));

    addUserBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("LBL_Add_DotDotDot"));
    jPanel1.add(addUserBtn);

    deleteUserBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("LBL_Delete"));
    jPanel1.add(deleteUserBtn);


    // Each button panel sits in the same column as its name table, so the add and delete buttons
    // appear under the list they act on.
    gbc = new GridBagConstraints();
    gbc.gridx = 0;
    gbc.gridy = 4;
    add(jPanel1, gbc);

    jPanel2.setLayout(new FlowLayout(FlowLayout.CENTER, 6, 5));

    addGroupBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("LBL_Add_DotDotDot2"));
    jPanel2.add(addGroupBtn);

    deleteGroupBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/appsrv/RI/editors/Bundle").getString("LBL_Delete2"));
    jPanel2.add(deleteGroupBtn);


    // No fill is set for the button panels, so they keep their preferred size and stay centered in
    // their cells.
    gbc = new GridBagConstraints();
    gbc.gridx = 1;
    gbc.gridy = 4;
    add(jPanel2, gbc);

  }
//GEN-END:initComponents
// ===========================================================================
}
