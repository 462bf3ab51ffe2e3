/*
 * Collects a service name, a network access point (protocol type plus address URL) and a free-text
 * description for publishing, and copies them to and from a shared PublishToUDDIWizardHelper.
 * readSettings fills the fields from the helper and storeSettings writes them back, so the helper
 * carries the values between wizard steps. Typing in the name or URL field notifies the one
 * registered change listener, and the wizard then asks isValid again. isValid shows the first
 * missing-field message in a read-only status line and blocks the step until both required fields
 * are non-empty.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import java.awt.Color;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

public class PublishToUDDIPanel_ServiceInfo extends JPanel implements WizardDescriptor.Panel {
    
    /**
     * Never null-checked: readSettings and storeSettings always read and write this helper and
     * ignore their settings argument.
     */
    private PublishToUDDIWizardHelper helper;
    /**
     * Holds a single listener, so a second addChangeListener call replaces the first rather than
     * adding to it.
     */
    private javax.swing.event.ChangeListener listener;
    
    /**
     * Creates new form PublishToUDDIPanel_ServiceInfo
     */
    public PublishToUDDIPanel_ServiceInfo(PublishToUDDIWizardHelper helper) {
        this.helper = helper;
        // initComponents must run first, because the three setup calls after it use the components
        // it creates and would throw NullPointerException on null fields.
        initComponents();
        initComponentsMore();
        addListeners();
        setAccessible();
        serviceName.requestFocus();
    }
    
    private void initComponentsMore(){
        // Only these two values can be chosen; readSettings selects the helper's type, and a value
        // outside this list leaves the non-editable combo on its current selection.
        type.setModel(new DefaultComboBoxModel(new String[]{"http","https"}));
        
        // Replaces the "~" placeholder texts set in initComponents with localized labels.
        serviceNameLbl.setText(NbBundle.getMessage(getClass(), "ServiceName_fieldLbl"));
        typeLbl.setText(NbBundle.getMessage(getClass(), "Type_fieldLbl"));
        addressUrlLbl.setText(NbBundle.getMessage(getClass(), "AddressUrl_fieldLbl"));
        serviceDescriptionLbl.setText(NbBundle.getMessage(getClass(), "ServiceDescription_fieldLbl"));
        
        ((TitledBorder)networkAccessPointPanel.getBorder()).setTitle(NbBundle.getMessage(getClass(),"NetworkAccessPoint_borderTitle"));
        
    }
    
    //  Sets label targets and keyboard mnemonics
    private void setAccessible() {
        // Linking each label to its field lets the mnemonic move focus to that field and gives the
        // field an accessible name.
        serviceNameLbl     .setLabelFor(serviceName);
        typeLbl.setLabelFor(type);
        addressUrlLbl.setLabelFor(addressUrl);
        serviceDescriptionLbl.setLabelFor(serviceDescription);
        
        // Only the first character of each bundle string is used, so an empty mnemonic message
        // would throw StringIndexOutOfBoundsException.
        serviceNameLbl     .setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ServiceName_mnemonic").charAt(0));
        typeLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Type_mnemonic").charAt(0));
        addressUrlLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "Address_Url_mnemonic").charAt(0));
        serviceDescriptionLbl.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ServiceDescription_mnemonic").charAt(0));
        
    }
    
    private void addListeners(){
        // Only insertions and removals fire, so each keystroke in the name field triggers
        // revalidation; changedUpdate reports attribute changes, which do not affect whether the
        // field is empty.
        serviceName.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent arg0) {}
            public void insertUpdate(DocumentEvent arg0) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent arg0) {
                fireStateChanged();
            }
        });
        // The URL field is watched for the same reason; the description and type fields have no
        // listener because isValid does not check them.
        addressUrl.getDocument().addDocumentListener(new DocumentListener() {
            public void changedUpdate(DocumentEvent arg0) {}
            public void insertUpdate(DocumentEvent arg0) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent arg0) {
                fireStateChanged();
            }
        });
    }
    
    /**
     * Serves both as WizardDescriptor.Panel.isValid and as an override of Component.isValid, which
     * Swing also calls during layout.
     */
    public boolean isValid() {
        // statusLine is null until initComponents creates it, and holding the tree lock means
        // layout code is asking; in either case the component answer is returned and the status
        // text is left alone.
        if (statusLine == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        // Cleared first so an old message disappears once the user fills the missing field.
        statusLine.setText("");
        
        // With both fields empty, only the service-name message is shown, because getErrorText
        // returns at its first failed check.
        String errorText = getErrorText();
        if(errorText!=null){
            statusLine.setText(errorText);
            return false;
        }
        
        return true;
    }
    
    /**
     * Only length is tested, so a field holding just spaces counts as filled; returns null when
     * both required fields have text.
     */
    public String getErrorText(){
        if(serviceName.getText().length()==0){
            return NbBundle.getMessage(getClass(), "EmptyServiceName_msg");
        }
        
        if(addressUrl.getText().length()==0){
            return NbBundle.getMessage(getClass(), "EmptyAddressUrl_msg");
        }
        
        return null;
    }
    
    /**
     * setText fires the document listeners, so loading the name and URL also calls
     * fireStateChanged and prompts revalidation.
     */
    public void readSettings(Object settings) {
        serviceName.setText(helper.getServiceName());
        addressUrl.setText(helper.getSoapRpcUrl());
        serviceDescription.setText(helper.getServiceDescription());
        type.setSelectedItem(helper.getAccessPointType());
    }
    
    /**
     * The cast holds because the combo model holds only the two Strings set in initComponentsMore.
     */
    public void storeSettings(Object settings) {
        helper.setServiceName(serviceName.getText());
        helper.setSoapRpcUrl(addressUrl.getText());
        helper.setServiceDescription(serviceDescription.getText());
        helper.setAccessPointType((String)type.getSelectedItem());
    }
    
    /** This method is called from within the constructor to
     * initialize the form.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        serviceNameLbl = new JLabel();
        serviceName = new JTextField();
        networkAccessPointPanel = new JPanel();
        typeLbl = new JLabel();
        type = new JComboBox();
        addressUrlLbl = new JLabel();
        addressUrl = new JTextField();
        serviceDescriptionLbl = new JLabel();
        serviceDescriptionScrollPane = new JScrollPane();
        serviceDescription = new JTextArea();
        statusLinePanel = new JPanel();
        // statusLine is created last among the components, which is why isValid must test it for
        // null.
        statusLine = new JTextField();

        setLayout(new GridBagLayout());

        // The panel is laid out in rows 0 to 4: name, access-point box, description label,
        // description area and status line.
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        serviceNameLbl.setText("~Service Name:");
        GridBagConstraints gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.insets = new Insets(0, 0, 6, 6);
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(serviceNameLbl, gridBagConstraints1);

        GridBagConstraints gridBagConstraints2 = new GridBagConstraints();
        gridBagConstraints2.gridx = 1;
        gridBagConstraints2.gridy = 0;
        gridBagConstraints2.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 0, 6, 0);
        gridBagConstraints2.anchor = GridBagConstraints.WEST;
        gridBagConstraints2.weightx = 1.0;
        add(serviceName, gridBagConstraints2);

        networkAccessPointPanel.setLayout(new GridBagLayout());

        networkAccessPointPanel.setBorder(new TitledBorder("~Network Access Point"));
        typeLbl.setText("~Type:");
        GridBagConstraints gridBagConstraints3 = new GridBagConstraints();
        gridBagConstraints3.anchor = GridBagConstraints.WEST;
        gridBagConstraints3.insets = new Insets(6, 6, 6, 6);
        networkAccessPointPanel.add(typeLbl, gridBagConstraints3);

        GridBagConstraints gridBagConstraints4 = new GridBagConstraints();
        gridBagConstraints4.anchor = GridBagConstraints.WEST;
        gridBagConstraints4.insets = new Insets(6, 0, 6, 6);
        networkAccessPointPanel.add(type, gridBagConstraints4);

        addressUrlLbl.setText("~Address URL:");
        GridBagConstraints gridBagConstraints5 = new GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.anchor = GridBagConstraints.WEST;
        gridBagConstraints5.insets = new Insets(0, 6, 6, 6);
        networkAccessPointPanel.add(addressUrlLbl, gridBagConstraints5);

        addressUrl.setForeground(new Color(0, 0, 0));
        addressUrl.setSelectionColor(new Color(204, 204, 255));
        GridBagConstraints gridBagConstraints6 = new GridBagConstraints();
        gridBagConstraints6.gridx = 1;
        gridBagConstraints6.gridy = 1;
        gridBagConstraints6.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = GridBagConstraints.WEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.insets = new Insets(0, 0, 6, 6);
        networkAccessPointPanel.add(addressUrl, gridBagConstraints6);

        GridBagConstraints gridBagConstraints7 = new GridBagConstraints();
        gridBagConstraints7.gridx = 0;
        gridBagConstraints7.gridy = 1;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints7.weightx = 1.0;
        // The access-point box spans both columns of row 1 and stretches horizontally with the
        // window.
        add(networkAccessPointPanel, gridBagConstraints7);

        serviceDescriptionLbl.setText("~Service Description:");
        GridBagConstraints gridBagConstraints8 = new GridBagConstraints();
        gridBagConstraints8.gridx = 0;
        gridBagConstraints8.gridy = 2;
        gridBagConstraints8.insets = new Insets(6, 0, 0, 6);
        gridBagConstraints8.anchor = GridBagConstraints.WEST;
        add(serviceDescriptionLbl, gridBagConstraints8);

        serviceDescription.setWrapStyleWord(true);
        serviceDescription.setLineWrap(true);
        serviceDescriptionScrollPane.setViewportView(serviceDescription);

        GridBagConstraints gridBagConstraints9 = new GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.gridwidth = 2;
        gridBagConstraints9.fill = GridBagConstraints.BOTH;
        gridBagConstraints9.weightx = 1.0;
        gridBagConstraints9.weighty = 1.0;
        // Both the description area and the status panel have weighty 1.0, so they split the extra
        // height evenly.
        add(serviceDescriptionScrollPane, gridBagConstraints9);

        statusLinePanel.setLayout(new GridBagLayout());

        statusLine.setEditable(false);
        statusLine.setForeground(Color.blue);
        // Style 1 is Font.BOLD.
        statusLine.setFont(new Font("Dialog", 1, 12));
        statusLine.setText("~statusLine");
        // Without a border and with editing turned off, the status field looks like a plain label.
        statusLine.setBorder(null);
        GridBagConstraints gridBagConstraints10 = new GridBagConstraints();
        gridBagConstraints10.gridx = 0;
        gridBagConstraints10.gridy = 0;
        gridBagConstraints10.fill = GridBagConstraints.HORIZONTAL;
        // Anchoring to the bottom-left keeps the message at the foot of its stretched panel.
        gridBagConstraints10.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.weighty = 1.0;
        gridBagConstraints10.insets = new Insets(6, 6, 6, 6);
        statusLinePanel.add(statusLine, gridBagConstraints10);

        GridBagConstraints gridBagConstraints11 = new GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 4;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.fill = GridBagConstraints.BOTH;
        gridBagConstraints11.weightx = 1.0;
        gridBagConstraints11.weighty = 1.0;
        add(statusLinePanel, gridBagConstraints11);

    }//GEN-END:initComponents
    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel serviceNameLbl;
    private JTextField serviceName;
    private JPanel networkAccessPointPanel;
    private JLabel typeLbl;
    private JComboBox type;
    private JLabel addressUrlLbl;
    private JTextField addressUrl;
    private JLabel serviceDescriptionLbl;
    private JScrollPane serviceDescriptionScrollPane;
    private JTextArea serviceDescription;
    private JPanel statusLinePanel;
    private JTextField statusLine;
    // End of variables declaration//GEN-END:variables
    
    
    //WizardDescriptor.Panel implementation
    public java.awt.Component getComponent() {
        // The panel is its own wizard component.
        return this;
    }
    
    public org.openide.util.HelpCtx getHelp() {
        // Returns no help context for this step.
        return null;
    }
    
    public void addChangeListener(javax.swing.event.ChangeListener cl) {
        this.listener = cl;
    }
    
    public void removeChangeListener(javax.swing.event.ChangeListener cl) {
    }
    
    /**
     * A new event with this panel as its source is sent on each call; nothing happens when no
     * listener is registered.
     */
    private void fireStateChanged() {
        if(null != this.listener) {
            ChangeEvent e = new ChangeEvent(this);
            this.listener.stateChanged(e);
        }
    }
}
