package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.net.MalformedURLException;
import java.net.URL;
import java.security.ProviderException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.util.NbBundle;

/**
 * <p>Description: Wizard panel that lets the user choose whether to publish
 * the service's WSDL as a new tModel or to refer to a tModel that already
 * exists in the UDDI registry. </p>
 */

public class PublishToUDDIPanel_WhatToPublish
            extends JPanel
            implements WizardDescriptor.Panel {

    // Member variables

    /** This panel's wizard helper object; has services data about
     *  WebService&apos;s context, like, URLs, packaging styles.
     *  Pertinent fields in this data are displayed in this panel. */
    private PublishToUDDIWizardHelper helper = null;

    /** Used to query and publish to UDDI registry. */
    private JaxrConnectionMgr conn = null;

    /** Wizard listener notified whenever this panel's state changes. */
    private ChangeListener listener;

    // Auto-generated design-time GUI elements

    private JTextField tmodelName2;

    private JPanel statusLinePanel;

    private JRadioButton newTModelRadioBtn;

    private JButton findBtn;

    private JLabel wsdlURLLbl;

    private JScrollPane tmodelDescriptionScrollPane;

    private JLabel tmodelKeyLbl;

    private JLabel tmodelDescriptionLbl;

    private JTextField wsdlURL;

    private JTextArea tmodelDescription;

    private JButton launchBrowserBtn;

    private JRadioButton existingTModelRadioBtn;

    private JLabel tmodelNameLbl2;

    private JTextField statusLine;

    private JTextField tmodelName;

    private JLabel tmodelNameLbl;

    private JTextField tmodelKey;

    // Constructors


    /** Typical JAXR wizard ctor. Inits auto-generated and custom parts
     *   of GUI; adds listeners. Automatically updates visual state. */
    public PublishToUDDIPanel_WhatToPublish(PublishToUDDIWizardHelper helper) {
        // The order matters. Components must exist before they are localized, get listeners, or
        // are linked to labels, and setWidgetState() needs the radio selection made in
        // initComponentsMore().
        super();
        this.helper = helper;
        this.initComponents();
        this.initComponentsMore();
        this.addListeners();
        this.setAccessible();

        // Need to manually get focus on something.

        this.newTModelRadioBtn.requestFocus();
        // This runs before readSettings() has loaded the helper's values, so the state is set
        // again when the wizard shows the panel.
        this.setWidgetState();
    }


    // Instance methods


    /** Called from ctor. Inits GUI parts not bound by design ui. */
    private void initComponentsMore() {

        // Init button group for radio buttons. If one not selected
        // at this point, select the first one by default.

        ButtonGroup group = new ButtonGroup();
        group.add(this.newTModelRadioBtn);
        group.add(this.existingTModelRadioBtn);

        // The button group leaves both buttons unselected at first, so the first one is selected
        // to keep setWidgetState() and getErrorText() in a defined branch.
        if ( (this.newTModelRadioBtn.isSelected() == false)
             &&
             (this.existingTModelRadioBtn.isSelected() == false) ) {

            this.newTModelRadioBtn.setSelected(true);
        }

        // Text-localize labels.

        this.newTModelRadioBtn.setText(NbBundle.getMessage(this.getClass(),
                                                           "AlsoRegisterWSDL_buttonLbl"));

        this.existingTModelRadioBtn.setText(NbBundle.getMessage(this.getClass(),
                                                                "UseExistingTModel_buttonLbl"));

        this.wsdlURLLbl.setText(NbBundle.getMessage(this.getClass(),
                                                    "WsdlFileUrl_fieldLbl"));

        this.tmodelNameLbl.setText(NbBundle.getMessage(this.getClass(),
                                                       "TModelName_fieldLbl"));

        this.tmodelDescriptionLbl.setText(NbBundle.getMessage(this.getClass(),
                                                              "TModelDescription_fieldLabel"));

        // The second name label copies the first label's localized text instead of reading its own
        // key.
        this.tmodelNameLbl2.setText(this.tmodelNameLbl.getText());

        this.tmodelKeyLbl.setText(NbBundle.getMessage(this.getClass(),
                                                      "TModelKey_fieldLbl"));

        this.launchBrowserBtn.setText(NbBundle.getMessage(this.getClass(),
                                                          "LaunchBrowser_buttonLbl"));

        this.launchBrowserBtn.setToolTipText(NbBundle.getMessage(this.getClass(),
                                                                 "LaunchBrowser_buttonToolTip"));

        this.findBtn.setText(NbBundle.getMessage(this.getClass(),
                                                 "FindTModel_buttonLbl"));

        this.findBtn.setToolTipText(NbBundle.getMessage(this.getClass(),
                                                        "FindTModel_buttonToolTip"));

    }


    /** Associates labels with their fields and sets localized mnemonics. */
    private void setAccessible() {
        this.wsdlURLLbl.setLabelFor(this.wsdlURL);
        this.tmodelNameLbl.setLabelFor(this.tmodelName);
        this.tmodelDescriptionLbl.setLabelFor(this.tmodelDescription);
        this.tmodelNameLbl2.setLabelFor(this.tmodelName2);
        this.tmodelKeyLbl.setLabelFor(this.tmodelKey);

        // Each mnemonic is the first character of its localized string. An empty bundle value
        // would throw StringIndexOutOfBoundsException here, while the constructor is running.
        this.wsdlURLLbl.setDisplayedMnemonic((NbBundle.getMessage(this.getClass(),
                                                                  "WsdlFileUrl_mnemonic").charAt(0)));

        this.tmodelNameLbl.setDisplayedMnemonic((NbBundle.getMessage(this.getClass(),
                                                                     "TmodelName_mnemonic").charAt(0)));

        this.tmodelDescriptionLbl.setDisplayedMnemonic((NbBundle.getMessage(this.getClass(),
                                                                            "TmodelDescription_mnemonic").charAt(0)));

        this.tmodelNameLbl2.setDisplayedMnemonic((NbBundle.getMessage(this.getClass(),
                                                                      "TmodelName2_mnemonic").charAt(0)));

        this.tmodelKeyLbl.setDisplayedMnemonic((NbBundle.getMessage(this.getClass(),
                                                                    "TmodelKey_mnemonic").charAt(0)));

        this.newTModelRadioBtn.setMnemonic((NbBundle.getMessage(this.getClass(),
                                                                "AlsoRegisterWSDLRadioBtn_mnemonic").charAt(0)));

        this.existingTModelRadioBtn.setMnemonic((NbBundle.getMessage(this.getClass(),
                                                                     "UseExistingTModelRadioBtn_mnemonic").charAt(0)));

        this.findBtn.setMnemonic((NbBundle.getMessage(this.getClass(),
                                                      "FindTModelBtn_mnemonic").charAt(0)));

        this.launchBrowserBtn.setMnemonic((NbBundle.getMessage(this.getClass(),
                                                               "LaunchBrowserBtn_mnemonic").charAt(0)));
    }


    /** Hooks up listeners of various events of interest. */
    private void addListeners() {
        this.newTModelRadioBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }
            });

        this.existingTModelRadioBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }
            });

        this.launchBrowserBtn.addActionListener(new ActionListener() {
                public void actionPerformed(ActionEvent event) {
                    TopManager tm  = TopManager.getDefault();
                    URL url;

                    try {
                        // The tools URL is used as it comes from the registry. A malformed value
                        // is only printed, and no browser is opened.
                        url = new URL(PublishToUDDIPanel_WhatToPublish.this.helper.getRegistry().getToolsURL());
                        tm.showUrl(url);
                    }
                    catch (MalformedURLException e) {
                        e.printStackTrace();
                    }
                }
            });

        this.findBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent event) {

                if (LogFlags.debug) {
                    if (LogFlags.lgr.test(7,
                                          LogFlags.module,
                                          2,
                                          50)) {
                        System.out.println(
                                "Find is querying inquiryURL=" +
                                PublishToUDDIPanel_WhatToPublish.this.helper.getRegistry().getInquiryURL());
                    }
                }

                // Connect to registry.

                if ( (PublishToUDDIPanel_WhatToPublish.this.conn == null)
                     ||
                     (PublishToUDDIPanel_WhatToPublish.this.conn.isLoggedIn())
                     ||
                     (PublishToUDDIPanel_WhatToPublish.this.conn.isConnected() == false) ) {

                    // A new inquiry connection replaces the current one when there is none, when
                    // the current one is logged in or when it is not connected; a connected one
                    // that is not logged in is reused as it is.
                    PublishToUDDIPanel_WhatToPublish.this.conn = JaxrConnectionMgr.getInstance();
                    PublishToUDDIPanel_WhatToPublish.this.conn.doConnect(PublishToUDDIPanel_WhatToPublish.this.helper.getRegistry().getInquiryURL(),
                                                                         System.getProperty("http.proxyHost"),
                                                                         System.getProperty("http.proxyPort"));
                }


                // If connecting failed, the search is dropped without any message, and the name
                // and key fields stay as they were.
                if (PublishToUDDIPanel_WhatToPublish.this.conn.isConnected() == false) {
                    return;
                }

                BusinessQueryManager bqm  = PublishToUDDIPanel_WhatToPublish.this.conn.getBusinessQueryManager();

                try {

                    // Query tModels whose name ends with the entered text; the first match is taken.

                    Collection tModels = JaxrQueries.findConcepts(bqm,
                                                                  null,
                                                                  "%" + PublishToUDDIPanel_WhatToPublish.this.tmodelName2.getText(),
                                                                  null,
                                                                  null,
                                                                  null);

                    if ((tModels != null) && (tModels.size() > 0)) {

                        // There is at least one in the Collection, so we take the first one!
 
                        RegistryObject ro = (RegistryObject)JaxrUtilities.getFirstRow(tModels);
                        // Setting the name field fires its document listener, which calls
                        // fireStateChanged(), so the wizard is told of the change before the
                        // explicit call further down.
                        PublishToUDDIPanel_WhatToPublish.this.tmodelName2.setText(JaxrUtilities.getName(ro));
                        PublishToUDDIPanel_WhatToPublish.this.tmodelKey.setText(JaxrUtilities.getKey(ro));

                        if (LogFlags.debug) {
                            if (LogFlags.lgr.test(7,
                                                  LogFlags.module,
                                                  2,
                                                  50)) {
                                System.out.println("Find returned following tModel names, keys:");

                                Iterator it  = tModels.iterator();

                                while (it.hasNext()) {
                                    // This reuses ro only for logging; the fields above already
                                    // hold the first row.
                                    ro = (RegistryObject)it.next();
                                    System.out.println(JaxrUtilities.getName(ro)
                                                       +
                                                       ", "
                                                       +
                                                       JaxrUtilities.getKey(ro));
                                }
                            }
                        }

                        PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                    }
                    else {
                        // Clearing the key on a miss makes getErrorText() reject the
                        // existing-tModel choice until a later search succeeds or a key is typed
                        // in by hand.
                        PublishToUDDIPanel_WhatToPublish.this.tmodelKey.setText("");       // Couldn't find tModel; clear key field
                        PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                    }
                }
                catch (ProviderException e) {
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(7,
                                             LogFlags.module,
                                             2,
                                             50,
                                             "findBtn.addActionListener() caught a ProviderException.");
                    }

                    // Dropping the connection after a provider failure makes the next Find build a
                    // new one, since the null check above then passes. The fields are left
                    // untouched and no state change is fired.
                    PublishToUDDIPanel_WhatToPublish.this.conn = null;
                }
            }
        });


        this.wsdlURL.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void removeUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                // Plain text fields send no attribute changes that affect validity, so these
                // events are ignored.
                public void changedUpdate(DocumentEvent event) {}
            });

        this.tmodelName.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void removeUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void changedUpdate(DocumentEvent event) {}
            });

        this.tmodelKey.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void removeUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void changedUpdate(DocumentEvent event) {}
            });

        this.tmodelName2.getDocument().addDocumentListener(new DocumentListener() {

                public void insertUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void removeUpdate(DocumentEvent event) {

                    // Update visual state and wizard buttons.

                    PublishToUDDIPanel_WhatToPublish.this.fireStateChanged();
                }

                public void changedUpdate(DocumentEvent event) {}
            });

    }  // addListeners()


    /** Manages enabled state; &quot;greys out&quot; fields and buttons
     *  depending on the selected publishing style. Called from the ctor,
     *  readSettings() and fireStateChanged(). */
    private void setWidgetState() {

        // Enable/disable fields as needed, depending on which button is selected.

        if (this.newTModelRadioBtn.isSelected()) {          // User wants to publish a new tModel via a WSDL

            this.wsdlURL.setEnabled(true);
            this.tmodelName.setEnabled(true);
            this.tmodelDescription.setEnabled(true);
            this.tmodelKey.setEnabled(false);
            this.launchBrowserBtn.setEnabled(false);
            this.tmodelName2.setEnabled(false);
            this.findBtn.setEnabled(false);

        }
        else if (this.existingTModelRadioBtn.isSelected()) {     // User wants to refer to an existing tModel

            this.wsdlURL.setEnabled(false);
            this.tmodelName.setEnabled(false);
            this.tmodelDescription.setEnabled(false);
            this.tmodelKey.setEnabled(true);
            this.launchBrowserBtn.setEnabled(true);
            this.tmodelName2.setEnabled(true);
            // Find stays disabled while the search name is empty. The name field's listener
            // re-runs this method on each edit, so the button follows the text.
            this.findBtn.setEnabled(!this.tmodelName2.getText().equals(""));

            // Browser can only be launched when a tools URL is set.

            this.launchBrowserBtn.setEnabled(((this.helper.getRegistry().getToolsURL() != null)
                                              &&
                                              (this.helper.getRegistry().getToolsURL().equals("") == false)));
        }

    }


    // WizardDescriptor.Panel methods


    /** WizardDescriptor.Panel method */
    public boolean isValid() {
        if (this.statusLine == null || this.helper == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        // The status line is cleared first so a message from an earlier failed check does not stay
        // after the fields become valid.
        this.statusLine.setText("");

        String errorText  = this.getErrorText();

        if (errorText != null) {
            this.statusLine.setText(errorText);

            return false;
        }

        return true;
    }


    /** Tests to see if dialog field values are valid. Used by isValid().
     *
     *  Returns null if contents seem to be valid. Otherwise, returns
     *  appropriate error message string. */
    public String getErrorText() {

        // Business key--must have been validated as a Business-oriented key.

        if (!this.helper.isBusinessKeyValid()) {
            return NbBundle.getMessage(this.getClass(),
                                       "BadBusinessKey_msg");
        }

        // tModel fields.

        if (this.newTModelRadioBtn.isSelected()) {

            // Only emptiness is checked. A non-empty URL or name is accepted without parsing.
            if (this.wsdlURL.getText().length() == 0) {
                return NbBundle.getMessage(this.getClass(),
                                           "EmptyWSDLFileURL_msg");
            }

            if (this.tmodelName.getText().length() == 0) {
                return NbBundle.getMessage(this.getClass(),
                                           "EmptyTModelName_msg");
            }

        }
        else if  (this.existingTModelRadioBtn.isSelected()) {
                // In this mode only the key is required. The search name may be left empty.
                if (this.tmodelKey.getText().length() == 0) {
                    return NbBundle.getMessage(this.getClass(),
                                               "EmtpyTModelKey_msg");
                }
            }

        return null;
    }


    /**
     * WizardDescriptor.Panel method. Fills the fields from the helper.
     * @param  settings unused
     */
    public void readSettings(Object settings) {

        // Validate the business key if it has not been validated yet.

        if ( (this.helper.isBusinessKeyValid() == false)
             &&
             (validateBusinessKey(this.helper.getBusinessKey())) ) {

            this.helper.setBusinessKeyValid(true);
        }

        // Set tModel Name default.

        if ((this.tmodelName.getText().length() == 0)          // Don't override cached values!
             &&
            (this.helper.getServiceName().length() > 0)) {

            this.tmodelName.setText(getDefaultTModelName(this.helper.getServiceName()));
        }

        // Set WSDL URL default.

        if (this.helper.getWsdlUrl().equals("")) {

            this.wsdlURL.setText(JaxrUtilities.getDefaultWsdlUrl(this.helper.getSoapRpcUrl(),
                                                                 this.helper.getServiceName()));

        }
        else {
            this.wsdlURL.setText(this.helper.getWsdlUrl());
        }

        // This overwrites any connection made by validateBusinessKey() just above with the one the
        // helper holds.
        this.conn = this.helper.getConnection();

        // Retrieve previous dlg settings.

        this.tmodelDescription.setText(this.helper.getTModelDescription());
        this.tmodelKey.setText(this.helper.getTModelKey());

        // Update visual state.

        this.setWidgetState();
    }


    /**
     * WizardDescriptor.Panel method. Stores the fields in the helper.
     * @param  settings unused
     */
    public void  storeSettings(Object settings) {

        // Transfer dialog field values over to the helper.

        this.helper.setConnection(this.conn);

        // The selected radio button decides whether the WSDL and the new tModel are published. All
        // four fields below are stored whatever the choice, including those that are disabled.
        this.helper.setPublishWsdlAndService(this.newTModelRadioBtn.isSelected());

        // The following 4 fields are filled in by this panel...

        this.helper.setWsdlUrl(this.wsdlURL.getText());
        this.helper.setTModelName(this.tmodelName.getText());
        this.helper.setTModelDescription(this.tmodelDescription.getText());
        this.helper.setTModelKey(this.tmodelKey.getText());
    }


    /** Gets the default tModel name for a service.
     *  If the service name already ends with the localized
     *  &quot;Specification&quot; or &quot;Spec&quot; suffix, it is returned
     *  unchanged; otherwise the default name is built from it.
     *
     *  @param  servicePart -- service name, see
     *                 PublishToUDDIWizardHelper.getServiceName().
     */
    private String getDefaultTModelName(String servicePart) {

        // Check to see if the interface name ends with substr Specification, comparison
        // is case insensitive

        String serviceName = servicePart.toLowerCase();
        // Both suffixes are localized and lowercased so they match the lowercased service name.
        String specification =  NbBundle.getMessage(this.getClass(),"Specification_fieldValue").toLowerCase();
        String spec =  NbBundle.getMessage(this.getClass(),"Spec_fieldValue").toLowerCase();

        // The check is case-insensitive. For example, with a suffix of "spec", the service name
        // "StockSpec" is returned unchanged, while "Stock" goes through the default-name pattern.
        if (serviceName.endsWith(specification) || serviceName.endsWith(spec)) {
            return servicePart;

        }
        else {
            // The service name is passed as the message argument, so the localized pattern decides
            // where it appears in the result.
            return NbBundle.getMessage(this.getClass(),
                                       "DefaultTModelName_fieldValue",
                                       servicePart);
        }
    }     // getDefaultTModelName()


    /** Connects to UDDI registry; checks that value of businessKey parameter is
     *  valid. And the key is the key of a Business-oriented object. Shows an
     *  error message if the key is not valid or not a business key. */
    private boolean validateBusinessKey(String businessKey) {
        // A new connection is made when there is none, the current one is logged in, or the
        // current one is not connected. The helper's connection is only copied into this.conn
        // after this check has run in readSettings(), so on the first visit this may connect even
        // if the helper holds one.
        if ( (this.conn == null)
             ||
             (this.conn.isLoggedIn())
             ||
             (this.conn.isConnected() == false) ) {

            this.conn = JaxrConnectionMgr.getInstance();
            this.conn.doConnect(this.helper.getRegistry().getInquiryURL(),
                                System.getProperty("http.proxyHost"),
                                System.getProperty("http.proxyPort"));
        }

        // A failed connection returns false without a dialog. The business key then stays invalid,
        // and getErrorText() reports it on every check.
        if (this.conn.isConnected() == false) {
            return false;
        }

        BusinessQueryManager bqm  = this.conn.getBusinessQueryManager();
        RegistryObject ro  = JaxrQueries.getRegistryObject(bqm,
                                                           businessKey,
                                                           "Organization");

        // Only an Organization counts as a business key. Any other registry object with this key
        // gets the "not a business key" message, and a missing object gets the "not valid"
        // message.
        if (ro != null) {
            if (ro instanceof Organization) {
                // The found organization is handed to the helper here, as a side effect of
                // validation, so later panels can use it.
                this.helper.setProvidingOrganization((Organization)ro);

                return true;
            }
            else {
                TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(),
                                                                                                "KeyIsNotBusinessKey_msg"),
                                                                            NotifyDescriptor.ERROR_MESSAGE));
            }
        }
        else {
            TopManager.getDefault().notify(new NotifyDescriptor.Message(NbBundle.getMessage(this.getClass(),
                                                                                            "KeyIsNotValid_msg"),
                                                                        NotifyDescriptor.ERROR_MESSAGE));
        }

        return false;
    }


    // WizardDescriptor.Panel methods

    public org.openide.util.HelpCtx getHelp() {
        return null;
    }

    public void removeChangeListener(javax.swing.event.ChangeListener changeListener) {
        // Only one listener is kept. Removing any listener other than the current one has no
        // effect.
        if (listener == changeListener) {
            listener = null;
        }
    }

    public java.awt.Component getComponent() {
        return this;
    }

    public void addChangeListener(javax.swing.event.ChangeListener changeListener) {
        // Adding a listener replaces the previous one instead of adding to a list.
        listener = changeListener;
    }

    /** Notifies the wizard listener and updates the visual state. */
    private void fireStateChanged() {
        // With no listener attached, only the widget state is updated.
        if (listener != null) {
            javax.swing.event.ChangeEvent ev =
                                          new javax.swing.event.ChangeEvent(this);
            listener.stateChanged(ev);
        }

        // The widgets are updated after the wizard is told of the change, so enablement follows
        // every radio, text or Find change.
        this.setWidgetState();
    }

    // Auto-generated GUI Code

    private void initComponents() {//GEN-BEGIN:initComponents
    // <editor-fold defaultstate="off" desc=" Generated Code ">
        java.awt.GridBagConstraints constraints;

        newTModelRadioBtn = new javax.swing.JRadioButton();
        existingTModelRadioBtn = new javax.swing.JRadioButton();
        wsdlURLLbl = new javax.swing.JLabel();
        wsdlURL = new javax.swing.JTextField();
        tmodelNameLbl = new javax.swing.JLabel();
        tmodelName = new javax.swing.JTextField();
        tmodelDescriptionLbl = new javax.swing.JLabel();
        tmodelDescriptionScrollPane = new javax.swing.JScrollPane();
        tmodelDescription = new javax.swing.JTextArea();
        tmodelKeyLbl = new javax.swing.JLabel();
        tmodelKey = new javax.swing.JTextField();
        launchBrowserBtn = new javax.swing.JButton();
        statusLinePanel = new javax.swing.JPanel();
        statusLine = new javax.swing.JTextField();
        tmodelNameLbl2 = new javax.swing.JLabel();
        tmodelName2 = new javax.swing.JTextField();
        findBtn = new javax.swing.JButton();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        // These placeholder texts are replaced by localized labels in initComponentsMore().
        newTModelRadioBtn.setText("~Also publish the WSDL for this service (new tModel)");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.gridwidth = 3;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        add(newTModelRadioBtn, constraints);

        existingTModelRadioBtn.setText("~This service implements an interface that already exists in UDDI (existing tModel)");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        // Rows 1–4 hold the new-tModel fields and rows 6–8 the existing-tModel fields, so each
        // radio button sits above its own group.
        constraints.gridy = 5;
        constraints.gridwidth = 3;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(12, 0, 0, 0);
        add(existingTModelRadioBtn, constraints);

        wsdlURLLbl.setText("~WSDL File URL:");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 1;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 6);
        add(wsdlURLLbl, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 1;
        constraints.gridwidth = 2;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new java.awt.Insets(6, 0, 0, 0);
        add(wsdlURL, constraints);

        tmodelNameLbl.setText("~tModel Name:");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 2;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 6);
        add(tmodelNameLbl, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 2;
        constraints.gridwidth = 2;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new java.awt.Insets(6, 0, 0, 0);
        add(tmodelName, constraints);

        tmodelDescriptionLbl.setText("~tModel Description:");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 3;
        constraints.gridwidth = 2;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 0);
        add(tmodelDescriptionLbl, constraints);

        tmodelDescription.setLineWrap(true);
        tmodelDescriptionScrollPane.setViewportView(tmodelDescription);
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 4;
        constraints.gridwidth = 3;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new java.awt.Insets(0, 16, 0, 0);
        add(tmodelDescriptionScrollPane, constraints);

        tmodelKeyLbl.setText("~tModel Key:");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 7;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 6);
        add(tmodelKeyLbl, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 7;
        constraints.gridwidth = 2;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new java.awt.Insets(6, 0, 0, 0);
        add(tmodelKey, constraints);

        launchBrowserBtn.setToolTipText("~Launch Web Browser on UDDI Registry");
        launchBrowserBtn.setText("~Launch Browser");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 8;
        constraints.gridwidth = 2;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 0);
        add(launchBrowserBtn, constraints);

        statusLinePanel.setLayout(new java.awt.GridBagLayout());

        statusLine.setEditable(false);
        statusLine.setForeground(java.awt.Color.blue);
        statusLine.setFont(new java.awt.Font("Dialog", 1, 12));
        statusLine.setText("~statusLine");
        statusLine.setBorder(null);
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 0;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        constraints.insets = new java.awt.Insets(6, 6, 6, 6);
        statusLinePanel.add(statusLine, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 9;
        constraints.gridwidth = 3;
        constraints.fill = java.awt.GridBagConstraints.BOTH;
        constraints.weightx = 1.0;
        constraints.weighty = 1.0;
        // The status panel takes the leftover vertical space, and its line is anchored to the
        // bottom-left.
        add(statusLinePanel, constraints);

        tmodelNameLbl2.setText("~tModel Name:");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 0;
        constraints.gridy = 6;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.insets = new java.awt.Insets(6, 16, 0, 6);
        add(tmodelNameLbl2, constraints);

        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 1;
        constraints.gridy = 6;
        constraints.fill = java.awt.GridBagConstraints.HORIZONTAL;
        constraints.anchor = java.awt.GridBagConstraints.WEST;
        constraints.weightx = 1.0;
        constraints.insets = new java.awt.Insets(6, 0, 0, 0);
        // The search field spans one column so the Find button fits in column 2 of the same row.
        add(tmodelName2, constraints);

        findBtn.setToolTipText("~Find first tModel with this Name (sets tModel Name and Key)");
        findBtn.setText("~Find");
        constraints = new java.awt.GridBagConstraints();
        constraints.gridx = 2;
        constraints.gridy = 6;
        constraints.insets = new java.awt.Insets(6, 6, 0, 0);
        add(findBtn, constraints);

    // </editor-fold>//GEN-END:initComponents
  
    }//GEN-LAST:initComponents


}
