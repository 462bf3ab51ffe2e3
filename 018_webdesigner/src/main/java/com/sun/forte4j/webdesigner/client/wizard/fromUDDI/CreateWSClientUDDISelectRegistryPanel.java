/*
 * Wizard panel where the user picks a UDDI registry from a combo box and chooses how to find the
 * web service: through later wizard steps, or by browsing the registry's tools URL and pasting a
 * service key. The combo is filled from the shared registry list, and currentReg follows its
 * selection so that validation and widget enabling can read the selected registry's URLs. The Edit
 * button opens a modal editor on the registry list; on OK it saves the list to the system option
 * and reloads the combo. readSettings restores a saved UDDIRegistry bean into the widgets, and
 * storeSettings writes the choices back and hands the registry and service key to the wizard
 * helper shared through userCtx. The radio buttons also tell the WizardStepController which step
 * layout to use.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

import com.sun.forte4j.genericgenerator.GenericGeneratorContextManager;
import com.sun.forte4j.genericgenerator.GenericGeneratorWizardPanel;
import com.sun.forte4j.webdesigner.client.wizard.WizardStepController;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.UDDIRegistry;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesEditor;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;

import java.awt.Component;
import java.awt.Dialog;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.ItemEvent;
import java.awt.event.ItemListener;
import java.net.MalformedURLException;
import java.net.URL;

import javax.swing.DefaultComboBoxModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

public class CreateWSClientUDDISelectRegistryPanel extends GenericGeneratorWizardPanel {

    private transient ChangeListener    listener = null;

    private Dialog editDialog = null;
    private UDDIRegistriesEditor.UDDIRegistriesCustomEditor regPanel = null;
    /**
     * Registry entry at the combo's selected index; updated after the initial load, on every
     * selection change and after the registry list is edited, and read by getErrorText,
     * setWidgetState and the launch button.
     */
    private UDDIRegistries.UDDIRegistry currentReg;
    private int currentEditRow = -1;

    /** Getter for property generatedMetadataClass.
     * @return Value of property generatedMetadataClass.
     */
    public Class getGeneratedMetadataClass() {
        // Bean type that panelData is cast to in readSettings and storeSettings.
        return UDDIRegistry.class;
    }

    private javax.swing.JLabel nameLabel;
    private javax.swing.ButtonGroup HowToSearchButtonGroup;
    private javax.swing.JRadioButton wizardRadioButton;
    private javax.swing.JButton launchBrowserBtn;
    private javax.swing.JComboBox nameComboBox;
    private javax.swing.JTextField statusLine;
    private javax.swing.JPanel howToFindWebService_panel;
    private javax.swing.JButton editBtn;
    private javax.swing.JPanel jPanel1;
    private javax.swing.JTextField serviceKeyTextField;
    private javax.swing.JRadioButton browserRadioButton;
    private javax.swing.JLabel serviceKeyLabel;

    public CreateWSClientUDDISelectRegistryPanel ()
    {
        super();
        // The context manager must exist before anything is logged, so it is created first;
        // listeners are added only after initComponentsMore has picked the default registry, so
        // that first selection does not run the item listener's disconnect logic.
        ctx = GenericGeneratorContextManager.newContextManager (this);
        ctx.logEntry ( "CreateWSClientUDDISelectRegistryPanel");
        initComponents ();

        initComponentsMore ();

        addListeners ();
        setAccessible ();

        ctx.logExit ( );

        nameComboBox.requestFocus();
        // Runs last because it reads currentReg and the radio state, which initComponentsMore
        // sets.
        setWidgetState();
    }

    public CreateWSClientUDDISelectRegistryPanel ( com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.UDDIRegistry data ) {
        // Builds the whole panel first, then attaches the bean that readSettings and storeSettings
        // work on.
        this();
        setPanelData(data);
    }

    private void setAccessible()
    {
        nameLabel.setLabelFor(nameComboBox);
        serviceKeyLabel.setLabelFor(serviceKeyTextField);

        // Each mnemonic is the first character of a bundle entry, so the letter can be localized
        // together with the label text.
        nameLabel.setDisplayedMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "NameLabel_mnemonic").charAt (0));
        serviceKeyLabel.setDisplayedMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "ServiceKeyLabel_mnemonic").charAt (0));
        editBtn.setMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "editBtn_mnemonic").charAt (0));
        launchBrowserBtn.setMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "launchBrowserBtn_mnemonic").charAt (0));
        browserRadioButton.setMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "BrowserRadioButton_mnemonic").charAt (0));
        wizardRadioButton.setMnemonic (NbBundle.getMessage ( ((Object) this).getClass (), "WizardRadioButton_mnemonic").charAt (0));
    }

    private void initComponentsMore() {

        // The combo model must be filled before the index is selected, and currentReg is read with
        // the same index so both refer to the same registry.
        int defaultReg = loadDropList();
        nameComboBox.setSelectedIndex(defaultReg);
        currentReg = UDDIRegistriesUtilities.getRegistryData().
            getRegistryAt(nameComboBox.getSelectedIndex());

        // Guarantees one search mode is selected, with the wizard as default, because
        // setWidgetState and getErrorText branch on which radio is selected.
        if (!(wizardRadioButton.isSelected()) && !(browserRadioButton.isSelected()))
            wizardRadioButton.setSelected(true);

        // Replaces the placeholder texts set in initComponents with localized strings from the
        // bundle.
        nameLabel.setText(NbBundle.getMessage(((Object) this).getClass(), "UDDIRegistry_fieldlabel"));
        ((TitledBorder) howToFindWebService_panel.getBorder()).setTitle(NbBundle.getMessage(((Object) this).getClass(), "HowToFindWebService_paneltitle"));
        wizardRadioButton.setText(NbBundle.getMessage(((Object) this).getClass(), "SearchWithWizard_radiobuttontext"));
        browserRadioButton.setText(NbBundle.getMessage(((Object) this).getClass(), "SearchWithWebBrowser_radiobuttontext"));
        serviceKeyLabel.setText(NbBundle.getMessage(((Object) this).getClass(), "ServiceKey_fieldlabel"));
        launchBrowserBtn.setText(NbBundle.getMessage(((Object) this).getClass(), "LaunchBrowser_buttonlabel"));
        launchBrowserBtn.setToolTipText(NbBundle.getMessage(((Object) this).getClass(), "LaunchBrowser_tooltip"));
        editBtn.setText(NbBundle.getMessage(((Object) this).getClass(), "Edit_buttonlabel"));

    }


    /**
     * Rebuilds the combo model from the registry names, so combo index i matches getRegistryAt(i);
     * returns the registry list's default index, or 0 when there is no registry data.
     */
    private int loadDropList() {
        UDDIRegistries urd = UDDIRegistriesUtilities.getRegistryData();
        int defaultIndex = 0;
        if (urd != null) {
            nameComboBox.setModel(new DefaultComboBoxModel(urd.getRegistryNames()));
            defaultIndex = urd.getDefaultRegistry();
        }
        return defaultIndex;
    }


    /** Test whether the panel is finished and it is safe to proceed to the next one.
     * If the panel is valid,
     * the "Next" (or "Finish") button will be enabled.
     * @return <code>true</code> if the user has entered satisfactory information
     */
    public boolean isValid() {
        // During construction statusLine or currentReg may still be null, so the inherited
        // Component result is returned without touching the status line.
        if (statusLine == null || currentReg == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        // clear any previous message displayed on this screen
        statusLine.setText("");


        // A null error text means the input is complete; otherwise the message is shown on the
        // status line and the wizard keeps Next disabled.
        String errMessage = getErrorText();
        if (errMessage == null) {
            return true;
        } else {
            statusLine.setVisible(true);
            statusLine.setText(errMessage);
            return false;
        }
    }

    /** Returns error messages after checking all input fields
     */
    public String getErrorText() {

        // The inquiry URL is required in both search modes, so it is checked before the mode; an
        // empty or null URL gives that message whatever else is filled in.
        if ((currentReg.getInquiryURL() == null) || (currentReg.getInquiryURL().equals(""))){
                return NbBundle.getMessage(((Object) this).getClass(), "IncompleteRegistryQueryURL_msg");
        }
        // Only browser mode needs a tools URL and a pasted key; e.g. a registry with an inquiry
        // URL but no tools URL passes in wizard mode but fails here in browser mode.
        if (browserRadioButton.isSelected()) {

            if ((currentReg.getToolsURL() == null) || (currentReg.getToolsURL().equals(""))){
                return NbBundle.getMessage(((Object) this).getClass(), "IncompleteRegistryToolsURL_msg");
            } else if (serviceKeyTextField.getText().length() == 0) {
                return NbBundle.getMessage(((Object) this).getClass(), "EnterValueForServiceKey_msg");
            }
        }

        return null;
    }

    // dialog close handler -----------------------------------------------------
    private void closeDialog() {
        // Hides and disposes the modal edit dialog, then drops the reference so a new one is built
        // on the next Edit click.
        editDialog.setVisible(false);
        editDialog.dispose();
        editDialog = null;
    }

    private void addListeners() {

        editBtn.addActionListener(new ActionListener() {
            public void actionPerformed(ActionEvent e) {

                // Handles the dialog's buttons: Cancel closes right away, while OK closes only
                // when the editor's selected row passes validation, so invalid input keeps the
                // dialog open.
                ActionListener l = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        // Handle Cancel click
                        if (e.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                            closeDialog();
                            return;
                        }

                        // Get the data for row from screen and validate all screen data
                        regPanel.getPropertyValue();
                        if (!regPanel.validateScreenData(regPanel.getSelectedRow()))
                            return;

                        closeDialog();
                    }
                };

                // A fresh editor is loaded with the current registry data each time, so the dialog
                // starts from the saved list.
                UDDIRegistriesEditor registriesEditor = new UDDIRegistriesEditor();
                registriesEditor.setValue(UDDIRegistriesUtilities.getRegistryData());

                regPanel = (UDDIRegistriesEditor.UDDIRegistriesCustomEditor) registriesEditor.getCustomEditor();
                DialogDescriptor dispatchDd = new DialogDescriptor(regPanel, NbBundle.getMessage(getClass(), "UddiRegistries_title"), true, l);
                editDialog = TopManager.getDefault().createDialog(dispatchDd);
                // Modal, so this returns only after the dialog is closed, and the chosen option
                // can then be read from the descriptor.
                editDialog.show();

                if (((NotifyDescriptor) dispatchDd).getValue() == NotifyDescriptor.OK_OPTION) {
                    // The user clicked OK
                    UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)SharedClassObject.findObject(UDDIRegistriesSystemOption.class, true);
                    // Saves the edited list to the shared system option before reloading, so
                    // loadDropList reads the new names.
                    opt.setRegistries((UDDIRegistries)registriesEditor.getValue());
                    int currentIndex = nameComboBox.getSelectedIndex();

                    // reset the drop down list of registries:

                    loadDropList();
                    // Keeps the previous selection position when the list shrinks; e.g. index 4
                    // with only 3 registries left becomes index 2, the last one.
                    if (currentIndex >= nameComboBox.getItemCount())
                        currentIndex = nameComboBox.getItemCount() - 1;
                    nameComboBox.setSelectedIndex(currentIndex);
                    currentReg = UDDIRegistriesUtilities.getRegistryData().
                        getRegistryAt(nameComboBox.getSelectedIndex());

                }

            }

        });

        wizardRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                ((WizardStepController)userCtx).setPanelsAndSteps(3);
                CreateWSClientUDDISelectRegistryPanel.this.fireStateChanged();
                setWidgetState();
            }
        });

        browserRadioButton.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                ((WizardStepController)userCtx).setPanelsAndSteps(4);
                CreateWSClientUDDISelectRegistryPanel.this.fireStateChanged();
                setWidgetState();
            }
        });

        launchBrowserBtn.addActionListener(new ActionListener() {

            public void actionPerformed(ActionEvent event) {
                TopManager topManager = TopManager.getDefault();

                try {
                    // Opens the selected registry's tools URL; a malformed URL is reported through
                    // JaxrUtilities together with the URL text and the parse message.
                    topManager.showUrl( new URL ( currentReg.getToolsURL()));
                } catch (MalformedURLException murle) {
                    JaxrUtilities.reportError(NbBundle.getMessage(getClass(), "BadRegistryQueryURL_msg",currentReg.getToolsURL(), murle.getMessage()));
                }
            }
        });

        // Typing in or clearing the service key fires a state change so Next is re-validated;
        // changedUpdate is left empty because it reports attribute changes, not text changes.
        DocumentListener dl = new DocumentListener() {
            public void changedUpdate(DocumentEvent e) {
            }

            public void insertUpdate(DocumentEvent e) {
                CreateWSClientUDDISelectRegistryPanel.this.fireStateChanged();
            }

            public void removeUpdate(DocumentEvent e) {
                CreateWSClientUDDISelectRegistryPanel.this.fireStateChanged();
            }
        };
        serviceKeyTextField.getDocument().addDocumentListener(dl);


        nameComboBox.addItemListener(new ItemListener() {
            // Event handler for registry selection changes
            public void itemStateChanged(ItemEvent e) {
                // Keeps currentReg in step with the new selection, then closes any open JAXR
                // connection and clears the helper's connection so none made to the previous
                // registry stays in use.
                currentReg = UDDIRegistriesUtilities.getRegistryData().
                    getRegistryAt(nameComboBox.getSelectedIndex());

                // close existing connection if any

                if (JaxrConnectionMgr.getInstance() != null) {
                    JaxrConnectionMgr.getInstance().doDisconnect();
                }

                ((WizardStepController)userCtx).getWizardHelper().setConnection(null);
                // Re-validates and updates the enabled widgets, since the new registry may lack an
                // inquiry or tools URL.
                CreateWSClientUDDISelectRegistryPanel.this.fireStateChanged();
                setWidgetState();

            }
        });
    }

    /**
     * The service key field and launch button are enabled only in browser mode and only when the
     * selected registry has a non-empty tools URL.
     */
    private void setWidgetState() {

        if (wizardRadioButton.isSelected()) {
            serviceKeyTextField.setEnabled(false);
            launchBrowserBtn.setEnabled(false);
        }
        else if (browserRadioButton.isSelected()) {
            boolean enabledStatus = (currentReg.getToolsURL() == null || currentReg.getToolsURL().equals("")) ? false : true;

            serviceKeyTextField.setEnabled(enabledStatus);
            launchBrowserBtn.setEnabled(enabledStatus);
        }
    }

    /**
     * Outer panel: row 0 holds the registry label, combo and Edit button; row 1 the search-mode
     * panel spanning three columns; row 2 the status panel, which takes all spare vertical space.
     */
    private void initComponents() {//GEN-BEGIN:initComponents
        HowToSearchButtonGroup = new javax.swing.ButtonGroup();
        nameLabel = new javax.swing.JLabel();
        nameComboBox = new javax.swing.JComboBox();
        editBtn = new javax.swing.JButton();
        howToFindWebService_panel = new javax.swing.JPanel();
        wizardRadioButton = new javax.swing.JRadioButton();
        browserRadioButton = new javax.swing.JRadioButton();
        serviceKeyLabel = new javax.swing.JLabel();
        serviceKeyTextField = new javax.swing.JTextField();
        launchBrowserBtn = new javax.swing.JButton();
        jPanel1 = new javax.swing.JPanel();
        statusLine = new javax.swing.JTextField();

        setLayout(new java.awt.GridBagLayout());

        setBorder(new javax.swing.border.EmptyBorder(new java.awt.Insets(12, 12, 12, 12)));
        nameLabel.setText("\\ UDDI Registry:");
        nameLabel.setLabelFor(nameComboBox);
        java.awt.GridBagConstraints gridBagConstraints1 = new java.awt.GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = java.awt.GridBagConstraints.WEST;
        add(nameLabel, gridBagConstraints1);

        java.awt.GridBagConstraints gridBagConstraints12 = new java.awt.GridBagConstraints();
        gridBagConstraints12.gridx = 1;
        gridBagConstraints12.gridy = 0;
        gridBagConstraints12.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints12.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints12.weightx = 1.0;
        gridBagConstraints12.insets = new java.awt.Insets(0, 6, 0, 0);
        add(nameComboBox, gridBagConstraints12);

        editBtn.setText("\\ Edit...");
        java.awt.GridBagConstraints gridBagConstraints4 = new java.awt.GridBagConstraints();
        gridBagConstraints4.gridx = 2;
        gridBagConstraints4.gridy = 0;
        gridBagConstraints4.insets = new java.awt.Insets(0, 6, 0, 0);
        add(editBtn, gridBagConstraints4);

        // Inside the search-mode panel the wizard radio is row 0, the browser radio row 1, the
        // launch button row 2 and the service key row 3; the left inset of 24 indents the last two
        // under the browser option.
        howToFindWebService_panel.setLayout(new java.awt.GridBagLayout());

        howToFindWebService_panel.setBorder(new javax.swing.border.TitledBorder("\\ How to Find Web Service"));
        wizardRadioButton.setFont(new java.awt.Font("Dialog", 0, 12));
        wizardRadioButton.setText("\\ Search for Service using this wizard");
        // Both radios share one ButtonGroup, so selecting one clears the other.
        HowToSearchButtonGroup.add(wizardRadioButton);
        java.awt.GridBagConstraints gridBagConstraints7 = new java.awt.GridBagConstraints();
        gridBagConstraints7.gridy = 0;
        gridBagConstraints7.gridwidth = 2;
        gridBagConstraints7.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints7.insets = new java.awt.Insets(0, 6, 0, 0);
        howToFindWebService_panel.add(wizardRadioButton, gridBagConstraints7);

        browserRadioButton.setFont(new java.awt.Font("Dialog", 0, 12));
        browserRadioButton.setText("\\ Search for Service using a web browser and paste the Service Key below");
        HowToSearchButtonGroup.add(browserRadioButton);
        java.awt.GridBagConstraints gridBagConstraints8 = new java.awt.GridBagConstraints();
        gridBagConstraints8.gridy = 1;
        gridBagConstraints8.gridwidth = 2;
        gridBagConstraints8.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints8.insets = new java.awt.Insets(6, 6, 6, 0);
        howToFindWebService_panel.add(browserRadioButton, gridBagConstraints8);

        serviceKeyLabel.setText("\\ Service Key:");
        java.awt.GridBagConstraints gridBagConstraints9 = new java.awt.GridBagConstraints();
        gridBagConstraints9.gridx = 0;
        gridBagConstraints9.gridy = 3;
        gridBagConstraints9.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints9.insets = new java.awt.Insets(0, 24, 6, 0);
        howToFindWebService_panel.add(serviceKeyLabel, gridBagConstraints9);

        java.awt.GridBagConstraints gridBagConstraints10 = new java.awt.GridBagConstraints();
        gridBagConstraints10.gridx = 1;
        gridBagConstraints10.gridy = 3;
        gridBagConstraints10.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints10.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints10.weightx = 1.0;
        gridBagConstraints10.insets = new java.awt.Insets(0, 6, 6, 6);
        howToFindWebService_panel.add(serviceKeyTextField, gridBagConstraints10);

        launchBrowserBtn.setToolTipText("~Launch Web Browser on UDDI Registry");
        launchBrowserBtn.setText("\\ Launch Browser");
        java.awt.GridBagConstraints gridBagConstraints11 = new java.awt.GridBagConstraints();
        gridBagConstraints11.gridx = 0;
        gridBagConstraints11.gridy = 2;
        gridBagConstraints11.gridwidth = 2;
        gridBagConstraints11.anchor = java.awt.GridBagConstraints.WEST;
        gridBagConstraints11.insets = new java.awt.Insets(0, 24, 6, 6);
        howToFindWebService_panel.add(launchBrowserBtn, gridBagConstraints11);

        java.awt.GridBagConstraints gridBagConstraints2 = new java.awt.GridBagConstraints();
        gridBagConstraints2.gridx = 0;
        gridBagConstraints2.gridy = 1;
        gridBagConstraints2.gridwidth = 3;
        gridBagConstraints2.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints2.weightx = 1.0;
        gridBagConstraints2.insets = new java.awt.Insets(12, 0, 0, 0);
        add(howToFindWebService_panel, gridBagConstraints2);

        jPanel1.setLayout(new java.awt.GridBagLayout());

        // The status line is a read-only, borderless text field used only for error messages; its
        // text is cleared and set by isValid.
        statusLine.setEditable(false);
        statusLine.setForeground(java.awt.Color.blue);
        statusLine.setFont(new java.awt.Font("Dialog", 1, 12));
        statusLine.setText("statusLine");
        statusLine.setBorder(null);
        java.awt.GridBagConstraints gridBagConstraints6 = new java.awt.GridBagConstraints();
        gridBagConstraints6.gridx = 0;
        gridBagConstraints6.gridy = 0;
        gridBagConstraints6.fill = java.awt.GridBagConstraints.HORIZONTAL;
        gridBagConstraints6.anchor = java.awt.GridBagConstraints.SOUTHWEST;
        gridBagConstraints6.weightx = 1.0;
        gridBagConstraints6.weighty = 1.0;
        gridBagConstraints6.insets = new java.awt.Insets(6, 6, 6, 6);
        jPanel1.add(statusLine, gridBagConstraints6);

        java.awt.GridBagConstraints gridBagConstraints5 = new java.awt.GridBagConstraints();
        gridBagConstraints5.gridx = 0;
        gridBagConstraints5.gridy = 2;
        gridBagConstraints5.gridwidth = 3;
        gridBagConstraints5.fill = java.awt.GridBagConstraints.BOTH;
        gridBagConstraints5.weighty = 1.0;
        add(jPanel1, gridBagConstraints5);

    }//GEN-END:initComponents


    /** Get the panel component to be shown on the wizard.
     * @return the GUI component of this panel
     */
    public java.awt.Component getComponent() {
        // The panel is its own wizard component.
        return this;
    }

    /** Get the wizard help.
    * @return the help or <code>null</code> if no help is supplied
    */
    public HelpCtx  getHelp() {
        // Fixed help ID, the same for every state of the panel.
        return new HelpCtx("create_xmlsvc");
    }

    /** Stores the panel's data into the storage area shared by panels.
     * @param settings the shared context provided by the wizard
     */
    public void storeSettings( Object settings ) {
        // The bean must have been set through setPanelData beforehand; without it this throws
        // instead of losing the input.
        ctx.logEntry ( "CreateWSClientUDDISelectRegistryPanel.storeSettings", settings );
        UDDIRegistry data = (UDDIRegistry) super.panelData;
        if ( data  == null )
            throw new NullPointerException ( "The storage area where this wizard stores its data is null" );
        // The service key is always saved in the bean, but only browser mode also passes it to the
        // wizard helper.
        data.setServiceKey( serviceKeyTextField.getText() );

        if (wizardRadioButton.isSelected() ) {
            data.setHowToSearch("Wizard");
        } else if (browserRadioButton.isSelected() ) {
            data.setHowToSearch("Browser");
            ((WizardStepController) userCtx).getWizardHelper().setServiceKey( serviceKeyTextField.getText() );
        }

        // The bean keeps the registry by its display name, as shown in the combo.
        data.setName(  (String) nameComboBox.getModel().getSelectedItem() );

        // the registry counts as changed unless both the previous and the current one have the same non-empty name
        UDDIRegistries.UDDIRegistry prevReg = ((WizardStepController) userCtx).getWizardHelper().getRegistry();
        UDDIRegistries.UDDIRegistry currReg = UDDIRegistriesUtilities.getRegistryData().
            findRegistryByName((String) nameComboBox.getModel().getSelectedItem() );
        boolean regChanged = (prevReg != null && currReg != null && !(prevReg.getRegistryName().equals("")) && !(currReg.getRegistryName().equals(""))) ? (prevReg.getRegistryName().equals(currReg.getRegistryName()) ? false : true) : true;

        ((WizardStepController) userCtx).getWizardHelper().setRegistryChanged(regChanged);
        ((WizardStepController) userCtx).getWizardHelper().setRegistry( currReg );

        ctx.logExit ( );

    }

    /** Provides storage area for data shared by panels.
     * Should be called before the panel is displayed.
     * @param settings the shared context provided by the wizard
     */
    public void readSettings( Object settings ) {
        ctx.logEntry ( "CreateWSClientUDDISelectRegistryPanel.readSettings", settings );
        // A null bean leaves the widgets as built; a search mode other than "Wizard" or "Browser"
        // leaves the radio selection unchanged.
        UDDIRegistry data = (UDDIRegistry) super.panelData;
        if ( data != null ) {
            serviceKeyTextField.setText( data.getServiceKey() );

            if (data.getHowToSearch() != null) {
                if (data.getHowToSearch().equals("Wizard") )
                    wizardRadioButton.setSelected(true);
                else if (data.getHowToSearch().equals("Browser") ) {
                    // setSelected fires no ActionEvent, so the browser step layout is set here
                    // directly, as the radio's listener would do on a click.
                    browserRadioButton.setSelected(true);
                    ((WizardStepController)userCtx).setPanelsAndSteps(4);
                }
            }
            // Runs after the radio and key are restored, so the enabled state matches the restored
            // mode.
            setWidgetState();
        }

        ((Component) this ).setName( ((WizardStepController ) userCtx).getCurrentStepName() );
        // Before this the panel is named after the controller's current step, which the wizard
        // shows for this step.
        ctx.logExit ( );
    }

    }
