/*
 * A property editor for EJB security role data: it shows the value as a short summary of role and
 * unlinked counts, and opens a panel with a table that links each role reference to a role. The
 * editor's value comes from super.getValue() and is turned into EJBSecurityRoleData by CreateData
 * before either view uses it. The panel first builds its widgets, then installs the table model,
 * the combo-box link editor, the selection listener and the localized text, in that order. The
 * edit button works on a clone of the data and, when told to, swaps the clone into the panel and
 * the table model and refills the combo. getPropertyValue commits any open cell edit and returns
 * the value taken from the panel's current data, which may be that clone.
 */
package com.sun.forte4j.j2ee.lib.editors;

import com.sun.forte4j.j2ee.lib.LogFlags;
import com.sun.forte4j.j2ee.lib.data.DataValueSet;
import com.sun.forte4j.j2ee.lib.ui.JPanelWithTable;
import com.sun.forte4j.j2ee.lib.ui.UtilityMethods;
import com.sun.forte4j.j2ee.lib.util.HelpCtxHelper;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.ArrayList;
import java.util.ResourceBundle;

import javax.swing.BorderFactory;
import javax.swing.DefaultCellEditor;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextArea;
import javax.swing.ListSelectionModel;
import javax.swing.ToolTipManager;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.TableCellRenderer;
import javax.swing.table.TableColumn;
import javax.swing.table.TableColumnModel;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.NbBundle;

public class SecurityRoleMapEditor extends RefArrayEditor {

    private int editorType;

    // data access methods

    private EJBSecurityRoleData getData() {
        // The value is rewrapped on every call, so when it is a DataValueSet each call builds a
        // new EJBSecurityRoleDVData wrapper around it.
        return CreateData(super.getValue());
    }

    /**
     * An EJBSecurityRoleData passes through unchanged and a DataValueSet is wrapped; anything
     * else, null included, gives null.
     */
    private EJBSecurityRoleData CreateData(Object obj) {
        if (obj instanceof EJBSecurityRoleData)
            return (EJBSecurityRoleData)obj;
        else if (obj instanceof DataValueSet)
            return new EJBSecurityRoleDVData((DataValueSet)obj);

        return null;
    }

    /**
     * Builds text such as 3 roles and 1 unlinked as "3" plus the plural role suffix, then ", 1"
     * plus the singular unlinked suffix; the unlinked part is left out when the count is zero, and
     * the literal "null" is shown when there is no data.
     */
    protected String getPaintableString() {
        if (getData() == null)
            return "null";

        int nRoles = getData().rolesSize();
        int nEjbRoles = 0, nUnlinkedCount;
        StringBuffer rolesString = new StringBuffer(Integer.toString(nRoles));

        if (nRoles == 1)
            rolesString.append(NbBundle.getMessage(getClass(), "ESR_Text_Role_Singular"));
        else
            rolesString.append(NbBundle.getMessage(getClass(), "ESR_Text_Role_Plural"));

        nUnlinkedCount = getData().getUnlinkedCount();
        if (nUnlinkedCount > 0) {
            rolesString.append(", " + Integer.toString(nUnlinkedCount));
            if (nUnlinkedCount == 1)
                rolesString.append(NbBundle.getMessage(getClass(), "ESR_Text_Unlinked_Singular"));
            else
                rolesString.append(NbBundle.getMessage(getClass(), "ESR_Text_Unlinked_Plural"));
        }

        return rolesString.toString();
    }

    /**
     * The same editor is passed both as the owner and as the editor used for debug output of the
     * summary string.
     */
    public java.awt.Component getCustomEditor () {
        return new SecurityRoleMapPanel(this, getData(), this);
    }

    /**
     * Class provides the GUI inside the property presenter
     */
    static class SecurityRoleMapPanel extends JPanelWithTable implements EnhancedCustomPropertyEditor {
        SecurityRoleMapTableModel tblModel;
        /**
         * Starts as the editor's data but is replaced by the edited clone in
         * editBtnActionPerformed, so it can differ from the editor's current value until
         * getPropertyValue is called.
         */
        EJBSecurityRoleData theData;
        SecurityRoleMapEditor editor;
        Dialog ownerDialog;
        /**
         * Used as the top and left padding of the panel's empty border, while BORDER_LR gives the
         * bottom and right padding.
         */
        static final int BORDER_TL = 12;
        static final int BORDER_LR = 11;
        private JScrollPane tableArea;
        JTextArea description;
        private JTable roleMapTable;
        private JLabel descLabel;
        private JScrollPane descArea;
        private JButton editBtn;
        private JLabel introLabel2;
        private JLabel introLabel1;
        private final SecurityRoleMapEditor ownerEditor;
        
        
        /** Creates new form SecurityRoleMapPanel */
        public SecurityRoleMapPanel(SecurityRoleMapEditor pE, EJBSecurityRoleData theData, SecurityRoleMapEditor pEditor) {
            this.ownerEditor = pE;
            ownerDialog = null;
            
            this.theData = theData;
            this.editor = pEditor;
            
            // Must run before initComponentsMore, which configures the table, labels and button
            // created here.
            initComponents ();
            
            // set up other GUI elements 
            initComponentsMore();
            
            // Model type 1 selects the help page for role references; every other model type gets
            // the application security role page.
            HelpCtxHelper.setHelpIDString (this,
                    ((theData.getModelType() == 1)
                    ? "propertyeditors_security_role_refs_prop_ed_html"
                    : "propertyeditors_j2ee_app_security_role_editor_html"));
        }


        /** Initialize the model, columns, and column editors for the table.
         */
        private void initComponentsMore() {
            setBorder(BorderFactory.createEmptyBorder(
                    BORDER_TL, BORDER_TL, BORDER_LR, BORDER_LR));
            
            // The table model reads rows straight from theData, and its colLongValues and colNames
            // give the sample strings used to size each column.
            tblModel = new SecurityRoleMapTableModel(theData);
            roleMapTable.setModel(tblModel);
            
            // always show only four rows
            adjustTableSize(roleMapTable, 4, 500);
            roleMapTable.setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
            
            // set column sizes based on L&F
            initColumnSizes(roleMapTable, tblModel,
                    tblModel.colLongValues, tblModel.colNames);
            
            // setup editors
            setUpMatchingRoleColumn(roleMapTable.getColumnModel().getColumn(2));
            
            setWidgetState();
            
            // Listeners are added before row 0 is selected below, so that selection fires the
            // listener and fills the description for the first row.
            addListeners();
            
            // With no role references nothing is selected and the description area stays empty.
            if (tblModel.getRowCount() > 0) {
                roleMapTable.setRowSelectionInterval(0, 0);
                roleMapTable.requestFocus();
            }
            
            //    set tooltips on column headers
            TableColumnModel cm = roleMapTable.getColumnModel();
            for (int i = 0; i < tblModel.getColumnCount(); i++) {
                // getHeaderRenderer returns null for a column that uses the table header's default
                // renderer, and such a column gets no tooltip from this loop.
                TableCellRenderer hdr = cm.getColumn(i).getHeaderRenderer();
                
                if (hdr instanceof JComponent)
                    ((JComponent) hdr).setToolTipText((String) tblModel.colToolTips.get(i));
            }
            
            // localize
            descLabel.setText(NbBundle.getMessage(getClass(), "LBL_Description"));
            descLabel.setToolTipText(
                    UtilityMethods.getToolTipWithTag(
                    NbBundle.getMessage(getClass(), "ESR_ToolTip_Description"),
                    UtilityMethods.TAG_DESCRIPTION));
            
            // set based on module vs. app (edit ejb vs. define)
            String btnText, btnAcessD;
            
            if (theData.getModelType() == 1) {
                // we are editing module security roles
                btnText = NbBundle.getMessage(getClass(), "LBL_Edit_Module_Roles_Button");
                btnAcessD = NbBundle.getMessage(getClass(), "LBL_Edit_Module_Roles");
                introLabel1.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel1"));
                introLabel2.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel2"));
            } else {
                // we are defining app security roles
                btnText = NbBundle.getMessage(getClass(), "LBL_Edit_Application_Roles_Button");
                btnAcessD = NbBundle.getMessage(getClass(), "LBL_Edit_Application_Roles");
                introLabel1.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel1_App"));
                introLabel2.setText(NbBundle.getMessage(getClass(), "LBL_IntroLabel2_App"));
            }
            
            editBtn.setText(btnText);
            // The mnemonic is the first character of the localized mnemonic string.
            editBtn.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Edit_Roles_Mnemonic").charAt(0));
            editBtn.getAccessibleContext().setAccessibleDescription(btnAcessD);
        }


        /** Enable/disable widgets based on current state of
         *  module security roles
         */
        final void setWidgetState() {
            // anything enabled all the time set here
        }


        /** initializes listeners for roleMapTable
         */
        private void addListeners() {
            // setup listener for table selection events
            //      updates the description when the user
            //      selects a different role reference
            roleMapTable.getSelectionModel().addListSelectionListener(
                    new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {
                    // Intermediate events fired while a selection is still changing are skipped,
                    // so the description is set once per change.
                    if (e.getValueIsAdjusting())
                        return;
                    
                    ListSelectionModel lm = (ListSelectionModel) e.getSource();
                    if (!lm.isSelectionEmpty()) {
                        // In single selection mode the minimum index is the selected row.
                        int mySelectedRole = lm.getMinSelectionIndex();
                        
                        // Column 3 of the role reference data holds the description; it lies
                        // beyond the three columns the table model shows.
                        description.setText((String)theData.getRoleRefValueAt(mySelectedRole, 3));
                        setWidgetState();
                    }
                }
            });
        }

        
        /**
         * Setup combo-box editor for MATCHING ROLES column.
         */
        private void setUpMatchingRoleColumn(TableColumn column) {
            //Set up the editor for the column
            JComboBox comboBox = new JComboBox();
            // The same method refills the combo after the roles are edited, so the setup and the
            // refresh list the same choices.
            fillRoleCombo(comboBox);
            column.setCellEditor(new DefaultCellEditor(comboBox));
        }

        private void fillRoleCombo(JComboBox theCombo) {
            // The cast requires getRoles to return an ArrayList; any other list type throws
            // ClassCastException here.
            ArrayList roleList = (ArrayList)theData.getRoles();
            
            if (LogFlags.debug)
                LogFlags.lgr.putLine(7, LogFlags.module,
                        7, 1,
                        "SecurityRoleMapEditor::fillRoleCombo() roleList.size() " + roleList.size());
            
            for (int i = 0; i < roleList.size(); i++)
                theCombo.addItem(roleList.get(i));
            // Adds an empty entry after the roles, so a blank value can be chosen for the link,
            // for every model type except 7.
            if (theData.getModelType() != 7)
                theCombo.addItem ("");
        }
        
        
        /** Returns the data for this dialog.
         *  This method is called when the user is done editing properties
         *      using this dialog AND has selected the OK button.
         *  @return Object returned will become the new property value
         */
        public java.lang.Object getPropertyValue() throws IllegalStateException {
            // save last edit before returning data!
            saveLastCellValue(roleMapTable);
            // saveLastCellValue runs first so that a link still open in the combo editor is
            // written to the data before the value is read.
            return theData.getPropertyValue();
        }
        
        private void initComponents () {//GEN-BEGIN:initComponents
            introLabel1 = new JLabel();
            introLabel2 = new JLabel();
            descLabel = new JLabel();
            descArea = new JScrollPane();
            description = new JTextArea();
            tableArea = new JScrollPane();
            // JTable registers itself with the shared ToolTipManager in initializeLocalVars; this
            // subclass unregisters it right afterwards, so table cells show no tooltips.
            roleMapTable = new JTable() { protected void initializeLocalVars() { super.initializeLocalVars(); ToolTipManager.sharedInstance().unregisterComponent(this); }};
            editBtn = new JButton();
            setLayout(new GridBagLayout());
            
            // This placeholder text and the label below are replaced by localized text in
            // initComponentsMore.
            introLabel1.setText("Link EJB Security Role References to Security Roles.  The Security Roles for this module");
            GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
            
            gridBagConstraints1.gridx = 0;
            gridBagConstraints1.gridy = 0;
            gridBagConstraints1.anchor = GridBagConstraints.WEST;
            add(introLabel1, gridBagConstraints1);
            
            introLabel2.setText("are listed in the \\\"Security Role Link\\\" Combo Box.");
            GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
            
            gridBagConstraints2.gridx = 0;
            gridBagConstraints2.gridy = 1;
            gridBagConstraints2.anchor = GridBagConstraints.WEST;
            gridBagConstraints2.insets = new Insets(0, 0, 6, 0);
            add(introLabel2, gridBagConstraints2);
            
            descLabel.setText("Description:");
            descLabel.setToolTipText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_Role_Ref_Desc"));
            descLabel.setLabelFor(description);
            // GridBagLayout copies constraints when a component is added, so gridBagConstraints1
            // can be reused with a new row without moving introLabel1.
            gridBagConstraints1.gridy = 3;
            add(descLabel, gridBagConstraints1);
            
            description.setEditable(false);
            description.setRows(2);
            description.setPreferredSize(new Dimension(28, 34));
            descArea.setViewportView(description);
            
            GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
            
            gridBagConstraints3.gridx = 0;
            gridBagConstraints3.gridy = 4;
            gridBagConstraints3.fill = GridBagConstraints.BOTH;
            gridBagConstraints3.anchor = GridBagConstraints.WEST;
            gridBagConstraints3.insets = new Insets(0, 0, 6, 0);
            add(descArea, gridBagConstraints3);
            
            roleMapTable.setPreferredScrollableViewportSize(new Dimension(300, 64));
            tableArea.setViewportView(roleMapTable);
            
            // gridBagConstraints2 is reused for the table in row 2; it gets all the horizontal
            // weight and most of the vertical weight, so it takes up the extra space when the
            // dialog is resized.
            gridBagConstraints2.gridy = 2;
            gridBagConstraints2.fill = GridBagConstraints.BOTH;
            gridBagConstraints2.weightx = 1.0;
            gridBagConstraints2.weighty = 0.65;
            add(tableArea, gridBagConstraints2);
            
            // This text is replaced in initComponentsMore by the module or application label
            // chosen by model type.
            editBtn.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/lib/editors/Bundle").getString("LBL_Edit_Module_Roles_Button"));
            editBtn.addActionListener(new ActionListener() {
                public void actionPerformed(java.awt.event.ActionEvent evt) {
                    editBtnActionPerformed(evt);
                }
            });
            
            GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
            
            gridBagConstraints4.gridx = 0;
            gridBagConstraints4.gridy = 3;
            gridBagConstraints4.anchor = GridBagConstraints.EAST;
            gridBagConstraints4.insets = new Insets(0, 0, 6, 0);
            // Shares row 3 with the description label, which is anchored west while the button is
            // anchored east.
            add(editBtn, gridBagConstraints4);
            
        }//GEN-END:initComponents

        final void editBtnActionPerformed (ActionEvent evt) {//GEN-FIRST:event_editBtnActionPerformed
            // launch subordinate dialog
            EJBSecurityRoleData revisedSR;
            // The flag from shouldReloadCombo is read right after showPanel returns, so the dialog
            // has to be finished by then.
            SecurityRolePanel srPanel;
            
            // clone module roles so that changes can be ignored
            // if Cancel button selected on subordinate dialog
            revisedSR = theData.getClone();
            
            // get security panel dialog
            srPanel = new SecurityRolePanel(revisedSR);
            
            // run SecurityRolePanel dialog
            srPanel.showPanel();

            // reset main dialogs combo editors and data
            // check on whether or not combo values could have changed
            if (srPanel.shouldReloadCombo()) {
                // update our editors data with the edited copy
                theData = revisedSR;
                // The table model must point at the clone before fireTableDataChanged, otherwise
                // the table would re-read the old data.
                tblModel.setSettings(revisedSR);
                
                if (LogFlags.debug)
                    LogFlags.lgr.putLine(7, LogFlags.module,
                            7, 1,
                            "SecurityRoleMapEditor() paintable string: " + editor.getPaintableString());
                
                // A full data-changed event is used because the edit can change the number of rows
                // as well as their values.
                tblModel.fireTableDataChanged();
                
                // Relies on column 2 still having the DefaultCellEditor built around a JComboBox
                // by setUpMatchingRoleColumn.
                JComboBox theCombo = (JComboBox) ((DefaultCellEditor)
                    roleMapTable.getColumnModel().getColumn(2).getCellEditor()).getComponent();
                // The combo is emptied before refilling so the role names and the blank entry are
                // not added a second time.
                theCombo.removeAllItems();
                fillRoleCombo(theCombo);
            }
            // The repaint runs even when no reload was needed, so the table is redrawn after every
            // use of the subordinate dialog.
            roleMapTable.repaint();
        }//GEN-LAST:event_editBtnActionPerformed

        private void cancelBtnActionPerformed (ActionEvent evt) {//GEN-FIRST:event_cancelBtnActionPerformed
        }//GEN-LAST:event_cancelBtnActionPerformed

        private void okBtnActionPerformed (ActionEvent evt) {//GEN-FIRST:event_okBtnActionPerformed
        }//GEN-LAST:event_okBtnActionPerformed

        private Dialog getOwnerDialog() {
            if (ownerDialog == null) {
                Component cEscape = this;
                
                while (cEscape != null) {
                    if (cEscape instanceof Dialog) {
                        ownerDialog = (Dialog) cEscape;
                        break;
                    }
                    cEscape = cEscape.getParent();
                }
            }
            return ownerDialog;
        }
    }
}
