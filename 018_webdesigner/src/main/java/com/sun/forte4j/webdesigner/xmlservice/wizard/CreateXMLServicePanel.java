/*
 * A wizard panel that collects a web service name, a target package, the source to build it from
 * (EJB methods, a local WSDL file or a WSDL URL) and an architecture choice. readSettings fills
 * the widgets from a wizard helper or TemplateWizard, storeSettings writes them back, and isValid
 * checks the entries in a fixed order and shows the first problem on a status line. Name and URL
 * edits, package browsing and source button clicks notify the one registered change listener so
 * the wizard asks isValid again. Choosing a source also tells the wizard's step controller which
 * panel sequence to use, and setWidgetState keeps the architecture and URL controls consistent
 * with that source. Mouse and focus listeners select a text field's contents when it is entered by
 * keyboard traversal but not by a click.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.webdesigner.xmlcomponent.Util;

import java.awt.BorderLayout;
import java.awt.Color;
import java.awt.Component;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Graphics;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.FocusAdapter;
import java.awt.event.FocusEvent;
import java.awt.event.MouseAdapter;
import java.awt.event.MouseEvent;
import java.io.IOException;
import java.io.Serializable;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLConnection;
import java.util.ResourceBundle;

import javax.swing.ButtonGroup;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JRadioButton;
import javax.swing.JTextField;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;

import org.openide.WizardDescriptor;
import org.openide.loaders.DataFolder;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.HelpCtx;
import org.openide.util.Utilities;

/** Java web service wizard panel. Used in the creation of a java web service,
as the first panel used to get the name and package of the java web service */
public class CreateXMLServicePanel extends JPanel
    implements WizardDescriptor.Panel,
        Serializable, CreateXMLServiceWizard.HasWizardHelper {

    /**
     * Static because the static validateUrl reads it as well as the instance code.
     */
    private static final ResourceBundle bundle= ResourceBundle.getBundle(
        "com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle");

    // Used by the focus listener to determine whether the mouse click resulted
    // in a focus event.
    private boolean mouseEntered = false;

    /**
     * Holds at most one listener: addChangeListener replaces any earlier one. Transient, so a
     * deserialized panel starts with none.
     */
    private transient ChangeListener listener;
    /**
     * Changed only through setPackageFolder, which keeps the read-only package text field in step
     * with it; isValid's existence check and storeSettings read it.
     */
    private DataFolder packageFolder = null;
    private DataObject startDataObject = null;

    /**
     * Null when the no-argument constructor is used; the source button listeners and
     * setWizardHelper call helper.getWizard(), so it must be set before either runs.
     */
    private CreateXMLServiceWizardHelper helper;

    /**
     * Raised by readSettings and consumed by the next paint, which moves focus to the name field
     * and then clears it.
     */
    private boolean setNameFieldFocus = false;
    /**
     * The TemplateWizard last passed to readSettings or storeSettings; paint re-reads its target
     * folder while setNameFieldFocus is set.
     */
    private TemplateWizard wiz;


    /** Creates new form CreateXMLServicePanel */
    public CreateXMLServicePanel() {
        // A panel built this way must be given a helper through setWizardHelper before any source
        // button is clicked.
        this((CreateXMLServiceWizardHelper)null);
    }

    public CreateXMLServicePanel(CreateXMLServiceWizardHelper helper) {
        this.helper = helper;

        // Must run first: every widget used below is created inside initComponents.
        initComponents ();

        // Grouping makes the three source choices exclusive; EJB methods is the default, matching
        // create-from code 1 in readSettings.
        ButtonGroup btnGroup = new ButtonGroup();
        btnGroup.add(methodsInEJBButton);
        btnGroup.add(localWSDLButton);
        btnGroup.add(urlForWSDLButton);
        methodsInEJBButton.setSelected(true);

        // Same exclusivity for the two architecture choices, with multi-tier preselected.
        ButtonGroup btnGroup2 = new ButtonGroup();
        btnGroup2.add(multiTierButton);
        btnGroup2.add(webCentricButton);
        multiTierButton.setSelected(true);

        // The panel is not yet on screen here, so paint requests the focus again after
        // readSettings has run.
        xmlServiceName.requestFocus();
        // Inserting or removing characters in the name fires a change so the wizard re-runs
        // isValid; attribute-only changes leave the text unchanged and are ignored.
        xmlServiceName.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void changedUpdate(DocumentEvent evt) {
            }
        });

        // Set up for focus handling in the wizard
        setTextListeners(xmlServiceName);
        // Package and status fields are read-only but still get the select-on-traversal behaviour.
        setTextListeners(packageName);
        setTextListeners(statusLine);

        // setWidgetState runs last so the URL field starts disabled, because EJB methods is
        // selected at this point.
        addListeners();
        setAccessible();
        setWidgetState();
    }

    /**
     * Each mnemonic is the first character of a bundle string, so an empty bundle value would
     * throw StringIndexOutOfBoundsException here during construction.
     */
    private void setAccessible() {
        urlLabel.setLabelFor(wsdlUrl);

        xmlServiceLabel.setDisplayedMnemonic(bundle.getString(
            "CreateXMLServicePanel.xmlServiceLabel.mnemonic").charAt(0)); // NOI18N
        packageLabel.setDisplayedMnemonic(bundle.getString(
            "CreateXMLServicePanel.packageLabel.mnemonic").charAt(0)); // NOI18N
        urlLabel.setDisplayedMnemonic(bundle.getString(
            "UrlLabel_mnemonic").charAt(0));

        browsePackageButton.setMnemonic(bundle.getString(
            "CreateXMLServicePanel.browsePackageButton.mnemonic").charAt(0)); // NOI18N
        multiTierButton.setMnemonic(bundle.getString(
            "CreateXMLServicePanel.multiTierButton.mnemonic").charAt(0)); // NOI18N
        webCentricButton.setMnemonic(bundle.getString(
            "CreateXMLServicePanel.webCentricButton.mnemonic").charAt(0)); // NOI18N
        methodsInEJBButton.setMnemonic(bundle.getString("MethodsInEJB_mnemonic").charAt(0));
        localWSDLButton.setMnemonic(bundle.getString("LocalWSDLFile_mnemonic").charAt(0));
        urlForWSDLButton.setMnemonic(bundle.getString("URLForWSDLFile_mnemonic").charAt(0));

        browsePackageButton.getAccessibleContext().setAccessibleName(bundle.
            getString("CreateXMLServicePanel.browsePackageButton.a11yName")); // NOI18N
    }

    /**
     * Keeps dependent controls consistent with the source. For example, with web-centric selected,
     * clicking local WSDL switches back to multi-tier and disables both architecture buttons;
     * clicking EJB methods again re-enables them but leaves multi-tier chosen. The URL field is
     * enabled and editable only while the URL source is selected.
     */
    private void setWidgetState() {
        if (localWSDLButton.isSelected() || urlForWSDLButton.isSelected()) {
            multiTierButton.setSelected(true);
            multiTierButton.setEnabled(false);
            webCentricButton.setEnabled(false);

        }
        else {
            if (methodsInEJBButton.isSelected()) {
                multiTierButton.setEnabled(true);
                webCentricButton.setEnabled(true);
            }
        }
        if (urlForWSDLButton.isSelected()) {
            wsdlUrl.setEnabled(true);
            wsdlUrl.setEditable(true);
        }
        else {
            wsdlUrl.setEnabled(false);
            wsdlUrl.setEditable(false);
        }
    }

    // Wizard Helper support
    public void setWizardHelper(CreateXMLServiceWizardHelper wizardHelper) {
        this.helper = wizardHelper;
        // The step name is read from the helper's wizard, which must be a WizardStepController or
        // the cast throws ClassCastException; a null helper throws NullPointerException.
        this.setName(((WizardStepController) helper.getWizard()).getCurrentStepName());
    }

    /**
     * Uses the first paint after readSettings as the point where the panel is showing, so a focus
     * request can take effect then.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (setNameFieldFocus) {
            if (wiz != null) {
                try {
                    // Refreshes the package field from the wizard's current target folder;
                    // failures are printed rather than thrown so painting still completes.
                    setPackageFolder(wiz.getTargetFolder());
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
            // put the focus on the name field
            xmlServiceName.requestFocus();
            // Cleared so later repaints neither steal focus back nor reset the package field.
            setNameFieldFocus = false;
        }
    }


    /** This method is called from within the constructor to
     * initialize the form.
     * WARNING: Do NOT modify this code. The content of this method is
     * always regenerated by the Form Editor.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        // Lays out jPanel2 as a grid: row 0 holds the name, row 1 the package and Browse, rows 2
        // to 4 the source buttons, row 5 the indented URL panel, rows 6 and 7 the architecture
        // buttons, and row 8 the status panel filling what is left.
        jPanel2 = new JPanel();
        xmlServiceLabel = new JLabel();
        xmlServiceName = new JTextField();
        packageLabel = new JLabel();
        packageName = new JTextField();
        browsePackageButton = new JButton();
        createFromLabel = new JLabel();
        methodsInEJBButton = new JRadioButton();
        localWSDLButton = new JRadioButton();
        urlForWSDLButton = new JRadioButton();
        architectureLabel = new JLabel();
        multiTierButton = new JRadioButton();
        webCentricButton = new JRadioButton();
        urlFieldPanel = new JPanel();
        urlLabel = new JLabel();
        wsdlUrl = new JTextField();
        jPanel1 = new JPanel();
        statusLine = new JTextField();
        
        setLayout(new BorderLayout());
        
        jPanel2.setLayout(new GridBagLayout());
        
        // A zero preferred size keeps the form from pushing the wizard to a larger size; the
        // BorderLayout centre then stretches it to whatever space it is given.
        jPanel2.setPreferredSize(new Dimension(0, 0));
        xmlServiceLabel.setText(bundle.getString("CreateXMLServicePanel.xmlServiceLabel.text")); // NOI18N
        xmlServiceLabel.setLabelFor(xmlServiceName);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.insets = new Insets(0, 0, 6, 6);
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(xmlServiceLabel, gridBagConstraints1);
        
        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.insets = new Insets(0, 6, 6, 6);
        gridBagConstraints2.weightx = 1.0;
        jPanel2.add(xmlServiceName, gridBagConstraints2);
        
        packageLabel.setText(bundle.getString("CreateXMLServicePanel.packageLabel.text")); // NOI18N
        packageLabel.setLabelFor(packageName);
        java.awt.GridBagConstraints gridBagConstraints3 = new java.awt.GridBagConstraints();
        gridBagConstraints3.gridx = 0;
        gridBagConstraints3.gridy = 1;
        gridBagConstraints3.insets = new Insets(6, 0, 6, 6);
        gridBagConstraints3.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(packageLabel, gridBagConstraints3);
        
        // The package can only change through Browse or the settings methods, both of which go
        // through setPackageFolder.
        packageName.setEditable(false);
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 1;
        gridBagConstraints4.gridy = 1;
        gridBagConstraints4.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints4.weightx = 1.0;
        gridBagConstraints4.insets = new Insets(6, 6, 6, 6);
        jPanel2.add(packageName, gridBagConstraints4);
        
        browsePackageButton.setText(bundle.getString("LBL_Browse")); // NOI18N
        browsePackageButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                browsePackageButtonActionPerformed(evt);
            }
        });
        
        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 2;
        gridBagConstraints5.gridy = 1;
        gridBagConstraints5.insets = new Insets(6, 6, 6, 0);
        gridBagConstraints5.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(browsePackageButton, gridBagConstraints5);
        
        // Fetches the same bundle the static field already holds.
        createFromLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("CreateFrom_label"));
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 2;
        gridBagConstraints6.insets = new Insets(6, 0, 6, 6);
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(createFromLabel, gridBagConstraints6);
        
        methodsInEJBButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("MethodsInEJB_label"));
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridx = 1;
        gridBagConstraints7.gridy = 2;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new Insets(6, 6, 6, 6);
        jPanel2.add(methodsInEJBButton, gridBagConstraints7);
        
        localWSDLButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("LocalWSDLFile_label"));
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 1;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new Insets(0, 6, 6, 6);
        jPanel2.add(localWSDLButton, gridBagConstraints9);
        
        urlForWSDLButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("URLForWSDLFile_label"));
        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 4;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.insets = new Insets(0, 6, 6, 6);
        jPanel2.add(urlForWSDLButton, gridBagConstraints10);
        
        architectureLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("CreateXMLServicePanel.architectureLabel.text")); // NOI18N
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 6;
        gridBagConstraints11.insets = new Insets(6, 0, 6, 6);
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        jPanel2.add(architectureLabel, gridBagConstraints11);
        
        multiTierButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("LBL_MULTI_TIER"));
        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 6;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.insets = new Insets(6, 6, 6, 6);
        jPanel2.add(multiTierButton, gridBagConstraints12);
        
        webCentricButton.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("LBL_WEB_CENTRIC"));
        java.awt.GridBagConstraints gridBagConstraints13 = new java.awt.GridBagConstraints();
        gridBagConstraints13.gridx = 1;
        gridBagConstraints13.gridy = 7;
        gridBagConstraints13.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints13.insets = new Insets(0, 6, 6, 6);
        jPanel2.add(webCentricButton, gridBagConstraints13);
        
        urlFieldPanel.setLayout(new GridBagLayout());
        
        urlLabel.setText(ResourceBundle.getBundle("com/sun/forte4j/webdesigner/xmlservice/wizard/Bundle").getString("Url_colon_label"));
        java.awt.GridBagConstraints gridBagConstraints14 = new java.awt.GridBagConstraints();
        gridBagConstraints14.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints14.insets = new Insets(0, 0, 0, 6);
        urlFieldPanel.add(urlLabel, gridBagConstraints14);
        
        java.awt.GridBagConstraints gridBagConstraints15 = new java.awt.GridBagConstraints();
        gridBagConstraints15.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints15.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints15.weightx = 1.0;
        urlFieldPanel.add(wsdlUrl, gridBagConstraints15);
        
        java.awt.GridBagConstraints gridBagConstraints16 = new java.awt.GridBagConstraints();
        gridBagConstraints16.gridx = 1;
        gridBagConstraints16.gridy = 5;
        gridBagConstraints16.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints16.anchor = java.awt.GridBagConstraints.WEST;
        // The 24-pixel left inset indents the URL row under the source radio buttons it belongs
        // to.
        gridBagConstraints16.insets = new Insets(0, 24, 0, 0);
        jPanel2.add(urlFieldPanel, gridBagConstraints16);
        
        jPanel1.setLayout(new GridBagLayout());
        
        statusLine.setEditable(false);
        statusLine.setForeground(Color.blue);
        // Style 1 is Font.BOLD.
        statusLine.setFont(new Font("Dialog", 1, 12));
        // Placeholder text only: isValid clears and hides the status line each time it is called
        // after construction.
        statusLine.setText("statusLine");
        statusLine.setBorder(null);
        java.awt.GridBagConstraints gridBagConstraints17 = new java.awt.GridBagConstraints();
        gridBagConstraints17.gridx = 0;
        gridBagConstraints17.gridy = 1;
        gridBagConstraints17.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints17.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints17.weightx = 1.0;
        gridBagConstraints17.weighty = 1.0;
        gridBagConstraints17.insets = new Insets(6, 6, 6, 6);
        jPanel1.add(statusLine, gridBagConstraints17);
        
        // Spanning the remaining columns and rows with both weights set lets this panel absorb
        // spare space, so the SOUTHWEST-anchored status line sits at the bottom.
        java.awt.GridBagConstraints gridBagConstraints18 = new java.awt.GridBagConstraints();
        gridBagConstraints18.gridx = 0;
        gridBagConstraints18.gridy = 8;
        gridBagConstraints18.gridwidth = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints18.gridheight = java.awt.GridBagConstraints.REMAINDER;
        gridBagConstraints18.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints18.weightx = 1.0;
        gridBagConstraints18.weighty = 1.0;
        jPanel2.add(jPanel1, gridBagConstraints18);
        
        add(jPanel2, BorderLayout.CENTER);
    }//GEN-END:initComponents

    /**
     * Starts the browser at the current package text; a null result leaves the folder unchanged
     * and fires no change event.
     */
    private void browsePackageButtonActionPerformed(ActionEvent evt) {//GEN-FIRST:event_browsePackageButtonActionPerformed

        DataFolder df = Util.browsePackage(packageName.getText());
        if (df != null) {
            setPackageFolder(df);
            fireStateChanged();
        }
    }//GEN-LAST:event_browsePackageButtonActionPerformed


    // Variables declaration - do not modify//GEN-BEGIN:variables
    private JLabel packageLabel;
    private JLabel architectureLabel;
    private JRadioButton methodsInEJBButton;
    private JRadioButton webCentricButton;
    private JRadioButton localWSDLButton;
    private JTextField packageName;
    private JRadioButton multiTierButton;
    private JLabel createFromLabel;
    private JPanel urlFieldPanel;
    private JRadioButton urlForWSDLButton;
    private JLabel urlLabel;
    private JTextField xmlServiceName;
    private JTextField statusLine;
    private JLabel xmlServiceLabel;
    private JButton browsePackageButton;
    private JPanel jPanel2;
    private JPanel jPanel1;
    private JTextField wsdlUrl;
    // End of variables declaration//GEN-END:variables


    // interface Panel implementation
    public void addChangeListener(ChangeListener l) {
        // Replaces rather than adds, so only the most recent listener is notified.
        listener = l;
    }

    public void removeChangeListener(ChangeListener l) {
        // Removes only when the given listener is the one stored; any other argument is ignored.
        if (listener == l) listener = null;
    }

    private void fireStateChanged() {
        if (listener != null) {
            ChangeEvent evt = new ChangeEvent(this);
            // The listener is called synchronously with this panel as the event source.
            listener.stateChanged(evt);
        }
    }

    public java.awt.Component getComponent() {
        return this;
    }

    public HelpCtx getHelp() {
        return new HelpCtx("create_xmlsvc"); // NOI18N
    }

    /**
     * Overrides both Component.isValid and the wizard panel's validity check, which share this
     * signature. Checks run in order and the first failure sets the message: empty name, name not
     * a Java identifier, no package, an existing "xms" entry of that name in the package, and an
     * empty URL when the URL source is chosen. The name is not trimmed here, so " Svc" fails the
     * identifier check even though storeSettings would trim it.
     */
    public boolean isValid() {
        // statusLine is null while the superclass constructor runs, before initComponents, and
        // layout code calls isValid while holding the tree lock; both cases fall back to the
        // component's own validity and touch no widgets.
        if (statusLine == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        // Resets message, visibility and colour on every call so a message from an earlier failure
        // never lingers once the entries are fixed.
        statusLine.setText(""); // NOI18N
        statusLine.setVisible(false);
        statusLine.setForeground(Color.blue);

        String serviceName = xmlServiceName.getText();
        if (serviceName.length() == 0 ) {
            statusLine.setText(bundle.getString("MSG_There_is_no_web_service_name_entered"));
            statusLine.setVisible(true);
            return false;
        } else if (!Utilities.isJavaIdentifier(serviceName)) {
            statusLine.setText(bundle.getString("MSG_web_service_name_is_not_a_valid_identifier"));
            statusLine.setVisible(true);
            return false;
        }

        if (packageName.getText().length() == 0 ) {
            statusLine.setText(bundle.getString("MSG_Package_name_is_not_specified")); // NOI18N
            statusLine.setVisible(true);
            return false;
        }

        // The package text is non-empty at this point, and setPackageFolder sets non-empty text
        // only from a non-null folder.
        if (Util.existsInFolder(packageFolder, serviceName, "xms")) { // NOI18N
            statusLine.setText(bundle.getString(
                "MSG_An_web_service_with_this_name_already_exists_in_package")); //NOI18N
            statusLine.setVisible(true);
            return false;
        }
        if (urlForWSDLButton.isSelected()) {
            // Only presence is checked here; the URL is trimmed, so a value of spaces counts as
            // empty. validateUrl is not called from this check.
            String url = wsdlUrl.getText().trim();
            if (url.equals("")) {
                statusLine.setText(bundle.getString("MustEnterURL_msg"));
                statusLine.setVisible(true);
                return false;
            }
        }
        return true;
    }

    /**
     * Accepts either a wizard helper or a TemplateWizard as settings, falling back to the stored
     * helper otherwise. The helper's values are loaded first, then a TemplateWizard's target
     * folder overrides the package. Buttons are selected with setSelected, which fires no action
     * events, so the listeners' setPanelsAndSteps calls do not run here.
     */
    public void readSettings(Object settings) {
        CreateXMLServiceWizardHelper wh = helper;
        if (settings instanceof CreateXMLServiceWizardHelper) wh = (CreateXMLServiceWizardHelper)settings;
        if (wh != null) {
            xmlServiceName.setText(wh.getXMLServiceName());
            setPackageFolder(wh.getPackageFolder());

            // Must not be null, since it is trimmed. A blank value keeps the current architecture;
            // the multi-tier label selects multi-tier; any other non-blank text selects
            // web-centric.
            String type = wh.getArchitectureTypeString();
            if (!type.trim().equals("")) {
                if (type.equals(multiTierButton.getText())) multiTierButton.setSelected(true);
                else webCentricButton.setSelected(true);
            }

            // 1 = EJB methods, 2 = local WSDL file, 3 = WSDL URL
            switch(wh.getCreateFrom()) {
            // Codes other than 1 to 3 leave the current source selection unchanged.
            case 1:
                methodsInEJBButton.setSelected(true);
                break;
            case 2:
                localWSDLButton.setSelected(true);
                break;
            case 3:
                urlForWSDLButton.setSelected(true);
                break;
            }
        }
        if (settings instanceof TemplateWizard) {
            wiz = (TemplateWizard)settings;
            try {
                setPackageFolder(wiz.getTargetFolder());
            } catch(Exception e) {e.printStackTrace();}
        }
        // Focus moves to the name field on the next paint, once the panel is visible.
        setNameFieldFocus = true;
        // Brings enabled states into line with the source that was just selected.
        setWidgetState();
    }

    /**
     * Writes back what readSettings loaded. The architecture is stored as the button's label text,
     * which readSettings later compares against the same label. When the URL source is chosen, the
     * trimmed URL is stored and its valid flag is set to false on every store.
     */
    public void storeSettings(Object settings) {
        CreateXMLServiceWizardHelper wh = helper;
        if (settings instanceof CreateXMLServiceWizardHelper) wh = (CreateXMLServiceWizardHelper)settings;
        if (wh != null) {
            wh.setXMLServiceName(xmlServiceName.getText().trim());
            wh.setPackageFolder(packageFolder);
            if (multiTierButton.isSelected()) wh.setArchitectureTypeString(multiTierButton.getText());
            else wh.setArchitectureTypeString(webCentricButton.getText());
            // The button groups plus the EJB default keep one source always selected, so one of
            // these three branches runs.
            if (methodsInEJBButton.isSelected()) wh.setCreateFrom(1);
            else if (localWSDLButton.isSelected()) wh.setCreateFrom(2);
            else if (urlForWSDLButton.isSelected()) {
                wh.setCreateFrom(3);
                wh.setWsdlUrl(wsdlUrl.getText().trim());
                wh.setWsdlUrlValid(false);
            }

        }
        if (settings instanceof TemplateWizard) {
            wiz = (TemplateWizard)settings;
            // Also hands the chosen package folder to the template wizard as its target.
            wiz.setTargetFolder(packageFolder);
        }
    }

    /**
     * The single place packageFolder changes, keeping the text field in step; for example a folder
     * com/acme/ws shows as com.acme.ws, and null shows empty text.
     */
    private void setPackageFolder(DataFolder folder) {
        packageFolder = folder;
        if (folder!=null)
            packageName.setText(((DataObject)folder).getPrimaryFile().getPackageName('.')); // NOI18N
        else
            packageName.setText(""); // NOI18N
    }

    /**
     * Each source button passes index 0, 1 or 2 to setPanelsAndSteps, while storeSettings uses
     * codes 1, 2 and 3 for the same choices. Steps are reconfigured first, then widgets updated,
     * then a change is fired so isValid re-runs with the URL rule applied or dropped.
     */
    private void addListeners () {
        methodsInEJBButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                // This local variable shadows the TemplateWizard field; helper must be non-null
                // and its wizard a WizardStepController.
                WizardStepController wiz = (WizardStepController)helper.getWizard();
                wiz.setPanelsAndSteps(0);
                setWidgetState();
                fireStateChanged();
            }
        });

        localWSDLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WizardStepController wiz = (WizardStepController)helper.getWizard();
                wiz.setPanelsAndSteps(1);
                setWidgetState();
                fireStateChanged();
            }
        });

        urlForWSDLButton.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent evt) {
                WizardStepController wiz = (WizardStepController)helper.getWizard();
                wiz.setPanelsAndSteps(2);
                setWidgetState();
                fireStateChanged();
            }
        });

        // URL edits fire a change so the empty-URL check in isValid is re-evaluated as the user
        // types.
        wsdlUrl.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void changedUpdate(DocumentEvent evt) {
            }
        });
    }

    // Tracks mouse activity so that text is not auto-selected when the field
    // is activated by clicking the mouse, only when traversing into it.
    static class MyMouseListener extends MouseAdapter {

        /**
         * One flag on the panel is shared by every field's listeners, so it reflects the pointer
         * over whichever field it last entered.
         */
        private final CreateXMLServicePanel panel;

        MyMouseListener(CreateXMLServicePanel p) {
            panel = p;
        }

        /**
         * when a button on the component is pressed, suppress the
         * automatic text selection
         */
        public void mousePressed(MouseEvent e) {
            panel.mouseEntered = true;
        }

        /**
         * when a button on the component is released, allow the
         * automatic text selection again
         */
        public void mouseReleased(MouseEvent e) {
            // Clears the flag even if the pointer is still over the field, so a later keyboard
            // focus change selects text again.
            panel.mouseEntered = false;
        }

        /**
         * while the mouse is over the component, suppress the
         * automatic text selection
         */
        public void mouseEntered(MouseEvent e) {
            panel.mouseEntered = true;
        }

        /**
         * when the mouse leaves the component, allow the
         * automatic text selection again
         */
        public void mouseExited(MouseEvent e) {
            panel.mouseEntered = false;
        }
    }

    /**
     * Selects the current text once now and attaches the mouse and focus listeners; for a combo
     * box both go on its editor component, and any other component type gets nothing.
     */
    private void setTextListeners(JComponent comp) {
        if (comp instanceof JTextField) {
            JTextField jtf = (JTextField) comp;
            // select all the text on the component
            jtf.selectAll();
            jtf.addMouseListener(new MyMouseListener(this));
            jtf.addFocusListener(new MyFocusListener(this));
        } else if (comp instanceof JComboBox) {
            JComboBox jcb = (JComboBox) comp;
            jcb.getEditor().selectAll();
            jcb.getEditor().getEditorComponent().addMouseListener(new MyMouseListener(this));
            jcb.getEditor().getEditorComponent().addFocusListener(new MyFocusListener(this));
        }
    }

    /**
     * Listens for the Focus Gained event and selects the text,
     * unless the focus came from the mouse.
     */
    static class MyFocusListener extends FocusAdapter {

        private final CreateXMLServicePanel panel;

        MyFocusListener(CreateXMLServicePanel p) {
            panel = p;
        }

        public void focusGained(FocusEvent e) {
            // once the focus is gained, if the event wasn't generated by the mouse
            // select all the text in the component.  This right now happens
            // when tabbing through the panels
            if (!panel.mouseEntered) {
                // Only text fields and combo boxes are handled; focus on any other component type
                // selects nothing.
                Component c = e.getComponent();
                if (c instanceof JTextField) {
                    JTextField jtf = (JTextField) c;
                    jtf.selectAll();
                } else if (c instanceof JComboBox) {
                    JComboBox jcb = (JComboBox) c;
                    jcb.getEditor().selectAll();
                }
            }
        }
    }

    /**
     * Returns a message describing the first failure: a bundle message for a null or blank URL,
     * then the exception message from URL parsing (for example "no protocol: abc"), opening the
     * connection, or fetching the content. getContent performs the actual network read. A URL that
     * passes every step returns the empty string it started with, and an exception without a
     * message yields null.
     */
    public static String validateUrl(String urlS) {
        String msg = new String();
        if (urlS == null || urlS.trim().length() == 0) {
            return bundle.getString("UrlNotSpecified_msg");
        }
        URL url;
        try {
            url = new URL(urlS);
        } catch(MalformedURLException ex) {
            msg = ex.getMessage();
            return msg;
        }
        URLConnection urlCon;
        try {
            urlCon = url.openConnection();
        } catch(IOException ex) {
            msg = ex.getMessage();
            return msg;
        }
        try {
            urlCon.getContent();
        } catch(IOException ex) {
            msg = ex.getMessage();
        }
        return msg;
    }
}
