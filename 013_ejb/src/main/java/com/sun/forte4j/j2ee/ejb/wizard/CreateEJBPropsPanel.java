/*
 * Builds the name-and-properties step of the EJB creation wizard as a Swing panel that the wizard
 * framework reads from and writes to. readSettings takes the current helper from the shared wizard
 * state, shows only the option groups that fit its bean type, and fills the fields. The user's
 * choices flow back through storeSettings, which may swap in another helper from the state before
 * making it current. Edits to the name are checked after a 2-second pause by a short-lived thread
 * that posts the check back to the event thread, and the package is checked after browsing. Both
 * checks share one status line and two validity flags, whose changes go to the single registered
 * change listener.
 */
package com.sun.forte4j.j2ee.ejb.wizard;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.lib.ui.PackageSelector;

import java.awt.Color;
import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.ButtonGroup;
import javax.swing.ButtonModel;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

public class CreateEJBPropsPanel extends JPanel implements WizardDescriptor.Panel, WizardDescriptor.FinishPanel {
    /**
     * Delay in milliseconds between the last edit of the name field and the name check. Each edit
     * restarts the wait, so keys typed 500 ms apart lead to one check 2000 ms after the final key.
     */
    private static final int SLEEP_TIME = 2000;

    /** The GUI components. */
    private ButtonGroup transGroup, transDemGroup, compGroup, dataSourceGroup,
        stateGroup;
    private JButton browseButton;
    private JLabel ejbNameLabel, pkgLabel, statusLine;
    private JPanel stateTransPanel, statePanel, transPanel,
        transDemPanel, dataSourcePanel, compPanel;
    private JRadioButton beanRadioButton, beanTRadioButton, beanClass1xRadioButton,
        beanClass2xRadioButton, scratchRadioButton, containerRadioButton,
        containerTRadioButton, remoteRadioButton, bothRadioButton, dbSchemaRadioButton,
        dbTableRadioButton, localRadioButton, statefulRadioButton,
        statelessRadioButton;
    /**
     * The package field is read-only; its text always comes from the helper's package string.
     */
    private JTextField ejbNameField, pkgField;

    /** The listener to changes in the state of this panel. */
    private ChangeListener listener;

    // The wizard data.
    private CreateEJBWizardState state;
    /**
     * Helper for the bean being built. readSettings and each data source button replace it, and
     * the name check, browsing and help all use it, so readSettings must run before any of those.
     */
    private CreateEJBWizardHelper helper;

    // Should the name field get focus on the next paint?
    private boolean setNameFieldFocus;

    /**
     * Result of the last name check; isValid needs both this and pkgValid to be true. It starts
     * true, so the step counts as valid until a check says otherwise.
     */
    private boolean valid;                // do all fields in this panel contain valid data?
    /**
     * Only checkPkgName changes this flag, and it fires a state change only when the flag flips.
     */
    private boolean pkgValid;   // is package name valid?

    /**
     * Text the last name check ran on. A delayed check (nameChanged true) whose text equals it
     * returns at once, so the setText calls made by this panel do not trigger a second check.
     */
    private String lastNameChecked;

    /**
     * The pending delayed check, or null when none is waiting. stopThread clears it so that the
     * next edit starts a fresh thread.
     */
    private CheckEJBThread checkEJBThread;

    // the component interface selection saved while the 1.x bean class
    // disables local interfaces; restored when another data source is chosen.
    private ButtonModel curComp;

    /** Creates new form EJBPropsPanel */
    public CreateEJBPropsPanel(CreateEJBWizardState state) {
        // Both validity flags start true, and no focus request is made until readSettings asks for
        // one.
        this.state = state;
        setNameFieldFocus = false;
        valid = true;
        pkgValid = true;
        initComponents();
        initAccessibility();

        GenericClassPanel.clearSelection();

        // restart the delayed name check on every edit of the name
        ejbNameField.getDocument().addDocumentListener(
            new DocumentListener() {
                // Each insert or removal cancels any pending check and starts a new 2-second wait,
                // so only the last edit in a burst leads to a check. Calls to setText from this
                // panel fire these events too.
                public void insertUpdate(DocumentEvent evt) {
                    stopThread();
                    startThread();
                }

                public void removeUpdate(DocumentEvent evt) {
                    stopThread();
                    startThread();
                }

                // Attribute changes leave the text as it is, so they leave the pending check
                // alone.
                public void changedUpdate(DocumentEvent evt) {
                }
            }
        );

    }

    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {
        // Every component is created before any layout work, because labels, groups and listeners
        // set up below refer to components made further down.
        stateGroup = new ButtonGroup();
        transGroup = new ButtonGroup();
        compGroup = new ButtonGroup();
        transDemGroup = new ButtonGroup();
        dataSourceGroup = new ButtonGroup();
        ejbNameLabel = new JLabel();
        ejbNameField = new JTextField();
        pkgLabel = new JLabel();
        pkgField = new JTextField();
        browseButton = new JButton();
        stateTransPanel = new JPanel();
        statePanel = new JPanel();
        statelessRadioButton = new JRadioButton();
        statefulRadioButton = new JRadioButton();
        transPanel = new JPanel();
        containerRadioButton = new JRadioButton();
        beanRadioButton = new JRadioButton();
        transDemPanel = new JPanel();
        containerTRadioButton = new JRadioButton();
        beanTRadioButton = new JRadioButton();
        compPanel = new JPanel();
        remoteRadioButton = new JRadioButton();
        localRadioButton = new JRadioButton();
        bothRadioButton = new JRadioButton();
        dataSourcePanel = new JPanel();
        dbTableRadioButton = new JRadioButton();
        dbSchemaRadioButton = new JRadioButton();
        beanClass2xRadioButton = new JRadioButton();
        beanClass1xRadioButton = new JRadioButton();
        scratchRadioButton = new JRadioButton();
        statusLine = new JLabel();
        // Grid rows: 0 holds the name, 1 the package and browse button, 2 the state/transaction,
        // message transaction and data source groups, 3 the component interfaces and 4 the status
        // line. readSettings never leaves more than one of the row-2 groups visible.
        setLayout(new GridBagLayout());
        setPreferredSize(new Dimension(500,475));
        ejbNameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_EJBColon"));
        ejbNameLabel.setLabelFor(ejbNameField);
        GridBagConstraints gridBagConstraints1;
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 12);
        add(ejbNameLabel, gridBagConstraints1);

        ejbNameField.addFocusListener(new WizardEJBNameFocusAdapter(this));

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 0);
        add(ejbNameField, gridBagConstraints1);

        pkgLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_PackageColon"));
        pkgLabel.setLabelFor(pkgField);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(pkgLabel, gridBagConstraints1);

        pkgField.setEditable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 12);
        add(pkgField, gridBagConstraints1);

        browseButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Browse"));
        browseButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(browseButton, gridBagConstraints1);

        stateTransPanel.setLayout(new GridBagLayout());
        statePanel.setLayout(new GridBagLayout());
        statePanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_State")));
        // Defaults are stateless, container-managed and remote only; readSettings overrides them
        // from the helper's values.
        statelessRadioButton.setSelected(true);
        statelessRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Stateless"));
        stateGroup.add(statelessRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        statePanel.add(statelessRadioButton, gridBagConstraints1);

        statefulRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_Stateful"));
        stateGroup.add(statefulRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        statePanel.add(statefulRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
        stateTransPanel.add(statePanel, gridBagConstraints1);

        transPanel.setLayout(new GridBagLayout());
        transPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_TransactionType")));
        containerRadioButton.setSelected(true);
        containerRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_ContainerManaged"));
        transGroup.add(containerRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        transPanel.add(containerRadioButton, gridBagConstraints1);

        beanRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanManaged"));
        transGroup.add(beanRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        transPanel.add(beanRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 0);
        stateTransPanel.add(transPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(stateTransPanel, gridBagConstraints1);

        transDemPanel.setLayout(new GridBagLayout());
        transDemPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_TransDem")));
        // This message transaction group has no default selection; readSettings selects one of its
        // two buttons from the helper's transaction type.
        containerTRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_ContainerManagedTrans"));
        transDemGroup.add(containerTRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        transDemPanel.add(containerTRadioButton, gridBagConstraints1);

        beanTRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanManagedTrans"));
        transDemGroup.add(beanTRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        transDemPanel.add(beanTRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(transDemPanel, gridBagConstraints1);

        compPanel.setLayout(new GridBagLayout());
        compPanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_ComponentInterface")));
        remoteRadioButton.setSelected(true);
        remoteRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_RemoteInterfaceOnly"));
        compGroup.add(remoteRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        compPanel.add(remoteRadioButton, gridBagConstraints1);

        localRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_LocalInterfaceOnly"));
        compGroup.add(localRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        compPanel.add(localRadioButton, gridBagConstraints1);

        bothRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BothLocalRemote"));
        compGroup.add(bothRadioButton);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        compPanel.add(bothRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(compPanel, gridBagConstraints1);

        // Each of the five data source buttons switches the wizard's current helper through its
        // action handler. None of them is selected until readSettings picks one.
        dataSourcePanel.setLayout(new GridBagLayout());
        dataSourcePanel.setBorder(new TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_DataSource")));
        dbTableRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_DbConnection"));
        dataSourceGroup.add(dbTableRadioButton);
        dbTableRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dbTableRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        dataSourcePanel.add(dbTableRadioButton, gridBagConstraints1);

        dbSchemaRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_DbSchema"));
        dataSourceGroup.add(dbSchemaRadioButton);
        dbSchemaRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                dbSchemaRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        dataSourcePanel.add(dbSchemaRadioButton, gridBagConstraints1);

        // The two bean class buttons get their mnemonics here; the other buttons get theirs in
        // initAccessibility.
        beanClass2xRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class, "LBL_BeanClass2x_Mnemonic").charAt(0));
        beanClass2xRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanClass2x"));
        dataSourceGroup.add(beanClass2xRadioButton);
        beanClass2xRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beanClass2xRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        dataSourcePanel.add(beanClass2xRadioButton, gridBagConstraints1);

        beanClass1xRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class, "LBL_BeanClass1x_Mnemonic").charAt(0));
        beanClass1xRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_BeanClass1x"));
        dataSourceGroup.add(beanClass1xRadioButton);
        beanClass1xRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beanClass1xRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        dataSourcePanel.add(beanClass1xRadioButton, gridBagConstraints1);

        scratchRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/wizard/Bundle").getString("LBL_NewCMP"));
        dataSourceGroup.add(scratchRadioButton);
        scratchRadioButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                scratchRadioButtonActionPerformed(evt);
            }
        });

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        dataSourcePanel.add(scratchRadioButton, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.gridwidth = GridBagConstraints.REMAINDER;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(dataSourcePanel, gridBagConstraints1);

        // The status line shows, in red, the message from whichever check ran last. Weighty 1.0
        // with a south-west anchor keeps it at the bottom of the panel.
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

    /**
     * Switches to the helper kept under the 2.x bean class key and forces container-managed
     * transactions (type 0). Members are set to their defaults only when the helper has none
     * mapped, so coming back to this choice keeps earlier work. If the 1.x choice disabled the
     * local and both buttons, they are enabled again and the selection saved in curComp comes
     * back. For example, choose 'both', then 1.x (which forces remote), then 2.x, and 'both' is
     * selected again.
     */
    private void beanClass2xRadioButtonActionPerformed(ActionEvent evt) {
        state.setCurrentHelper(state.getHelper(CreateCMPEJBWizard.CLASS2X));
        helper = state.getCurrentHelper();
        helper.setTransactionType(0);
        if (helper.getMappedMembers().size() == 0) {
            helper.setDefaultMembers();
            helper.setUsePkField(true);
        }

        if (! localRadioButton.isEnabled()) {
            localRadioButton.setEnabled(true);
            bothRadioButton.setEnabled(true);
            compGroup.setSelected(curComp, true);
        }
        fireStateChange();
    }

    /**
     * The current interface selection is saved in curComp before remote is forced; in the other
     * order curComp would always hold remote.
     */
    private void beanClass1xRadioButtonActionPerformed(ActionEvent evt) {
        state.setCurrentHelper(state.getHelper(CreateCMPEJBWizard.CLASS1X));
        helper = state.getCurrentHelper();
        helper.setTransactionType(0);
        // save off curComp and disable local interfaces
        curComp = compGroup.getSelection();
        // Remote is selected before the local and both buttons are disabled, so the selection
        // never rests on a disabled button.
        remoteRadioButton.setSelected(true);
        localRadioButton.setEnabled(false);
        bothRadioButton.setEnabled(false);
        if (helper.getMappedMembers().size() == 0) {
            helper.setDefaultMembers();
            helper.setUsePkField(true);
        }

        fireStateChange();
    }

    /**
     * Same steps as the 2.x handler, using the helper kept under the new fields key.
     */
    private void scratchRadioButtonActionPerformed(ActionEvent evt) {
        state.setCurrentHelper(state.getHelper(CreateCMPEJBWizard.NEWFIELDS));
        helper = state.getCurrentHelper();
        helper.setTransactionType(0);
        if (helper.getMappedMembers().size() == 0) {
            helper.setDefaultMembers();
            helper.setUsePkField(true);
        }
        if (! localRadioButton.isEnabled()) {
            localRadioButton.setEnabled(true);
            bothRadioButton.setEnabled(true);
            compGroup.setSelected(curComp, true);
        }
        fireStateChange();
    }

    /**
     * Same steps as the 2.x handler, using the helper kept under the schema key.
     */
    private void dbSchemaRadioButtonActionPerformed(ActionEvent evt) {
        state.setCurrentHelper(state.getHelper(CreateCMPEJBWizard.DBSCHEMA));
        helper = state.getCurrentHelper();
        helper.setTransactionType(0);
        if (helper.getMappedMembers().size() == 0) {
            helper.setDefaultMembers();
            helper.setUsePkField(true);
        }
        if (! localRadioButton.isEnabled()) {
            localRadioButton.setEnabled(true);
            bothRadioButton.setEnabled(true);
            compGroup.setSelected(curComp, true);
        }
        fireStateChange();
    }

    /**
     * Unlike the other data source handlers, this one does not default the members when none are
     * mapped. It only switches the helper, forces container-managed transactions and re-enables
     * local interfaces if the 1.x choice disabled them.
     */
    private void dbTableRadioButtonActionPerformed(ActionEvent evt) {
        state.setCurrentHelper(state.getHelper(CreateCMPEJBWizard.DBCONN));
        helper = state.getCurrentHelper();
        helper.setTransactionType(0);
        if (! localRadioButton.isEnabled()) {
            localRadioButton.setEnabled(true);
            bothRadioButton.setEnabled(true);
            compGroup.setSelected(curComp, true);
        }
        fireStateChange();
    }

    /**
     * The chooser opens at the helper's package and accepts only valid Java identifiers.
     * Cancelling changes nothing. On OK the helper takes the package and the field shows it. The
     * check then runs with nameChanged false, which skips the same-name shortcut, so the
     * existing-file test runs against the new package even though the name text has not changed.
     */
    private void browseButtonActionPerformed(ActionEvent evt) {
        // browse and set EJB package
        final String title = NbBundle.getMessage(WizardUtils.class, "LBL_SelectFolder");
        PackageSelector pkgSel = new PackageSelector(helper.getEJBPackage(), false);
        pkgSel.getAccessibleContext().setAccessibleDescription(title);
        pkgSel.setValidJavaIdentifier(true);
        if (pkgSel.showDialog(title)) {
            helper.setEJBPackage(pkgSel.getPackage());
            pkgField.setText(helper.getEJBPackageString());
            // force name check
            checkEJBAndFiles(false);
        }
    }

    /**
     * Cancels any pending delayed check and checks at once. Because nameChanged is true, the check
     * still returns early when the text matches the last checked name.
     */
    final void ejbNameFieldFocusLost(FocusEvent evt) {
        stopThread();
        checkEJBAndFiles(true);
    }

    public java.awt.Component getComponent() {
        return this;
    }

    /**
     * Picks the help page from the helper. Bean type 0 gets the session page and 2 the
     * message-driven page. For other types, transaction type 1 gets the bean-managed entity page
     * and any other value the container-managed entity page.
     */
    public HelpCtx getHelp() {
        if (helper.getBeanType() == 0)
            return new HelpCtx("wizards_session_ejb_wiz_name_prop_html"); //NOI18N
        else if (helper.getBeanType() == 2)
            return new HelpCtx("wizards_msg_driven_ejb_wiz_name_prop_html"); //NOI18N
        else if (helper.getTransactionType() == 1)
            return new HelpCtx("wizards_bmp_entity_ejb_wiz_name_prop_html"); //NOI18N
        else
            return new HelpCtx("wizards_cmp_entity_ejb_wiz_name_prop_html"); //NOI18N
    }

    /**
     * Sets helper from the state's current helper, then shows only the option groups for that bean
     * type and selects buttons from the helper's values. It also defaults the package, fills the
     * name and package fields, checks the package and saves the interface selection in curComp.
     */
    public void readSettings(Object settings) {
        helper = state.getCurrentHelper();

        /*
         * Set panel label and radio button states.
         */
        if (helper.getBeanType() == 0) {
            // Session beans show only the state and transaction groups, and the remote button is
            // labeled as the default choice.
            setName(NbBundle.getMessage(WizardUtils.class, "LBL_SessionNameAndProps"));
            dataSourcePanel.setVisible(false);
            transDemPanel.setVisible(false);
            stateTransPanel.setVisible(true);
            remoteRadioButton.setText(NbBundle.getMessage(WizardUtils.class, "LBL_Default",
                                      NbBundle.getMessage(WizardUtils.class,"LBL_RemoteInterfaceOnly")));

            // State type 1 selects stateful and any other value stateless. Transaction type 1
            // selects bean-managed and any other value container-managed.
            if (helper.getStateType() == 1) {
                statefulRadioButton.setSelected(true);
            } else {
                statelessRadioButton.setSelected(true);
            }
            if (helper.getTransactionType() == 1) {
                beanRadioButton.setSelected(true);
            } else {
                containerRadioButton.setSelected(true);
            }
        } else if (helper.getBeanType() == 2) {
            // Message-driven beans hide the state/transaction and data source groups. Transaction
            // type 1 selects bean-managed in the message transaction group.
            stateTransPanel.setVisible(false);
            dataSourcePanel.setVisible(false);
            setName(NbBundle.getMessage(WizardUtils.class, "LBL_MDNameAndProps"));
            if (helper.getTransactionType() == 1) {
                beanTRadioButton.setSelected(true);
            } else {
                containerTRadioButton.setSelected(true);
            }
        } else { // entity
            transDemPanel.setVisible(false);
            // An entity with transaction type 1 (bean-managed) shows no option group except the
            // component interfaces.
            if (helper.getTransactionType() == 1) {
                setName(NbBundle.getMessage(WizardUtils.class, "LBL_BMPEntityNameAndProps"));
                stateTransPanel.setVisible(false);
                dataSourcePanel.setVisible(false);

            } else { // container managed
                setName(NbBundle.getMessage(WizardUtils.class, "LBL_CMPEntityNameAndProps"));
                stateTransPanel.setVisible(false);
                dataSourcePanel.setVisible(true);

                // The state's current key decides first (connection, then schema). Otherwise the
                // helper's flags pick the 1.x bean class, then the 2.x bean class, and finally new
                // fields. Only setSelected is called here, which fires no action event, so the
                // handlers and their helper switching do not run.
                if (state.getCurrentKey() == CreateCMPEJBWizard.DBCONN) {
                    dbTableRadioButton.setSelected(true);
                } else if (state.getCurrentKey() == CreateCMPEJBWizard.DBSCHEMA) {
                    dbSchemaRadioButton.setSelected(true);
                } else if (helper.isCMP1x()) {
                    beanClass1xRadioButton.setSelected(true);
                } else if (helper.isUsingCMPBeanClass()) {
                    beanClass2xRadioButton.setSelected(true);
                } else {
                    scratchRadioButton.setSelected(true);
                }
            }
            // For entities the local button is labeled as the default choice.
            localRadioButton.setText(NbBundle.getMessage(WizardUtils.class, "LBL_Default",
                                     NbBundle.getMessage(WizardUtils.class,"LBL_LocalInterfaceOnly")));
        }

        // Interfaces follow the helper. The group is hidden when the helper can have none.
        // Otherwise it selects 'both' when local and remote are used, local only when just local
        // is, and remote only in every other case.
        if (! helper.canHaveInterfaces()) {
            compPanel.setVisible(false);
        } else if (helper.useLocalInterfaces()) {
            if (helper.useRemoteInterfaces())
                bothRadioButton.setSelected(true);
            else
                localRadioButton.setSelected(true);
        } else {
            remoteRadioButton.setSelected(true);
        }

        // Default the EJB package to the wizard's target folder.
        if (settings instanceof TemplateWizard) {
            // A failure to take the target folder as the default package is swallowed, with the
            // stack trace printed only when exception debugging is on. The step still opens, using
            // whatever package the helper already had.
            TemplateWizard wiz = (TemplateWizard) settings;
            try {
                helper.setDefaultEJBPackage(wiz.getTargetFolder());
            } catch (Exception ex) {
                if (Logger.debugExceptions())
                    ex.printStackTrace();
            }
        }

        /*
         * Give the user a sensible default or display the name they
         * have already chosen.
         */
        if (helper.isDefaultName()) {
            // lastNameChecked is set to the text shown here. The delayed check started by these
            // setText events then finds the text unchanged and returns without checking.
            ejbNameField.setText(NbBundle.getMessage(WizardUtils.class,"LBL_DefaultName"));
        } else {
            ejbNameField.setText(helper.getEJBName());
        }
        lastNameChecked = ejbNameField.getText();
        pkgField.setText(helper.getEJBPackageString());

        /*
         * Setup to initialize keyboard focus and selection to the
         * name component.
         */
        setNameFieldFocus = true;

        // The package is checked now, so an invalid default shows in the status line and clears
        // pkgValid before the user acts. curComp is captured last, after the interface buttons
        // have been set from the helper.
        checkPkgName();
        curComp = compGroup.getSelection();
    }

    /**
     * Starts a wait only when none is pending. Callers stop the old wait first, so each edit gets
     * a fresh 2-second wait.
     */
    private void startThread() {
        if (checkEJBThread == null) {
            checkEJBThread = new CheckEJBThread(this);
            checkEJBThread.start();
        }
    }

    /**
     * Only flags the thread to stop: it still sleeps out its delay, then exits without checking.
     * Clearing the reference lets startThread create a new thread.
     */
    private void stopThread() {
        if (checkEJBThread != null) {
            checkEJBThread.stopThread();
            checkEJBThread = null;
        }
    }


    // this thread is used, so that the notification for a new ejb name
    // does not occur until the user has completed typing.
    static class CheckEJBThread extends Thread {
        /**
         * Cleared by stopThread on the event thread and read by this thread after its sleep,
         * always under lockObject.
         */
        private boolean keepRunning;
        private Object lockObject;
        private final CreateEJBPropsPanel panel;

        public CheckEJBThread (CreateEJBPropsPanel panel) {
            this.panel = panel;
            keepRunning = true;
            lockObject = new Object();
        }

        public void stopThread() {
            synchronized (lockObject) {
                keepRunning = false;
            }
        }

        /**
         * Sleeps SLEEP_TIME and ignores an interruption, then exits if it was stopped in the
         * meantime. Otherwise it posts one check with nameChanged true, which does nothing if the
         * text equals the last checked name.
         */
        public void run() {
            try {
                sleep(SLEEP_TIME);
            } catch (InterruptedException ie) {}
            synchronized (lockObject) {
                if (! keepRunning)
                    return;
            }
            // The check touches the panel's components, so it runs on the event dispatch thread.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    panel.checkEJBAndFiles(true);
                }
            });
        }

    }


    /**
     * Gives the name field focus on the first paint after readSettings.
     */
    public void paint(Graphics g) {
        // Focus is requested on the first paint after readSettings, once the panel is on screen.
        // The flag is then cleared so later repaints neither grab focus nor reselect the text.
        super.paint(g);
        if (setNameFieldFocus) {
            ejbNameField.selectAll();
            ejbNameField.requestFocus();
            setNameFieldFocus = false;
        }
    }

    /**
     * Writes the choices into a helper and makes it the state's current helper. For session and
     * message-driven beans, the chosen transaction button picks the helper kept under the
     * bean-managed or container-managed key, so changing the transaction type changes the helper.
     * Entities keep the current helper.
     */
    public void storeSettings(Object settings) {
        CreateEJBWizardHelper myHelper = null;

        /*
         * All right.  Which helper are we going to store parameters
         * into?
         */
        if (helper.getBeanType() == 0) {

            if (beanRadioButton.isSelected()) {
                myHelper = state.getHelper(CreateSessionEJBWizard.BMT);
            } else {
                myHelper = state.getHelper(CreateSessionEJBWizard.CMT);
            }

            // Stateful stores state type 1 and stateless 0; bean-managed stores transaction type 1
            // and container-managed 0. These are the values readSettings reads back.
            if (statefulRadioButton.isSelected()) {
                myHelper.setStateType(1);
            } else {
                myHelper.setStateType(0);
            }

            if (beanRadioButton.isSelected()) {
                myHelper.setTransactionType(1);
            } else {
                myHelper.setTransactionType(0);
            }
        } else if (helper.getBeanType() == 2) {
            if (beanTRadioButton.isSelected()) {
                myHelper = state.getHelper(CreateMDEJBWizard.BMT);
                myHelper.setTransactionType(1);
            } else {
                myHelper = state.getHelper(CreateMDEJBWizard.CMT);
                myHelper.setTransactionType(0);
            }
        } else { // entity
            // For entities, the button handlers have already switched to the helper for the chosen
            // data source, so only the bean class flags are stored here. The 1.x choice sets both
            // the 1.x flag and the bean class flag.
            myHelper = helper;

            if (beanClass1xRadioButton.isSelected()) {
                helper.setCMP1x(true);
                helper.setUsingCMPBeanClass(true);
            } else if (beanClass2xRadioButton.isSelected()) {
                helper.setUsingCMPBeanClass(true);
            }
        }

        /*
         * Handle remote and local interfaces.
         */
        if (myHelper.canHaveInterfaces()) {
            // When neither remote nor local only is selected, the result is 'both', so remote and
            // local are both stored as true.
            if (remoteRadioButton.isSelected()) {
                myHelper.setRemoteInterfaces(true);
                myHelper.setLocalInterfaces(false);
            } else if (localRadioButton.isSelected()) {
                myHelper.setRemoteInterfaces(false);
                myHelper.setLocalInterfaces(true);
            } else {
                myHelper.setRemoteInterfaces(true);
                myHelper.setLocalInterfaces(true);
            }
        }

        /*
         * Store the name.
         */
        String ejbNameStr = ejbNameField.getText();
        // The untouched default label is stored as "use the original default", not as a literal
        // name; so is an empty name, which the name check (checkEJBAndFiles) turns into that label
        // but may not have reached yet.
        if (ejbNameStr.length() == 0 || ejbNameStr.equals(NbBundle.getMessage(WizardUtils.class,
                                                "LBL_DefaultName"))) {
            myHelper.setUseOriginalDefaultName();
        } else {
            myHelper.setEJBName(ejbNameStr);
        }

        // Done last, so later steps read the helper this method filled, which may differ from the
        // one readSettings started with.
        state.setCurrentHelper(myHelper);
    }

    /**
     * The wizard treats the step as complete only when both the name check and the package check
     * passed.
     */
    public boolean isValid() {
        return valid && pkgValid;
    }

    /**
     * Holds a single listener: adding another replaces it, and removal clears it only when the
     * same listener is passed.
     */
    public void addChangeListener(ChangeListener l) {
        listener = l;
    }

    public void removeChangeListener(ChangeListener l) {
        if(listener == l) {
            listener = null;
        }
    }

    /**
     * Does nothing when no listener is registered. The window's focus owner is recorded before the
     * listener is notified and asked for focus again afterwards. For example, the name field keeps
     * focus after a delayed name check flips validity.
     */
    private void fireStateChange() {
        if (listener != null) {
            ChangeEvent evt = new ChangeEvent(this);
            // restore the focus owner after notifying the listener
            java.awt.Component focusC = null;
            Container c = getTopLevelAncestor();
            if (c instanceof java.awt.Window) {
                java.awt.Window w = (java.awt.Window) c;
                focusC = w.getFocusOwner();
            }
            listener.stateChanged(evt);
            if (focusC != null) {
                focusC.requestFocus();
            }
        }
    }

    // helper method, for checking package name
    public void checkPkgName() {
        // An empty message from WizardUtils.checkPackage means the package is acceptable; any
        // other text is shown and marks the package invalid. The status line is overwritten even
        // when the package is valid, which clears an earlier message. A change fires only when the
        // flag flips, for example from invalid to valid.
        String s = pkgField.getText();

        boolean oldValid = pkgValid;

        String curMsg = WizardUtils.checkPackage(s);
        statusLine.setText(curMsg);
        if (! curMsg.equals(""))
            pkgValid = false;
        else
            pkgValid = true;

        if (oldValid != pkgValid) {
            fireStateChange();
        }
    }

    /**
     * Checks the name in the name field and updates valid and the status line. With nameChanged
     * true the call skips the work when the text equals lastNameChecked; with false, as after
     * browsing, the check always runs.
     */
    public void checkEJBAndFiles(boolean nameChanged) {
        String s = ejbNameField.getText();
        String curMsg = null;

        boolean oldValid = valid;

        // Check for the empty string first.
        if (s == null || s.length() < 1) {
            // An empty name is replaced by the default label and counts as valid. The setText here
            // starts a delayed check, which returns early because lastNameChecked already holds
            // the label. The change fires every time, and because the status line was just
            // cleared, an invalid package is checked again to restore its message.
            lastNameChecked = NbBundle.getMessage(WizardUtils.class, "LBL_DefaultName");

            ejbNameField.setText(lastNameChecked);
            ejbNameField.selectAll();
            valid = true;
            statusLine.setText("");
            fireStateChange();

            if (! pkgValid)
                checkPkgName();
            return;
        } else if (nameChanged && s.equals(lastNameChecked)) {
            return;
        }

        // the default label stands for the helper's own default name
        if (s.equals(NbBundle.getMessage(WizardUtils.class, "LBL_DefaultName"))) {
            // The default label stands in for the helper's own name, so helper.getEJBName() is
            // what the token and file checks test. lastNameChecked still holds the label, so later
            // text comparisons match.
            lastNameChecked = s;
            s = helper.getEJBName();
        } else {
            lastNameChecked = s;
        }

        // Make sure we have a valid name that is not taken yet.
        valid = true;

        // The name must first pass the token check. Only then is an ejbdd file of that name looked
        // for in the helper's package; if one exists, the message names the EJB.
        curMsg = WizardUtils.checkForValidNmtoken(s, "LBL_EJB");
        if (! curMsg.equals(""))
            valid = false;
        else {
            if (WizardUtils.doesFileExist(helper.getEJBPackage(), s, "ejbdd")) //NOI18N
            {
                valid = false;
                curMsg = NbBundle.getMessage(WizardUtils.class,
                                                "MSG_EJBExists", s);
            }
        }

        Vector classesThatExists = new Vector();

        // collect the generated classes that already exist
        boolean classNameOK = helper.beanClassOK();
        if (!classNameOK) {
            classesThatExists.add(helper.getFullyQualifiedBeanName());
        }

        if (helper.useRemoteInterfaces()) {
            classNameOK = helper.homeOK();
            if (!classNameOK) {
                classesThatExists.add(helper.getFullyQualifiedHomeName());
            }

            classNameOK = helper.remoteOK();
            if (!classNameOK) {
                classesThatExists.add(helper.getFullyQualifiedRemoteName());
            }
        }

        if (helper.useLocalInterfaces()) {
            classNameOK = helper.localHomeOK();
            if (!classNameOK) {
                classesThatExists.add(helper.getFullyQualifiedLocalHomeName());
            }

            classNameOK = helper.localOK();
            if (!classNameOK) {
                classesThatExists.add(helper.getFullyQualifiedLocalName());
            }
        }

        if( helper.getBeanType() == 1 ) {
            classNameOK = helper.primaryKeyOK();
            if (!classNameOK) {
                classesThatExists.add(helper.getFullyQualifiedPrimaryKeyName());
            }
        }

        if( classesThatExists.size() > 0 ) {
        }

        // Shows the name message, which is empty when the name is valid, and replaces any package
        // message. A change fires only when valid flipped.
        statusLine.setText(curMsg);

        if (oldValid != valid) {
            fireStateChange();
        }

        // re-check the package as well
        if( valid && ! pkgValid ) {
            // When the name is fine but the package is not, the package check runs again to put
            // its message back on the shared status line.
            checkPkgName();
        }
    }

    /*
     * init all accessibility related settings
     */
    public void initAccessibility() {
        // Each mnemonic is the first character of its bundle message. The container and bean
        // buttons share mnemonic keys with their message transaction counterparts, but
        // readSettings never shows those two groups together.
        dbTableRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_DbConnection_Mnemonic").charAt(0));
        beanRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_BeanManaged_Mnemonic").charAt(0));
        scratchRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_NewCMP_Mnemonic").charAt(0));
        remoteRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_RemoteInterfaceOnly_Mnemonic").charAt(0));
        localRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_LocalInterfaceOnly_Mnemonic").charAt(0));
        statefulRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_Stateful_Mnemonic").charAt(0));
        containerTRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_ContainerManaged_Mnemonic").charAt(0));
        dbSchemaRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_DbSchema_Mnemonic").charAt(0));
        bothRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_BothLocalRemote_Mnemonic").charAt(0));
        containerRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_ContainerManaged_Mnemonic").charAt(0));
        beanTRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_BeanManaged_Mnemonic").charAt(0));
        statelessRadioButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_Stateless_Mnemonic").charAt(0));
        ejbNameLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_EJB_Mnemonic").charAt(0));
        pkgLabel.setDisplayedMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_Package_Mnemonic").charAt(0));
        browseButton.setMnemonic(NbBundle.getMessage(CreateEJBPropsPanel.class,
                "LBL_Browse_Mnemonic").charAt(0));
        browseButton.getAccessibleContext().setAccessibleDescription(
            NbBundle.getMessage(CreateEJBPropsPanel.class, "LBL_Browse_Package_Tip"));
    }

}
