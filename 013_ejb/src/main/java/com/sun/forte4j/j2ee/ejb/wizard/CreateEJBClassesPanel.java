/*
 * Shows the fully qualified names of the classes a wizard will create for an enterprise bean (bean
 * class, remote home and remote interface, local home and local interface, and primary key) and
 * lets the user change each one through a dialog. The wizard framework calls readSettings to fetch
 * the current helper from the shared wizard state and to show or hide each group of fields
 * according to the helper's bean type, transaction type and interface flags. Every other method
 * that touches the helper relies on that call having happened first. Each Modify button opens a
 * class dialog and passes it the helper's current class data and the names of the other classes;
 * on OK it writes the result back into the helper and refreshes the matching read-only field.
 * storeSettings pushes the synchronization checkbox into the helper and then calls the helper's
 * checkPrimKeyClass and checkEJBName, while warnings about a chosen superclass appear at most once
 * per superclass name for the life of the panel.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.lib.ui.MessageArea;

import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.LinkedList;
import java.util.ResourceBundle;

import javax.swing.JButton;
import javax.swing.JCheckBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;

import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Acts as a finishing wizard step whose own component is the panel itself. It reports itself valid
 * at all times, so it keeps no change listeners.
 */
public class CreateEJBClassesPanel extends JPanel implements WizardDescriptor.FinishPanel {

    /**
     * Null until the first readSettings call, and replaced on each call so the panel always works
     * on the helper the state reports as current. getHelp, storeSettings and every Modify handler
     * dereference it without a null check.
     */
    private CreateEJBWizardHelper helper;
    /**
     * Shared wizard state supplied at construction; this class only uses it to look up the current
     * helper.
     */
    private CreateEJBWizardState state;
    /**
     * Superclass names for which the primary key warning has already been shown.
     * handlePkWarningMessage skips names already present and adds new ones, and nothing clears the
     * list, so each name warns once per panel instance even across repeated visits to the step.
     */
    private LinkedList primaryKeyWarningList;
    /**
     * Superclass names already warned about for the bean class, kept the same way as the primary
     * key list but filled only by the bean class Modify handler.
     */
    private LinkedList beanClassWarningList;

    /**
     * initComponents must run before initAccessibility, because the second call dereferences the
     * buttons and checkboxes the first one creates. The helper is not fetched here and stays null
     * until readSettings.
     */
    public CreateEJBClassesPanel(CreateEJBWizardState state) {
        this.state = state;
        initComponents();
        initAccessibility();
        primaryKeyWarningList = new LinkedList();
        beanClassWarningList = new LinkedList();
        // The transparent persistence box is hidden at construction, and no code in this class
        // makes it visible again.
        tpCheckBox.setVisible(false);
    }

    /**
     * Rebuilds titles, visibility and field texts each time the step is shown, because the helper
     * and its options can change between visits. The settings argument is ignored and everything
     * comes from the shared state.
     */
    public void readSettings (Object settings) {
        helper = state.getCurrentHelper(); // Get the helper from the state.
        // Reset first so that a bean group hidden on an earlier visit (the CMP bean class case
        // below) reappears for other bean kinds.
        beanPanel.setVisible(true);
        // Bean type 0 takes the branch titled with the session classes label. It has no primary
        // key, so that group is hidden.
        if (helper.getBeanType() == 0) {
            setName(NbBundle.getMessage(WizardUtils.class,"LBL_SessionClassesTitle"));
            primKeyPanel.setVisible(false);
            // The synchronization checkbox is offered only when state type is 1 and transaction
            // type is 0. Its selection is seeded from the helper so that returning to the step
            // keeps the earlier choice. Example: state type 1 with transaction type 1 falls to the
            // else branch and hides the box.
            if (helper.getStateType() == 1 &&
                helper.getTransactionType() == 0) {
                sessionSyncCheckBox.setVisible(true);
                sessionSyncCheckBox.setSelected(helper.getBeanSynchronization());
            }
            else {
                sessionSyncCheckBox.setVisible(false);
            }
        }
        else if (helper.getBeanType() == 1) {
            if (helper.getTransactionType() == 1)
                setName(NbBundle.getMessage(WizardUtils.class,"LBL_BMPEntityClassesTitle"));
            else {
                setName(NbBundle.getMessage(WizardUtils.class,"LBL_CMPEntityClassesTitle"));
                // When the helper reports a CMP bean class in use, the whole bean class group is
                // hidden, undoing the reset at the top of the method for this visit.
                if (helper.isUsingCMPBeanClass())
                    beanPanel.setVisible(false);
            }
            sessionSyncCheckBox.setVisible(false);
            // For other bean kinds the primary key field keeps whatever text it last had, because
            // those branches hide its group instead of clearing it.
            primKeyField.setText(helper.getFullyQualifiedPrimaryKeyName());
        }
        else {
            primKeyPanel.setVisible(false);
            sessionSyncCheckBox.setVisible(false);
            setName(NbBundle.getMessage(WizardUtils.class,"LBL_MDClassesTitle"));
        }
        // Each interface group is shown and filled only when the helper uses that kind of
        // interface. This also keeps the group's Modify buttons out of reach when the interfaces
        // are unused, which the Modify handlers rely on when they add names without a test.
        if (helper.useRemoteInterfaces() == false)
            remoteInterfacesPanel.setVisible(false);
        else {
            remoteInterfacesPanel.setVisible(true);
            homeIntField.setText(helper.getFullyQualifiedHomeName());
            remoteIntField.setText(helper.getFullyQualifiedRemoteName());
        }

        if (helper.useLocalInterfaces() == false)
            localInterfacesPanel.setVisible(false);
        else {
            localInterfacesPanel.setVisible(true);
            localHomeIntField.setText(helper.getFullyQualifiedLocalHomeName());
            localIntField.setText(helper.getFullyQualifiedLocalName());
        }
        // The bean field is filled even when the bean group is hidden, so it is already current if
        // a later visit shows the group again.
        beanField.setText(helper.getFullyQualifiedBeanName());
    }

    /**
     * Called when the wizard leaves this step; like readSettings it ignores its argument. The
     * checkbox value is written whether or not readSettings showed the box, so for bean kinds
     * where it was hidden the helper receives whatever selection the box last held. Changes made
     * through the Modify dialogs have already gone straight into the helper, before these calls
     * run.
     */
    public void storeSettings (Object settings) {
        helper.setBeanSynchronization(sessionSyncCheckBox.isSelected());
        helper.checkPrimKeyClass();
        helper.checkEJBName();
    }

    /**
     * The panel is its own wizard component.
     */
    public Component getComponent () {
        return this;
    }

    /**
     * Always true, so the panel never changes its completion state and has no reason to fire
     * change events.
     */
    public boolean isValid () {
        return true;
    }

    /**
     * Chooses a help topic from the same codes readSettings uses: bean type 0, then bean type 2,
     * then for any other type transaction type 1 versus anything else. Example: bean type 1 with
     * transaction type 0 gets the CMP entity topic. It reads the helper, so it must not be called
     * before readSettings.
     */
    public HelpCtx getHelp () {
        if (helper.getBeanType() == 0)
            return new HelpCtx ("wizards_session_ejb_wiz_components_html");
        else if (helper.getBeanType() == 2)
            return new HelpCtx ("wizards_msg_driven_ejb_wiz_class_html");
        else if (helper.getTransactionType() == 1)
            return new HelpCtx ("wizards_bmp_entity_ejb_wiz_components_html");
        else
            return new HelpCtx ("wizards_cmp_entity_ejb_wiz_components_html");
    }

    /**
     * No listener is stored because isValid never changes its answer, so there is nothing to
     * notify.
     */
    public void addChangeListener (ChangeListener l) {
    }

    public void removeChangeListener (ChangeListener l) {
    }

/**
 * Builds the whole form once, from the constructor. The outer GridBagLayout has one full-width row
 * per group: bean class at row 0, remote interfaces at 1, local interfaces at 2, primary key at 3
 * and the status label at 4. Inside each group, labels sit in column 0, read-only fields in column
 * 1 and Modify buttons in column 2.
 */
private void initComponents()//GEN-BEGIN:initComponents
{
    beanPanel = new JPanel();
    beanLabel = new JLabel();
    beanField = new JTextField();
    modifyBeanButton = new JButton();
    sessionSyncCheckBox = new JCheckBox();
    tpCheckBox = new JCheckBox();
    remoteInterfacesPanel = new JPanel();
    homeIntLabel = new JLabel();
    homeIntField = new JTextField();
    modifyHomeIntButton = new JButton();
    remoteIntLabel = new JLabel();
    remoteIntField = new JTextField();
    modifyRemoteIntButton = new JButton();
    localInterfacesPanel = new JPanel();
    localHomeIntLabel = new JLabel();
    localHomeIntField = new JTextField();
    modifyLocalHomeIntButton = new JButton();
    localIntLabel = new JLabel();
    localIntField = new JTextField();
    modifyLocalIntButton = new JButton();
    primKeyPanel = new JPanel();
    primKeyLabel = new JLabel();
    primKeyField = new JTextField();
    modifyPrimKeyButton = new JButton();
    statusLine = new JLabel();
    // One variable is reused, but each component gets a fresh GridBagConstraints instance, so no
    // setting carries over from one add call to the next.
    GridBagConstraints gridBagConstraints1;

    setLayout(new GridBagLayout());

    // A preferred size of 500 by 475 pixels sets the space this step asks for; the grid rows are
    // laid out inside it.
    setPreferredSize(new Dimension(500, 475));
    beanPanel.setLayout(new GridBagLayout());

    // Texts come from the package's Bundle file, sometimes through ResourceBundle directly and
    // sometimes through NbBundle with this package's class. A missing key fails with
    // MissingResourceException while the panel is built.
    beanPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanClass")));
    beanLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanClassColon"));
    // The mnemonic is the first character of a bundle string, so an empty string there would throw
    // StringIndexOutOfBoundsException during construction. setLabelFor lets the mnemonic move
    // focus to the field.
    beanLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_BeanClass_Mnemonic").charAt(0));
    beanLabel.setLabelFor(beanField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    // Insets are top, left, bottom, right; the label gets a 12-pixel left margin inside the titled
    // border, and the same pattern repeats for every first-row label.
    gridBagConstraints1.insets = new Insets(6, 12, 12, 12);
    beanPanel.add(beanLabel, gridBagConstraints1);

    // Fields are never editable. The only way to change a name is the Modify dialog, which writes
    // through the helper and then copies the helper's name back.
    beanField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    // weightx 1.0 makes the field column absorb any extra width, so the label and button keep
    // their preferred sizes.
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 12);
    beanPanel.add(beanField, gridBagConstraints1);

    modifyBeanButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Class"));
    // Forwards the click to modifyBeanButtonActionPerformed, which does all the work.
    modifyBeanButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyBeanButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    // REMAINDER makes the button the last cell in its row.
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 11);
    beanPanel.add(modifyBeanButton, gridBagConstraints1);

    sessionSyncCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_SessionSync"));
    gridBagConstraints1 = new GridBagConstraints();
    // The checkbox sits under the field in column 1 of row 1 and spans to the end of the row, so
    // it lines up with the class name above it.
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 0, 11);
    beanPanel.add(sessionSyncCheckBox, gridBagConstraints1);

    tpCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_TransparentPersistence"));
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    // Row 2 belongs to the transparent persistence box, which the constructor hides. GridBagLayout
    // skips invisible components, so the row takes no space.
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 6, 11);
    beanPanel.add(tpCheckBox, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    // NORTHWEST keeps the bean group at the top-left when the outer panel is taller than needed.
    // weightx 1.0 with HORIZONTAL fill lets the group stretch to the full width, as every group
    // below does.
    gridBagConstraints1.anchor = GridBagConstraints.NORTHWEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
    add(beanPanel, gridBagConstraints1);

    // The remote group repeats the bean group's column layout on two rows, with the home interface
    // at row 0 and the remote interface at row 1.
    remoteInterfacesPanel.setLayout(new GridBagLayout());

    remoteInterfacesPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_RemoteInterfaces")));
    homeIntLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_HomeInterfaceColon"));
    homeIntLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_HomeInterface_Mnemonic").charAt(0));
    homeIntLabel.setLabelFor(homeIntField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 12, 12, 12);
    remoteInterfacesPanel.add(homeIntLabel, gridBagConstraints1);

    homeIntField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 12);
    remoteInterfacesPanel.add(homeIntField, gridBagConstraints1);

    modifyHomeIntButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Interface"));
    // Forwards to the home interface handler.
    modifyHomeIntButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyHomeIntButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 11);
    remoteInterfacesPanel.add(modifyHomeIntButton, gridBagConstraints1);

    remoteIntLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_RemoteInterfaceColon"));
    remoteIntLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_RemoteInterface_Mnemonic").charAt(0));
    remoteIntLabel.setLabelFor(remoteIntField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    // Second-row labels drop the top inset to 0, so the two rows are spaced only by the first
    // row's 12-pixel bottom inset.
    gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
    remoteInterfacesPanel.add(remoteIntLabel, gridBagConstraints1);

    remoteIntField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
    remoteInterfacesPanel.add(remoteIntField, gridBagConstraints1);

    modifyRemoteIntButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Interface"));
    // Forwards to the remote interface handler.
    modifyRemoteIntButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyRemoteIntButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 11);
    remoteInterfacesPanel.add(modifyRemoteIntButton, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
    // The remote group fills outer row 1. When readSettings hides it, the row collapses and the
    // local group moves up.
    add(remoteInterfacesPanel, gridBagConstraints1);

    // The local group uses the same two-row layout, with the local home interface at row 0 and the
    // local interface at row 1.
    localInterfacesPanel.setLayout(new GridBagLayout());

    localInterfacesPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_LocalInterfaces")));
    localHomeIntLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_LocalHomeInterfaceColon"));
    localHomeIntLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_LocalHomeInterface_Mnemonic").charAt(0));
    localHomeIntLabel.setLabelFor(localHomeIntField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 12, 12, 12);
    localInterfacesPanel.add(localHomeIntLabel, gridBagConstraints1);

    localHomeIntField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 12);
    localInterfacesPanel.add(localHomeIntField, gridBagConstraints1);

    modifyLocalHomeIntButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Interface"));
    // Forwards to the local home interface handler.
    modifyLocalHomeIntButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyLocalHomeIntButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 11);
    localInterfacesPanel.add(modifyLocalHomeIntButton, gridBagConstraints1);

    localIntLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_LocalInterfaceColon"));
    localIntLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_LocalInterface_Mnemonic").charAt(0));
    localIntLabel.setLabelFor(localIntField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 12, 12, 12);
    localInterfacesPanel.add(localIntLabel, gridBagConstraints1);

    localIntField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
    localInterfacesPanel.add(localIntField, gridBagConstraints1);

    modifyLocalIntButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Interface"));
    // Forwards to the local interface handler.
    modifyLocalIntButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyLocalIntButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 1;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 11);
    localInterfacesPanel.add(modifyLocalIntButton, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 2;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
    // The local group fills outer row 2.
    add(localInterfacesPanel, gridBagConstraints1);

    // The primary key group fills outer row 3 with a single row. Like the bean group's button, its
    // button does not fill horizontally.
    primKeyPanel.setLayout(new GridBagLayout());

    primKeyPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_PrimKeyClass")));
    primKeyLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_PrimKeyClassColon"));
    primKeyLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_PrimaryKeyClass_Mnemonic").charAt(0));
    primKeyLabel.setLabelFor(primKeyField);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 12, 12, 12);
    primKeyPanel.add(primKeyLabel, gridBagConstraints1);

    primKeyField.setEditable(false);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 1;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.fill = GridBagConstraints.BOTH;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 12);
    primKeyPanel.add(primKeyField, gridBagConstraints1);

    modifyPrimKeyButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Modify_Class"));
    // Forwards to the primary key handler.
    modifyPrimKeyButton.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent evt) {
                    modifyPrimKeyButtonActionPerformed(evt);
                }
            });

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 2;
    gridBagConstraints1.gridy = 0;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.insets = new Insets(6, 0, 12, 11);
    primKeyPanel.add(modifyPrimKeyButton, gridBagConstraints1);

    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 3;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.WEST;
    gridBagConstraints1.weightx = 1.0;
    gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
    add(primKeyPanel, gridBagConstraints1);

    // The status label is drawn in red and is the only component with weighty 1.0. It takes all
    // spare vertical space at the bottom, which keeps the groups above it packed at the top, and
    // SOUTHWEST anchors any text it holds to the bottom-left.
    statusLine.setForeground(Color.red);
    gridBagConstraints1 = new GridBagConstraints();
    gridBagConstraints1.gridx = 0;
    gridBagConstraints1.gridy = 4;
    gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
    gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
    gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
    gridBagConstraints1.weighty = 1.0;
    add(statusLine, gridBagConstraints1);

}
//GEN-END:initComponents

    private void modifyBeanButtonActionPerformed(ActionEvent evt) {
        // Opens the bean class dialog and, on OK, commits the result to the helper. o, choice and
        // info start as null, -1 and null, and both branches below assign all three before they
        // are used.
        Object o = null;
        int choice = -1;
        CreateEJBWizardHelper.ClassInfo info = null;

        // When the helper does not allow an existing bean class, the simpler CustomClassPanel gets
        // only the new-class data at index 0, and choice is fixed at 0 after the dialog.
        if (helper.canUseExistingBeanClass() == false) {
            CustomClassPanel clsPanel = new CustomClassPanel();
            clsPanel.initializeData(helper.getBeanClassInfo(0),
                NbBundle.getMessage(WizardUtils.class,"MSG_ModifyBeanClsComp"), null, true);
            // The names of the other classes in use are passed to the dialog, each with its
            // display label. Which ones are added follows the same interface flags and bean type 1
            // test that readSettings uses.
            if (helper.useRemoteInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
            }
            if (helper.useLocalInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
            }
            if (helper.getBeanType() == 1)
                clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                    NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
            o = clsPanel.showDialog();
            choice = 0;
            info = clsPanel.getSelectionData();
        }
        else {
            // Otherwise a GenericClassPanel receives both the data at index 0 and the data at
            // index 1, together with the helper's current bean class choice. The choice read back
            // after the dialog is whatever the dialog reports as selected.
            GenericClassPanel clsPanel = new GenericClassPanel("LBL_BeanClass"); //NOI18N
            clsPanel.initializeData(helper.getBeanClassInfo(0),
                helper.getBeanClassInfo(1),
                NbBundle.getMessage(WizardUtils.class,"MSG_ModifyBeanClsComp"), null,
                true, helper.getBeanClassChoice());
            if (helper.useRemoteInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
            }
            if (helper.useLocalInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
            }
            if (helper.getBeanType() == 1)
                clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                    NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
            // Mapped members are passed on only for bean type 1 with transaction type 0, and only
            // when the helper's members are not the defaults.
            if (helper.getBeanType() == 1 && helper.getTransactionType() == 0 &&
                    !helper.isDefaultMembers())
                clsPanel.setMembers(helper.getMappedMembers());
            o = clsPanel.showDialog();
            choice = clsPanel.getSelection();
            info = clsPanel.getSelectionData();
        }
        // Nothing is committed unless the dialog returned OK. Cancel or close leaves the helper,
        // the warning list and the field unchanged.
        if (o == NotifyDescriptor.OK_OPTION) {
            helper.setBeanClassInfo(info, choice);
            // The superclass is read after setBeanClassInfo, so the test below sees the newly
            // chosen class and choice.
            String superClass = helper.getBeanClassSuperName();
            // The warning appears only when the new choice is 0, the superclass is not
            // java.lang.Object, and the name has not been warned about before. Example: picking
            // superclass a.Base twice warns only the first time, and a later pick of b.Base warns
            // again for b.Base.
            if (helper.getBeanClassChoice() == 0 &&
                        !"java.lang.Object".equals(superClass) && !beanClassWarningList.contains(superClass)) {
                // Any bean type other than 0 gets the entity context and entity bean interface
                // names in the message.
                boolean isSession = helper.getBeanType() == 0;
                String contextType = isSession ? "javax.ejb.SessionContext" : "javax.ejb.EntityContext";
                String reqInterface = isSession ? "javax.ejb.SessionBean" : "javax.ejb.EntityBean";
                MessageArea ma = new MessageArea();
                ma.setText(NbBundle.getMessage(WizardUtils.class, "MSG_BeanSuperWarning"));
                ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_BeanOveriddenMethods", reqInterface));
                ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_BeanFieldOverride", contextType));
                // The extra create-method bullet is added for session beans only.
                if (isSession)
                   ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_BeanCreateOverride"));
                ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_SuperNoArgConstructor"));
                ma.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(WizardUtils.class,"ACS_ModBeanClassDesc"));
                // notify blocks until the warning is dismissed, and only then is the superclass
                // recorded.
                DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ma, NotifyDescriptor.WARNING_MESSAGE));
                beanClassWarningList.add(superClass);
            }
            // The field is refreshed from the helper rather than from the dialog, so it shows the
            // name the helper derives from the stored data.
            beanField.setText(helper.getFullyQualifiedBeanName());
        }
    }//GEN-LAST:event_modifyBeanButtonActionPerformed

    /**
     * Opens the home interface dialog, flagged as an interface and given the data at indices 0 and
     * 1, the helper's default home superclass and the current home choice; on OK, setHomeInfo
     * receives the data and selection and the field is refreshed. The remote interface name is
     * added without a test because this button lives in the remote group, which readSettings shows
     * only when remote interfaces are used.
     */
    private void modifyHomeIntButtonActionPerformed(ActionEvent evt) {
        GenericClassPanel clsPanel = new GenericClassPanel("LBL_HomeInterface"); //NOI18N
        clsPanel.isInterface(true);
        clsPanel.initializeData(helper.getHomeInfo(0),
            helper.getHomeInfo(1),
            NbBundle.getMessage(WizardUtils.class,"MSG_ModifyHomeComp"),
            helper.getDefaultHomeSuperClass(), false, helper.getHomeChoice());
        clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
            NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
        if (helper.useLocalInterfaces()) {
            clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
            clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
        }
        // The bean class name is always passed, and the primary key name is passed only for bean
        // type 1.
        clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
            NbBundle.getMessage(WizardUtils.class, "LBL_BeanClass"));
        if (helper.getBeanType() == 1)
            clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
        Object o = clsPanel.showDialog();
        // Cancel leaves the helper and the field untouched.
        if (o == NotifyDescriptor.OK_OPTION) {
            int choice = clsPanel.getSelection();
            CreateEJBWizardHelper.ClassInfo info = clsPanel.getSelectionData();
            helper.setHomeInfo(info, choice);
            homeIntField.setText(helper.getFullyQualifiedHomeName());
        }
    }//GEN-LAST:event_modifyHomeIntButtonActionPerformed

    /**
     * Follows the same flow as the home handler, using the remote data, the default remote
     * superclass and the remote choice. The home name is added without a test for the same
     * visibility reason, while the local names depend on useLocalInterfaces.
     */
    private void modifyRemoteIntButtonActionPerformed(ActionEvent evt) {
        GenericClassPanel clsPanel = new GenericClassPanel("LBL_RemoteInterface"); //NOI18N
        clsPanel.isInterface(true);
        clsPanel.initializeData(helper.getRemoteInfo(0),
            helper.getRemoteInfo(1),
            NbBundle.getMessage(WizardUtils.class,"MSG_ModifyRemoteComp"),
            helper.getDefaultRemoteSuperClass(), false, helper.getRemoteChoice());
        clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
            NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
        clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
            NbBundle.getMessage(WizardUtils.class, "LBL_BeanClass"));
        if (helper.useLocalInterfaces()) {
            clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
            clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
        }
        if (helper.getBeanType() == 1)
            clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                    NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
        Object o = clsPanel.showDialog();
        // On OK the selection and data go through setRemoteInfo, and the field shows the name the
        // helper derives from them.
        if (o == NotifyDescriptor.OK_OPTION) {
            int choice = clsPanel.getSelection();
            CreateEJBWizardHelper.ClassInfo info = clsPanel.getSelectionData();
            helper.setRemoteInfo(info, choice);
            remoteIntField.setText(helper.getFullyQualifiedRemoteName());
        }
    }//GEN-LAST:event_modifyRemoteIntButtonActionPerformed

    /**
     * Mirrors the home handler for the local group. The local interface name is added without a
     * test because this button is visible only when local interfaces are used, while the remote
     * names depend on useRemoteInterfaces.
     */
    private void modifyLocalHomeIntButtonActionPerformed(ActionEvent evt) {
        GenericClassPanel clsPanel = new GenericClassPanel("LBL_LocalHomeInterface"); //NOI18N
        clsPanel.isInterface(true);
        clsPanel.initializeData(helper.getLocalHomeInfo(0),
                    helper.getLocalHomeInfo(1),
                    NbBundle.getMessage(WizardUtils.class,"MSG_ModifyLocalHomeComp"),
                    helper.getDefaultLocalHomeSuperClass(), false,
                    helper.getLocalHomeChoice());
        clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
            NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
        clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
            NbBundle.getMessage(WizardUtils.class, "LBL_BeanClass"));
        if (helper.useRemoteInterfaces()) {
            clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
            clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
        }
        if (helper.getBeanType() == 1)
            clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                    NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
        Object o = clsPanel.showDialog();
        // On OK the selection and data go through setLocalHomeInfo before the field is refreshed.
        if (o == NotifyDescriptor.OK_OPTION) {
            int choice = clsPanel.getSelection();
            CreateEJBWizardHelper.ClassInfo info = clsPanel.getSelectionData();
            helper.setLocalHomeInfo(info, choice);
            localHomeIntField.setText(helper.getFullyQualifiedLocalHomeName());
        }
    }//GEN-LAST:event_modifyLocalHomeIntButtonActionPerformed

    /**
     * Mirrors the remote handler for the local interface. The local home name is added
     * unconditionally for the same visibility reason, and the primary key name only for bean type
     * 1.
     */
    private void modifyLocalIntButtonActionPerformed(ActionEvent evt) {
        GenericClassPanel clsPanel = new GenericClassPanel("LBL_LocalInterface"); //NOI18N
        clsPanel.isInterface(true);
        clsPanel.initializeData(helper.getLocalInfo(0),
            helper.getLocalInfo(1),
            NbBundle.getMessage(WizardUtils.class,"MSG_ModifyLocalComp"),
            helper.getDefaultLocalSuperClass(), false,
            helper.getLocalChoice());
        clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
            NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
        clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
            NbBundle.getMessage(WizardUtils.class, "LBL_BeanClass"));
        if (helper.useRemoteInterfaces()) {
            clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
            clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
        }
        if (helper.getBeanType() == 1)
            clsPanel.addClassDef(helper.getFullyQualifiedPrimaryKeyName(),
                    NbBundle.getMessage(WizardUtils.class, "LBL_PrimKeyClass"));
        Object o = clsPanel.showDialog();
        // On OK the selection and data go through setLocalInfo before the field is refreshed.
        if (o == NotifyDescriptor.OK_OPTION) {
            int choice = clsPanel.getSelection();
            CreateEJBWizardHelper.ClassInfo info = clsPanel.getSelectionData();
            helper.setLocalInfo(info, choice);
            localIntField.setText(helper.getFullyQualifiedLocalName());
        }
    }//GEN-LAST:event_modifyLocalIntButtonActionPerformed

    /**
     * Shared by every primary key path, and it must run after setPrimaryKeyInfo so it reads the
     * new choice and superclass. It warns only for choice 0 with a superclass other than
     * java.lang.Object that is not yet listed, then records the name so the same superclass does
     * not warn again.
     */
    private void handlePkWarningMessage() {
        String superClass = helper.getPrimaryKeySuperName();
        if (helper.getPrimaryKeyChoice() == 0 &&
                    !"java.lang.Object".equals(superClass) && !primaryKeyWarningList.contains(superClass)) {
            MessageArea ma = new MessageArea();
            ma.setText(NbBundle.getMessage(WizardUtils.class, "MSG_PrimaryKeySuperWarning"));
            ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_SuperMethodReliance"));
            ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_SuperClassFieldResolution"));
            ma.appendBulletItem(NbBundle.getMessage(WizardUtils.class, "MSG_SuperNoArgConstructor"));
            ma.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(WizardUtils.class,"ACS_ModPrimKeyDesc"));
            DialogDisplayer.getDefault().notify(new NotifyDescriptor.Message(ma, NotifyDescriptor.WARNING_MESSAGE));
            primaryKeyWarningList.add(superClass);
        }
    }

/**
 * Opens one of three primary key dialogs, depending on whether the helper requires key generation
 * and whether an existing key class may be used. Every path ends the same way on OK: store the
 * selection, possibly warn, then refresh the field.
 */
private void modifyPrimKeyButtonActionPerformed(ActionEvent evt) {
        if (helper.isKeyGenerationRequired()) {
            // With key generation required and an existing key allowed, a GenericClassPanel gets
            // the data at indices 0 and 1 and the current primary key choice.
            if (helper.canUseExistingPrimaryKey()) {
                GenericClassPanel clsPanel = new GenericClassPanel("LBL_PrimKeyClass");
                clsPanel.initializeData(helper.getPrimaryKeyInfo(0),
                    helper.getPrimaryKeyInfo(1),
                    NbBundle.getMessage(WizardUtils.class,"MSG_ModifyPrimKeyComp"),
                    null, false, helper.getPrimaryKeyChoice()); //NOI18N
                if (helper.useRemoteInterfaces()) {
                    clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
                    clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
                }
                if (helper.useLocalInterfaces()) {
                    clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
                    clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
                }
                clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_BeanClass"));
                // Key members are passed only for transaction type 0 when the helper's members are
                // not the defaults.
                if (helper.getTransactionType() == 0 &&
                        !helper.isDefaultMembers())
                    clsPanel.setMembers(helper.getPrimaryKey(), true);

                // The data must be stored before the warning check, because handlePkWarningMessage
                // reads the helper.
                if (clsPanel.showDialog() == NotifyDescriptor.OK_OPTION) {
                    helper.setPrimaryKeyInfo(clsPanel.getSelectionData(), clsPanel.getSelection());
                    handlePkWarningMessage();
                    primKeyField.setText(helper.getFullyQualifiedPrimaryKeyName());
                }
            }
            else {
                // With key generation required but no existing key allowed, only the data at index
                // 0 is offered and the choice is stored as 0, so a chosen superclass can still
                // trigger the warning.
                CustomClassPanel clsPanel = new CustomClassPanel();
                clsPanel.initializeData(helper.getPrimaryKeyInfo(0),
                    NbBundle.getMessage(WizardUtils.class,"MSG_ModifyPrimKeyComp"), null, true);
                if (helper.useRemoteInterfaces()) {
                    clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
                    clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
                }
                if (helper.useLocalInterfaces()) {
                    clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
                    clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                        NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
                }
                clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_BeanClass"));
                if (clsPanel.showDialog() == NotifyDescriptor.OK_OPTION) {
                    helper.setPrimaryKeyInfo(clsPanel.getSelectionData(), 0);
                    handlePkWarningMessage();
                    primKeyField.setText(helper.getFullyQualifiedPrimaryKeyName());
                }
            }
        }
        else {
            // Without required key generation, the dialog gets data at indices 0, 1 and 2 plus the
            // helper's flags for using an existing key, selecting a standard Java class and having
            // no key. The selection it returns is stored as is.
            GenericClassPanel clsPanel = new GenericClassPanel("LBL_PrimKeyClass");
            clsPanel.initializeData(helper.getPrimaryKeyInfo(0),
                helper.getPrimaryKeyInfo(1),
                helper.getPrimaryKeyInfo(2),
                NbBundle.getMessage(WizardUtils.class,"MSG_ModifyPrimKeyComp"),
                null, true, helper.getPrimaryKeyChoice(), helper.canUseExistingPrimaryKey(),
                helper.canSelectStdJavaClass(), helper.canHaveNoPrimaryKey()); //NOI18N
            if (helper.useRemoteInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_HomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedRemoteName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterface"));
            }
            if (helper.useLocalInterfaces()) {
                clsPanel.addClassDef(helper.getFullyQualifiedLocalHomeName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalHomeInterface"));
                clsPanel.addClassDef(helper.getFullyQualifiedLocalName(),
                    NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterface"));
            }
            clsPanel.addClassDef(helper.getFullyQualifiedBeanName(),
                NbBundle.getMessage(WizardUtils.class,"LBL_BeanClass"));
            if (helper.getTransactionType() == 0 &&
                    !helper.isDefaultMembers())
                clsPanel.setMembers(helper.getPrimaryKey(), true);
            if (clsPanel.showDialog() == NotifyDescriptor.OK_OPTION) {
                helper.setPrimaryKeyInfo(clsPanel.getSelectionData(), clsPanel.getSelection());
                handlePkWarningMessage();
                primKeyField.setText(helper.getFullyQualifiedPrimaryKeyName());
            }
        }
    }//GEN-LAST:event_modifyPrimKeyButtonActionPerformed



    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JPanel beanPanel;
    private JLabel beanLabel;
    /**
     * The text fields only display names taken from the helper; readSettings and the Modify
     * handlers are the only code that sets their text.
     */
    private JTextField beanField;
    private JButton modifyBeanButton;
    /**
     * Its visibility and initial selection are set by readSettings, and storeSettings reads its
     * selection back.
     */
    private JCheckBox sessionSyncCheckBox;
    private JCheckBox tpCheckBox;
    private JPanel remoteInterfacesPanel;
    private JLabel homeIntLabel;
    private JTextField homeIntField;
    private JButton modifyHomeIntButton;
    private JLabel remoteIntLabel;
    private JTextField remoteIntField;
    private JButton modifyRemoteIntButton;
    private JPanel localInterfacesPanel;
    private JLabel localHomeIntLabel;
    private JTextField localHomeIntField;
    private JButton modifyLocalHomeIntButton;
    private JLabel localIntLabel;
    private JTextField localIntField;
    private JButton modifyLocalIntButton;
    private JPanel primKeyPanel;
    private JLabel primKeyLabel;
    private JTextField primKeyField;
    private JButton modifyPrimKeyButton;
    private JLabel statusLine;
    // End of variables declaration//GEN-END:variables

    /** Initializes a11y for components in this panel
     */
    private void initAccessibility() {
        // Gives each Modify button and both checkboxes a keyboard mnemonic from the first
        // character of a bundle string, and each button an accessible description. It relies on
        // initComponents having already created every component it touches.
        modifyBeanButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Bean_Class_Mnemonic").charAt(0));
        modifyRemoteIntButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Remote_Interface_Mnemonic").charAt(0));
        modifyPrimKeyButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Primary_Key_Class_Mnemonic").charAt(0));
        modifyHomeIntButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Home_Interface_Mnemonic").charAt(0));
        modifyLocalHomeIntButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Local_Home_Interface_Mnemonic").charAt(0));
        modifyLocalIntButton.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Local_Interface_Mnemonic").charAt(0));
        modifyBeanButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Bean_Class_Tip"));
        modifyRemoteIntButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Remote_Interface_Tip"));
        modifyPrimKeyButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Primary_Key_Class_Tip"));
        modifyHomeIntButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Home_Interface_Tip"));
        modifyLocalHomeIntButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Local_Home_Interface_Tip"));
        modifyLocalIntButton.getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_Modify_Local_Interface_Tip"));
        // The hidden transparent persistence box still gets a mnemonic, so its bundle key must
        // exist or the lookup fails while the panel is built.
        sessionSyncCheckBox.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_SessionSync_Mnemonic").charAt(0));
        tpCheckBox.setMnemonic(NbBundle.getMessage(CreateEJBClassesPanel.class, "LBL_TransparentPersistence_Mnemonic").charAt(0));
    }
}
