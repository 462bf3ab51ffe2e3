/*
 * Provides a Swing panel that edits an EJB security identity. The user picks one of three radio
 * buttons: not set, use the caller's identity, or run as a role with a description. The
 * constructor builds the widgets and chooses between an editable role combo box (when a role list
 * is given) and a plain text field (when it is not). It then clicks the button that matches the
 * incoming value, and the click handlers enable or disable the role widgets. getPropertyValue
 * later builds a new SecurityIdentity from whatever is selected. Edits are reported to a single
 * ChangeListener through fireChangeEvent, which guards against re-entrant calls.
 */
package com.sun.forte4j.j2ee.ejb.editors;

import com.sun.forte4j.j2ee.ejb.util.NmtokenVerifier;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.RunAs;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;

import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.Arrays;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Panel for setting the security identity of an enterprise bean.
 *
 * Panel components:
 *
 * 1) secIdentityGroup
 *	notSetRadioButton
 *	callerRadioButton
 *	runAsRadioButton
 *	roleNameLabel
 *	roleComboBox
 *	descLabel
 *	descField
 */
public class SecurityIdentityPanel extends JPanel implements EnhancedCustomPropertyEditor {

    /** Create and initialize the SecurityIdentityPanel with the current security identity. */
    public SecurityIdentityPanel (SecurityIdentity secId, String helpString) {
        // Delegates with no role list, so a free-text role field is shown and caller identity
        // stays selectable.
        this(secId, null, true, helpString);
    }

    public SecurityIdentityPanel (SecurityIdentity secId, boolean canSetCaller, String helpString) {
        // Delegates with no role list, so the role is typed into the text field.
        this(secId, null, canSetCaller, helpString);
    }

    /** Create and initialize the SecurityIdentityPanel with the current security identity
     *  and list of all available security roles.
     */
    public SecurityIdentityPanel (SecurityIdentity secId, String[] roles, String helpString) {
        this(secId, roles, true, helpString);
    }

    /**
     * Main constructor; every other constructor ends here.
     */
    public SecurityIdentityPanel (SecurityIdentity secId, String[] roles, boolean canSetCaller, String helpString) {
        this.canSetCaller = canSetCaller;

        // Must run first, because every widget used below is created here.
        initComponents ();

        DefaultComboBoxModel comboModel = null;
        Vector allRoles = null;
        // With no roles to choose from, the combo is hidden and the text field is used. It is
        // prefilled with a default name, and its verifier accepts a valid token or a blank value.
        if ((roles == null) || (roles.length == 0)) {
            roleComboBox.setVisible(false);
            // The label was bound to the combo in initComponents, so it is rebound to the field
            // that stays visible; this keeps its mnemonic working.
            roleNameLabel.setLabelFor(roleField);

            roleField.setText(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_DefaultRoleName"));
            roleField.setInputVerifier( new NmtokenVerifier(true, // Allow a valid blank value
                NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_RoleName_No_Colon")));
        } else {
            // With a role list, the combo box is used and the text field is hidden. The combo is
            // editable, so its editor component gets the same token verifier as the text field.
            roleField.setVisible(false);

            allRoles = new Vector();

            if((roles != null) && (roles.length > 0))
                allRoles.addAll(Arrays.asList(roles));

            comboModel = new DefaultComboBoxModel(allRoles);
            roleComboBox.setModel(comboModel);
            ((JComponent) roleComboBox.getEditor().getEditorComponent()).setInputVerifier(
                new NmtokenVerifier(true,  // Allow a valid blank value
                    NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_RoleName_No_Colon")));
        }

        // Let these buttons take focus without verifying the input of the focused field.
        notSetRadioButton.setVerifyInputWhenFocusTarget(false);
        // The not-set and caller buttons can take focus without first checking the role field's
        // input. The run-as button keeps the default, so it still checks.
        callerRadioButton.setVerifyInputWhenFocusTarget(false);
        // When caller identity is not allowed, its button is hidden. An incoming value that asks
        // for caller identity then falls through to the run-as branch below.
        if(!canSetCaller) {
            callerRadioButton.setVisible(false);
        }

        // Initialize panel for the current security identity.
        if(secId == null) {
            // doClick runs the action handler, which disables the role widgets. No listener can be
            // registered yet, so the change event it fires goes nowhere.
            notSetRadioButton.doClick();
        } else if (canSetCaller && secId.isUseCallerIdentity()) {
            callerRadioButton.doClick();
        } else {
            // The run-as handler enables the role and description widgets and moves focus into the
            // role editor.
            runAsRadioButton.doClick();

            // If security identity is not null, we're in the run as case.
            // Set up for it.
            if(secId != null) {
                RunAs runas = secId.getRunAs();
                if(runas != null) {
                    descField.setText(runas.getDescription());

                    if(runas.getRoleName() != null) {
                        if(comboModel != null) {
                            // A stored role that is missing from the list is put at the top of the
                            // combo so it can be selected. For example, with roles {admin, user}
                            // and a stored role of guest, the list becomes {guest, admin, user}.
                            if(!allRoles.contains(runas.getRoleName())) {
                                // add the role name to the beginning of the list
                                comboModel.insertElementAt(runas.getRoleName(), 0);
                            }

                            roleComboBox.setSelectedItem(runas.getRoleName());
                        } else {
                            // In text-field mode the stored role replaces the default name set
                            // above.
                            roleField.setText(runas.getRoleName());
                        }
                    }
                }
            }
        }

        // I18N
        getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(SecurityIdentityPanel.class, "ACS_SecIdentDesc"));

        // Associates the help topic supplied by the caller with this panel.
        HelpCtx.setHelpIDString(this, helpString);
    }

    /**
     * Changes two insets after construction. The not-set button's top inset goes from 12 to 0, and
     * the description field's bottom inset goes from 0 to 12. GridBagLayout.getConstraints returns
     * a copy, so setConstraints is needed for the change to take effect.
     */
    public void changeInsets () {

        GridBagLayout gbl = (GridBagLayout)getLayout ();

        GridBagConstraints gbc = gbl.getConstraints (notSetRadioButton);
        gbc.insets = new java.awt.Insets (0, 12, 0, 12);
        gbl.setConstraints(notSetRadioButton,gbc);

        gbc = gbl.getConstraints (descField);
        gbc.insets = new java.awt.Insets (0, 6, 12, 12);
        gbl.setConstraints(descField,gbc);
    }

    /**
     * Replaces the mnemonics set in initComponents with those from the alternate bundle keys,
     * using the first character of each string.
     */
    public void changeMnemonics () {
        notSetRadioButton.setMnemonic (NbBundle.getMessage (SecurityIdentityPanel.class, "LBL_NotSet_Mnemonic2").charAt (0));
        runAsRadioButton.setMnemonic (NbBundle.getMessage (SecurityIdentityPanel.class, "LBL_RunAs_Mnemonic2").charAt (0));
    }

    private boolean canSetCaller;
    /**
     * Holds at most one listener; adding another replaces the previous one.
     */
    private ChangeListener changeListener;

    public void addChangeListener (ChangeListener l) {
        changeListener = l;
    }

    /**
     * Clears the listener only if it is the one currently stored; any other listener is ignored.
     */
    public void removeChangeListener (ChangeListener l) {
        if (changeListener == l) {
            changeListener = null;
        }
    }

    /**
     * Set while a listener is being notified, so changes made from inside stateChanged do not fire
     * nested events.
     */
    private boolean changeEventInProgress = false;

    private void fireChangeEvent () {
	if (changeListener != null && !changeEventInProgress) {
	    changeEventInProgress = true;
	    ChangeEvent evt = new ChangeEvent (this);
	    changeListener.stateChanged (evt);
	    changeEventInProgress = false;
        }
    }

    /**
     * Returns null for "not set". Otherwise it builds a new SecurityIdentity each call, so callers
     * never share the panel's state.
     */
    public Object getPropertyValue () {
        if(notSetRadioButton.isSelected()) {
            return null;
        } else {
            SecurityIdentity secId = new SecurityIdentity();
            // The caller button counts only when caller identity is allowed. If not, a run-as
            // identity is built instead.
            if(canSetCaller && callerRadioButton.isSelected()) {
                secId.setUseCallerIdentity(true);
            } else {
                RunAs runas = new RunAs();
                runas.setDescription(descField.getText());
                String s = null;
                // The role is read from whichever widget was left visible by the constructor.
                if (roleComboBox.isVisible()) {
                    s = (String) roleComboBox.getSelectedItem();
                } else {
                    s = roleField.getText();
                }
                if (s != null) {
                    // Whitespace is trimmed. For example, "  admin " is stored as "admin", while a
                    // blank entry leaves the role name unset but still attaches the RunAs with its
                    // description.
                    s = s.trim();
                }
                if (s != null && s.length() > 0) {
                    runas.setRoleName(s);
                }
                secId.setRunAs(runas);
            }
            return secId;
        }
    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays the widgets out on a five-row grid: the three radio buttons fill rows 0 to 2, and
        // the role and description rows are indented by a left inset of 48.
        secIdentityGroup = new ButtonGroup();
        notSetRadioButton = new JRadioButton();
        callerRadioButton = new JRadioButton();
        runAsRadioButton = new JRadioButton();
        roleNameLabel = new JLabel();
        roleComboBox = new JComboBox();
        roleField = new JTextField();
        descLabel = new JLabel();
        descField = new JTextField();

        setLayout(new GridBagLayout());

        notSetRadioButton.setMnemonic(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_NotSet_Mnemonic1").charAt(0));
        // Not-set starts selected; the constructor then clicks the button that matches the actual
        // value.
        notSetRadioButton.setSelected(true);
        notSetRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_NotSet"));
        secIdentityGroup.add(notSetRadioButton);
        notSetRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notSetRadioButtonActionPerformed(evt);
            }
        });

        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(12, 12, 0, 12);
        add(notSetRadioButton, gridBagConstraints1);

        callerRadioButton.setMnemonic(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_UseCaller_Mnemonic").charAt(0));
        callerRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_UseCaller"));
        secIdentityGroup.add(callerRadioButton);
        callerRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                callerRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
        gridBagConstraints1.insets = new Insets(0, 12, 0, 12);
        add(callerRadioButton, gridBagConstraints1);

        runAsRadioButton.setMnemonic(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_RunAs_Mnemonic1").charAt(0));
        runAsRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_RunAs"));
        secIdentityGroup.add(runAsRadioButton);
        runAsRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                runAsRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 12, 6, 12);
        add(runAsRadioButton, gridBagConstraints1);

        roleNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_RoleName"));
        roleNameLabel.setDisplayedMnemonic(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_RoleName_Mnemonic").charAt(0));
        roleNameLabel.setLabelFor(roleComboBox);
        // The role label, combo, description label and description field all start disabled. Only
        // the run-as handler enables them.
        roleNameLabel.setEnabled(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 48, 6, 6);
        add(roleNameLabel, gridBagConstraints1);

        // Editable, so a role that is not in the list can be typed in.
        roleComboBox.setEditable(true);
        roleComboBox.setEnabled(false);
        // Fires a change each time an item is picked or typed text is committed.
        roleComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                roleComboBoxActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 12);
        add(roleComboBox, gridBagConstraints1);

        roleField.setColumns(30);
        // The text field reports a change only when it loses focus, not on each keystroke.
        roleField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                roleFieldFocusLost(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 12);
        // Shares grid cell (1, 3) with the combo box. The constructor hides one of the two, so
        // only one ever shows.
        add(roleField, gridBagConstraints1);

        descLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/editors/Bundle").getString("LBL_Description"));
        descLabel.setDisplayedMnemonic(NbBundle.getMessage(SecurityIdentityPanel.class, "LBL_Description_Mnemonic").charAt(0));
        descLabel.setLabelFor(descField);
        descLabel.setEnabled(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 48, 0, 6);
        add(descLabel, gridBagConstraints1);

        descField.setColumns(30);
        descField.setEnabled(false);
        // Like the role field, the description reports a change when it loses focus.
        descField.addFocusListener(new java.awt.event.FocusAdapter() {
            public void focusLost(java.awt.event.FocusEvent evt) {
                descFieldFocusLost(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 12);
        add(descField, gridBagConstraints1);

    }//GEN-END:initComponents

    final void roleFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_roleFieldFocusLost
        fireChangeEvent();
    }//GEN-LAST:event_roleFieldFocusLost

    final void descFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_descFieldFocusLost
        fireChangeEvent();
    }//GEN-LAST:event_descFieldFocusLost

    private void roleComboBoxActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_roleComboBoxActionPerformed
        fireChangeEvent();
    }//GEN-LAST:event_roleComboBoxActionPerformed

    private void notSetRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_notSetRadioButtonActionPerformed
        enableRoleComponents(false);
        fireChangeEvent();
    }//GEN-LAST:event_notSetRadioButtonActionPerformed

    private void callerRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_callerRadioButtonActionPerformed
        enableRoleComponents(false);
        fireChangeEvent();
    }//GEN-LAST:event_callerRadioButtonActionPerformed

    /**
     * Enables the run-as widgets and focuses whichever role widget is visible, so the user can
     * type at once.
     */
    private void runAsRadioButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_runAsRadioButtonActionPerformed
        enableRoleComponents(true);

        if (roleComboBox.isVisible()) {
            // For the editable combo, focus goes to its inner editor component rather than to the
            // combo itself.
            roleComboBox.getEditor().getEditorComponent().requestFocus();
        } else {
            roleField.requestFocus();
        }

        fireChangeEvent();
    }//GEN-LAST:event_runAsRadioButtonActionPerformed

    /**
     * Toggles only the visible role widget; the hidden one keeps its state. The label and
     * description widgets follow the same flag.
     */
    private void enableRoleComponents(boolean b) {
        roleNameLabel.setEnabled(b);
        if (roleComboBox.isVisible()) {
            roleComboBox.setEnabled(b);
        } else {
            roleField.setEnabled(b);
        }
        descLabel.setEnabled(b);
        descField.setEnabled(b);
    }

    // Variables declaration//GEN-BEGIN:variables
    private ButtonGroup secIdentityGroup;
    private JRadioButton notSetRadioButton;
    private JRadioButton callerRadioButton;
    private JRadioButton runAsRadioButton;
    private JLabel roleNameLabel;
    private JComboBox roleComboBox;
    private JTextField roleField;
    private JLabel descLabel;
    private JTextField descField;
    // End of variables declaration//GEN-END:variables
}
