/*
 * Wizard panel for the related CMP wizard where the user either picks one of the IDE's existing
 * database connections or enters a new one from a driver class, URL, user name and password. The
 * constructor fills both combo boxes from the "Databases" node tree and keeps parallel lists of
 * node infos, offset by one because index 0 of each combo holds a placeholder. Edits and
 * selections call fireStateChange so the wizard re-asks isValid. Opening the advanced tab or
 * finishing opens a JDBC connection, reads its schemas and hands a ConnectionNodeInfo to the
 * state's current helper, with the last* fields caching settings so an unchanged connection is not
 * reopened. On finish, storeSettings runs connectionValid and records a failure that
 * connectionFailed reports.
 */
package com.sun.forte4j.j2ee.ejbmodule.relatedcmp.wizard;

import com.sun.forte4j.j2ee.ejbmodule.LogFlags;
import com.sun.forte4j.j2ee.ejbmodule.relatedcmp.RelatedCMPHelper;
import com.sun.forte4j.j2ee.lib.ui.MessageArea;

import java.awt.Component;
import java.awt.Container;
import java.awt.Dimension;
import java.awt.Window;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.ResourceBundle;
import java.util.Vector;

import javax.swing.JComponent;
import javax.swing.JPanel;
import javax.swing.JTabbedPane;
import javax.swing.UIManager;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.netbeans.lib.ddl.DBConnection;
import org.netbeans.lib.ddl.DDLException;
import org.netbeans.modules.db.DatabaseException;
import org.netbeans.modules.db.explorer.dlg.ConnectPanel;
import org.netbeans.modules.db.explorer.dlg.ConnectionDialog;
import org.netbeans.modules.db.explorer.dlg.SchemaPanel;
import org.netbeans.modules.db.explorer.infos.ConnectionNodeInfo;
import org.netbeans.modules.db.explorer.infos.DatabaseNodeInfo;
import org.netbeans.modules.db.explorer.infos.DriverNodeInfo;
import org.netbeans.modules.db.explorer.nodes.ConnectionNode;
import org.netbeans.modules.db.explorer.nodes.DriverNode;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.loaders.TemplateWizard;
import org.openide.nodes.Node;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;

/**
 * Database connection panel in the related CMP wizard.
 */
public class RelatedCMPDbConnPanel 
                    extends     JPanel
                    implements  WizardDescriptor.FinishPanel, DocumentListener
{
    /**
     * Shared wizard state; its current helper receives every connection this panel opens and the
     * connection info chosen as the live one.
     */
    private RelatedCMPState       state;
    /**
     * ConnectionNodeInfo for each real entry of existingConnComboBox; combo index i maps to
     * element i-1 because index 0 is a placeholder.
     */
    private	ArrayList               connInfos;
    /**
     * DriverNodeInfo for each real entry of nameComboBox, with the same one-off mapping as
     * connInfos.
     */
    private	ArrayList               drvInfos;
    /**
     * The single wizard listener told about validity changes; a later addChangeListener call
     * replaces an earlier one.
     */
    private ChangeListener        listener;
    /**
     * Dialog built by canConnect when credentials must be asked; its listeners read this field, so
     * it is assigned before the dialog is shown.
     */
    private ConnectionDialog      dlg = null;
    /**
     * Driver, URL, user and password of the last new-connection attempt; they start null, so the
     * first comparison in the tab handler or canConnectNew always counts as a change and forces a
     * connect.
     */
    private String                lastDriver;
    private String                lastUrl;
    private String                lastUsername;
    private String                lastPassword;
    /**
     * Schema last written into the temporary connection info; schema selections equal to it are
     * ignored.
     */
    private String                lastSchema;
    /**
     * Error text of the last failed new-connection attempt, or in canConnectNew a request to
     * choose a schema; null there means the attempt needs no message.
     */
    private String                connMessage;
    /**
     * JDBC connection opened from the cached new-connection settings; while it is null the
     * settings count as changed and a reconnect is tried.
     */
    private Connection            lastConnection;
    /**
     * Set to true by storeSettings when finishing and the connection check fails; nothing in this
     * class sets it back to false after the constructor.
     */
    private boolean               connFailed;
    
    /**
     * Swing components created in initComponents; descriptionLabel is built as a MessageArea so
     * the constructor can cast it to set its width.
     */
    private javax.swing.ButtonGroup connectionGroup;
    private javax.swing.JLabel       descriptionLabel;
    private javax.swing.JRadioButton existingConnRadioButton;
    private javax.swing.JComboBox    existingConnComboBox;
    private javax.swing.JRadioButton newConnRadioButton;
    private javax.swing.JTabbedPane  newConnTabbedPane;
    private javax.swing.JPanel       connectionPanel;
    private javax.swing.JLabel       nameLabel;
    private javax.swing.JComboBox    nameComboBox;
    private javax.swing.JLabel       driverLabel;
    private javax.swing.JTextField   driverTextField;
    private javax.swing.JLabel       urlLabel;
    private javax.swing.JTextField   urlTextField;
    private javax.swing.JLabel       usernameLabel;
    private javax.swing.JTextField   usernameTextField;
    private javax.swing.JLabel       passwordLabel;
    private javax.swing.JPasswordField passwordField;
    private javax.swing.JPanel       advancedPanel;
    private javax.swing.JTextPane    schemaTextPane;
    private javax.swing.JComboBox    schemaComboBox;

    /**
     * Creates a new wizard panel for selecting a source database connection.
     */
    public RelatedCMPDbConnPanel(RelatedCMPState st) 
    {
        // Lists start empty and are filled in step with the combo boxes below.
        state = st;
        connInfos = new ArrayList();
        drvInfos = new ArrayList();
        setName(org.openide.util.NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_RelatedCMPDbConn"));
        // Must run first: the key bindings, tab titles and combo filling below all use the
        // components it creates.
        initComponents();

        // Alt+N, Alt+D, Alt+R, Alt+U and Alt+P move focus to the driver name combo, driver, URL,
        // user name and password fields; WHEN_IN_FOCUSED_WINDOW makes them work from anywhere in
        // the wizard window.
        nameComboBox.registerKeyboardAction(
        new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                nameComboBox.requestFocus();
            }            
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_N,
                            java.awt.event.InputEvent.ALT_MASK), 
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        driverTextField.registerKeyboardAction(
        new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                driverTextField.requestFocus();
            }            
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_D,
                            java.awt.event.InputEvent.ALT_MASK), 
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        urlTextField.registerKeyboardAction(
        new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                urlTextField.requestFocus();
            }            
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_R,
                            java.awt.event.InputEvent.ALT_MASK), 
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        usernameTextField.registerKeyboardAction(
        new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                usernameTextField.requestFocus();
            }            
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_U,
                            java.awt.event.InputEvent.ALT_MASK), 
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        passwordField.registerKeyboardAction(
        new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                passwordField.requestFocus();
            }            
        }, javax.swing.KeyStroke.getKeyStroke(java.awt.event.KeyEvent.VK_P,
                            java.awt.event.InputEvent.ALT_MASK), 
        JComponent.WHEN_IN_FOCUSED_WINDOW);
        
        // initComponents adds the tabs with short literal titles; they are replaced here with
        // bundle text, and index 0 is the connection tab, index 1 the advanced tab.
        newConnTabbedPane.setTitleAt(0,org.openide.util.NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_ConnectionTab"));
        newConnTabbedPane.setTitleAt(1,org.openide.util.NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_AdvancedTab"));
        
        // Children of the "Databases" node under the environment node supply the existing
        // connections.
        Node[] nodes = TopManager.getDefault().getPlaces().nodes().
           environment().getChildren().findChild("Databases").
                                       getChildren().
                                       getNodes();
                                       
        for (int i=0; i < nodes.length; i++) 
        {
            // Only ConnectionNode children are listed; other children, such as the drivers folder,
            // are skipped.
            if(!(nodes[i] instanceof ConnectionNode)) continue;

            // check if Connection uses one of our installed drivers, if not
            // skip adding it to the list
            try
            {
                // A connection whose driver class cannot be loaded is left out entirely, so the
                // combo entry and the connInfos element are added together or not at all.
                Class.forName(((ConnectionNode)nodes[i]).getInfo().getDriver());
            } catch (ClassNotFoundException e)
            {
                continue;   
            }
            // Display name and info are appended together, keeping the combo (after its
            // placeholder) and connInfos in the same order.
            existingConnComboBox.addItem(((ConnectionNode)nodes[i]).getDisplayName());
            connInfos.add((ConnectionNodeInfo)((ConnectionNode)nodes[i]).getInfo());
        }
                                               
        // A placeholder goes to index 0 in both branches, so real entries start at 1. Example: two
        // usable connections give the combo [placeholder, A, B] and connInfos [A, B]; choosing B
        // (index 2) later reads connInfos.get(1).
        if(existingConnComboBox.getItemCount() == 0) 
        {
            existingConnComboBox.insertItemAt(NbBundle.getMessage(
                                    RelatedCMPDbConnPanel.class,
                                    "LBL_NoConnection"), 0);
            // With no usable connection the existing option is disabled and doClick selects the
            // new option, which runs its action handler to enable the new-connection fields.
            existingConnRadioButton.setEnabled(false);
            newConnRadioButton.doClick();
        } 
        else 
        {
            existingConnComboBox.insertItemAt(NbBundle.getMessage(
                                    RelatedCMPDbConnPanel.class,
                                    "LBL_SelectFromTheList"), 0);
            // doClick runs existingConnRadioButtonActionPerformed, which disables the
            // new-connection fields; no listener is registered yet, so the state change it fires
            // goes nowhere.
            existingConnRadioButton.doClick();
        }
        
        // Index 0 is the placeholder, which isValid treats as no connection chosen.
        existingConnComboBox.setSelectedIndex(0);

        // Children of the "Drivers" node under "Databases" supply the driver templates.
        nodes = TopManager.getDefault().getPlaces().nodes().
           environment().getChildren().findChild("Databases").
                                       getChildren().
                                       findChild("Drivers").
                                       getChildren().
                                       getNodes();
                                       
        for(int i=0; i< nodes.length; i++) 
        {
            if(!(nodes[i] instanceof DriverNode)) continue;
            
            // Drivers whose icon base ends with "NotInstalled" are skipped; the rest are added to
            // the combo and drvInfos in step.
            if(!((DriverNode)nodes[i]).getInfo().getIconBase().endsWith("NotInstalled")) 
            {
                nameComboBox.addItem(nodes[i].getDisplayName());
                drvInfos.add(
                  (DriverNodeInfo)((DriverNode)nodes[i]).getInfo());
            }
        }

        // As with connections, index 0 holds a placeholder and nameComboBoxActionPerformed reads
        // drvInfos at index-1.
        if(nameComboBox.getItemCount() == 0) 
        {
            nameComboBox.insertItemAt(   
                   NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                       "LBL_NoTemplate"), 0);
        } 
        else 
        {
            nameComboBox.insertItemAt(NbBundle.getMessage(
                                      RelatedCMPDbConnPanel.class,
                                      "LBL_SelectFromTheList"), 0);
        }
        // With the placeholder selected, the driver and URL fields are empty or cleared by the
        // combo's handler.
        nameComboBox.setSelectedIndex(0);
        
        // Only the driver and URL fields are watched because they are the only fields isValid
        // checks; user name and password edits do not re-fire validity.
        driverTextField.getDocument().addDocumentListener(this);
        urlTextField.getDocument().addDocumentListener(this);

        // workaround for length of message
        Dimension d = getPreferredSize();
        ((MessageArea)descriptionLabel).setWidth(d.width - 23); // gaps
        
        // The combo has no label pointing at it, so its accessible name reuses the text of the
        // existing-connection option.
        existingConnComboBox.getAccessibleContext().
          setAccessibleName(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                "LBL_ExistingConnection"));

        // Stays false until a failed finish in storeSettings.
        connFailed = false;
    }//end of constructor


    /**
     * Builds a single GridBag column holding the description, the existing option, its combo
     * indented by 24 pixels, the new option and a bottom-tabbed pane. The pane's first tab is a
     * two-column grid of labels and fields; the second holds the schema text and combo. The order
     * of addTab calls fixes the tab indexes 0 and 1 that the rest of the class relies on.
     */
    private void initComponents() 
    {//GEN-BEGIN:initComponents
        connectionGroup = new javax.swing.ButtonGroup();
        // Created as a MessageArea rather than a plain label so the constructor can set its
        // wrapping width.
        descriptionLabel = new MessageArea();
        existingConnRadioButton = new javax.swing.JRadioButton();
        existingConnComboBox = new javax.swing.JComboBox();
        newConnRadioButton = new javax.swing.JRadioButton();
        newConnTabbedPane = new javax.swing.JTabbedPane(javax.swing.JTabbedPane.BOTTOM);
        connectionPanel = new javax.swing.JPanel();
        nameLabel = new javax.swing.JLabel();
        nameComboBox = new javax.swing.JComboBox();
        driverLabel = new javax.swing.JLabel();
        driverTextField = new javax.swing.JTextField();
        urlLabel = new javax.swing.JLabel();
        urlTextField = new javax.swing.JTextField();
        usernameLabel = new javax.swing.JLabel();
        usernameTextField = new javax.swing.JTextField();
        passwordLabel = new javax.swing.JLabel();
        passwordField = new javax.swing.JPasswordField();
        advancedPanel = new javax.swing.JPanel();
        schemaTextPane = new javax.swing.JTextPane();
        schemaComboBox = new javax.swing.JComboBox();

        setLayout(new java.awt.GridBagLayout());

        // The constructor derives the description width from this preferred width: 550 minus the
        // 12 and 11 pixel side insets gives 527.
        setPreferredSize(new java.awt.Dimension(550, 440));
        descriptionLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Description"));
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints1.insets = new java.awt.Insets(12, 12, 0, 11);
        add(descriptionLabel, gridBagConstraints1);

        // The mnemonic is the first character of the bundle text.
        existingConnRadioButton.setMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_ExistingConnection_Mnemonic").charAt(0));
        // Starts selected; the constructor then clicks one of the two options depending on whether
        // any connection was found.
        existingConnRadioButton.setSelected(true);
        existingConnRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_ExistingConnection"));
        // Both options share connectionGroup, so selecting one clears the other.
        connectionGroup.add(existingConnRadioButton);
        existingConnRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                existingConnRadioButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new java.awt.Insets(12, 12, 0, 11);
        add(existingConnRadioButton, gridBagConstraints2);

        existingConnComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                existingConnComboBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 2;
        gridBagConstraints3.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints3.insets = new java.awt.Insets(12, 24, 0, 11);
        add(existingConnComboBox, gridBagConstraints3);

        newConnRadioButton.setMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_NewConnection_Mnemonic").charAt(0));
        newConnRadioButton.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_NewConnection"));
        connectionGroup.add(newConnRadioButton);
        newConnRadioButton.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                newConnRadioButtonActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 0;
        gridBagConstraints4.gridy = 3;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.insets = new java.awt.Insets(12, 12, 0, 11);
        add(newConnRadioButton, gridBagConstraints4);

        newConnTabbedPane.setTabPlacement(javax.swing.JTabbedPane.BOTTOM);
        // Fires on every tab switch; the handler only acts when the advanced tab (index 1) becomes
        // selected.
        newConnTabbedPane.addChangeListener(new javax.swing.event.ChangeListener() {
            public void stateChanged(javax.swing.event.ChangeEvent evt) {
                newConnTabbedPaneStateChanged(evt);
            }
        });

        connectionPanel.setLayout(new java.awt.GridBagLayout());

        nameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_DriverName"));
        nameLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_DriverName_Mnemonic").charAt(0));
        // setLabelFor lets the label's mnemonic move focus to the combo, alongside the Alt
        // bindings set in the constructor.
        nameLabel.setLabelFor(nameComboBox);
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 0;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints5.insets = new java.awt.Insets(12, 12, 0, 0);
        connectionPanel.add(nameLabel, gridBagConstraints5);

        nameComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                nameComboBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(12, 12, 0, 11);
        connectionPanel.add(nameComboBox, gridBagConstraints6);

        driverLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Driver"));
        driverLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_Driver_Mnemonic").charAt(0));
        driverLabel.setLabelFor(driverTextField);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.insets = new java.awt.Insets(12, 12, 0, 0);
        connectionPanel.add(driverLabel, gridBagConstraints7);

        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridx = 1;
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints8.weightx = 1.0;
        gridBagConstraints8.insets = new java.awt.Insets(12, 12, 0, 11);
        connectionPanel.add(driverTextField, gridBagConstraints8);

        urlLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_DatabaseURL"));
        urlLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_DatabaseURL_Mnemonic").charAt(0));
        urlLabel.setLabelFor(urlTextField);
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 2;
        gridBagConstraints9.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints9.insets = new java.awt.Insets(12, 12, 0, 0);
        connectionPanel.add(urlLabel, gridBagConstraints9);

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 2;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(12, 12, 0, 11);
        connectionPanel.add(urlTextField, gridBagConstraints10);

        usernameLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_UserName"));
        usernameLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_UserName_Mnemonic").charAt(0));
        usernameLabel.setLabelFor(usernameTextField);
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 3;
        gridBagConstraints11.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints11.insets = new java.awt.Insets(12, 12, 0, 0);
        connectionPanel.add(usernameLabel, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 3;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(12, 12, 0, 11);
        connectionPanel.add(usernameTextField, gridBagConstraints12);

        passwordLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_Password"));
        passwordLabel.setDisplayedMnemonic(NbBundle.getMessage(RelatedCMPDbConnPanel.class, "LBL_Password_Mnemonic").charAt(0));
        passwordLabel.setLabelFor(passwordField);
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 0;
        gridBagConstraints13.gridy = 4;
        gridBagConstraints13.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints13.insets = new java.awt.Insets(12, 12, 11, 0);
        connectionPanel.add(passwordLabel, gridBagConstraints13);

        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.gridx = 1;
        gridBagConstraints14.gridy = 4;
        gridBagConstraints14.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints14.weightx = 1.0;
        gridBagConstraints14.insets = new java.awt.Insets(12, 12, 11, 11);
        connectionPanel.add(passwordField, gridBagConstraints14);

        // Placeholder title, replaced by bundle text in the constructor.
        newConnTabbedPane.addTab("Conn.", null, connectionPanel, "");

        advancedPanel.setLayout(new java.awt.GridBagLayout());

        // Read-only, disabled and transparent, with the label font and the label colour used for
        // disabled text, so the pane reads like a label that can wrap long connection messages.
        schemaTextPane.setEditable(false);
        schemaTextPane.setFont(UIManager.getFont("Label.font"));
        schemaTextPane.setText(ResourceBundle.getBundle("com/sun/forte4j/j2ee/ejbmodule/relatedcmp/wizard/Bundle").getString("LBL_SchemaDescription"));
        schemaTextPane.setDisabledTextColor(UIManager.getColor("Label.foreground"));
        schemaTextPane.setEnabled(false);
        schemaTextPane.setOpaque(false);
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.gridx = 0;
        gridBagConstraints15.gridy = 0;
        gridBagConstraints15.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints15.weightx = 1.0;
        gridBagConstraints15.insets = new java.awt.Insets(12, 12, 0, 11);
        advancedPanel.add(schemaTextPane, gridBagConstraints15);

        // Schema changes rebuild the temporary connection info through
        // schemaComboBoxActionPerformed.
        schemaComboBox.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                schemaComboBoxActionPerformed(evt);
            }
        });

        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 0;
        gridBagConstraints16.gridy = 1;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.insets = new java.awt.Insets(12, 12, 0, 11);
        advancedPanel.add(schemaComboBox, gridBagConstraints16);

        newConnTabbedPane.addTab("Adv.", null, advancedPanel, "");

        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 4;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints17.insets = new java.awt.Insets(12, 24, 11, 11);
        // The tabbed pane shares the panel's single column, indented 24 pixels like the
        // existing-connection combo.
        add(newConnTabbedPane, gridBagConstraints17);

    }//GEN-END:initComponents

    /**
     * Fired when Schema Selection Combo Box event occurs
     */
    private void schemaComboBoxActionPerformed(ActionEvent e) 
    {
        // Ignores events while the combo is disabled, which is when it only shows the no-schema
        // placeholder, and when nothing is selected, as happens while removeAllItems empties it.
        if(!schemaComboBox.isEnabled()) return;
        if(schemaComboBox.getSelectedItem() == null) return;
        
        // Re-selecting the cached schema does nothing; example: with lastSchema "APP", choosing
        // "APP" returns here, while choosing another schema rebuilds the connection info with it.
        if(checkEqual(lastSchema, schemaComboBox.getSelectedItem().toString(), false)) 
            return;
            
        makeTempConnectionNodeInfo();
    }//end of schemaComboBoxActionPerformed
    
    /**
     * Fired when Name Selection Combo Box event occurs
     */
    private void nameComboBoxActionPerformed(ActionEvent e) 
    {
        // Index 0 is the placeholder; index i above 0 reads drvInfos.get(i-1).
        int selected = nameComboBox.getSelectedIndex();
        if (selected > 0) 
        {
            // The driver field is filled from the template driver's getURL value and the URL field
            // from its database prefix; both setText calls also trigger the document listeners.
            driverTextField.setText(((DriverNodeInfo)drvInfos.get(selected-1))
                                 .getDatabaseDriver().getURL());
            urlTextField.setText(((DriverNodeInfo)drvInfos.get(selected-1))
                                 .getDatabaseDriver().getDatabasePrefix());
        } 
        else 
        {
            // Choosing the placeholder clears both fields, which makes a new connection invalid in
            // isValid.
            driverTextField.setText("");
            urlTextField.setText("");
        }
        
        // Fired once more so combo selection changes that leave the text unchanged still reach the
        // wizard.
        fireStateChange();
    }//end of nameComboBoxActionPerformed
    
    /**
     * Fired when Existing Connection Selection Combo Box event occurs
     */
    private void existingConnComboBoxActionPerformed(ActionEvent e) 
    {
        fireStateChange();
    }//end of existingConnComboBoxActionPerformed
    
    /**
     * Checks whether two strings are equal. Handles null value.
     */
    private boolean checkEqual(String s1, String s2, boolean alt)
    {
        // The alt flag decides whether two nulls are equal. Traces: (null, null, false) is false,
        // (null, null, true) is true, (null, "x", either) is false, ("a", "a", either) is true.
        // Callers pass false for driver, URL and schema so a null cached value always counts as
        // changed, and true for user name and password.
        if(s1 == null) 
        {
            if(s2 == null && alt) return true;
            
            return false;
        } 
        return s1.equals(s2);
    }//end of checkEqual
    
    /**
     * Fired when Tabbed Pane state changes.
     * Queries the schemas of the new connection to fill the list in the
     * advanced tab.
     */
    private void newConnTabbedPaneStateChanged(ChangeEvent evt) 
    {
        // Switching back to the connection tab needs no work.
        if (newConnTabbedPane.getSelectedIndex() != 1) return; //only do advanced tab
        
        // Set false below when the cached connection cannot be reused.
        boolean goodSettings = true;

        // Only query if information changed
        // a little hard to understand but finds out if any value is different
        // than before
        if(!checkEqual(lastDriver, driverTextField.getText(), false) 
         || !checkEqual(lastUrl , urlTextField.getText(), false)
         || !checkEqual(lastUsername , usernameTextField.getText(), true) 
         || !checkEqual(lastPassword , new String(passwordField.getPassword()), true) 
         || lastConnection == null)
         { 
           goodSettings = false; 
         }
        
        if(!goodSettings) 
        {
            // The fields are cached before the attempt, so the next comparison is against these
            // values whether or not connecting succeeds.
            lastDriver = driverTextField.getText();
            lastUrl = urlTextField.getText();
            lastUsername = usernameTextField.getText();
            lastPassword = new String(passwordField.getPassword());
            
            // Drops schemas of the previous connection before the new list is read.
            schemaComboBox.removeAllItems();
            
            try 
            {
                // Loads the driver class by name before asking DriverManager for a connection; an
                // unknown class goes to the ClassNotFoundException branch.
                Class.forName(driverTextField.getText());
                
                lastConnection = DriverManager.getConnection(lastUrl,
                                    lastUsername, lastPassword);
                                    
                // Every connection opened here is also handed to the current helper.
                state.getCurrentHelper().addDbConnection(lastConnection);
                         
                // get schema information
                ResultSet rs = lastConnection.getMetaData().getSchemas();
                    
                // Column 1 of the JDBC getSchemas result is the schema name; each is trimmed
                // before it is listed.
                while(rs.next()) 
                {
                    schemaComboBox.addItem(rs.getString(1).trim());
                }
                
                rs.close();
                
                // try to set schema to Username
                for(int i=0; i < schemaComboBox.getItemCount(); i++) {
                    // Preselects the schema matching the user name without regard to case;
                    // example: user "scott" selects "SCOTT" when listed, otherwise the first
                    // schema added stays selected.
                    if(schemaComboBox.getItemAt(i).toString().equalsIgnoreCase(lastUsername))
                    {
                        schemaComboBox.setSelectedIndex(i);
                        break;
                    }
                }

                schemaTextPane.setText(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                "LBL_SchemaDescription"));
                 
                // With no schemas the combo shows a disabled no-schema placeholder, which
                // makeTempConnectionNodeInfo then leaves out.
                if(schemaComboBox.getItemCount() >0) 
                {
                        // good we have items enable
                        schemaComboBox.setEnabled(true);
                } 
                else 
                {
                        schemaComboBox.insertItemAt(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                                              "LBL_NoSchema"), 0);
                        schemaComboBox.setSelectedIndex(0);
                        schemaComboBox.setEnabled(false);
                }
            } catch(ClassNotFoundException cnfe) 
            {
                // Message text is the general failure description plus the missing class name; it
                // is shown in the schema pane rather than in a dialog.
                connMessage = NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription2")+"\n"+
                                NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                "LBL_ClassNotFound", cnfe.getMessage());
                
                schemaTextPane.setText(connMessage);
                schemaComboBox.removeAllItems();
                schemaComboBox.insertItemAt(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                                      "LBL_NoSchema"), 0);
                schemaComboBox.setSelectedIndex(0);
                schemaComboBox.setEnabled(false);                
            } catch(SQLException sqle) 
            {
                // The driver's own message, possibly null, is combined with bundle text below.
                String str = sqle.getMessage();
                
                connMessage = NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription2")+"\n";
                
                // Handle Pointbase special case
                if(driverTextField.getText().equals("com.pointbase.jdbc.jdbcUniversalDriver") 
                   && (sqle.getErrorCode() == 86024)) 
                {    
                        connMessage = connMessage + str +"\n\n"+ 
                           NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                             "MSG_PointbaseServerRejected", 
                                             "", urlTextField.getText()).substring(2);
                }
                else 
                {       
                        // Without a driver message only the general advice follows the heading.
                        if(str == null) 
                            connMessage = connMessage + NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription3");
                        else
                            connMessage = connMessage + str +"\n\n"+ 
                                            NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription3");
                }
                    
                // The failure text replaces the schema description and the combo is reduced to a
                // disabled placeholder.
                schemaTextPane.setText(connMessage);
                schemaComboBox.removeAllItems();
                schemaComboBox.insertItemAt(NbBundle.getMessage(RelatedCMPDbConnPanel.class,"LBL_NoSchema"), 0);
                schemaComboBox.setSelectedIndex(0);
                schemaComboBox.setEnabled(false);
            }
            
            // Runs after success or failure; after a failure the combo is disabled, so no schema
            // goes into the info.
            makeTempConnectionNodeInfo();
        }
        
        // Fired even when the cached connection was reused, so the wizard re-checks validity after
        // every visit to the tab.
        fireStateChange();
    }//end of newConnTabbedPaneStateChanged
    
    /**
     * Creates a temporary ConnectionNodeInfo which later will be
     * replaced with the real ConnecitonNodeInfo. This is necessary 
     * to enable checking of Database Connectivity while going through panels.
     */
    private boolean makeTempConnectionNodeInfo() 
    {
        // Returns true only when the helper accepted the new info as its live connection.
        boolean ret = false;

        ConnectionNodeInfo cni = new ConnectionNodeInfo();
        // Built from the cached last* values rather than the text fields, so the info matches the
        // connection that was actually opened.
        cni.setDriver(lastDriver);
        cni.setDatabase(lastUrl);
        cni.setUser(lastUsername);
        cni.setPassword(lastPassword);
        // A disabled combo holds only the placeholder, so the schema is set only when enabled;
        // lastSchema is updated here too, which lets later schema comparisons skip unchanged
        // selections.
        if(schemaComboBox.isEnabled()) 
        {
            lastSchema = schemaComboBox.getSelectedItem().toString();
            cni.setSchema(lastSchema);
        }
        
        try {
            // Any exception from attaching the connection or making the info live is reported in
            // an error dialog and false is returned.
            cni.setConnection(lastConnection);
            state.getCurrentHelper().setLiveConnection(cni);
            ret = true;
        } catch (Exception e) 
        {
            String msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_DbConnError", 
                  e.getMessage());
            TopManager.getDefault().notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
        }  
        
        return ret;              
    }//end of makeTempConnecitonNodeInfo

    /**
     * Fired when New Connection Radio button event occurs
     */
    private void newConnRadioButtonActionPerformed(ActionEvent e) {
        // The new-connection controls are enabled before the wizard re-checks validity.
        enableNewConnPanel(true);
        fireStateChange();
    }//end of newConnRadioButtonActionPerformed
    
    /**
     * Fired when Existing Connection Radio button event occurs.
     */
    private void existingConnRadioButtonActionPerformed(ActionEvent e) {
        // Disables the new-connection controls and re-enables the existing-connection combo before
        // notifying.
        enableNewConnPanel(false);
        fireStateChange();
    }//end of existingConnRadioButtonActionPerformed
    
    //
    // Panel implementation
    //

    /**
     * Get the component displayed in this panel.
     */
    public Component getComponent () 
    {
        // The panel is its own wizard component.
        return this;
    }
    
        /**
     * Help for this panel.
     */
        public HelpCtx getHelp() 
    {
            // Help topic ID opened for this step.
            return new HelpCtx("related_ejbs_wiz_dbconnection.html"); //NOI18N
    }

    /**
     * Get true when the user has specified a valid database connection,
     * false otherwise.
     */
    public boolean isValid () 
    {
        if (newConnTabbedPane == null || newConnTabbedPane.getTabCount() < 2) return false; // Swing asks while the panel is being made
        // For an existing connection, only a real entry (index above 0) is valid; no connection is
        // attempted here.
        if(existingConnRadioButton.isSelected()) 
        {
            if(existingConnComboBox.getSelectedIndex() > 0) 
                return true;
        }
        else
        {
            // For a new connection both driver and URL must be non-empty. As a side effect the
            // advanced tab is enabled only in that case; example: driver filled and URL empty
            // disables the tab and returns false.
            if((driverTextField.getText().length() > 0) &&
                (urlTextField.getText().length() > 0)) 
            {
                newConnTabbedPane.setEnabledAt(1,true);
                return true;
            }
            else
            {
                newConnTabbedPane.setEnabledAt(1,false);
            }
        }
        
        return false;
    }//end of isValid

    /**
     * Add a listener to changes of the panel's validity.
     * @param l the listener to add
     */
        public void addChangeListener(ChangeListener l) 
    {
            // Only one listener is kept; adding a second replaces the first.
            listener = l;
    }//end of addChangeListener

    /**
     * Remove a listener to changes of the panel's validity.
     * @param l the listener to remove
     */
    public void removeChangeListener(ChangeListener l) 
    {
            // Clears the listener only when the same object is passed.
            if(listener == l) 
                listener = null;
    }//end of removeChangeListener

    /**
     * Notifies listeners the state of panel has changed. The listeners
     * will typically re-check the validity of the panel.
     * In addition to firing state change also makes sure the component
     * with focus stays focused.
     */
    private void fireStateChange() 
    {
        // Without a registered listener, as during construction, nothing happens.
        if(listener != null) 
        {
            ChangeEvent chg = new ChangeEvent(this); 
            Component comp = null;
            // The focus owner of the enclosing window is remembered before notifying and asked for
            // focus afterwards, so the field being typed in keeps focus while the wizard re-checks
            // validity.
            Container cont = getTopLevelAncestor();
            if (cont instanceof Window) 
            {
                comp = ((Window)cont).getFocusOwner();
            }
        
            listener.stateChanged(chg);
            
            if(comp != null) 
                comp.requestFocus();
        }        
    }//end of fireStateChange

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void removeUpdate(DocumentEvent e) 
    {
        // Any edit of the driver or URL text re-checks validity, since those are the two documents
        // this panel listens to.
        fireStateChange();
    }//end of removeUpdate

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void changedUpdate(DocumentEvent e) 
    {
        fireStateChange();
    }//end of changedUpdate

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void insertUpdate(DocumentEvent e) 
    {
        fireStateChange();
    }//end of insertUpdate

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void intervalAdded(javax.swing.event.ListDataEvent e) 
    {
        fireStateChange();
    }//end of intervalAdded

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void intervalRemoved(javax.swing.event.ListDataEvent e) 
    {
        fireStateChange();
    }//end of intervalRemoved

    /**
     * Notifies the Wizard of changes in the panel
     */
    public void contentsChanged(javax.swing.event.ListDataEvent e) 
    {
        fireStateChange();
    }//end of contentsChanged

    /** 
     * Enables the Specifics Selection panel, based upon the 
     * new/existing connection radio button
     */
    private void enableNewConnPanel(boolean enable) 
    {
        // The existing-connection combo is always set opposite to the new-connection controls.
        existingConnComboBox.setEnabled(!enable);
        newConnTabbedPane.setEnabled(enable);
        nameComboBox.setEnabled(enable);
        driverTextField.setEnabled(enable);
        urlTextField.setEnabled(enable);
        usernameTextField.setEnabled(enable);
        passwordField.setEnabled(enable);
        // Choosing a new connection disables the advanced tab and the schema combo; isValid
        // re-enables the tab once driver and URL are filled, and a schema query or
        // switchToAdvanced enables the combo.
        newConnTabbedPane.setEnabledAt(1, !enable);
        schemaComboBox.setEnabled(!enable);
    }//end of enableNewConnPanel
    
    public void switchToAdvanced(Vector v) {
        // Enabling the combo first lets selections in it reach schemaComboBoxActionPerformed;
        // selecting index 1 fires the tab listener, which queries schemas if the tab was not
        // already selected.
        schemaComboBox.setEnabled(true);
        newConnTabbedPane.setSelectedIndex(1);
    }

    //
    // FinishPanel implementation
    //
    /**
     * When this wizard panel appears, it reads the settings
     * to configure the UI from the stored map.
     * It is called each time the panel appears anew, even if the
     * data have not changed. The stored map is substituted (as is) for the
     * <code>settings</code> parameter.
     * @param settings a wizard descriptor, typically an <code>TemplateWizard</code>
     *                 whose <code>getProperties</code> can be inspected
     */
    public void readSettings (Object settings) 
    {
    }
        
    /**
     * When this wizard panel is passed over, it writes the corresponding settings.
     * Data should only be stored in the map, never in the UI properties.
     * The map can be stored in a <code>WizardDescriptor</code> property using
     * {@link WizardDescriptor#putProperty}; the property will be called "data".
     * It is called each time the panel is passed over in either direction, as a result
     * of user pressing of < Prev or Next > buttons. The data might not be final.
     * The stored map is substituted (as is) for the
     * <code>settings</code> parameter.
     * @param settings a wizard descriptor, typically an <code>TemplateWizard</code>
     *                 to be modified
     */
    public void storeSettings (Object settings) {
            // Only finishing triggers the connection check; moving with Prev or Next stores
            // nothing.
            if (((TemplateWizard) settings).getValue() == WizardDescriptor.FINISH_OPTION) {
                    if (connectionValid()) 
                    {
                        // On success all table names known to the helper become the selected
                        // tables.
                        RelatedCMPHelper helper = state.getCurrentHelper();
                        helper.setSelectedTables(helper.getTableNames());
                    } else 
                    {
                            // A failed check is recorded for connectionFailed.
                            connFailed = true;
                    }
            }
    }
    
    /**
     * Helper method that determines if ConnectionNodeInfo is same as 
     * the one used the previous time this check was done and its
     * connection is still open. Otherwise the previous one is disconnected.
     */
    private boolean isCurrentNodeInfo(ConnectionNodeInfo curInfo) 
    {
         // Compares by identity with the helper's live info; the same object with an open
         // connection counts as current.
         ConnectionNodeInfo lastInfo = state.getCurrentHelper().getLiveConnection();
         if (lastInfo == curInfo) { 
             //OK it is the same as before
             if (lastInfo != null && ((DatabaseNodeInfo)lastInfo).getConnection() != null) {
                 //it seems it was not closed, so we return true!
                 return true;
             }
         }
         //either the nodeInfo is different, or the connection is not opened anymore || either nodeInfo is null
         if (lastInfo != null) {
             // Any other previous live info, or the same one without a connection, is
             // disconnected; failures there are only printed when debug logging is on. The method
             // then returns false, including when there was no previous info.
             try {
                 lastInfo.disconnect();
             } catch (Exception e) {
                 if(LogFlags.debug) e.printStackTrace();
             }
         }
         return false;
    }
    
    /**
     * Helper method to test for database connectability of an
     * existing connection.
     */
    private boolean canConnect(ConnectionNodeInfo cni) 
    {
        // The live info is already this one and connected, so nothing needs opening.
        if (isCurrentNodeInfo(cni)) return true;
        String msg = "";
        Connection con  = null;
        TopManager tm = TopManager.getDefault();
        // Final copy so the anonymous listeners below can use it.
        final ConnectionNodeInfo cn = cni;

        try {
            // Any failure reading the existing connection is treated as having none.
            con = ((DatabaseNodeInfo)cn).getConnection();
        } catch (Exception e) {
            if(LogFlags.debug) e.printStackTrace();
        }
        
        if (con == null) { 
            String user = ((DatabaseNodeInfo)cn).getUser();
            String password = ((DatabaseNodeInfo)cn).getPassword();
            // "rememberpwd" is an optional Boolean property of the info; when missing it counts as
            // false.
            Boolean rem = (Boolean)cni.get("rememberpwd");
            boolean remember = false;
            if (rem != null) remember = rem.booleanValue();

            // Credentials are asked unless user and password are both known and remembering is
            // set; example: stored user and password without the property still open the dialog.
            if (user == null || password == null || remember == false) {
                // Both panels start with the stored user; the schema panel starts with an empty
                // list, filled when its tab is shown.
                final ConnectPanel basePanel = new ConnectPanel(user);
                final SchemaPanel schemaPanel = new SchemaPanel(new Vector(), user);

                // On OK: clears earlier errors, copies user and password into the info, records
                // the remember choice, switches to the schema tab when no schema is chosen (which
                // runs schemachanger), keeps the dialog open if that raised an error, otherwise
                // stores the schema and closes.
                ActionListener connchecker = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        ConnectionNodeInfo ci = cn;

                        if(e.getSource() == NotifyDescriptor.OK_OPTION) {
                            dlg.setException(null);
                            ci.setUser(basePanel.getUser());
                            ci.setPassword(basePanel.getPassword());
                            if (basePanel.rememberPassword())
                                cn.put("rememberpwd", new Boolean(true));
                            if (schemaPanel.getSchema() == null) {
                                dlg.setSelectedComponent(schemaPanel);
                            }
                            if (dlg.isException()) return;
                            ci.setSchema(schemaPanel.getSchema());
                            dlg.close();
                        }
                    }
                };

                // When the schema tab is shown, copies the credentials into the info and opens a
                // separate JDBC connection only to list schemas. An SQLException while listing
                // leaves the list empty; a DDLException shows an error, returns to the credentials
                // tab and marks the dialog so OK does not close it. Leaving the schema tab stores
                // any chosen schema.
                ChangeListener schemachanger = new ChangeListener() {
                    
                    public void stateChanged(ChangeEvent e) 
                    {
                        if (((JTabbedPane)e.getSource()).getSelectedComponent().equals(schemaPanel))
                        {
                            ((DatabaseNodeInfo)cn).setUser(basePanel.getUser());
                            ((DatabaseNodeInfo)cn).setPassword(basePanel.getPassword());
                            DBConnection dbcon = ((DatabaseNodeInfo)cn).getDatabaseConnection();
                            try 
                            {
                                Connection con = dbcon.createJDBCConnection();
                                if (con != null) 
                                {
                                    Vector<String> schemas = new Vector<String>();
                                    try 
                                    {
                                        ResultSet rs = con.getMetaData().getSchemas();
                                        while(rs.next()) 
                                        {
                                            schemas.add(rs.getString(1).trim());
                                        }
                                        rs.close(); con.close();
                                    } catch (SQLException ex) 
                                    {
                                        ;//catch to handle databases without schema support.
                                    }
                                    schemaPanel.setSchemas(schemas, ((DatabaseNodeInfo)cn).getSchema());
                                }
                            } catch (DDLException ex) 
                            {
                                String msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                              "MSG_UnableObtainSchemas", ex.getMessage());

                                tm.notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
                                dlg.setSelectedComponent(basePanel);
                                dlg.setException(new DatabaseException("Unable to obtain schema. " + ex.getMessage()));
                            }
                        } else
                          if  (schemaPanel.getSchema() != null)
                          ((DatabaseNodeInfo)cn).setSchema(schemaPanel.getSchema());
                    }
               };
               // Assigned before the dialog is shown so both listeners refer to this dialog.
               dlg = new ConnectionDialog(basePanel, schemaPanel, basePanel.getTitle(), connchecker, schemachanger); 
               dlg.setVisible(true);
            }
            // Connects with the stored or just entered credentials; on success the info is handed
            // to the helper.
            try {
              cn.connect();
              state.getCurrentHelper().addDbConnection(cn);
            } catch (org.netbeans.modules.db.DatabaseException e) {
                // A null message becomes a no-reason text. Otherwise, if both it and the
                // unformatted rejection text have at least 30 characters and their last 30 match
                // ignoring case, the short unable-to-connect text is used; else the message is
                // wrapped as a reason. Example: a 45-character message compares its characters 15
                // to 44.
                msg = e.getMessage();
                String rejected = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_PointbaseServerRejected");
                if (msg == null) {
                    msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_UnableToConnectNoReason");
                } else if (msg.length() >= 30 && rejected.length() >= 30
                        && msg.substring(msg.length() - 30, msg.length()).equalsIgnoreCase
                   (rejected.substring(rejected.length() - 30))) {
                    msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_UnableToConnect", msg);
                } else {
                    msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_UnableToConnectReason", msg);
                }
                tm.notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
                // A failed connect returns without making the info live.
                return false;
            }
        }
        
        try {
          // Reached both when the info already had a connection and after connecting; the info
          // becomes the helper's live connection.
          state.getCurrentHelper().setLiveConnection(cn);
        } catch (Exception e) {
           msg = NbBundle.getMessage(RelatedCMPDbConnPanel.class, "MSG_DbConnError", 
            e.getMessage());
          tm.notify(new NotifyDescriptor.Message(msg, NotifyDescriptor.ERROR_MESSAGE));
          return false;
        } 
        
        return true;
    }//end of canConnect
    
    /**
     * Connects with the settings of the new connection and reads its
     * schemas. Notifies the user and returns false when the connection
     * fails or a schema still has to be chosen.
     */
    private boolean canConnectNew() 
    {
        // Stays true only when the cached connection can be reused, decided as in the tab handler.
        boolean goodSettings = true;
        TopManager tm = TopManager.getDefault();
        NotifyDescriptor.Message nd;

        // Only query if information changed
        if(!checkEqual(lastDriver, driverTextField.getText(), false) 
         || !checkEqual(lastUrl , urlTextField.getText(), false)
         || !checkEqual(lastUsername , usernameTextField.getText(), true) 
         || !checkEqual(lastPassword , new String(passwordField.getPassword()), true) 
         || lastConnection == null)
         { 
           goodSettings = false; 
         }
        
        if(!goodSettings) 
        {
            // Unlike the tab handler, the old message and connection are cleared first, so a
            // failed attempt leaves lastConnection null and the next check retries.
            connMessage = null;
            lastConnection = null;
            
            lastDriver = driverTextField.getText();
            lastUrl = urlTextField.getText();
            lastUsername = usernameTextField.getText();
            lastPassword = new String(passwordField.getPassword());
            
            schemaComboBox.removeAllItems();
            
            try 
            {
                Class.forName(driverTextField.getText());
                
                lastConnection = DriverManager.getConnection(lastUrl,
                                            lastUsername, lastPassword);
                                    
                state.getCurrentHelper().addDbConnection(lastConnection);
                         
                // get schema information
                ResultSet rs = lastConnection.getMetaData().getSchemas();
                    
                while(rs.next()) 
                {
                    schemaComboBox.addItem(rs.getString(1).trim());
                }
                
                rs.close();
                 
                // With schemas found, a choose-schema message is set unless one matches the user
                // name ignoring case, in which case it is cleared and that schema selected.
                if(schemaComboBox.getItemCount() >0) 
                {
                        schemaTextPane.setText(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                        "LBL_SchemaDescription"));
                     
                        // good we have items enable
                        schemaComboBox.setEnabled(true);
                        
                        // multiple schemas exist
                        connMessage = NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                          "MSG_MultipleSchemas");

                        // try to set schema to Username
                        for(int i=0; i < schemaComboBox.getItemCount(); i++) {
                            if(schemaComboBox.getItemAt(i).toString().equalsIgnoreCase(lastUsername))
                            {
                                schemaComboBox.setSelectedIndex(i);
                                connMessage = null;
                                break;
                            }
                        }

                        // The advanced tab is enabled; when a schema still has to be chosen it is
                        // selected so the user sees the list, and the message then shown makes
                        // finishing fail. The tab handler finds the settings unchanged and does
                        // not reconnect.
                        newConnTabbedPane.setEnabledAt(1, true);
                        if(connMessage != null) 
                            newConnTabbedPane.setSelectedIndex(1);
                        
                } 
                else 
                {
                        // No schemas is not an error: the combo shows a disabled placeholder and
                        // connMessage stays null.
                        schemaTextPane.setText(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                        "LBL_NoSchemaText"));
                        
                        schemaComboBox.insertItemAt(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                                        "LBL_NoSchema"), 0);
                        schemaComboBox.setSelectedIndex(0);
                        schemaComboBox.setEnabled(false);
                }
            } catch(ClassNotFoundException cnfe) 
            {
                // Message shown in the schema pane and later in the error dialog.
                connMessage = NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription2")+"\n"+
                                NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                "LBL_ClassNotFound", cnfe.getMessage());
                
                schemaTextPane.setText(connMessage);
                schemaComboBox.removeAllItems();
                schemaComboBox.insertItemAt(NbBundle.getMessage(RelatedCMPDbConnPanel.class,
                                                                "LBL_NoSchema"), 0);
                schemaComboBox.setSelectedIndex(0);
                schemaComboBox.setEnabled(false);                
            } catch(SQLException sqle) 
            {
                // The message built here is reported by the error dialog below.
                String str = sqle.getMessage();
                
                connMessage = NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                "LBL_SchemaDescription2")+"\n";
                
                // Handle Pointbase special case
                if(driverTextField.getText().equals("com.pointbase.jdbc.jdbcUniversalDriver") 
                   && (sqle.getErrorCode() == 86024)) 
                {    
                        connMessage = connMessage + str +"\n\n"+ 
                           NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                "MSG_PointbaseServerRejected", 
                                "", urlTextField.getText()).substring(2);
                }
                else 
                {       
                        if(str == null) 
                            connMessage = connMessage + NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                        "LBL_SchemaDescription3");
                        else
                            connMessage = connMessage + str +"\n\n"+ 
                                                        NbBundle.getMessage(RelatedCMPDbConnPanel.class, 
                                                        "LBL_SchemaDescription3");
                }
            }
        } 
        else
        {
            // same settings as before: only the schema may have changed
            if(schemaComboBox.isEnabled())
            {
                // Same settings and an enabled combo: an unchanged schema needs nothing, a
                // different one rebuilds the info. Example: after choosing "HR" on the advanced
                // tab, schemaComboBoxActionPerformed already set lastSchema to "HR", so finishing
                // again returns true here.
                if(checkEqual(lastSchema, schemaComboBox.getSelectedItem().toString(), false))
                    return true;
                return makeTempConnectionNodeInfo();
            }
            // With a disabled combo the result depends on any saved message, which is shown again
            // below.
            if(connMessage == null)
                return true;
        }

        // Any message, whether an error or the choose-schema request, is shown as an error dialog
        // and finishing fails.
        if(connMessage != null) {
                nd = new NotifyDescriptor.Message(connMessage, 
                                             NotifyDescriptor.ERROR_MESSAGE);

                tm.notify(nd);
                return false;
        }
        
        // Success makes the cached settings the helper's live connection.
        return makeTempConnectionNodeInfo();            
    }//end of canConnectNew
    
    /**
     * Called by storeSettings on finish. An existing entry at index i above 0 is checked through
     * connInfos.get(i-1); the placeholder gives false. A new connection is checked by
     * canConnectNew.
     */
    boolean connectionValid() 
    {
        if (existingConnRadioButton.isSelected()) 
        {
            if (existingConnComboBox.getSelectedIndex() > 0)
                    return canConnect((ConnectionNodeInfo)connInfos.get(existingConnComboBox.getSelectedIndex()-1));
            }
            else
            {
                return canConnectNew();
            }
            return false;
    }
    
    boolean connectionFailed() 
    {
        // True once a finish has failed; it is never reset by this class.
        return this.connFailed; 
    }

}//end of RelatedCMPDbConnPanel
