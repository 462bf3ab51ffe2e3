/*
 * Provides the wizard step that collects a UDDI registry login and the business to publish under.
 * The constructor builds the widgets, fills the registry drop list from the stored registry data,
 * selects the default entry and copies that registry's saved login and business defaults into the
 * fields. The Find and Add buttons share one JAXR connection field: Find replaces it with an
 * inquiry-only connection, and Add replaces it with a logged-in one. Changes to the fields and the
 * registry go through fireStateChanged, which tells the wizard to re-check isValid and re-enables
 * the buttons. readSettings and storeSettings move the values, the chosen registry and the
 * connection between this panel and the shared wizard helper.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesEditor;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.security.ProviderException;
import java.util.Collection;
import java.util.Iterator;

import javax.swing.DefaultComboBoxModel;
import javax.swing.border.EmptyBorder;
import javax.swing.event.ChangeEvent;
import javax.swing.event.ChangeListener;
import javax.swing.event.DocumentEvent;
import javax.swing.event.DocumentListener;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;

import org.openide.DialogDescriptor;
import org.openide.ErrorManager;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.util.HelpCtx;
import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/**
 * Acts as its own wizard component and keeps at most one change listener; validity is judged by
 * getErrorText and shown on the status line.
 */
public class PublishToUDDIPanel_Login extends javax.swing.JPanel implements WizardDescriptor.Panel {
    /**
     * Only one listener is kept: addChangeListener replaces it, and removeChangeListener clears it
     * only when given the same object.
     */
    private ChangeListener listener;
    /**
     * Shared state between wizard steps; it is read in readSettings and written in storeSettings.
     */
    private PublishToUDDIWizardHelper helper;

    /**
     * Null means the next Find or Add must make a connection. It is reset to null on a registry
     * change, after an accepted registry edit and after a ProviderException in Find. It is passed
     * to the helper as it stands, so it may be null, inquiry-only or logged in.
     */
    private JaxrConnectionMgr conn = null;
    /**
     * Replaced on each loadDropList call, so it reflects the registries as last saved.
     */
    private UDDIRegistries regData;
    /**
     * Registry named by the current combo selection; getErrorText reads its inquiry and publish
     * URLs, and the buttons connect through them.
     */
    private UDDIRegistries.UDDIRegistry currentReg;
    /**
     * Non-null only while the registries editor dialog is open; closeDialog sets it back to null.
     */
    private Dialog editDialog = null;
    /**
     * Editor shown inside the dialog, kept in a field so the dialog's button handler can validate
     * its data.
     */
    private UDDIRegistriesEditor.UDDIRegistriesCustomEditor regPanel = null;

    /**
     * Order matters: widgets must exist before initComponentsMore fills them, and listeners are
     * attached only afterwards, so the initial selection and field filling neither reset the
     * connection nor fire state changes.
     */
    public PublishToUDDIPanel_Login(PublishToUDDIWizardHelper helper) {
        this.helper = helper;
        initComponents();
        initComponentsMore();
        addListeners();
        setAccessible();

        registries.requestFocus();

        // Needed because no document listener was attached yet when the fields were filled, so the
        // button states were never computed.
        setWidgetState();
    }
    
    private void initComponentsMore() {
        int registryIndex = loadDropList();
        registries.setSelectedIndex(registryIndex);
        loadRegistryData((String)registries.getSelectedItem());  
          //Do this after setSelectedIndex, because loadRegistryData will destroy User and Business properties.

        // Set text from resource bundle.
        introLbl1.setText(NbBundle.getMessage(getClass(), "LoginWizardPanelIntro1_msg"));
        introLbl2.setText(NbBundle.getMessage(getClass(), "LoginWizardPanelIntro2_msg"));
        registriesLbl.setText(NbBundle.getMessage(getClass(), "UddiRegistries_fieldLbl"));
        
        userIdLbl.setText(NbBundle.getMessage(getClass(), "UserId_fieldLbl"));
        passwordLbl.setText(NbBundle.getMessage(getClass(), "Password_fieldLbl"));
        businessNameLbl.setText(NbBundle.getMessage(getClass(), "BusinessName_fieldLbl"));
        businessKeyLbl.setText(NbBundle.getMessage(getClass(), "BusinessKey_fieldLbl"));
        
        registriesEditBtn.setText(NbBundle.getMessage(getClass(), "RegistriesEdit_buttonLbl"));

        findBtn.setText(NbBundle.getMessage(getClass(), "FindBusiness_buttonLbl"));
        findBtn.setToolTipText(NbBundle.getMessage(getClass(), "FindBusiness_buttonToolTip"));

        addBtn.setText(NbBundle.getMessage(getClass(), "AddBusiness_buttonLbl"));
        addBtn.setToolTipText(NbBundle.getMessage(getClass(), "AddBusiness_buttonToolTip"));
    }
    
    /**
     * Overwrites all four fields with the registry's stored login name, password, default business
     * name and key, discarding anything typed. The combo's item listener uses this, so switching
     * registries always shows that registry's saved values.
     */
    private void loadRegistryData(String regName) {
        currentReg = regData.findRegistryByName(regName);
        userId.setText(currentReg.getLoginName());
        password.setText(currentReg.getLoginPassword());
        businessName.setText(currentReg.getDefaultBusinessName());
        businessKey.setText(currentReg.getDefaultBusinessKey());
    }
    
    /**
     * Unlike loadRegistryData, fills only blank fields, so values the user typed survive a
     * registry edit. The password is tested by the length of its char array because a
     * JPasswordField gives no String.
     */
    private void loadRegistryDataToEmptyFields(String regName) {
        currentReg = regData.findRegistryByName(regName);
        if (userId.getText().equals(""))
            userId.setText(currentReg.getLoginName());
        if (password.getPassword().length == 0)
            password.setText(currentReg.getLoginPassword());
        if (businessName.getText().equals(""))
            businessName.setText(currentReg.getDefaultBusinessName());
        if (businessKey.getText().equals(""))
            businessKey.setText(currentReg.getDefaultBusinessKey());
    }
    
    /**
        @return Position of default registry, or 0 upon error.
     */
    private int loadDropList() {
        // Stays 0 when no registry data is available; in that case the combo model is left
        // unchanged.
        int defaultRegistryIndex = 0;
        regData = UDDIRegistriesUtilities.getRegistryData();
        if (regData != null) {
            registries.setModel(new DefaultComboBoxModel<String>(regData.getRegistryNames()));
            // The default is used directly as a combo index, so it must be a position in the
            // getRegistryNames order.
            defaultRegistryIndex = regData.getDefaultRegistry();
        }
        return defaultRegistryIndex;
    }

    /**
     * Find needs only a business name; Add also needs a user id. For example, name "Acme" with an
     * empty user id enables Find and disables Add. The password is not considered.
     */
    private void setWidgetState() {
        findBtn.setEnabled(!businessName.getText().equals(""));
        addBtn.setEnabled(!businessName.getText().equals("") && !userId.getText().equals(""));
    }
    
    /**
     * Links each label to its field for assistive tools and keyboard focus, and takes each
     * mnemonic from the first character of its bundle string.
     */
    private void setAccessible() {
        registriesLbl.setLabelFor(registries);
        userIdLbl.setLabelFor(userId);
        passwordLbl.setLabelFor(password);
        businessNameLbl.setLabelFor(businessName);
        businessKeyLbl.setLabelFor(businessKey);
        
        registriesLbl.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "Registries_mnemonic").charAt(0));
        userIdLbl.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "UserId_mnemonic").charAt(0));
        passwordLbl.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "Password_mnemonic").charAt(0));
        businessNameLbl.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "BusinessName_mnemonic").charAt(0));
        businessKeyLbl.setDisplayedMnemonic(
            NbBundle.getMessage(getClass(), "BusinessKey_mnemonic").charAt(0));

        registriesEditBtn.setMnemonic(
            NbBundle.getMessage(getClass(), "RegistriesEditBtn_mnemonic").charAt(0));
        findBtn.setMnemonic(
            NbBundle.getMessage(getClass(), "FindBusinessBtn_mnemonic").charAt(0));
        addBtn.setMnemonic(
            NbBundle.getMessage(getClass(), "AddBusinessBtn_mnemonic").charAt(0));
    }
    
    //Close UDDI Registries editor dialog.
    private void closeDialog() {
        // Called only from the dialog's button handler, while editDialog still refers to the open
        // dialog.
        editDialog.setVisible(false);
        editDialog.dispose();
        editDialog = null;
    }

    /** Add all listeners. */
    private void addListeners() {

        //Add Selected Business to Registry
        addBtn.addActionListener(new java.awt.event.ActionListener() {
            // Add needs a logged-in connection. If there is none, or Find left an inquiry-only
            // one, a secure connection is made with the typed user id and password. If that
            // throws, the error is reported and the business is not created.
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Supplies the HTTPS proxy settings; the HTTP proxy is read from the standard
                // system properties.
                UDDIRegistriesSystemOption sysOpt = UDDIRegistriesUtilities.getRegistriesSystemOption();

                if (conn == null || ! conn.isLoggedIn()) {
                    //Either there is no connection, or connection has become stale.  Make new connection.
			        conn = JaxrConnectionMgr.getInstance();
			        // The password field gives a char array; the connection call takes a String.
			        String passwd = new String(password.getPassword());
			        try {
        			    conn.doSecureConnect(currentReg.getInquiryURL(), currentReg.getPublishURL(),
                            System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort"),
                            sysOpt.getHttpsProxyHost(), sysOpt.getHttpsProxyPort(),
                            userId.getText(), passwd);
			        } catch (Exception ex) {
    			        ex.printStackTrace();
    			        TopManager.getDefault().getErrorManager().notify(ErrorManager.ERROR, ex);
    			        return;
			        }
		        }

		        // Covers a secure connect that returned without throwing but did not connect; the
		        // fields are left unchanged.
		        if (! conn.isConnected()) {
			        return;
		        }

		        // Creates a business named by the field through the publishing manager; null is
		        // passed as the third argument.
		        Organization org = JaxrQueries.addOrganization(conn.getBusinessLifeCycleManager(),
		            businessName.getText(), null);

	            // Writing the new key fires the key field's document listener, which re-runs
	            // validation. When null is returned, only a console line is printed and the key is
	            // left as it was.
	            if (org != null) {
		            String key = JaxrUtilities.getKey(org);
		            businessKey.setText(key);
		        } else
		            System.out.println("JaxrQueries.addOrganization() returned null");

        	}
        });

        //Find a business from UDDI Registry
        findBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Debug output is printed only when debugging is on and the logger's test passes.
                if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 50)) {
                    System.out.println("Find is querying inquiryURL="+currentReg.getInquiryURL());
                }

    		    // Find needs only an inquiry connection. A logged-in connection is dropped here
    		    // and replaced by a plain one, so Add will log in again afterwards; one that is
    		    // not connected is replaced as well.
    		    if (conn == null || conn.isLoggedIn() || ! conn.isConnected()) {
    		        //Either there is no connection, or it is a logged-in or unconnected one.  Make new inquiry connection.
    			    conn = JaxrConnectionMgr.getInstance();
    			    conn.doConnect(currentReg.getInquiryURL(),
                        System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort"));
    		    }

    		    // If connecting failed, the search is skipped and the fields are untouched.
    		    if (! conn.isConnected())
    			    return;

    		    BusinessQueryManager bqm = conn.getBusinessQueryManager();

		        try {
		            // Searches businesses by the typed name. Only the first result is used, even
		            // if several match.
		            Collection orgs = JaxrQueries.findOrganizations(bqm, conn.getBusinessLifeCycleManager(),
		                JaxrQueries.SEARCH_TYPE_BUSINESS, businessName.getText());
		            if (orgs != null && orgs.size() > 0) {
		                //Found at least one.
                        RegistryObject org = (RegistryObject) JaxrUtilities.getFirstRow(orgs);
                        // The name is overwritten with the registry's own spelling, so the field
                        // may change after Find; both writes fire document events.
                        businessName.setText(JaxrUtilities.getName(org));
                        businessKey.setText(JaxrUtilities.getKey(org));

                        if (LogFlags.debug && LogFlags.lgr.test(7, LogFlags.module, 2, 50)) {
                            System.out.println("Find returned following business names, keys:");
                            Iterator it = orgs.iterator();
                            while (it.hasNext()) {
                                org = (RegistryObject)it.next();
                                String n = JaxrUtilities.getName(org);
                                String k = JaxrUtilities.getKey(org);
                    	        System.out.println(n+", "+k);
                    	    }
                    	}
    		        } else {
    		            //Found no matching business
    		            businessKey.setText("");
    		        }
    		        // Explicit call so the wizard re-checks validity even when neither field's
    		        // text actually changed.
    		        fireStateChanged();
    		    } catch (ProviderException ex) {
    		        //Drop the connection so that it is recreated on the next search.
    		        if (LogFlags.debug)
    		            LogFlags.lgr.putLine(7, LogFlags.module, 2, 50,
    		                    "searchBtn.addActionListener() caught a ProviderException.");
    		        // Any other field changes from this search are kept; only the connection is
    		        // discarded.
    		        conn = null;
		        }
    		}
    	});

        //Change Registries
        registries.addItemListener(new java.awt.event.ItemListener() {
            // Runs on every selection event. The old connection is dropped because it was made for
            // the previous registry's URLs, and the fields are replaced by the newly selected
            // registry's saved values.
            public void itemStateChanged(java.awt.event.ItemEvent evt) {
                conn = null; 
                loadRegistryData((String)registries.getSelectedItem());
                fireStateChanged();
            }
        });
        
        //Edit UDDI Registries button
        registriesEditBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent evt) {
                // Handles the dialog's buttons itself. Cancel closes the dialog at once; OK closes
                // it only if the selected row's data passes validation, otherwise the dialog stays
                // open for correction.
                ActionListener al = new ActionListener() {
                    public void actionPerformed(ActionEvent e) {
                        if (e.getSource() == NotifyDescriptor.CANCEL_OPTION) {
                            closeDialog();
                            return;
                        }
                        
                        //Validate registry data before closing dialog.
                        regPanel.getPropertyValue();
                        // Only the row selected in the editor is validated before closing.
                        if (regPanel.validateScreenData(regPanel.getSelectedRow()) == false)
                            return;

                        closeDialog();
                    }
                };

                //Get the Property Editor to edit the UDDI Registries data.
                UDDIRegistriesEditor pe = new UDDIRegistriesEditor();
                // The editor starts from freshly loaded registry data, not from the regData field.
                pe.setValue(UDDIRegistriesUtilities.getRegistryData());
                regPanel = (UDDIRegistriesEditor.UDDIRegistriesCustomEditor) pe.getCustomEditor();
                DialogDescriptor dd = new DialogDescriptor(
                                    regPanel,
                                    NbBundle.getMessage(getClass(), "UddiRegistries_title"),
                                    true,
                                    al);
                // With no closing options, no button closes the dialog on its own, so the listener
                // above decides when it closes.
                dd.setClosingOptions(new Object[0]);
                // Show dialog, wait until it is closed.
		        editDialog = TopManager.getDefault().createDialog(dd);
	            Dialog dlg = editDialog;
                dlg.show();
                // Anything but OK, such as Cancel or closing the window, leaves the saved
                // registries unchanged.
                boolean accepted = (((NotifyDescriptor)dd).getValue() == NotifyDescriptor.OK_OPTION);

                if (accepted) {
                    UDDIRegistriesSystemOption opt = (UDDIRegistriesSystemOption)
                        SharedClassObject.findObject(
                        UDDIRegistriesSystemOption.class,
                        true);
                    // The edited registries are saved to the system option before the drop list is
                    // reloaded from the stored registry data.
                    opt.setRegistries((UDDIRegistries) pe.getValue());
                    int index = registries.getSelectedIndex();
                    // Reloading replaces the combo model. Its returned default index is used only
                    // when the previous position no longer exists; otherwise the user's previous
                    // selection is restored by position. If the edit removed registries, that
                    // position may now name a different registry.
                    int defaultIndex = loadDropList();
                    // Example: index 3 selected, and the edit left two registries; 3 is out of
                    // range, so the default index is used instead.
                    if (index < 0 || index >= registries.getItemCount())
                        index = defaultIndex;
                    // Also guards the default itself, for example an empty list with default 0,
                    // where nothing is selected.
                    if (index < registries.getItemCount())
                        registries.setSelectedIndex(index);

                    // The selected registry's URLs may have been edited, so any existing
                    // connection is dropped.
                    conn = null;
                    // A null selection means the list is empty, so there is no registry to load
                    // from.
                    if (registries.getSelectedItem() != null)
                        loadRegistryDataToEmptyFields((String)registries.getSelectedItem());
                    fireStateChanged();
                }
            }
        });
            
        /** Listen to changes in three text fields. */
        userId.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void changedUpdate(DocumentEvent evt) {
            }
        });
        businessName.getDocument().addDocumentListener(new DocumentListener() {
            public void insertUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void removeUpdate(DocumentEvent evt) {
                fireStateChanged();
            }
            public void changedUpdate(DocumentEvent evt) {
            }
        });
        businessKey.getDocument().addDocumentListener(new DocumentListener() {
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

    /** Return true if in a valid state (i.e. can continue).
     * Should not throw any exceptions.
     *
     * @return <code>true</code> in case it can finish
     */
    public boolean isValid() {
        // Overrides Component.isValid, so it must fall back to the superclass while widgets or the
        // registry are not ready. Otherwise it clears the status line and then shows the first
        // error found.
        if (statusLine == null || currentReg == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        statusLine.setText("");
        String err = getErrorText();
        if (err != null) {
            statusLine.setText(err);
            return false;
        }
        return true;
    }

    /** Non-standard method to return error string.
    */
    public String getErrorText() {
        // Checks run in a fixed order and the first failure wins. For example, a blank user id and
        // a blank key produce only the user id message. Business name and password are not
        // checked, and currentReg must be non-null.
        if (currentReg.getInquiryURL() == null || currentReg.getInquiryURL().equals(""))
            return NbBundle.getMessage(getClass(), "SelectedRegistryNoInquiryURL_msg");
        if (currentReg.getPublishURL() == null || currentReg.getPublishURL().equals(""))
            return NbBundle.getMessage(getClass(), "SelectedRegistryNoPublishURL_msg");
        if (userId.getText().length() == 0)
            return NbBundle.getMessage(getClass(), "EmptyUserId_msg");
        if (businessKey.getText().length() == 0)
            return NbBundle.getMessage(getClass(), "EmptyBusinessKey_msg");
        return null;
    }

    /** Provide the wizard panel with the previous WizardController.settings.
     */
    public void readSettings(Object settings) {
        // Nothing is restored when the helper holds no registry, for example on first entry.
        if (registries == null || helper.getRegistry() == null)
            return; 
        // If this changes the selection, the item listener reloads the fields from that registry
        // and drops the connection. The helper's non-blank values below then override those
        // defaults.
        registries.setSelectedItem(helper.getRegistry().getRegistryName());
        if (hasValue(helper.getUserId()))
            userId.setText(helper.getUserId());
        if (hasValue(helper.getUserPassword()))
            password.setText(helper.getUserPassword());
        if (hasValue(helper.getBusinessName()))
            businessName.setText(helper.getBusinessName());
        if (hasValue(helper.getBusinessKey()))
            businessKey.setText(helper.getBusinessKey());
        // Re-computed because not every field change below necessarily fired a document event.
        setWidgetState();
    }
    //For use by readSettings (above)
    private boolean hasValue(String fieldValue) {
        // Null and the empty string both count as no value, so blank helper values never clear a
        // field.
        return (fieldValue != null && ! fieldValue.equals(""));
    }
    
    /** Provide the wizard panel with the opportunity to update the
     * WizardController.settings with its current customized state.
     * Rather than updating its settings with every change in the GUI, it should collect
     * the data from the GUI here.
     */
    public void storeSettings(Object settings) {
        //Store data in the wizard helper.
        helper.setConnection(conn);
        // Values are copied as they stand. The connection passed just above may be null,
        // inquiry-only after Find, or logged in after Add.
        helper.setRegistry(currentReg);
        helper.setUserId(userId.getText());
        helper.setUserPassword(new String(password.getPassword()));
        helper.setBusinessName(businessName.getText());
        helper.setBusinessKey(businessKey.getText());
    }

    private javax.swing.JLabel introLbl1;
    private javax.swing.JLabel introLbl2;
    private javax.swing.JLabel registriesLbl;
    private javax.swing.JComboBox registries;
    private javax.swing.JButton registriesEditBtn;
    private javax.swing.JLabel userIdLbl;
    private javax.swing.JTextField userId;
    private javax.swing.JLabel passwordLbl;
    private javax.swing.JPasswordField password;
    private javax.swing.JLabel businessNameLbl;
    private javax.swing.JTextField businessName;
    private javax.swing.JLabel businessKeyLbl;
    private javax.swing.JTextField businessKey;
    private javax.swing.JPanel statusLinePanel;
    /**
     * Read-only line where isValid shows the current error text; it is cleared before each check.
     */
    private javax.swing.JTextField statusLine;
    private javax.swing.JPanel businessNameBtnPanel;
    private javax.swing.JButton findBtn;
    private javax.swing.JButton addBtn;

    /**
     * Builds a three-column grid. Rows 0 and 1 hold the intro text; rows 2 to 6 hold the registry
     * (with Edit), user id, password, business name (with the Find and Add panel) and business
     * key. Row 7 holds the status panel. The "~" texts are placeholders that initComponentsMore
     * replaces from the bundle.
     */
    private void initComponents() {
        GridBagConstraints gridBagConstraints1;

        introLbl1 = new javax.swing.JLabel();
        introLbl2 = new javax.swing.JLabel();
        registriesLbl = new javax.swing.JLabel();
        registries = new javax.swing.JComboBox<String>();
        registriesEditBtn = new javax.swing.JButton();
        userIdLbl = new javax.swing.JLabel();
        userId = new javax.swing.JTextField();
        passwordLbl = new javax.swing.JLabel();
        businessNameLbl = new javax.swing.JLabel();
        businessName = new javax.swing.JTextField();
        businessKeyLbl = new javax.swing.JLabel();
        businessKey = new javax.swing.JTextField();
        statusLinePanel = new javax.swing.JPanel();
        statusLine = new javax.swing.JTextField();
        businessNameBtnPanel = new javax.swing.JPanel();
        findBtn = new javax.swing.JButton();
        addBtn = new javax.swing.JButton();
        // Created and added last, yet it appears in row 4 because its grid position is set
        // explicitly.
        password = new javax.swing.JPasswordField();

        setLayout(new GridBagLayout());

        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));
        introLbl1.setText("~Service Publication to a UDDI registry requires a login at the registry");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(introLbl1, gridBagConstraints1);

        introLbl2.setText("~and a Business in which to publish the Service.");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(introLbl2, gridBagConstraints1);

        registriesLbl.setText("~UDDI Registry:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(registriesLbl, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 0);
        add(registries, gridBagConstraints1);

        registriesEditBtn.setText("~Edit...");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 0, 0);
        add(registriesEditBtn, gridBagConstraints1);

        userIdLbl.setText("~User Id:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(18, 0, 0, 0);
        add(userIdLbl, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(18, 6, 0, 0);
        add(userId, gridBagConstraints1);

        passwordLbl.setText("~Password:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 0, 0, 0);
        add(passwordLbl, gridBagConstraints1);

        businessNameLbl.setText("~Business Name:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.insets = new Insets(18, 0, 0, 0);
        add(businessNameLbl, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(18, 6, 0, 0);
        add(businessName, gridBagConstraints1);

        businessKeyLbl.setText("~Business Key:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(3, 0, 0, 0);
        add(businessKeyLbl, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 6;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(3, 6, 0, 0);
        add(businessKey, gridBagConstraints1);

        statusLinePanel.setLayout(new GridBagLayout());

        statusLine.setEditable(false);
        statusLine.setForeground(Color.blue);
        // Style 1 is Font.BOLD.
        statusLine.setFont(new Font("Dialog", 1, 12));
        statusLine.setText("~statusLine");
        statusLine.setBorder(null);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints1.weightx = 1.0;
        // Weight in both directions lets the status line take the leftover space, anchored at the
        // panel's lower left.
        gridBagConstraints1.weighty = 1.0;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        statusLinePanel.add(statusLine, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 7;
        gridBagConstraints1.gridwidth = 3;
        gridBagConstraints1.fill = GridBagConstraints.BOTH;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.weighty = 1.0;
        // This row absorbs all extra vertical space, keeping the input rows at the top.
        add(statusLinePanel, gridBagConstraints1);

        businessNameBtnPanel.setLayout(new GridBagLayout());

        findBtn.setToolTipText("~Find first Business with this Name (sets Business Name and Key)");
        findBtn.setText("~Find");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 0, 6);
        businessNameBtnPanel.add(findBtn, gridBagConstraints1);

        addBtn.setToolTipText("~Create new Business with this Name.");
        addBtn.setText("~Add");
        gridBagConstraints1 = new GridBagConstraints();
        // Default constraints place Add in the next relative cell, to the right of Find.
        businessNameBtnPanel.add(addBtn, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 2;
        gridBagConstraints1.gridy = 5;
        gridBagConstraints1.insets = new Insets(18, 6, 0, 0);
        add(businessNameBtnPanel, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 6, 0, 0);
        add(password, gridBagConstraints1);
    }

    /** Help for this panel.
     *
     * @return help context
     */
    public HelpCtx getHelp() {
        // No help context is offered for this step.
        return null;
    }

    /** Remove a listener to changes of the panel's valid state.
     *
     * @param l the listener to remove
     */
    public void removeChangeListener(ChangeListener l) {
        // Another listener leaves the stored one in place.
        if (listener == l) {
            listener = null;
        }
    }

    /** The UI component for this panel.
     *
     * @return UI component
     */
    public java.awt.Component getComponent() {
        return this;
    }

    /** Add a listener to changes of the panel's valid state.
     *
     * @param l the listener to add
     */
    public void addChangeListener(ChangeListener l) {
        // Can be only one.
        listener = l;
    }

    /** Fires changes in valid/invalid state to listeners. */
    private void fireStateChanged () {
        // Notifies the wizard first so it can re-run isValid, then updates the Find and Add
        // buttons to match the current fields.
        if (listener != null) {
            ChangeEvent ev = new ChangeEvent(this);
            listener.stateChanged(ev);
        }
        setWidgetState();
        
    }
}
