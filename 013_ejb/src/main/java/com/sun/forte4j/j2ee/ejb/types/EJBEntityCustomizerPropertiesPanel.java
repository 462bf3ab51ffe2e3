/*
 * Builds and drives a Swing form that edits one entity bean's deployment-descriptor entry: its ejb
 * name, the bean, remote, home, local and local-home class names, the primary key class, the
 * reentrant flag, the large and small icons and the security identity. The two-argument
 * constructor first lays out the widgets and then fills them from the Entity returned by
 * bean.getDD(). Class-name fields are read-only: each Browse button opens a chooser and hands the
 * choice to the EJBEntityBean, and the field changes only if the bean accepts it. Icon, reentrant
 * and security-identity edits are written straight into the Entity object, while a rename goes
 * through the bean's data object node. The handlers rely on initializeData having found a non-null
 * descriptor.
 */
package com.sun.forte4j.j2ee.ejb.types;

import com.sun.forte4j.j2ee.ejb.Logger;
import com.sun.forte4j.j2ee.ejb.editors.PrimKeyEditor;
import com.sun.forte4j.j2ee.ejb.editors.SecurityIdentityPanel;
import com.sun.forte4j.j2ee.ejb.util.ClassSelector;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.Entity;
import com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityIdentity;
import com.sun.forte4j.j2ee.lib.editors.DDIconEditor;

import java.awt.Component;
import java.awt.Dialog;
import java.net.MalformedURLException;
import java.net.URL;
import java.util.ResourceBundle;

import javax.swing.ImageIcon;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;

import org.netbeans.api.java.classpath.ClassPath;
import org.openide.DialogDescriptor;
import org.openide.DialogDisplayer;
import org.openide.NotifyDescriptor;
import org.openide.explorer.propertysheet.editors.EnhancedCustomPropertyEditor;
import org.openide.filesystems.FileObject;
import org.openide.filesystems.FileStateInvalidException;
import org.openide.util.NbBundle;

/** The panel belonging to the EJBEntityCustomizer.
 *
 */
public class EJBEntityCustomizerPropertiesPanel extends javax.swing.JPanel {

    /** Resource bundle pool for internationalization strings. */
    private static ResourceBundle bundle = NbBundle.getBundle (EJBEntityCustomizerPropertiesPanel.class);
    /**
     * Holds the last name text pushed to the node, or loaded from the descriptor.
     * nameFieldFocusLost compares against it so that losing focus without an edit does not rename
     * again. Because it is static, every instance of this panel shares the value, and each call to
     * initializeData overwrites it.
     */
    private static String lastNameChecked = null;
    /**
     * The descriptor entry this panel edits, cast from bean.getDD(). It stays null after the
     * no-argument constructor alone, or when getDD() yields null. The reentrant, icon, name,
     * primary key and security handlers all read or write it.
     */
    private Entity ddEntityData;
    /**
     * Bean whose newBeanClassEntered, newRemoteEntered and sibling methods decide whether a chosen
     * class name is accepted. It also supplies the data object node used for renaming and the help
     * passed to the security identity panel.
     */
    private EJBEntityBean bean;
    /**
     * Created in initializeData around the descriptor's current security identity and placed
     * inside securityIdentityPanel. Its change events copy the edited identity back into
     * ddEntityData.
     */
    private SecurityIdentityPanel secIdPanel;

    /**
     * One editor per icon size, kept for the life of the panel. updateLargeIconButton feeds it the
     * descriptor's path, so the icon dialog opens on the current value, and the OK branch of
     * largeIconButtonActionPerformed reads the edited path back from it. The mnemonic is the first
     * character of the bundle's mnemonic string.
     */
    private DDIconEditor largeIconEditor = new DDIconEditor(
        bundle.getString("TTL_large-icon"), // NOI18N
        "propertyeditors_large_icon_prop_ed_html", // NOI18N
        bundle.getString("TTL_large-icon_mnemonic").charAt(0)
    );

    /**
     * Plays the same role as largeIconEditor for the small icon: updateSmallIconButton primes it,
     * and smallIconButtonActionPerformed reads it back after OK.
     */
    private DDIconEditor smallIconEditor = new DDIconEditor(
        bundle.getString("TTL_small-icon"), // NOI18N
        "propertyeditors_small_icon_prop_ed_html", // NOI18N
        bundle.getString("TTL_small-icon_mnemonic").charAt(0)
    );

    /**
     * Create a new customizer properties panel.
     */
    public EJBEntityCustomizerPropertiesPanel() {
        // Only builds the widgets. bean and ddEntityData remain null, so the action and focus
        // handlers become usable only once the two-argument constructor has also run
        // initializeData.
        initComponents(); // Generated GUI code
    }

    /**
     * Normal entry point. roles is not used here; it is passed unchanged to the
     * SecurityIdentityPanel constructor.
     */
    public EJBEntityCustomizerPropertiesPanel(
                                 EJBEntityBean bean, 
                                 String[] roles) {
        // The widgets must exist before initializeData writes into them, which is why this() runs
        // first.
        this();
        initializeData(bean, roles);
    }

    /**
     * Lays the form out on a GridBagLayout. Row 0 holds the name. Rows 1 to 6 each hold a label in
     * column 0, a read-only text field in column 1 that takes all extra width (weightx 1.0) and a
     * Browse button in column 2. Row 7 holds the reentrant check box, row 8 the icons panel and
     * row 9 the security identity panel. The components are only created and placed here;
     * initializeData fills them later.
     */
    private void initComponents() { // GEN-BEGIN:initComponents
        nameLabel = new javax.swing.JLabel();
        nameField = new javax.swing.JTextField();
        beanClassLabel = new javax.swing.JLabel();
        beanClassField = new javax.swing.JTextField();
        browseBeanClassButton = new javax.swing.JButton();
        remoteLabel = new javax.swing.JLabel();
        remoteField = new javax.swing.JTextField();
        browseRemoteButton = new javax.swing.JButton();
        homeLabel = new javax.swing.JLabel();
        homeField = new javax.swing.JTextField();
        browseHomeButton = new javax.swing.JButton();
        localLabel = new javax.swing.JLabel();
        localField = new javax.swing.JTextField();
        browseLocalButton = new javax.swing.JButton();
        localHomeLabel = new javax.swing.JLabel();
        localHomeField = new javax.swing.JTextField();
        browseLocalHomeButton = new javax.swing.JButton();
        primaryKeyLabel = new javax.swing.JLabel();
        primaryKeyField = new javax.swing.JTextField();
        browsePrimaryKeyButton = new javax.swing.JButton();
        reentrantCheckBox = new javax.swing.JCheckBox();
        iconsPanel = new javax.swing.JPanel();
        largeIconButton = new javax.swing.JButton();
        smallIconButton = new javax.swing.JButton();
        largeIconLabel = new javax.swing.JLabel();
        smallIconLabel = new javax.swing.JLabel();
        securityIdentityPanel = new javax.swing.JPanel();
        setLayout(new java.awt.GridBagLayout());
        // A fresh constraints object is built before each add, so settings from the previous
        // component never carry over to the next.
        java.awt.GridBagConstraints gridBagConstraints1;
        
        // Label texts are read from the bundle by its explicit resource path, while mnemonics come
        // from NbBundle.getMessage on this class.
        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Name")); // NOI18N
        // The mnemonic is the first character of the localized mnemonic string, so charAt(0) needs
        // that string to be non-empty.
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_Name_Mnemonic").charAt(0));
        // setLabelFor ties the label's mnemonic to the field, so pressing it moves keyboard focus
        // to nameField.
        nameLabel.setLabelFor(nameField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        add(nameLabel, gridBagConstraints1);
        
        // Losing focus is the only way a typed name reaches the bean. The listener is handed this
        // panel, and nameFieldFocusLost below is the panel's package-visible entry point for that
        // event.
        nameField.addFocusListener(new EntityNameFieldFocusListener(this));
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        // Without gridx or gridy, REMAINDER makes the name field close row 0 and stretch across
        // the field and button columns, since the name has no Browse button.
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        add(nameField, gridBagConstraints1);
        
        beanClassLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_BeanClass")); // NOI18N
        beanClassLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_BeanClass_Mnemonic").charAt(0));
        beanClassLabel.setLabelFor(beanClassField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(beanClassLabel, gridBagConstraints1);
        
        // The class-name fields are read-only. Their value changes only through the Browse
        // handlers, which ask the bean first.
        beanClassField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(beanClassField, gridBagConstraints1);
        
        browseBeanClassButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic1").charAt(0));
        browseBeanClassButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        // The five class-name Browse buttons share one dialog-then-validate pattern; the primary
        // key button uses its own editor dialog instead.
        browseBeanClassButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseBeanClassButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseBeanClassButton, gridBagConstraints1);
        
        remoteLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_RemoteInterface")); // NOI18N
        remoteLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_RemoteInterface_Mnemonic").charAt(0));
        remoteLabel.setLabelFor(remoteField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(remoteLabel, gridBagConstraints1);
        
        remoteField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(remoteField, gridBagConstraints1);
        
        browseRemoteButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic2").charAt(0));
        browseRemoteButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseRemoteButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseRemoteButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseRemoteButton, gridBagConstraints1);
        
        homeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_HomeInterface")); // NOI18N
        homeLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_HomeInterface_Mnemonic").charAt(0));
        homeLabel.setLabelFor(homeField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(homeLabel, gridBagConstraints1);
        
        homeField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(homeField, gridBagConstraints1);
        
        browseHomeButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic3").charAt(0));
        browseHomeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseHomeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseHomeButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseHomeButton, gridBagConstraints1);
        
        localLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LocalInterface")); // NOI18N
        localLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LocalInterface_Mnemonic").charAt(0));
        localLabel.setLabelFor(localField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localLabel, gridBagConstraints1);
        
        localField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localField, gridBagConstraints1);
        
        browseLocalButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic4").charAt(0));
        browseLocalButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseLocalButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseLocalButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseLocalButton, gridBagConstraints1);
        
        localHomeLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LocalHomeInterface")); // NOI18N
        localHomeLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LocalHomeInterface_Mnemonic").charAt(0));
        localHomeLabel.setLabelFor(localHomeField);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(localHomeLabel, gridBagConstraints1);
        
        localHomeField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(localHomeField, gridBagConstraints1);
        
        browseLocalHomeButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic5").charAt(0));
        browseLocalHomeButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browseLocalHomeButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browseLocalHomeButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browseLocalHomeButton, gridBagConstraints1);
        
        primaryKeyLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_PrimaryKeyClass")); // NOI18N
        primaryKeyLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_PrimaryKeyClass_Mnemonic").charAt(0));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 12, 12, 12);
        add(primaryKeyLabel, gridBagConstraints1);
        
        primaryKeyField.setEditable(false);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(primaryKeyField, gridBagConstraints1);
        
        browsePrimaryKeyButton.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Browse_Mnemonic6").charAt(0));
        browsePrimaryKeyButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Browse"));
        browsePrimaryKeyButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                browsePrimaryKeyButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(browsePrimaryKeyButton, gridBagConstraints1);
        
        // Toggling the box writes the descriptor at once through reentrantCheckBoxActionPerformed;
        // there is no separate apply step.
        reentrantCheckBox.setMnemonic(NbBundle.getMessage(getClass(), "LBL_Reentrant_Mnemonic").charAt(0));
        reentrantCheckBox.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_Reentrant"));
        reentrantCheckBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                reentrantCheckBoxActionPerformed(evt);
            }
        });
        
        // With no fill and no weightx, the check box keeps its preferred size in the field column.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        add(reentrantCheckBox, gridBagConstraints1);
        
        // The icons use a nested GridBagLayout with label, button, label, button in columns 0 to 3
        // of a single row.
        iconsPanel.setLayout(new java.awt.GridBagLayout());
        iconsPanel.setBorder(new javax.swing.border.TitledBorder(
          ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("CTL_EJBCustomizerPropertiesPanel.iconsPanel.title")));
        largeIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        // Setting the minimum, maximum and preferred sizes all to 32 by 32 pins the large button's
        // size whether it shows an icon or placeholder text. The small button below is pinned to
        // 16 by 16 the same way.
        largeIconButton.setMaximumSize(new java.awt.Dimension(32, 32));
        largeIconButton.setMinimumSize(new java.awt.Dimension(32, 32));
        largeIconButton.setPreferredSize(new java.awt.Dimension(32, 32));
        largeIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                largeIconButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        // Both icon buttons carry weightx 0.5, so the nested panel's extra width is split evenly
        // between the large and small button columns.
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        iconsPanel.add(largeIconButton, gridBagConstraints1);
        
        smallIconButton.setBorder(new javax.swing.border.BevelBorder(javax.swing.border.BevelBorder.RAISED));
        smallIconButton.setMaximumSize(new java.awt.Dimension(16, 16));
        smallIconButton.setMinimumSize(new java.awt.Dimension(16, 16));
        smallIconButton.setPreferredSize(new java.awt.Dimension(16, 16));
        smallIconButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                smallIconButtonActionPerformed(evt);
            }
        });
        
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 3;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 0.5;
        gridBagConstraints1.insets = new java.awt.Insets(12, 0, 12, 12);
        iconsPanel.add(smallIconButton, gridBagConstraints1);
        
        largeIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_LargeIcon")); // NOI18N
        largeIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_LargeIcon_Mnemonic").charAt(0));
        largeIconLabel.setLabelFor(largeIconButton);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 12, 12);
        iconsPanel.add(largeIconLabel, gridBagConstraints1);
        
        smallIconLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SmallIcon")); // NOI18N
        smallIconLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "LBL_SmallIcon_Mnemonic").charAt(0));
        smallIconLabel.setLabelFor(smallIconButton);
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.EAST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 6, 12, 12);
        iconsPanel.add(smallIconLabel, gridBagConstraints1);
        
        
        // The icons panel starts in the field column and spans to the last column with horizontal
        // fill, so it lines up under the text fields.
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 8;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        gridBagConstraints1.weightx = 0.5;
        add(iconsPanel, gridBagConstraints1);
        
        securityIdentityPanel.setBorder(new javax.swing.border.TitledBorder(
          ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejb/types/Bundle").getString("LBL_SecurityIdentity")));
        gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 9;
        gridBagConstraints1.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.insets = new java.awt.Insets(0, 0, 12, 12);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.NORTHWEST;
        // Only this row has weighty, so any extra height goes to the security identity area
        // instead of widening the gaps between the rows above.
        gridBagConstraints1.weighty = 1.0;
        add(securityIdentityPanel, gridBagConstraints1);
        
    }
    // GEN-END:initComponents




    private void browseLocalHomeButtonActionPerformed (java.awt.event.ActionEvent evt) { // GEN-FIRST:event_browseLocalHomeButtonActionPerformed
    
        // All five class Browse handlers follow the same sequence: seed the chooser with the
        // field's current text, show it, and change the field only if the dialog returns true and
        // the bean accepts the name. A cancel or a rejection leaves the field as it was; any
        // reporting on rejection happens inside the bean's method.
        String title = bundle.getString("TTL_local-home"); // NOI18N
        // The interface choosers are created with (false, true), while the bean class chooser uses
        // (true, false).
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(localHomeField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
        
        if (clsSel.showDialog(title)) {
            String className = clsSel.getJavaClass();
            // className is shown only after the bean accepts it, so the field reflects the last
            // accepted name, not the last selection.
            if (bean.newLocalHomeEntered(className)) {
                localHomeField.setText(className);
            }
        }
        
    }//GEN-LAST:event_browseLocalHomeButtonActionPerformed

    private void browseLocalButtonActionPerformed (java.awt.event.ActionEvent evt) { // GEN-FIRST:event_browseLocalButtonActionPerformed
    
        String title = bundle.getString("TTL_local"); // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(localField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
        
        if (clsSel.showDialog(title)) {
            String className = clsSel.getJavaClass();
            // The local interface follows the same rule through newLocalEntered.
            if (bean.newLocalEntered(className)) {
                localField.setText(className);
            }
        }
        
    }//GEN-LAST:event_browseLocalButtonActionPerformed

    /**
     * Writes the string "True" or "False"; initializeData compares against the same word, ignoring
     * case, when it sets the box.
     */
    private void reentrantCheckBoxActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_reentrantCheckBoxActionPerformed
        if (reentrantCheckBox.isSelected()) {
            ddEntityData.setReentrant("True");
        } else {
            ddEntityData.setReentrant("False");
        }
    }//GEN-LAST:event_reentrantCheckBoxActionPerformed

    /**
     * Runs when nameField loses focus. Example: with stored name Order, lastNameChecked starts as
     * Order, so tabbing out unchanged returns at once. After the user types Orders,
     * lastNameChecked becomes Orders, the data object's node is renamed to Orders, and the field
     * is refilled from getEjbName(). The field therefore shows the name the descriptor holds after
     * the rename, not the raw text.
     */
    final void nameFieldFocusLost(java.awt.event.FocusEvent evt) {
        String curName = nameField.getText();
        // Returning here stops a second rename when focus leaves repeatedly with the same text.
        // String.equals is false against a null lastNameChecked, so the check proceeds in that
        // case.
        if (curName.equals(lastNameChecked))
            return;

        // Recorded before renaming, so the next focus loss compares against the typed text, not
        // the descriptor name written back below.
        lastNameChecked = curName;
        bean.getDataObject().getNodeDelegate().setName(curName);
        
        nameField.setText(ddEntityData.getEjbName());
    }

    private void smallIconButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_smallIconButtonActionPerformed
    
        // The editor's custom component is embedded in a standard dialog. smallIconEditor already
        // holds the descriptor's path from updateSmallIconButton, so the dialog opens on the
        // current icon.
        Component iconCustomizer = smallIconEditor.getCustomEditor();
        DialogDescriptor dd = new DialogDescriptor(iconCustomizer, bundle.getString("TTL_small-icon")); // NOI18N
        Dialog d = DialogDisplayer.getDefault().createDialog(dd);
        // A DialogDescriptor is modal unless told otherwise, so show() returns only after the
        // dialog closes, and getValue() then reports the option chosen. Only OK_OPTION commits.
        d.show();
        if (dd.getValue() == DialogDescriptor.OK_OPTION) {
            // The descriptor is updated first and the button is then redrawn from it, so the
            // button shows the stored path. Cancel or closing the window changes neither.
            ddEntityData.setSmallIcon(smallIconEditor.getAsText());
            updateSmallIconButton();
        }
        
    }//GEN-LAST:event_smallIconButtonActionPerformed

    private void largeIconButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_largeIconButtonActionPerformed
    
        // The large icon takes the same route as the small one: descriptor first, then the button
        // redrawn from it.
        Component iconCustomizer = largeIconEditor.getCustomEditor();
        
        DialogDescriptor dd = new DialogDescriptor(iconCustomizer, bundle.getString("TTL_large-icon")); // NOI18N
        Dialog d = DialogDisplayer.getDefault().createDialog(dd);
        d.show();
        
        if (dd.getValue() == DialogDescriptor.OK_OPTION) {
            ddEntityData.setLargeIcon(largeIconEditor.getAsText());
            updateLargeIconButton();
        } 
        
    }//GEN-LAST:event_largeIconButtonActionPerformed

    private void browsePrimaryKeyButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browsePrimaryKeyButtonActionPerformed
        // The editor is bound to the bean and seeded with the current primary key class text, so
        // the dialog starts from the stored value.
        PrimKeyEditor ed = new PrimKeyEditor (bundle.getString("TTL_prim-key-class"), bean);
        ed.setAsText(primaryKeyField.getText ());
        
        // The cast needs getCustomEditor() to return an EnhancedCustomPropertyEditor; its
        // getPropertyValue() supplies the edited key data after OK.
        EnhancedCustomPropertyEditor ui = (EnhancedCustomPropertyEditor) ed.getCustomEditor ();
        NotifyDescriptor desriptor = new NotifyDescriptor(
              ui, bundle.getString("TTL_prim-key-class"),
              NotifyDescriptor.OK_CANCEL_OPTION,
              NotifyDescriptor.PLAIN_MESSAGE,
              null,
              null);
        Object ret = DialogDisplayer.getDefault().notify(desriptor);
        // Any result other than OK, including Cancel or closing the dialog, abandons the edit with
        // nothing written.
        if (ret != NotifyDescriptor.OK_OPTION) {
            return;
        }
        // bean.setPrimaryKey applies the edited data. The field is then reloaded from the
        // descriptor's primary key class instead of echoing the dialog's value.
        bean.setPrimaryKey ((PrimKeyEditor.PkEditorData) ui.getPropertyValue());
        primaryKeyField.setText(ddEntityData.getPrimKeyClass());
    }//GEN-LAST:event_browsePrimaryKeyButtonActionPerformed

    private void browseHomeButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseHomeButtonActionPerformed
    
        String title = bundle.getString("TTL_home"); // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(homeField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
        
        if (clsSel.showDialog(title)) {
            String className = clsSel.getJavaClass();
            // The home interface follows the same accept-then-show rule through newHomeEntered.
            if (bean.newHomeEntered(className)) {
                homeField.setText(className);
            }
        }        
        
    }//GEN-LAST:event_browseHomeButtonActionPerformed

    private void browseRemoteButtonActionPerformed (java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseRemoteButtonActionPerformed
    
        String title = bundle.getString("TTL_remote"); // NOI18N
        ClassSelector clsSel = new ClassSelector(false, true);
        clsSel.setJavaClass(remoteField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
        
        if (clsSel.showDialog(title)) {
            String className = clsSel.getJavaClass();
            // The remote interface follows the same accept-then-show rule through
            // newRemoteEntered.
            if (bean.newRemoteEntered(className)) {
                remoteField.setText(className);
            }
        }
        
    }//GEN-LAST:event_browseRemoteButtonActionPerformed

    private void browseBeanClassButtonActionPerformed(java.awt.event.ActionEvent evt) {//GEN-FIRST:event_browseBeanClassButtonActionPerformed
        String title = bundle.getString("TTL_ejb-class"); // NOI18N
        // The bean class chooser uses (true, false), the reverse of the interface choosers, and
        // its choice is checked by newBeanClassEntered.
        ClassSelector clsSel = new ClassSelector(true, false);
        clsSel.setJavaClass(beanClassField.getText());
        clsSel.getAccessibleContext().setAccessibleDescription(title);
        
        if (clsSel.showDialog(title)) {
            String className = clsSel.getJavaClass();
            if (bean.newBeanClassEntered(className)) {
                beanClassField.setText(className);
            }
        }        
    }//GEN-LAST:event_browseBeanClassButtonActionPerformed

    /**
     * The single write point for the security identity, called from the SecurityIdentityPanel
     * listener set up in initializeData.
     */
    private void setSecurityIdentity(SecurityIdentity newIdent) {
        ddEntityData.setSecurityIdentity(newIdent);
    }

    /**
     * Loads every widget from the descriptor and wires up the security panel. If getDD() returns
     * null, bean is still stored but everything after that is skipped, including the security
     * panel and the accessibility strings, leaving the widgets empty.
     */
    private void initializeData(EJBEntityBean bean, String[] roles) {
    
        this.bean = bean;

        // The cast expects getDD() to return an Entity; any other descriptor type throws
        // ClassCastException here.
        ddEntityData = (Entity)bean.getDD();
        if (ddEntityData == null) 
            return;

        nameField.setText(ddEntityData.getEjbName());
        // Seeding lastNameChecked with the loaded name means a first focus loss without an edit
        // does not rename the node.
        lastNameChecked = ddEntityData.getEjbName();
        beanClassField.setText(ddEntityData.getEjbClass());
        remoteField.setText(ddEntityData.getRemote());
        homeField.setText(ddEntityData.getHome());
        
        localField.setText(ddEntityData.getLocal());
        localHomeField.setText(ddEntityData.getLocalHome());
        
        primaryKeyField.setText(ddEntityData.getPrimKeyClass());

        // The comparison ignores case, so "true" and "TRUE" both select the box and any other
        // value clears it. getReentrant() must return a non-null string here.
        if (ddEntityData.getReentrant().equalsIgnoreCase("True")) { // NOI18N
            reentrantCheckBox.setSelected(true);
        } else {
            reentrantCheckBox.setSelected(false);
        }
        
        // Drawing both icon buttons from the descriptor's paths also primes each icon editor with
        // its current value, which the icon dialogs rely on.
        updateLargeIconButton();
        updateSmallIconButton();
        
        // The panel starts from the descriptor's existing identity. roles comes from the caller
        // and the help object from the bean; both are passed as they are.
        secIdPanel = new SecurityIdentityPanel(
          ddEntityData.getSecurityIdentity(),
          roles,
          true,
          bean.getHelp().getSecurityIdentityPanelHelp());
        secIdPanel.changeInsets();
        // Each state change reads the panel's current value and writes it into the descriptor at
        // once, so the security identity needs no apply step.
        secIdPanel.addChangeListener (new ChangeListener() {
			public void stateChanged(ChangeEvent evt) {
	            SecurityIdentity newIdent = (SecurityIdentity) secIdPanel.getPropertyValue();
                setSecurityIdentity(newIdent);
			}
		}
        );
        securityIdentityPanel.add(secIdPanel, "Center"); // NOI18N

        // Accessibility
        smallIconButton.getAccessibleContext().setAccessibleName(bundle.getString("ACS_SmallIconName"));
        // Screen-reader names and descriptions are set only on this path, after a descriptor was
        // found.
        smallIconButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_SmallIconDesc"));
        largeIconButton.getAccessibleContext().setAccessibleName(bundle.getString("ACS_LargeIconName"));
        largeIconButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_LargeIconDesc"));
        browseLocalButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseLocalDesc"));
        browseLocalHomeButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseLocalHomeDesc"));
        browseRemoteButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseRemoteDesc"));
        browseHomeButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseHomeDesc"));
        browseBeanClassButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowseBeanClassDesc"));
        browsePrimaryKeyButton.getAccessibleContext().setAccessibleDescription(bundle.getString("ACS_BrowsePrimKeyDesc"));
    }

    private void updateLargeIconButton() {
        // The path makes a round trip through the editor: setAsText takes the descriptor value,
        // and getAsText returns the editor's form of it. That form is what the type switch below
        // interprets.
        String largeIconLocationString = ddEntityData.getLargeIcon();
        largeIconEditor.setAsText(largeIconLocationString);
        String largeIconString = largeIconEditor.getAsText();
        ImageIcon icon = null;

	    // A null or empty path leaves icon null and ends at the placeholder text.
	    if ((largeIconString != null) && (largeIconString.length() > 0)) {
            // Types 1 and 2 are parsed as absolute URLs, type 3 is looked up as a resource on the
            // compile class path, and any other type yields no icon. A bad URL or an invalid file
            // state is printed only when Logger.debugExceptions() is on; otherwise it ends quietly
            // with no icon.
            switch (largeIconEditor.getType()) {
            case 1:
            case 2:
                try {
                    // new URL rejects text without a known protocol, which lands in the catch with
                    // icon still null.
                    URL url = new URL(largeIconString);
                    icon = new ImageIcon(url);
                } catch (MalformedURLException mue) {
                    if (Logger.debugExceptions()) {
                        mue.printStackTrace();
                    }
                }
                break;
            case 3:
                // Resolve the relative path against the compile class path.
                URL url = null;
                ClassPath cp = ClassPath.getClassPath(null, ClassPath.COMPILE);
                // findResource returns null when the path is not on that class path, which skips
                // straight to leaving url, and so icon, null.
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
                break;
            }
        }

        // Without an icon, three spaces of text are set instead. The 32 by 32 size fixed in
        // initComponents keeps the button the same size either way.
        if (icon != null) {
            largeIconButton.setIcon(icon);
        } else {
		    largeIconButton.setText("   "); // NOI18N
        }
    }

    /**
     * Mirrors updateLargeIconButton for the small icon with the same type handling. It differs
     * only in the editor, the descriptor getter and its single-space placeholder.
     */
    private void updateSmallIconButton() {
        String smallIconLocationString = ddEntityData.getSmallIcon();
        smallIconEditor.setAsText(smallIconLocationString);
        String smallIconString = smallIconEditor.getAsText();
        ImageIcon icon = null;

	    if ((smallIconString != null) && (smallIconString.length() > 0)) {
            switch (smallIconEditor.getType()) {
            case 1:
            case 2:
                try {
                    URL url = new URL(smallIconString);
                    icon = new ImageIcon(url);
                } catch (MalformedURLException mue) {
                    if (Logger.debugExceptions()) {
                        mue.printStackTrace();
                    }
                }
                break;
            case 3:
                // Resolve the relative path against the compile class path.
                URL url = null;
                ClassPath cp = ClassPath.getClassPath(null, ClassPath.COMPILE);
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
                break;
            }
        }

        if (icon != null) {
            smallIconButton.setIcon(icon);
        } else {
		    smallIconButton.setText(" "); // NOI18N
        }
    }
    
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private javax.swing.JButton browseRemoteButton;
    /**
     * Read-only; refreshed from the descriptor only after the primary key dialog commits.
     */
    private javax.swing.JTextField primaryKeyField;
    private javax.swing.JButton browsePrimaryKeyButton;
    /**
     * The only editable text field. Its edits reach the node through nameFieldFocusLost, not
     * through a document listener.
     */
    private javax.swing.JTextField nameField;
    private javax.swing.JCheckBox reentrantCheckBox;
    private javax.swing.JButton browseLocalHomeButton;
    private javax.swing.JTextField remoteField;
    private javax.swing.JLabel homeLabel;
    private javax.swing.JLabel primaryKeyLabel;
    /**
     * Pinned to 16 by 16; updateSmallIconButton sets it to the small icon or a one-space
     * placeholder.
     */
    private javax.swing.JButton smallIconButton;
    private javax.swing.JButton largeIconButton;
    private javax.swing.JTextField localHomeField;
    private javax.swing.JTextField homeField;
    /**
     * Titled container built in initComponents that stays empty until initializeData adds
     * secIdPanel to it.
     */
    private javax.swing.JPanel securityIdentityPanel;
    private javax.swing.JButton browseHomeButton;
    private javax.swing.JButton browseLocalButton;
    /**
     * Nested panel holding the two icon labels and buttons, placed in row 8 of the main grid.
     */
    private javax.swing.JPanel iconsPanel;
    private javax.swing.JTextField localField;
    private javax.swing.JButton browseBeanClassButton;
    private javax.swing.JLabel largeIconLabel;
    private javax.swing.JLabel beanClassLabel;
    private javax.swing.JLabel remoteLabel;
    private javax.swing.JLabel localHomeLabel;
    private javax.swing.JTextField beanClassField;
    private javax.swing.JLabel smallIconLabel;
    private javax.swing.JLabel localLabel;
    private javax.swing.JLabel nameLabel;
    // End of variables declaration//GEN-END:variables

}
