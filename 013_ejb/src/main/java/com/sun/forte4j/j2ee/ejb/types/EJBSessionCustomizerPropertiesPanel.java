/*
 * Edits a session bean's deployment descriptor Session record through a Swing form. The form has
 * read-only class fields with browse buttons, a stateful/stateless radio pair and a bean/container
 * transaction radio pair, large and small icon buttons, and an embedded security identity editor.
 * The two-argument constructor builds the widgets first and then calls initializeData to copy the
 * descriptor values into them, so the widgets must exist before any data is loaded. Each user
 * action writes straight back: browsed classes go through the bean's newXxxEntered checks, radios
 * and icon dialogs set descriptor fields, and a name change goes to the node. The last name pushed
 * is kept in a static field that every instance of this panel shares.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.editors.SecurityIdentityPanel;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Session;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.awt.BorderLayout;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusEvent;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.util.NbBundle;

/**
 * Provides the UI for the deployment descriptor properties of a
 * session bean, shown in its Customizer.
 */

public class EJBSessionCustomizerPropertiesPanel extends JPanel {

    /**
     * Static bundle used for dialog titles, icon editor labels and accessibility strings.
     * NbBundle.getBundle(Class) resolves to the package's Bundle, which is the same resource the
     * layout code reads through ResourceBundle.getBundle and NbBundle.getMessage.
     */
    private static ResourceBundle bundle = NbBundle.getBundle(EJBSessionCustomizerPropertiesPanel.class);

    // name last pushed to the node, shared by all panels
    private static String lastNameChecked;

    /**
     * Bean whose descriptor is edited. Its newXxxEntered methods decide whether a browsed class is
     * accepted, and its data object's node delegate receives name changes. It stays null until
     * initializeData runs.
     */
    private EJBSessionBean bean; 
    /**
     * Session record taken from bean.getDD(). Every radio, icon and security identity handler
     * writes into it directly, so an edit takes effect as soon as it is made, with no separate
     * apply step in this panel.
     */
    private Session ddSessionData;
    /**
     * Security identity editor created in initializeData and placed in the centre of
     * securityIdentityPanel. Its change listener copies its current value into ddSessionData.
     */
    private SecurityIdentityPanel secIdPanel;
    
    /**
     * Holds the large icon text between dialogs. updateLargeIconButton reloads it from the
     * descriptor each time it runs, so after every OK its text follows ddSessionData again. Its
     * mnemonic is the first character of a bundle string, so that string must not be empty.
     */
    private DDIconEditor largeIconEditor = 
	new DDIconEditor(bundle.getString("TTL_large-icon"),  //NOI18N
			 "propertyeditors_large_icon_prop_ed_html",   //NOI18N
			 bundle.getString("TTL_large-icon_mnemonic").charAt(0));    //NOI18N

    /**
     * Small icon counterpart of largeIconEditor. updateSmallIconButton reloads it from
     * ddSessionData, and smallIconButtonActionPerformed reads its text after OK.
     */
    private DDIconEditor smallIconEditor = 
	new DDIconEditor(bundle.getString("TTL_small-icon"),  //NOI18N
			 "propertyeditors_small_icon_prop_ed_html",   //NOI18N
			 bundle.getString("TTL_small-icon_mnemonic").charAt(0));    //NOI18N

    /**
     * Widgets created and laid out by initComponents. The two ButtonGroup fields keep each radio
     * pair mutually exclusive. securityIdentityPanel is only the bordered holder and secIdPanel is
     * the editor placed inside it.
     */
    private JRadioButton containerManagedRadio;
    private javax.swing.ButtonGroup transGroup;
    private JLabel smallIconLabel;
    private JPanel statePanel;
    private JButton smallIconButton;
    private JTextField beanClassField;
    private JRadioButton statelessRadio;
    private JTextField localHomeField;
    private JTextField nameField;
    private javax.swing.ButtonGroup stateGroup;
    private JRadioButton beanManagedRadio;
    private JLabel beanClassLabel;
    private JLabel localHomeLabel;
    private JLabel nameLabel;
    private JButton largeIconButton;
    private JButton browseHomeButton;
    private JTextField homeField;
    private JLabel homeLabel;
    private JTextField remoteField;
    private JButton browseLocalButton;
    private JButton browseLocalHomeButton;
    private JButton browseBeanClassButton;
    private JRadioButton statefulRadio;
    private JTextField localField;
    private JLabel remoteLabel;
    private JPanel iconsPanel;
    private JLabel localLabel;
    private JPanel securityIdentityPanel;
    private JPanel transactionPanel;
    private JButton browseRemoteButton;
    private JLabel largeIconLabel;

// = CONSTRUCTORS ===========================================================

    public EJBSessionCustomizerPropertiesPanel() {
        // Builds the widgets only. bean and ddSessionData stay null here, because only the
        // two-argument constructor calls initializeData to load a descriptor.
        initComponents();
    }

    public EJBSessionCustomizerPropertiesPanel(EJBSessionBean sesBean, String[] roles) {
        // this() must run first so that initializeData finds the text fields and radio buttons it
        // fills. The roles array is passed on unchanged to the security identity editor.
        this();
        initializeData(sesBean, roles);
    }

//= ACTIONS ================================================================

    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays the form out on a GridBagLayout. Column 0 holds labels, columns 1 and 2 hold fields
        // (gridwidth 2), and column 3 holds browse buttons. Rows 1 to 5 hold the bean class and
        // the four interface rows. Row 6 holds the state panel at column 1 and the transaction
        // panel at column 2, each with weightx 0.5. Row 7 holds the icons and row 8 the security
        // identity. Only row 8 has weighty 1.0, so it takes any extra vertical space.
        java.awt.GridBagConstraints gridBagConstraints;

        stateGroup = new javax.swing.ButtonGroup();
        transGroup = new javax.swing.ButtonGroup();
        nameLabel = new JLabel();
        nameField = new JTextField();
        beanClassLabel = new JLabel();
        beanClassField = new JTextField();
        browseBeanClassButton = new JButton();
        remoteLabel = new JLabel();
        remoteField = new JTextField();
        browseRemoteButton = new JButton();
        homeLabel = new JLabel();
        homeField = new JTextField();
        browseHomeButton = new JButton();
        localLabel = new JLabel();
        localField = new JTextField();
        browseLocalButton = new JButton();
        localHomeLabel = new JLabel();
        localHomeField = new JTextField();
        browseLocalHomeButton = new JButton();
        statePanel = new JPanel();
        statefulRadio = new JRadioButton();
        statelessRadio = new JRadioButton();
        transactionPanel = new JPanel();
        beanManagedRadio = new JRadioButton();
        containerManagedRadio = new JRadioButton();
        iconsPanel = new JPanel();
        largeIconButton = new JButton();
        smallIconButton = new JButton();
        largeIconLabel = new JLabel();
        smallIconLabel = new JLabel();
        securityIdentityPanel = new JPanel();

        setLayout(new java.awt.GridBagLayout());

        // nameLabel sets no gridx or gridy, so RELATIVE placement puts it in the first cell of row
        // 0. Row 0 is the only one with a top inset of 12; later rows use 0 above and 12 below,
        // which gives even spacing.
        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Name"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Name_Mnemonic").charAt(0));
        nameLabel.setLabelFor(nameField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints);

        // The name is committed only when focus leaves the field, not on each keystroke. The
        // listener receives this panel so that it can reach nameFieldFocusLost, which is
        // package-visible for that reason.
        nameField.addFocusListener(new SessionNameFieldFocusListener(this));

        gridBagConstraints = new java.awt.GridBagConstraints();
        // REMAINDER stretches the name field across every column right of its label, including the
        // browse column, since row 0 has no browse button.
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints);

        beanClassLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_BeanClass"));
        beanClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_BeanClass_Mnemonic").charAt(0));
        beanClassLabel.setLabelFor(beanClassField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(beanClassLabel, gridBagConstraints);

        // The class fields are read-only. Their text changes only through the browse dialogs, and
        // only after the bean accepts the chosen class.
        beanClassField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(beanClassField, gridBagConstraints);

        // All five browse buttons share the LBL_Browse text but read separate mnemonic keys,
        // numbered 1 to 5. This lets each identically labelled button carry its own mnemonic.
        browseBeanClassButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic1").charAt(0));
        browseBeanClassButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseBeanClassButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseBeanClassButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(browseBeanClassButton, gridBagConstraints);

        remoteLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_RemoteInterface"));
        remoteLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_RemoteInterface_Mnemonic").charAt(0));
        remoteLabel.setLabelFor(remoteField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(remoteLabel, gridBagConstraints);

        remoteField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(remoteField, gridBagConstraints);

        browseRemoteButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic2").charAt(0));
        browseRemoteButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseRemoteButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseRemoteButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(browseRemoteButton, gridBagConstraints);

        homeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_HomeInterface"));
        homeLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_HomeInterface_Mnemonic").charAt(0));
        homeLabel.setLabelFor(homeField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(homeLabel, gridBagConstraints);

        homeField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(homeField, gridBagConstraints);

        browseHomeButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic3").charAt(0));
        browseHomeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseHomeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseHomeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(browseHomeButton, gridBagConstraints);

        localLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LocalInterface"));
        localLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LocalInterface_Mnemonic").charAt(0));
        localLabel.setLabelFor(localField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(localLabel, gridBagConstraints);

        localField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(localField, gridBagConstraints);

        browseLocalButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic4").charAt(0));
        browseLocalButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseLocalButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseLocalButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 4;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(browseLocalButton, gridBagConstraints);

        localHomeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LocalHomeInterface"));
        localHomeLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LocalHomeInterface_Mnemonic").charAt(0));
        localHomeLabel.setLabelFor(localHomeField);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 12, 12, 12);
        add(localHomeLabel, gridBagConstraints);

        localHomeField.setEditable(false);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.gridwidth = 2;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(localHomeField, gridBagConstraints);

        browseLocalHomeButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic5").charAt(0));
        browseLocalHomeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseLocalHomeButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browseLocalHomeButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 5;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(browseLocalHomeButton, gridBagConstraints);

        statePanel.setLayout(new java.awt.GridBagLayout());

        statePanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("CTL_EJBCustomizerPropertiesPanel.statePanel.title")));
        statefulRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Stateful_Mnemonic").charAt(0));
        statefulRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("TXT_Stateful"));
        // Adding both radios to stateGroup makes them exclusive. initializeData selects one with
        // setSelected, which in Swing does not fire ActionListeners, so loading the form never
        // writes back into the descriptor.
        stateGroup.add(statefulRadio);
        statefulRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                statefulRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 6, 0, 6);
        statePanel.add(statefulRadio, gridBagConstraints);

        statelessRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Stateless_Mnemonic").charAt(0));
        statelessRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("TXT_Stateless"));
        stateGroup.add(statelessRadio);
        statelessRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                statelessRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 6, 6, 6);
        statePanel.add(statelessRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(statePanel, gridBagConstraints);

        transactionPanel.setLayout(new java.awt.GridBagLayout());

        transactionPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("CTL_EJBCustomizerPropertiesPanel.transactionPanel.title")));
        beanManagedRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_BeanManaged_Mnemonic").charAt(0));
        beanManagedRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_BeanManaged"));
        // The transaction pair works like the state pair: the group keeps one selected, and only a
        // user click reaches the handler that writes the descriptor.
        transGroup.add(beanManagedRadio);
        beanManagedRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                beanManagedRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 6, 0, 6);
        transactionPanel.add(beanManagedRadio, gridBagConstraints);

        containerManagedRadio.setMnemonic(NbBundle.getMessage(getClass(), "LBL_ContainerManaged_Mnemonic").charAt(0));
        containerManagedRadio.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_ContainerManaged"));
        transGroup.add(containerManagedRadio);
        containerManagedRadio.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                containerManagedRadioActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 6, 6, 6);
        transactionPanel.add(containerManagedRadio, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 6;
        gridBagConstraints.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(transactionPanel, gridBagConstraints);

        iconsPanel.setLayout(new java.awt.GridBagLayout());

        iconsPanel.setBorder(new javax.swing.border.TitledBorder(new javax.swing.border.EtchedBorder(), ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("CTL_EJBCustomizerPropertiesPanel.iconsPanel.title")));
        largeIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Minimum, maximum and preferred sizes are all 32x32, so the grid keeps the large icon
        // button at exactly that size. The small button below is pinned at 16x16 in the same way.
        largeIconButton.setMaximumSize(new Dimension(32, 32));
        largeIconButton.setMinimumSize(new Dimension(32, 32));
        largeIconButton.setPreferredSize(new Dimension(32, 32));
        largeIconButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                largeIconButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        iconsPanel.add(largeIconButton, gridBagConstraints);

        smallIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        smallIconButton.setMaximumSize(new Dimension(16, 16));
        smallIconButton.setMinimumSize(new Dimension(16, 16));
        smallIconButton.setPreferredSize(new Dimension(16, 16));
        smallIconButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                smallIconButtonActionPerformed(evt);
            }
        });

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(12, 0, 12, 12);
        iconsPanel.add(smallIconButton, gridBagConstraints);

        // The icon row runs label at column 0, large button at 1, label at 2, small button at 3.
        // The labels are anchored EAST so each sits against the button it names.
        largeIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LargeIcon"));
        largeIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LargeIcon_Mnemonic").charAt(0));
        largeIconLabel.setLabelFor(largeIconButton);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(12, 12, 12, 12);
        iconsPanel.add(largeIconLabel, gridBagConstraints);

        smallIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SmallIcon"));
        smallIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_SmallIcon_Mnemonic").charAt(0));
        smallIconLabel.setLabelFor(smallIconButton);
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints.insets = new Insets(12, 6, 12, 12);
        iconsPanel.add(smallIconLabel, gridBagConstraints);

        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 7;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weightx = 0.5;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(iconsPanel, gridBagConstraints);

        // This panel stays an empty bordered holder until initializeData adds the security
        // identity editor at BorderLayout.CENTER.
        securityIdentityPanel.setLayout(new java.awt.BorderLayout());

        securityIdentityPanel.setBorder(new javax.swing.border.TitledBorder(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SecurityIdentity")));
        gridBagConstraints = new java.awt.GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 8;
        gridBagConstraints.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(0, 0, 12, 12);
        add(securityIdentityPanel, gridBagConstraints);

    }//GEN-END:initComponents

    /**
     * Seeds the selector with the current field text so the dialog starts from the existing class.
     * If the dialog is confirmed, the chosen name is passed to bean.newLocalEntered, and the field
     * is updated only when that returns true, so a rejected class leaves the field as it was. The
     * home, remote, local-home and bean class handlers follow the same steps with their own bean
     * method and field.
     */
    private void browseLocalButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseLocalButtonActionPerformed
        // Create and initialize ClassSelector for navigation over class hierarchy
        String title = bundle.getString("TTL_local");   // NOI18N
        // The interface browsers all pass (false, true), while the bean class browser passes
        // (true, false).
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(localField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
	// and now, show dialog with it
        if (clsSel.showDialog(title)) {
            String s = clsSel.getJavaClass();
            if (bean.newLocalEntered(s)) {
                localField.setText(s);
            }  
        }
    }//GEN-LAST:event_browseLocalButtonActionPerformed

    /**
     * Same steps as the local browser, using localHomeField and bean.newLocalHomeEntered to accept
     * or reject the choice.
     */
    private void browseLocalHomeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseLocalHomeButtonActionPerformed
        // Create and initialize ClassSelector for navigation over class hierarchy
        String title = bundle.getString("TTL_local-home");   // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(localHomeField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
	// and now, show dialog with it
        if (clsSel.showDialog(title)) {
            String s = clsSel.getJavaClass();
            if (bean.newLocalHomeEntered(s)) {
                localHomeField.setText(s);
            } 
        }
    }//GEN-LAST:event_browseLocalHomeButtonActionPerformed

    /**
     * Each of the four radio handlers writes a fixed string into the descriptor at once.
     * initializeData maps these back case-insensitively: any transaction type other than "Bean",
     * for example "container", selects the container managed radio.
     */
    private void containerManagedRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_containerManagedRadioActionPerformed
        ddSessionData.setTransactionType("Container");
    }//GEN-LAST:event_containerManagedRadioActionPerformed

    private void beanManagedRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_beanManagedRadioActionPerformed
        ddSessionData.setTransactionType("Bean");
    }//GEN-LAST:event_beanManagedRadioActionPerformed

    private void statelessRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statelessRadioActionPerformed
        ddSessionData.setSessionType("Stateless");
    }//GEN-LAST:event_statelessRadioActionPerformed

    private void statefulRadioActionPerformed(ActionEvent evt) {//GEN-FIRST:event_statefulRadioActionPerformed
        ddSessionData.setSessionType("Stateful");
    }//GEN-LAST:event_statefulRadioActionPerformed

    /**
     * Shows the small icon editor's custom component in a NetBeans dialog. After show() returns,
     * the code checks for OK_OPTION. Only then does it write the editor's text into the descriptor
     * and refresh the button from it. Cancelling or closing leaves the descriptor and the button
     * unchanged.
     */
    private void smallIconButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_smallIconButtonActionPerformed
        Component iconCustomizer = smallIconEditor.getCustomEditor();
	DialogDescriptor dd = new DialogDescriptor(
					       iconCustomizer, 
					       bundle.getString("TTL_small-icon")); //NOI18N
	java.awt.Dialog d = DialogDisplayer.getDefault().createDialog(dd);
	d.show();
	if (dd.getValue() == DialogDescriptor.OK_OPTION){
	    ddSessionData.setSmallIcon(smallIconEditor.getAsText());
	    updateSmallIconButton();
	}
    }//GEN-LAST:event_smallIconButtonActionPerformed

    /**
     * Large icon version of the small icon handler. The editor text is stored with setLargeIcon
     * only on OK, and updateLargeIconButton then rebuilds the button image from the stored value.
     */
    private void largeIconButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_largeIconButtonActionPerformed
        Component iconCustomizer = largeIconEditor.getCustomEditor();
	DialogDescriptor dd = new DialogDescriptor(
					       iconCustomizer, 
					       bundle.getString("TTL_large-icon")); //NOI18N
	java.awt.Dialog d = DialogDisplayer.getDefault().createDialog(dd);
	d.show();
	if (dd.getValue() == DialogDescriptor.OK_OPTION){
	    ddSessionData.setLargeIcon(largeIconEditor.getAsText());
	    updateLargeIconButton();
	}
    }//GEN-LAST:event_largeIconButtonActionPerformed

    /**
     * Same steps as the local browser, using homeField and bean.newHomeEntered.
     */
    private void browseHomeButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseHomeButtonActionPerformed
        // Create and initialize ClassSelector for navigation over class hierarchy
        String title = bundle.getString("TTL_home");   // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(homeField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
	// and now, show dialog with it
	if (clsSel.showDialog(title)) {
            String s = clsSel.getJavaClass();
            if (bean.newHomeEntered(s)) {
		homeField.setText(s);
            } 
        }
    }//GEN-LAST:event_browseHomeButtonActionPerformed

    /**
     * Same steps as the local browser, using remoteField and bean.newRemoteEntered.
     */
    private void browseRemoteButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseRemoteButtonActionPerformed
        // Create and initialize ClassSelector for navigation over class hierarchy
        String title = bundle.getString("TTL_remote");   // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(remoteField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
	// and now, show dialog with it
	if (clsSel.showDialog(title)) {
            String s = clsSel.getJavaClass();
            if (bean.newRemoteEntered(s)) {
		remoteField.setText(s);
            } 
        }
    }//GEN-LAST:event_browseRemoteButtonActionPerformed

    private void browseBeanClassButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browseBeanClassButtonActionPerformed
        // Create and initialize ClassSelector for navigation over class 
	// hierarchy
        String title = bundle.getString("TTL_ejb-class");   // NOI18N
        // Uses the (true, false) selector flags, the reverse of the interface browsers. The choice
        // is checked with bean.newBeanClassEntered before beanClassField changes.
        ClassSelector clsSel = new ClassSelector(true, false);
        clsSel.setJavaClass(beanClassField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
	
	// and now, show dialog with it
        if (clsSel.showDialog(title)) {
	    String s = clsSel.getJavaClass();
	    if (bean.newBeanClassEntered(s)) {
		beanClassField.setText(s);
	    }
        }
    }//GEN-LAST:event_browseBeanClassButtonActionPerformed

    // called from name field focus lost
    final void nameFieldFocusLost(FocusEvent evt) {                             //GEN-FIRST:event_nameFieldFocusLost
	// don't fire change if this name was already checked
	String curName = nameField.getText();
	// Compares against the static lastNameChecked. Leaving the field unchanged, or with the same
	// text last pushed by any instance of this panel, pushes nothing.
	if (curName.equals(lastNameChecked)) {
	    return;
	}
	// Records the typed text, not the descriptor's result. For example, if "Foo Bar" is typed and
	// the descriptor ends up holding "Foo", the field shows "Foo" while lastNameChecked is "Foo
	// Bar". The next focus loss therefore sees a difference and pushes "Foo" once more.
	lastNameChecked = curName;
	// push new name to Node
	bean.getDataObject().getNodeDelegate().setName(curName);
	// show the name as it now is in the deployment descriptor
	nameField.setText(ddSessionData.getEjbName()); 
    }                                                                           //GEN-LAST:event_nameFieldFocusLost

/**
 * Single place where a security identity is stored. It is called from the editor's change
 * listener, so the descriptor follows each edit.
 */
private void setSecurityIdentity(SecurityIdentity newIdent) {
    ddSessionData.setSecurityIdentity(newIdent);
}

/**
 * Keeps the bean before checking its descriptor. If getDD() returns null, the method returns
 * early. The text fields stay empty, no radio is selected, no icon is loaded, no security identity
 * editor is added and no accessible names are set.
 */
private void initializeData(EJBSessionBean bean, String[] roles) {
    this.bean = bean;
    ddSessionData = (Session)bean.getDD();
    if (ddSessionData == null)
        // if no dd data, can't do anything
        return;

    ddSessionData = ddSessionData;
    nameField.setText(ddSessionData.getEjbName());
    // Seeding lastNameChecked with the descriptor name means a focus loss before any edit pushes
    // nothing to the node.
    lastNameChecked = ddSessionData.getEjbName();
    beanClassField.setText(ddSessionData.getEjbClass());
    remoteField.setText(ddSessionData.getRemote());
    homeField.setText(ddSessionData.getHome());
    localField.setText(ddSessionData.getLocal());
    localHomeField.setText(ddSessionData.getLocalHome());
    // The check ignores case, so "STATEFUL" selects the stateful radio. Any other value, such as
    // "Stateless" or an unexpected string, selects the stateless radio.
    if (ddSessionData.getSessionType().equalsIgnoreCase("Stateful"))    //NOI18N
        statefulRadio.setSelected(true);
    else
        statelessRadio.setSelected(true);
    // The same rule applies to transactions: "bean" in any case selects bean managed, and every
    // other value selects container managed.
    if (ddSessionData.getTransactionType().equalsIgnoreCase("Bean"))    //NOI18N
        beanManagedRadio.setSelected(true);
    else    
        containerManagedRadio.setSelected(true);

    // Both icon buttons are refreshed from the descriptor here. The same two methods run again
    // after each OK in the icon dialogs.
    updateLargeIconButton();

    updateSmallIconButton();

    // Built from the descriptor's current security identity, the roles passed to the constructor,
    // the literal true and the bean's help entry. changeInsets and changeMnemonics are then
    // applied before the editor is added to the form.
    secIdPanel = new SecurityIdentityPanel(
        ddSessionData.getSecurityIdentity(), 
        roles, 
        true, 
        bean.getHelp().getSecurityIdentityPanelHelp());
    secIdPanel.changeInsets();
    secIdPanel.changeMnemonics();
    // Each change event reads the editor's whole property value and stores it through
    // setSecurityIdentity. The descriptor therefore tracks every edit without a confirm step.
    secIdPanel.addChangeListener(new ChangeListener() {
        public void stateChanged(ChangeEvent evt) {
            // user made a change in UI, save it
            SecurityIdentity newIdent = (SecurityIdentity)secIdPanel.getPropertyValue();
            setSecurityIdentity(newIdent);
        }
    });
    securityIdentityPanel.add(secIdPanel, BorderLayout.CENTER);
    
    // A11Y
    smallIconButton.getAccessibleContext().setAccessibleName(bundle.getString("ACS_SmallIconName"));    //NOI18N
    // Accessible names and descriptions are set here rather than in initComponents. A panel built
    // with the no-argument constructor, or one whose descriptor was null, has none of them.
    smallIconButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_SmallIconDesc")); //NOI18N
    largeIconButton.getAccessibleContext().setAccessibleName(bundle.getString("ACS_LargeIconName"));    //NOI18N
    largeIconButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_LargeIconDesc")); //NOI18N
    browseLocalButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseLocalDesc")); //NOI18N
    browseLocalHomeButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseLocalHomeDesc")); //NOI18N
    browseRemoteButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseRemoteDesc")); //NOI18N
    browseHomeButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseHomeDesc")); //NOI18N
    browseBeanClassButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseBeanClassDesc")); //NOI18N
}

/**
 * Loads the descriptor's large icon text into the editor and reads it back, so both the text and
 * getType() come from the editor. For type 1 or 2 the text is parsed as a URL. For type 3 it is
 * looked up as a resource on the compile classpath. Any other type, or null or empty text, yields
 * no icon.
 */
private void updateLargeIconButton() {
    String largeIconLocationString;
    String largeIconString;
    largeIconLocationString = ddSessionData.getLargeIcon();

    largeIconEditor.setAsText(largeIconLocationString);
    largeIconString = largeIconEditor.getAsText();
    ImageIcon icon = null;
    // Null or empty text skips every lookup and goes straight to the text fallback.
    if (largeIconString != null && largeIconString.length() > 0){
	switch(largeIconEditor.getType()) {
	case 1:
	case 2:
	    try { 
		// A malformed URL is caught and leaves icon null. The stack trace is printed only when
		// Logger.debugExceptions() is true, and the button then gets the blank text fallback.
		URL url = new URL(largeIconString);
		icon = new ImageIcon(url);
	    } catch (MalformedURLException mue){
		if (Logger.debugExceptions()) {
		    mue.printStackTrace();
		}
	    }
	    break;
	case 3:
	    URL url = null;
	    // Need to check if it is present on current compilation
	    // classpath
	    ClassPath cp = ClassPath.getClassPath(null, "classpath/compile"); //NOI18N
	    FileObject fo = cp.findResource(largeIconString);
	    if (fo != null) {
		try {
		    url = fo.getURL();
		} catch (FileStateInvalidException fsie) {
		    if (Logger.debugExceptions()) {
			fsie.printStackTrace();
		    }
		}
	    }
	    if (url != null) {
		icon = new ImageIcon(url);
	    }
	}
    }
    // When no icon could be built, the button gets four spaces as text instead of an image. The
    // small button uses a single space.
    if (icon != null) {
	largeIconButton.setIcon(icon);
    } else {
	largeIconButton.setText("    ");             //NOI18N
    }
}

/**
 * Same steps as updateLargeIconButton, using smallIconEditor, ddSessionData.getSmallIcon() and
 * smallIconButton. Type 1 or 2 is parsed as a URL and type 3 is looked up on the compile
 * classpath. Without an icon, the button text becomes one space.
 */
private void updateSmallIconButton() {
    String smallIconLocationString;
    String smallIconString;
    smallIconLocationString = ddSessionData.getSmallIcon();

    smallIconEditor.setAsText(smallIconLocationString);
    smallIconString = smallIconEditor.getAsText();
    ImageIcon icon = null;
    // Null or empty small icon text skips the switch, so the button falls back to the single
    // space.
    if (smallIconString != null && smallIconString.length() > 0) {
	switch (smallIconEditor.getType()) {
	case 1:
	case 2:
	    try {
		// A malformed URL leaves icon null. The stack trace is printed only in exception debug
		// mode.
		URL url = new URL(smallIconString);
		icon = new ImageIcon(url);
	    } catch (MalformedURLException mue){
		if (Logger.debugExceptions()) {
		    mue.printStackTrace();
		}
	    }
	    break;
	case 3:
	    URL url = null;
	    // Need to check if it is present on current compilation
	    // classpath
	    ClassPath cp = ClassPath.getClassPath(null, "classpath/compile"); //NOI18N
	    // A resource missing from the compile classpath, or a FileStateInvalidException from
	    // getURL, leaves the small button without an image.
	    FileObject fo = cp.findResource(smallIconString);
	    if (fo != null) {
		try {
		    url = fo.getURL();
		} catch (FileStateInvalidException fsie) {
		    if (Logger.debugExceptions()) {
			fsie.printStackTrace();
		    }
		}
	    }
	    if (url != null) {
		icon = new ImageIcon(url);
	    }
	}
    }
    if (icon !=null) {
	smallIconButton.setIcon(icon);
    } else {
	smallIconButton.setText(" ");             //NOI18N
    }
}
}
