/*
 * Shows and edits the deployment-descriptor entry of one message-driven bean. The constructor
 * first builds every widget in initComponents and then fills it from the bean's MessageDriven
 * descriptor in initializeData. After that, each radio button, focus-loss handler, icon button and
 * the security-identity listener writes its change straight into the shared ddMDData object. The
 * descriptor is changed as soon as a control is used, not collected and applied later. Hidden
 * panels keep their radio selections, so switching transaction type or destination back and forth
 * can restore the earlier acknowledge mode or durability. Every handler reads ddMDData, so all of
 * them depend on initializeData having stored a non-null descriptor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.editors.SecurityIdentityPanel;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDriven;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.MessageDrivenDestination;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.ImageIcon;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.util.NbBundle;

/**
 * Property panel for the Message Driven Bean.
 *
 */
public class EJBMDCustomizerPropertiesPanel extends javax.swing.JPanel {

    /** Resource bundle */
    private static ResourceBundle bundle;

    static {
        // Loaded once per class and shared by every panel instance; the icon editors in the field
        // initializers below read from it, so it must be filled before any instance is built,
        // which the static block guarantees.
        bundle = NbBundle.getBundle(
            com.sun.forte4j.j2ee.ejb.types.EJBMDCustomizerPropertiesPanel.class);
    }


    /** Message Driven Bean */
    private EJBMDBean bean;

    /** Message Driven Bean Deployment Descriptor data */
    private MessageDriven ddMDData;

    /**
     * Swing widgets created in initComponents; none are usable before the constructor runs, and
     * the handlers below assume all of them exist.
     */
    private javax.swing.JButton browseBeanClassButton;
    private javax.swing.JLabel beanClassLabel;
    /**
     * Read-only text; it changes only when the browse dialog returns a class that the bean
     * accepts.
     */
    private javax.swing.JTextField beanClassField;
    /**
     * Its text is copied into the descriptor on focus loss, compared against lastMsgSelector to
     * skip writes when nothing changed.
     */
    private javax.swing.JTextField msgSelectorField;
    private javax.swing.JLabel msgSelectorLabel;
    /**
     * Its text is applied as a node rename on focus loss and then replaced by the descriptor's
     * ejb-name.
     */
    private javax.swing.JTextField nameField;
    private javax.swing.JLabel nameLabel;

    /** Transaction panel buttons */
    private javax.swing.ButtonGroup transGroup;
    /**
     * Holds the transaction and acknowledge-mode panels side by side in row 3 of the main grid.
     */
    private javax.swing.JPanel transAckPanel;
    private javax.swing.JPanel transactionPanel;
    /**
     * The pair in transGroup decides whether the acknowledge-mode panel is shown and whether an
     * acknowledge mode is written.
     */
    private javax.swing.JRadioButton beanManagedRadio;
    private javax.swing.JRadioButton containerManagedRadio;

    /** Acknowledge Mode panel buttons */
    private javax.swing.ButtonGroup ackModeGroup;
    /**
     * Visible only while bean-managed transactions are selected; its radios keep their selection
     * while hidden.
     */
    private javax.swing.JPanel ackModePanel;
    /**
     * Maps to a null acknowledge mode, which is also the fallback for any unrecognised stored
     * value.
     */
    private javax.swing.JRadioButton notSetRadio;
    private javax.swing.JRadioButton autoRadio;
    private javax.swing.JRadioButton dupsOKRadio;

    /** Message-driven Destination panel buttons */
    private ButtonGroup msgDrivenDestGroup;
    /**
     * Its three radios choose between no destination, a Queue destination and a Topic destination.
     */
    private JPanel msgDrivenDestPanel;
    private JRadioButton msgDrivenNotSetRadio;
    private JRadioButton queueRadio;
    private JRadioButton topicRadio;

    /** Durability panel buttons */
    private ButtonGroup durabilityGroup;
    /**
     * Shown for the Topic destination and hidden for Queue and not-set; its selection survives
     * while hidden.
     */
    private JPanel durabilityPanel;
    /**
     * Written as "Durable"; nonDurableRadio is written as "NonDurable".
     */
    private JRadioButton durableRadio;
    private JRadioButton nonDurableRadio;

    /** Auxiliary panels */
    private javax.swing.JPanel msgDrivenDuraPanel;

    /** Icons panel */
    private javax.swing.JPanel iconsPanel;
    /**
     * The icon labels are mnemonic targets for the fixed-size icon buttons next to them.
     */
    private javax.swing.JLabel largeIconLabel;
    private javax.swing.JLabel smallIconLabel;
    /**
     * Clicking opens the large-icon editor in a dialog; its face shows the icon resolved from the
     * descriptor.
     */
    private javax.swing.JButton largeIconButton;
    private javax.swing.JButton smallIconButton;

    /** Security identity panel */
    private javax.swing.JPanel securityIdentityPanel;
    /**
     * Created in initializeData, because it needs the descriptor's current identity and the role
     * list; its change listener writes every edit back to ddMDData.
     */
    private SecurityIdentityPanel secIdPanel;

    /** Old name checked */
    private String lastNameChecked;

    /** Old Message Selector */
    private String lastMsgSelector;


    /* Editors for Large and Small icons. */
    private DDIconEditor largeIconEditor = new DDIconEditor(
        bundle.getString("TTL_large-icon"),
        "propertyeditors_large_icon_prop_ed_html", //NOI18N // NOI18N
        bundle.getString("TTL_large-icon_mnemonic").charAt(0));
    /**
     * Each editor is created once per panel and reused: it backs the edit dialog, and the update
     * methods also pass the stored icon string through it to normalise it and to get its type. The
     * dialog title and mnemonic come from the bundle; the mnemonic is the first character of the
     * bundle string.
     */
    private DDIconEditor smallIconEditor = new DDIconEditor(
        bundle.getString("TTL_small-icon"),
        "propertyeditors_small_icon_prop_ed_html", //NOI18N // NOI18N
        bundle.getString("TTL_small-icon_mnemonic").charAt(0));


    /** Default constructor */
    public EJBMDCustomizerPropertiesPanel() {
        // Builds widgets only; no descriptor is attached, so the event handlers cannot be used
        // until initializeData has run.
        initComponents();
    }


    /** Creates new EJBMDCustomizerPropertiesPanel. */
    public EJBMDCustomizerPropertiesPanel (EJBMDBean mesBean,
                                           String[] roles, String oldAckMode) {
        // this() must come first so every widget exists before initializeData calls setText and
        // setSelected on them; reversing the two calls would hit null fields.
        this();
        // oldAckMode is used only when the descriptor is container-managed, to seed the hidden
        // acknowledge-mode radios.
        initializeData(mesBean, roles, oldAckMode);
    }


    /** This method is called from within the constructor to
      * initialize the form.
      */
    private void initComponents() {//GEN-BEGIN:initComponents
        // The groups are created before the radios are configured so each radio can be added to
        // its group as it is set up, which makes the choices in each group mutually exclusive.
        transGroup = new javax.swing.ButtonGroup();
        ackModeGroup = new javax.swing.ButtonGroup();
        msgDrivenDestGroup = new javax.swing.ButtonGroup();
        durabilityGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        msgSelectorLabel = new javax.swing.JLabel();
        msgSelectorField = new javax.swing.JTextField();
        beanClassLabel = new javax.swing.JLabel();
        beanClassField = new javax.swing.JTextField();
        browseBeanClassButton = new javax.swing.JButton();
        transAckPanel = new javax.swing.JPanel();
        transactionPanel = new javax.swing.JPanel();
        beanManagedRadio = new javax.swing.JRadioButton();
        containerManagedRadio = new javax.swing.JRadioButton();
        ackModePanel = new javax.swing.JPanel();
        notSetRadio = new javax.swing.JRadioButton();
        autoRadio = new javax.swing.JRadioButton();
        dupsOKRadio = new javax.swing.JRadioButton();
        msgDrivenDuraPanel = new javax.swing.JPanel();
        msgDrivenDestPanel = new javax.swing.JPanel();
        msgDrivenNotSetRadio = new javax.swing.JRadioButton();
        queueRadio = new javax.swing.JRadioButton();
        topicRadio = new javax.swing.JRadioButton();
        durabilityPanel = new javax.swing.JPanel();
        durableRadio = new javax.swing.JRadioButton();
        nonDurableRadio = new javax.swing.JRadioButton();
        iconsPanel = new javax.swing.JPanel();
        largeIconButton = new javax.swing.JButton();
        smallIconButton = new javax.swing.JButton();
        largeIconLabel = new javax.swing.JLabel();
        smallIconLabel = new javax.swing.JLabel();
        securityIdentityPanel = new javax.swing.JPanel();

        // Main grid: column 0 holds labels, columns 1 to 3 hold fields and panels. Rows 0 to 6 are
        // name, message selector, bean class with browse button, transaction and acknowledge,
        // destination and durability, icons, and security identity.
        setLayout(new java.awt.GridBagLayout());

        // Label text comes from the package Bundle; the mnemonic is the first character of a
        // separate message, and setLabelFor sends focus to the field when the mnemonic is pressed.
        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Name"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        // nameFieldFocusLost and msgSelectorFieldFocusLost are final and package-visible rather
        // than private, so code outside this class can call them.
        nameField.addFocusListener(new MessageDrivenNameFieldFocusListener(this));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        // REMAINDER stretches the field to the last grid column, and weightx 1.0 gives it any
        // extra width when the panel grows.
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        add(nameField, gridBagConstraints1);

        msgSelectorLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_MessageSelector"));
        msgSelectorLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_MessageSelector_Mnemonic").charAt(0));
        msgSelectorLabel.setLabelFor(msgSelectorField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(msgSelectorLabel, gridBagConstraints1);

        msgSelectorField.addFocusListener(new MessageSelectorFieldFocusListener(this));

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(msgSelectorField, gridBagConstraints1);

        beanClassLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_BeanClass"));
        beanClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_BeanClass_Mnemonic").charAt(0));
        beanClassLabel.setLabelFor(beanClassField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(beanClassLabel, gridBagConstraints1);

        // Not editable, so the browse dialog is the only way this value changes.
        beanClassField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        // Spans columns 1 and 2 only, which leaves column 3 free for the browse button on the same
        // row.
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.weightx = 1.0;
        add(beanClassField, gridBagConstraints1);

        browseBeanClassButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic1").charAt(0));
        browseBeanClassButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseBeanClassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseBeanClassButtonActionPerformed(evt);
            }
        }
        );

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        add(browseBeanClassButton, gridBagConstraints1);

        // One row with as many columns as children and a 12-pixel gap, so the transaction and
        // acknowledge panels get equal widths.
        transAckPanel.setLayout(new java.awt.GridLayout(1, 0, 12, 0));

        // Each titled sub-panel stacks its radios in one column; the first radio uses the default
        // relative position, which puts it at cell 0,0.
        transactionPanel.setLayout(new java.awt.GridBagLayout());
        transactionPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_TransDem")));
        beanManagedRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_BeanManaged_Mnemonic").charAt(0));
        beanManagedRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_BeanManaged"));
        transGroup.add(beanManagedRadio);
        beanManagedRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                beanManagedRadioActionPerformed(evt);
            }
        }
        );

        // weightx 0.5 with a WEST anchor keeps the radios left-aligned when the sub-panel is wider
        // than its content.
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        transactionPanel.add(beanManagedRadio, gridBagConstraints2);

        containerManagedRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_ContainerManaged_Mnemonic").charAt(0));
        containerManagedRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_ContainerManaged"));
        transGroup.add(containerManagedRadio);
        containerManagedRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                containerManagedRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        // The last radio in each group gets a 6-pixel bottom inset, so it does not touch the
        // etched border.
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 6, 6);
        transactionPanel.add(containerManagedRadio, gridBagConstraints2);

        transAckPanel.add(transactionPanel);

        ackModePanel.setLayout(new java.awt.GridBagLayout());
        ackModePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("PROP_acknowledge-mode")));
        notSetRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_NotSet_Mnemonic3").charAt(0));
        notSetRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_NotSet"));
        ackModeGroup.add(notSetRadio);
        notSetRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                notSetRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        ackModePanel.add(notSetRadio, gridBagConstraints2);

        autoRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Auto_Mnemonic").charAt(0));
        autoRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Auto"));
        ackModeGroup.add(autoRadio);
        autoRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                autoRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        ackModePanel.add(autoRadio, gridBagConstraints2);

        dupsOKRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_DupsOK_Mnemonic").charAt(0));
        dupsOKRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_DupsOK"));
        ackModeGroup.add(dupsOKRadio);
        dupsOKRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                dupsOKRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 6, 6);
        ackModePanel.add(dupsOKRadio, gridBagConstraints2);

        transAckPanel.add(ackModePanel);

        // Starts at column 1 so the composite panels line up under the text fields, with column 0
        // left empty on these rows.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(transAckPanel, gridBagConstraints1);

        // Same one-row equal-width layout as transAckPanel, holding the destination and durability
        // panels.
        msgDrivenDuraPanel.setLayout(new java.awt.GridLayout(1, 0, 12, 0));

        msgDrivenDestPanel.setLayout(new java.awt.GridBagLayout());
        msgDrivenDestPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("PROP_message-driven-destination")));
        msgDrivenNotSetRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_NotSet_Mnemonic2").charAt(0));
        msgDrivenNotSetRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_NotSet"));
        msgDrivenDestGroup.add(msgDrivenNotSetRadio);
        msgDrivenNotSetRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                msgDrivenNotSetRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        msgDrivenDestPanel.add(msgDrivenNotSetRadio, gridBagConstraints2);

        queueRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Queue_Mnemonic").charAt(0));
        queueRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Queue"));
        msgDrivenDestGroup.add(queueRadio);
        queueRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                queueRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        msgDrivenDestPanel.add(queueRadio, gridBagConstraints2);

        topicRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Topic_Mnemonic").charAt(0));
        topicRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Topic"));
        msgDrivenDestGroup.add(topicRadio);
        topicRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                topicRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 2;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 6, 6);
        msgDrivenDestPanel.add(topicRadio, gridBagConstraints2);

        msgDrivenDuraPanel.add(msgDrivenDestPanel);

        durabilityPanel.setLayout(new java.awt.GridBagLayout());
        durabilityPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Durability")));
        durableRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Durable_Mnemonic").charAt(0));
        durableRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Durable"));
        durabilityGroup.add(durableRadio);
        durableRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                durableRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 0, 6);
        durabilityPanel.add(durableRadio, gridBagConstraints2);

        nonDurableRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_NonDurable_Mnemonic").charAt(0));
        nonDurableRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_NonDurable"));
        durabilityGroup.add(nonDurableRadio);
        nonDurableRadio.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nonDurableRadioActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(0, 6, 6, 6);
        durabilityPanel.add(nonDurableRadio, gridBagConstraints2);

        msgDrivenDuraPanel.add(durabilityPanel);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(msgDrivenDuraPanel, gridBagConstraints1);

        iconsPanel.setLayout(new java.awt.GridBagLayout());
        // The title key belongs to a different customizer's bundle entry and is reused here.
        iconsPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("CTL_EJBCustomizerPropertiesPanel.iconsPanel.title")));
        largeIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Fixed at 32x32, so the button keeps its size whether or not an icon is found; the
        // small-icon button is fixed at 16x16.
        largeIconButton.setMaximumSize(new java.awt.Dimension(32, 32));
        largeIconButton.setMinimumSize(new java.awt.Dimension(32, 32));
        largeIconButton.setPreferredSize(new java.awt.Dimension(32, 32));
        largeIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                largeIconButtonActionPerformed(evt);
            }
        }
        );

        // The icon row reads left to right as large label (0), large button (1), small label (2),
        // small button (3).
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
        iconsPanel.add(largeIconButton, gridBagConstraints2);

        smallIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        smallIconButton.setMaximumSize(new java.awt.Dimension(16, 16));
        smallIconButton.setMinimumSize(new java.awt.Dimension(16, 16));
        smallIconButton.setPreferredSize(new java.awt.Dimension(16, 16));
        smallIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                smallIconButtonActionPerformed(evt);
            }
        }
        );

        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 3;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 0.5;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 12, 12);
        iconsPanel.add(smallIconButton, gridBagConstraints2);

        largeIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LargeIcon"));
        largeIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LargeIcon_Mnemonic").charAt(0));
        largeIconLabel.setLabelFor(largeIconButton);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 12, 12);
        iconsPanel.add(largeIconLabel, gridBagConstraints2);

        smallIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SmallIcon"));
        smallIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_SmallIcon_Mnemonic").charAt(0));
        smallIconLabel.setLabelFor(smallIconButton);
        gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 2;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints2.insets = new java.awt.Insets(12, 6, 12, 12);
        iconsPanel.add(smallIconLabel, gridBagConstraints2);

        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        // NORTHWEST anchor keeps the icon panel at the top left of its cell when extra space is
        // handed out.
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.5;
        add(iconsPanel, gridBagConstraints1);

        securityIdentityPanel.setLayout(new java.awt.BorderLayout());
        securityIdentityPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SecurityIdentity")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // The only main-grid cell with weighty, so it takes all extra height, and the rows above
        // keep their preferred heights.
        gridBagConstraints1.weighty = 1.0;
        add(securityIdentityPanel, gridBagConstraints1);

    }//GEN-END:initComponents


    /**
     * The durability radios are shown for the Topic destination, so the destination type is fixed
     * to Topic here. A fresh destination holding only type and durability replaces the
     * descriptor's destination each time.
     */
    private void nonDurableRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_nonDurableRadioActionPerformed
        /* Non-durable radio is selected, then its destination-type is Topic.*/
        MessageDrivenDestination dest = new MessageDrivenDestination();
        dest.setDestinationType("javax.jms.Topic"); //NOI18N // NOI18N
        dest.setSubscriptionDurability("NonDurable"); //NOI18N
        ddMDData.setMessageDrivenDestination(dest);
    }//GEN-LAST:event_nonDurableRadioActionPerformed

    /**
     * Same as the non-durable handler, but writes "Durable".
     */
    private void durableRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_durableRadioActionPerformed
        /* Durable radio is selected, then its destination-type is Topic. */
        MessageDrivenDestination dest = new MessageDrivenDestination();
        dest.setDestinationType("javax.jms.Topic"); //NOI18N // NOI18N
        dest.setSubscriptionDurability("Durable"); //NOI18N
        ddMDData.setMessageDrivenDestination(dest);
    }//GEN-LAST:event_durableRadioActionPerformed

    /**
     * Durability is read from the radios, which keep their state while hidden. Example: choose
     * Durable, then Queue, then Topic again; durableRadio is still selected, so "Durable" is
     * written. initializeData preselects non-durable, so a group with nothing picked is not the
     * normal case.
     */
    private void topicRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_topicRadioActionPerformed
        /* Topic radio is selected, destination-type is Topic and durability follows
           the durability radios. The durability panel becomes visible.*/
        MessageDrivenDestination dest = new MessageDrivenDestination();
        dest.setDestinationType("javax.jms.Topic"); //NOI18N
        if (nonDurableRadio.isSelected())
            dest.setSubscriptionDurability("NonDurable"); //NOI18N
        else dest.setSubscriptionDurability("Durable"); //NOI18N
        durabilityPanel.setVisible(true);
        ddMDData.setMessageDrivenDestination(dest);
    }//GEN-LAST:event_topicRadioActionPerformed

    /**
     * The Queue destination is written without a subscription durability. Hiding the panel does
     * not clear its radios, so a later switch to Topic restores the earlier choice.
     */
    private void queueRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_queueRadioActionPerformed
        /* Queue radio is selected, then its destination-type is Queue and its durability panel
           shall be invisible. */
        MessageDrivenDestination dest = new MessageDrivenDestination();
        dest.setDestinationType("javax.jms.Queue"); //NOI18N
        durabilityPanel.setVisible(false);
        ddMDData.setMessageDrivenDestination(dest);
    }//GEN-LAST:event_queueRadioActionPerformed

    /**
     * A null destination takes the destination out of the descriptor, instead of storing one with
     * an empty type.
     */
    private void msgDrivenNotSetRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_msgDrivenNotSetRadioActionPerformed
        /* Not-set radio is selected, then its durability panel shall be invisible. */
        durabilityPanel.setVisible(false);
        ddMDData.setMessageDrivenDestination(null);
    }//GEN-LAST:event_msgDrivenNotSetRadioActionPerformed

    /**
     * These three handlers change the acknowledge mode directly; they can only be reached while
     * bean-managed transactions show the panel.
     */
    private void autoRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_autoRadioActionPerformed
        ddMDData.setAcknowledgeMode("Auto-acknowledge"); //NOI18N
    }//GEN-LAST:event_autoRadioActionPerformed

    private void dupsOKRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_dupsOKRadioActionPerformed
        ddMDData.setAcknowledgeMode("Dups-ok-acknowledge"); //NOI18N
    }//GEN-LAST:event_dupsOKRadioActionPerformed

    /**
     * Null means no acknowledge mode in the descriptor, matching how setAckModeRadioButton reads
     * null back.
     */
    private void notSetRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_notSetRadioActionPerformed
        ddMDData.setAcknowledgeMode(null);
    }//GEN-LAST:event_notSetRadioActionPerformed

    /**
     * Runs on focus loss and writes the selector only when the text differs from the last value
     * written or loaded.
     */
    final void msgSelectorFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_msgSelectorFieldFocusLost
        String curMsg = msgSelectorField.getText();
        // If the descriptor had no selector, lastMsgSelector is null, so the first focus loss
        // writes the field text even when it is an empty string.
        if (curMsg.equals(lastMsgSelector))
            return;
        lastMsgSelector = curMsg;
        ddMDData.setMessageSelector(curMsg);
    }//GEN-LAST:event_msgSelectorFieldFocusLost

    /**
     * Container-managed mode clears the acknowledge mode in the descriptor and hides the panel,
     * but leaves the radio selection as it was so Bean mode can restore it.
     */
    private void containerManagedRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_containerManagedRadioActionPerformed
        ddMDData.setTransactionType("Container"); //NOI18N // NOI18N
        ddMDData.setAcknowledgeMode(null);	// container-managed: no acknowledge mode
        ackModePanel.setVisible(false);
    }//GEN-LAST:event_containerManagedRadioActionPerformed

    /**
     * Bean mode writes back the acknowledge mode shown by the radios. Example: Bean with Auto,
     * then Container (mode set to null, Auto still selected), then Bean again writes
     * "Auto-acknowledge". If Not Set is selected nothing is written, and the mode stays null after
     * a Container switch.
     */
    private void beanManagedRadioActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_beanManagedRadioActionPerformed
        ddMDData.setTransactionType("Bean"); //NOI18N // NOI18N
        if(autoRadio.isSelected()){
            ddMDData.setAcknowledgeMode("Auto-acknowledge"); //NOI18N
        } else if(dupsOKRadio.isSelected()){
            ddMDData.setAcknowledgeMode("Dups-ok-acknowledge"); //NOI18N
        }
        ackModePanel.setVisible(true);
    }//GEN-LAST:event_beanManagedRadioActionPerformed

    /**
     * The editor's own component is shown in a NetBeans dialog; the value is read after show()
     * returns. Only OK writes the editor text to the descriptor. Any other close leaves the
     * descriptor and the button face unchanged.
     */
    private void smallIconButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_smallIconButtonActionPerformed
        Component iconCustomizer = smallIconEditor.getCustomEditor();

        DialogDescriptor dd = new DialogDescriptor(iconCustomizer, bundle.getString("TTL_small-icon"));
        Dialog d = DialogDisplayer.getDefault().createDialog(dd);
        d.show();

        if( dd.getValue() == DialogDescriptor.OK_OPTION ) {
            ddMDData.setSmallIcon(smallIconEditor.getAsText());
            // Redraws the button from the descriptor, not from the editor, so the face matches
            // what was actually stored.
            updateSmallIconButton();
        }

    }//GEN-LAST:event_smallIconButtonActionPerformed

    /**
     * Mirror of the small-icon handler, using the large-icon editor and descriptor field.
     */
    private void largeIconButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_largeIconButtonActionPerformed
        Component iconCustomizer = largeIconEditor.getCustomEditor();

        DialogDescriptor dd = new DialogDescriptor(iconCustomizer, bundle.getString("TTL_large-icon"));
        Dialog d = DialogDisplayer.getDefault().createDialog(dd);
        d.show();

        if( dd.getValue() == DialogDescriptor.OK_OPTION ) {
            ddMDData.setLargeIcon(largeIconEditor.getAsText());
            updateLargeIconButton();
        }

    }//GEN-LAST:event_largeIconButtonActionPerformed

    /**
     * The selector is preloaded with the current class name. A chosen class reaches the field only
     * if the dialog is confirmed and the bean's newBeanClassEntered returns true; otherwise the
     * field keeps its old text.
     */
    private void browseBeanClassButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseBeanClassButtonActionPerformed
        String title = bundle.getString("TTL_ejb-class");
        ClassSelector clsSel = new ClassSelector(true, false);

        clsSel.setJavaClass(beanClassField.getText());

        clsSel.getAccessibleContext().setAccessibleDescription(title);
        if(clsSel.showDialog(title)) {
            String s = clsSel.getJavaClass();
            if(bean.newBeanClassEntered(s)) {
                beanClassField.setText(s);
            }
        }

    }//GEN-LAST:event_browseBeanClassButtonActionPerformed

    /**
     * Skips work when the text matches the last name tried. Otherwise it renames the bean's node
     * and then shows the descriptor's ejb-name, so the field shows whatever name the descriptor
     * holds after the rename, not the text typed.
     */
    final void nameFieldFocusLost(java.awt.event.FocusEvent evt) {//GEN-FIRST:event_nameFieldFocusLost
        String curName = nameField.getText();
        if (curName.equals(lastNameChecked))
            return;
        // Recorded before the rename is attempted, so focusing away again with the same text does
        // not try the rename a second time.
        lastNameChecked = curName;
        bean.getDataObject().getNodeDelegate().setName(curName);
        nameField.setText(ddMDData.getEjbName());
    }//GEN-LAST:event_nameFieldFocusLost

    /**
     * Called from the security-identity change listener, so each edit in that panel reaches the
     * descriptor at once.
     */
    private void setSecurityIdentity(SecurityIdentity newIdent) {
        ddMDData.setSecurityIdentity(newIdent);
    }


    /**
     * Matching is exact and case-sensitive: "Auto-acknowledge" selects Auto, "Dups-ok-acknowledge"
     * selects Dups-OK, and null or any other string, such as "auto-acknowledge", selects Not Set.
     */
    private void setAckModeRadioButton(String ackMode) {
        if (ackMode == null)
            notSetRadio.setSelected(true);
        else if (ackMode.equals("Auto-acknowledge")) //NOI18N
            autoRadio.setSelected(true);
        else if (ackMode.equals("Dups-ok-acknowledge")) //NOI18N
            dupsOKRadio.setSelected(true);
        else notSetRadio.setSelected(true);
    }


    /**
     * Stores the bean and its descriptor, then loads every widget from the descriptor. A null
     * descriptor returns before any widget is filled, which leaves the form empty and the
     * secIdPanel not created.
     */
    private void initializeData(EJBMDBean bean, String[] roles, String oldAckMode) {
        this.bean = bean;

        ddMDData = (MessageDriven)bean.getDD();
        if (ddMDData == null)
            return;
        ddMDData = ddMDData;

        // lastNameChecked and lastMsgSelector are seeded with the loaded values, so a focus loss
        // without edits writes nothing.
        nameField.setText(ddMDData.getEjbName());
        lastNameChecked = ddMDData.getEjbName();
        beanClassField.setText(ddMDData.getEjbClass());

        msgSelectorField.setText(ddMDData.getMessageSelector());
        lastMsgSelector =  ddMDData.getMessageSelector();

        // Compared case-insensitively, so "bean" or "BEAN" also selects bean-managed; any other
        // value is treated as container-managed.
        if (ddMDData.getTransactionType().equalsIgnoreCase("Bean")) { //NOI18N
            beanManagedRadio.setSelected(true);

            String ackMode = ddMDData.getAcknowledgeMode();
            setAckModeRadioButton(ackMode);

        } else {
            // The descriptor has no acknowledge mode to show here, so the caller's oldAckMode
            // seeds the hidden radios; switching to Bean then writes that earlier mode back.
            containerManagedRadio.setSelected(true);

            setAckModeRadioButton(oldAckMode);
            ackModePanel.setVisible(false);
        }

        // Non-durable is preselected so the durability group has a selection even when no Topic
        // durability is stored; only the exact value "Durable" overrides it below.
        nonDurableRadio.setSelected(true);
        MessageDrivenDestination dest = ddMDData.getMessageDrivenDestination();
        // A missing destination or type selects Not Set. A type that is neither Queue nor Topic
        // leaves no destination radio selected and the durability panel visible.
        if(dest == null || dest.getDestinationType() == null) {
            msgDrivenNotSetRadio.setSelected(true);
            durabilityPanel.setVisible(false);
        } else if(dest.getDestinationType().equals("javax.jms.Queue")) { //NOI18N
            queueRadio.setSelected(true);
            durabilityPanel.setVisible(false);
        } else if(dest.getDestinationType().equals("javax.jms.Topic")){ //NOI18N
            topicRadio.setSelected(true);
            String s = dest.getSubscriptionDurability();
            if("Durable".equals(s)) //NOI18N
                durableRadio.setSelected(true);
        }

        // Icons
        updateLargeIconButton();
        // Both buttons are drawn from the descriptor's stored icon strings, which needs ddMDData
        // set first.
        updateSmallIconButton();

        // Built here rather than in initComponents because it needs the descriptor's current
        // security identity, the available roles and the bean's help context.
        secIdPanel = new SecurityIdentityPanel(ddMDData.getSecurityIdentity(),
                                               roles, false,
                          bean.getHelp().getSecurityIdentityPanelHelp());
        secIdPanel.changeInsets();
        secIdPanel.changeMnemonics();

        // Every change in the identity panel is written straight to the descriptor through
        // setSecurityIdentity.
        secIdPanel.addChangeListener(new ChangeListener() {
            public void stateChanged(ChangeEvent evt) {
                SecurityIdentity newIdent = (SecurityIdentity)
                                            secIdPanel.getPropertyValue();
                setSecurityIdentity(newIdent);
            }
        });
        // Placed in the BorderLayout centre of the titled holder added in initComponents, so it
        // fills that cell.
        securityIdentityPanel.add(secIdPanel, BorderLayout.CENTER);

        // Accessible names and descriptions are set for the icon buttons, which show no text label
        // of their own, and for the browse button.
        smallIconButton.getAccessibleContext().setAccessibleName(
            bundle.getString("ACS_SmallIconName") );
        smallIconButton.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACS_SmallIconDesc") );
        largeIconButton.getAccessibleContext().setAccessibleName(
            bundle.getString("ACS_LargeIconName") );
        largeIconButton.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACS_LargeIconDesc") );
        browseBeanClassButton.getAccessibleContext().setAccessibleDescription(
            bundle.getString("ACS_BrowseBeanClassDesc"));
    }


    /**
     * Passes the stored location through the editor to get its normalised text and type. Types 1
     * and 2 are parsed as a URL, type 3 is looked up as a resource on the compile class path, and
     * any other type, or empty text, leaves no icon.
     */
    private void updateLargeIconButton(){
        // icons
        String largeIconLocationString = ddMDData.getLargeIcon();

        largeIconEditor.setAsText(largeIconLocationString);
        String largeIconString = largeIconEditor.getAsText();

        ImageIcon i = null;
        // Null or empty text skips the lookup entirely, which falls through to the text
        // placeholder below.
        if (largeIconString != null && largeIconString.length() > 0) {
            switch(largeIconEditor.getType()) {
                // URL
                case 1:
                case 2: {
                    try {
                        URL url = new URL(largeIconString); // the getAsText() method returns String which can be considered as URL
                        i = new ImageIcon(url);
                    } catch(java.net.MalformedURLException mue) {
                        // A malformed URL leaves i null, so the button shows the placeholder; the
                        // stack trace is printed only when exception debugging is on.
                        if(com.sun.forte4j.j2ee.ejb.Logger.debugExceptions()) mue.printStackTrace();
                    }
                    break;
                }

                // classpath
                case 3: {
                    URL url = null;

                    // The lookup uses the compile class path with no context file, and the
                    // resource is matched by the editor's text as a path.
                    ClassPath cp = ClassPath.getClassPath(null, ClassPath.COMPILE);
                    FileObject fo = cp.findResource(largeIconString);
                    if (fo != null) {
                        try {
                            url = fo.getURL();
                        } catch(org.openide.filesystems.FileStateInvalidException fsie) {
                            // An invalid file state leaves url null, so no icon is built and the
                            // placeholder text is used.
                            if(com.sun.forte4j.j2ee.ejb.Logger.debugExceptions()) fsie.printStackTrace();
                        }

                    }

                    if(url != null) {
                        i = new ImageIcon(url);
                    }
                    break;
                }
            }
        }

        if(i != null) {
            largeIconButton.setIcon(i);
        } else {
            // Three spaces give the fixed-size button a text face when no icon could be loaded.
            largeIconButton.setText("   "); //NOI18N
        }
    }


    /**
     * Same steps as updateLargeIconButton, applied to the small-icon descriptor field, editor and
     * button.
     */
    private void updateSmallIconButton(){
        // icons
        String smallIconLocationString = ddMDData.getSmallIcon();

        smallIconEditor.setAsText(smallIconLocationString);
        String smallIconString = smallIconEditor.getAsText();

        ImageIcon i = null;
        if (smallIconString != null && smallIconString.length() > 0) {
            switch(smallIconEditor.getType()) {
                // URL
                case 1:
                case 2: {
                    try {
                        URL url = new URL(smallIconString); // the getAsText() method returns String which can be considered as URL
                        i = new ImageIcon(url);
                    } catch(java.net.MalformedURLException mue) {
                        if(com.sun.forte4j.j2ee.ejb.Logger.debugExceptions()) mue.printStackTrace();
                    }
                    break;
                }

                // classpath
                case 3: {
                    URL url = null;

                    ClassPath cp = ClassPath.getClassPath(null, ClassPath.COMPILE);
                    FileObject fo = cp.findResource(smallIconString);
                    if (fo != null) {
                        try {
                            url = fo.getURL();
                        } catch(org.openide.filesystems.FileStateInvalidException fsie) {
                            if(com.sun.forte4j.j2ee.ejb.Logger.debugExceptions()) fsie.printStackTrace();
                        }

                    }

                    if(url != null) {
                        i = new ImageIcon(url);
                    }
                    break;
                }
            }
        }

        if(i != null) {
            smallIconButton.setIcon(i);
        } else {
            // A single space is used here, against three for the large button.
            smallIconButton.setText(" "); //NOI18N
        }
    }

}
