package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

import com.sun.forte4j.genericgenerator.GenericGeneratorWizardPanel;
import com.sun.forte4j.webdesigner.client.wizard.LogFlags;
import com.sun.forte4j.webdesigner.client.wizard.WizardStepController;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.NewWebServiceClient;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.QueryParameters;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.jaxr.Progress;
import com.sun.forte4j.webdesigner.jaxr.ProgressObject;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;
import java.util.MissingResourceException;

import javax.swing.DefaultComboBoxModel;
import javax.swing.JButton;
import javax.swing.JComboBox;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.SwingUtilities;
import javax.swing.border.EmptyBorder;
import javax.swing.border.TitledBorder;
import javax.swing.table.AbstractTableModel;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.Service;

import org.openide.util.NbBundle;
import org.openide.util.SharedClassObject;

/** Panel for the "UDDI Query" wizard step.
 * Allow the user to search a UDDI registry for a web service.
 * List the web services that meet the search criteria.
 */
public class CreateWSClientUDDIEnterQueryPanel extends GenericGeneratorWizardPanel {
    
    private OrganizationInfoModel businessInfoTableModel;    // table of matching Businesses
    private ServiceInfoModel serviceInfoTableModel;           // table of Services offered by the selected Business
    
    private UDDIRegistries.UDDIRegistry theReg = null;
    private String registryName;
    private boolean queryHasBeenRun = false;
    private JaxrConnectionMgr conn = null;
    
    private int businessTableState = BUSINESS_TABLE_NONE;
    private static final int BUSINESS_TABLE_NONE = 0;           // no search has been done yet
    private static final int BUSINESS_TABLE_SEARCH_RESULTS = 1; // showing results of search
    static final int BUSINESS_TABLE_FILTERED = 2;               // showing filtered list of businesses
    
    private ProgressObject pObj = null;
    Progress pDlg = null;
    
    WorkerThread jaxrWorker = null; // the thread that performs the work
    
    private JPanel searchResults;
    private JScrollPane businessInfoTableScrollpane;
    private JTable serviceInfoTable;
    private JButton searchBtn;
    private JLabel searchForLabel;
    private JPanel searchButtonPanel;
    private JComboBox searchType;
    private JTextField searchFor;
    private JTable businessInfoTable;
    private JLabel numberMatchingServicesLabel;
    private JPanel businessInfoPanel;
    private JScrollPane serviceInfoTableScrollpane;
    private JTextField statusLine;
    private JButton filterBusinesses;
    private JLabel containsOrEqualsLabel;
    private JPanel searchParametersPanel;
    private JPanel jPanel1;
    private JLabel numberMatchingBusinessesLabel;
    
/** Creates new form CreateWSClientUDDIEnterQueryPanel */
    public CreateWSClientUDDIEnterQueryPanel() {
        super.ctx.logEntry("CreateWSClientUDDISelectServicePanel");
        initComponents ();
        initComponentsMore();
        addListeners();
        setAccessible();
        
        // These models replace the ones set in initComponents. Both start empty so that
        // setWidgetState can count rows.
        businessInfoTableModel = new OrganizationInfoModel(new ArrayList());
        businessInfoTable.setModel(businessInfoTableModel);
        businessInfoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        serviceInfoTableModel = new ServiceInfoModel(new ArrayList());
        serviceInfoTable.setModel(serviceInfoTableModel);
        serviceInfoTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);
        searchType.requestFocus();
        // With no search text and no businesses, search and filter start out disabled.
        setWidgetState();   // initially no data, so most widgets are disabled
        super.ctx.logExit();
    }
    
/** Alternate version constructor, passing in the initial set of data to use.
 * @param qp The set of "Query Parameters" data to be used to initialize this panel.
 */
    public CreateWSClientUDDIEnterQueryPanel(QueryParameters qp) {
        this();
        setPanelData(qp);
    }
    
/** Get the expected class of the metadata to be used to store/access
 * the data stored in this panel.
 *
 * @return Class the expected class for the metadata for this panel
 */
    public Class getGeneratedMetadataClass() {
        return com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.UDDIRegistry.class;
    }
    
/** This method will be called after initComponents() is called.  It is a
 * place for clients to do additional custom initialization of their component
 * hierarchy.
 */
    private void initComponentsMore() {
        searchType.setModel(new DefaultComboBoxModel(JaxrQueries.getSearchTypes()));
        searchForLabel.setText(NbBundle.getMessage(getClass(), "SearchFor_label"));
        containsOrEqualsLabel.setText(NbBundle.getMessage(getClass(), "Containing_label"));
        searchBtn.setText(NbBundle.getMessage(getClass(), "Search_label"));
        ((TitledBorder)searchResults.getBorder()).setTitle(NbBundle.getMessage(getClass(), "SearchResults_paneltitle"));
        filterBusinesses.setText(NbBundle.getMessage(getClass(), "FilterBusinesses_label"));
        filterBusinesses.setToolTipText(NbBundle.getMessage(getClass(), "ShowBusinessesWithService_tooltip"));
    }
    
/** For the purpose of accessibility, sets up which widgets are the labels
 * for which widgets.  Also which mnemonic, if any, is to be used to change
 * focus to the widget.
 */
    private void setAccessible() {
        searchForLabel.setLabelFor(searchType);
        containsOrEqualsLabel.setLabelFor(searchFor);
        numberMatchingBusinessesLabel.setLabelFor(businessInfoTable);
        numberMatchingServicesLabel.setLabelFor(serviceInfoTable);
        // Each mnemonic is the first character of its bundle string. An empty entry throws
        // StringIndexOutOfBoundsException here.
        searchForLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "SearchComboBox_mnemonic").charAt(0));
        containsOrEqualsLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "SearchText_mnemonic").charAt(0));
        numberMatchingBusinessesLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "BusinessesTable_mnemonic").charAt(0));
        numberMatchingServicesLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(), "ServicesTable_mnemonic").charAt(0));
        searchBtn.setMnemonic(NbBundle.getMessage(getClass(), "searchBtn_mnemonic").charAt(0));
        filterBusinesses.setMnemonic(NbBundle.getMessage(getClass(), "FilterBusinessesBtn_mnemonic").charAt(0));
    }
    
/** Return a message string that describes how many Businesses match the search
 * criteria last executed.
 * @param num The number of matching Businesses.
 * @return String The description of that number of matching Businesses.
 */
    private String getNumberOfMatchingBusinessesText(int num) {
        // The label says "filtered" when the table shows a filtered list, and "matching"
        // otherwise, including before any search.
        return NbBundle.getMessage(getClass(),
            "MatchingBusinesses_label",
            (getBusinessTableState() == BUSINESS_TABLE_FILTERED) ?
                NbBundle.getMessage(getClass(), "Filtered_msg") :
                NbBundle.getMessage(getClass(), "Matching_msg"),
            new Integer(num)
            );
    }
        
/** Return a message string that describes how many Services match the search
 * criteria last executed on a specific Business.
 * @param num The number of matching Services.
 * @return String The description of that number of matching Services.
 */
    private String getNumberOfMatchingServicesText(int num) {
        return NbBundle.getMessage(getClass(),
            "MatchingServices_label",
            new Integer(num)
            );
    }
        
/** Create event listeners on the widgets to handle their events.
 */
    private void addListeners() {
        searchFor.getDocument().addDocumentListener(new javax.swing.event.DocumentListener() {
            public void insertUpdate(javax.swing.event.DocumentEvent e) {
                setWidgetState();
                fireStateChanged();
            }
            public void removeUpdate(javax.swing.event.DocumentEvent e) {
                setWidgetState();
                fireStateChanged();
            }
            public void changedUpdate(javax.swing.event.DocumentEvent e) {
            }
        });

        searchBtn.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {
                // This is set before connecting. A failed connect or query still marks the query
                // as run, although getErrorText then reports no results because the business list
                // is empty.
                queryHasBeenRun = true;
                // A connection is created only when none exists. readMoreSettings may hand one
                // over from the wizard helper, or clear it when the registry changes. The new
                // connection is stored back in the helper for later steps.
                if (conn == null) {
                    conn = JaxrConnectionMgr.getInstance();
                    conn.doConnect(
                        theReg.getInquiryURL(),     // registry of interest
                        System.getProperty("http.proxyHost"),   // proxy host
                        System.getProperty("http.proxyPort")    // proxy port
                        );
                    if (!conn.isConnected()) {
                        conn = null;    // try again on the next search
                        return;
                    }
                    ((WizardStepController)userCtx).getWizardHelper().setConnection(conn);
                }
                // A connection handed over from the helper may be unconnected; the search then
                // returns here.
                if (!conn.isConnected()) {
                    return;
                }
                BusinessQueryManager bqm = conn.getBusinessQueryManager();
                Collection organizations = null;
                try {
                    organizations = JaxrQueries.findOrganizations(
                        bqm,    // the query manager to search against
                        conn.getBusinessLifeCycleManager(), // used to get the ClassificationScheme for the search
                        (String)searchType.getSelectedItem(),   // beginning of?  contains?  etc.
                        searchFor.getText()     // the sequence of characters to search for
                        );
                    // A null result leaves the previous results and table state untouched.
                    if (organizations != null) {
                        businessInfoTableModel.setOrganizations(organizations);
                        setBusinessTableState(BUSINESS_TABLE_SEARCH_RESULTS);
                        // This refreshes the services table for whatever business row is still
                        // selected after the model change. If nothing is selected, the services
                        // table is emptied.
                        setServicesForSelectedBusiness();
                        setWidgetState();
                    }
                } catch (ProviderException ex) {
                    if (LogFlags.debug) {
                        LogFlags.lgr.putLine(
                            7, LogFlags.module,
                            1, 50, "searchBtn.addActionListener() caught a " +
                            "ProviderException.");
                    }
                    // set the connection to null to force another attempt to create the connection on
                    // the next query
                    conn = null;
                }
            }
        });

        searchType.addItemListener(new java.awt.event.ItemListener() {
            public void itemStateChanged(java.awt.event.ItemEvent e) {
                // A search type listed as exact-match changes the label to "equal to"; any other
                // type shows "containing".
                String[] exactMatchSearchTypes = JaxrQueries.getExactMatchSearchTypes();
                int k;
                for (k = 0; k < exactMatchSearchTypes.length; k++) {
                    if (((String)searchType.getSelectedItem()).equals(exactMatchSearchTypes[k])) {
                        containsOrEqualsLabel.setText(NbBundle.getMessage(getClass(), "EqualTo_label"));
                        return;
                    }
                }
                containsOrEqualsLabel.setText(NbBundle.getMessage(getClass(), "Containing_label"));
            }
        });


        businessInfoTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                // Only the final selection event is acted on, and clearing the selection is
                // ignored. The services table keeps its rows when the business selection is
                // cleared.
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    return;
                }
                setServicesForSelectedBusiness();
            }
        });

        serviceInfoTable.getSelectionModel().addListSelectionListener(new javax.swing.event.ListSelectionListener() {
            public void valueChanged(javax.swing.event.ListSelectionEvent e) {
                if (e.getValueIsAdjusting()) {
                    return;
                }
                ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                if (lsm.isSelectionEmpty()) {
                    return;
                }
                // The service selection only affects getErrorText, so the wizard is only told to
                // recheck validity.
                fireStateChanged();
            }
        });

        filterBusinesses.addActionListener(new java.awt.event.ActionListener() {
            public void actionPerformed(java.awt.event.ActionEvent e) {  
                // must ensure that the WorkerThread has finished its work completely before firing up a new WorkerThread
                if ((jaxrWorker != null) &&
                    jaxrWorker.isAlive()) {
                    try {
                        if (jaxrWorker.isAlive()) {
                            jaxrWorker.join(0);    // wait for the thread to finish
                        }
                    } catch (java.lang.InterruptedException ex) {
                        ex.printStackTrace();
                        return;
                    }
                }
                jaxrWorker = new WorkerThread(CreateWSClientUDDIEnterQueryPanel.this);

                // The progress object must exist before start(), because run() reads pDlg and pObj
                // from the panel at once.
                pObj = new ProgressObject();    // create the progress dialog and return a reference to it
                pDlg = (Progress)pObj;          // pDlg refers to pObj through the Progress interface
                pDlg.startTask(NbBundle.getMessage(getClass(), "RemovingBusinessesWithNoService_msg"),
                    businessInfoTableModel.getOrganizations().size());  // prep the progress dialog
                jaxrWorker.start();
            }
        });

    }
    
/** Set the list of Services in the serviceInfoTable to the
 * set of Services for the selected Business.
 */
    private void setServicesForSelectedBusiness() {
        Collection services = null;
        ListSelectionModel slm = businessInfoTable.getSelectionModel();
        // The first selected row is used. Selection mode is single, so this is the only one.
        if (slm.getMinSelectionIndex() >= 0) {
            Organization org = businessInfoTableModel.getOrganizationAt(slm.getMinSelectionIndex());
            try {
                // If the registry throws, the error is reported and the services table is emptied.
                services = JaxrUtilities.getServicesWithWsdl(org.getServices());
            } catch (javax.xml.registry.JAXRException ex) {
                JaxrUtilities.reportError(ex, NbBundle.getMessage(getClass(), "UnableToAccessBusiness_msg"));
                services = new ArrayList();
            }
        } else {
            services = new ArrayList();
        }
        serviceInfoTableModel.setServices(services);
        
        // if the table is not empty, then select the first Service in the list
        if (services.size() > 0) {
            serviceInfoTable.getSelectionModel().setSelectionInterval(0,0);
        }
        
        setWidgetState();
        fireStateChanged();
    }
    
/** Clear all fields that hold user data.
 */
    private void clearTableData() {
        businessInfoTableModel.setOrganizations(new ArrayList());
        serviceInfoTableModel.setServices(new ArrayList());
        setWidgetState();
        fireStateChanged();
    }
    
/** Enable/disable the widgets based on the state of the current data.
 */
    final synchronized void setWidgetState() {
        // Search needs non-empty text. Text that is only spaces still counts as non-empty.
        searchBtn.setEnabled(!searchFor.getText().equals(""));

        // report the number of listed businesses, and the number of services with WSDLs
        // offered by the selected business
        int nmbrBusinesses = businessInfoTableModel.getOrganizations().size();
        int nmbrQualifyingServices = serviceInfoTableModel.getServices().size();
        // Filtering is enabled whenever any business is listed, including after an earlier filter.
        filterBusinesses.setEnabled(nmbrBusinesses > 0);
        numberMatchingBusinessesLabel.setText(getNumberOfMatchingBusinessesText(nmbrBusinesses));
        numberMatchingServicesLabel.setText(getNumberOfMatchingServicesText(nmbrQualifyingServices));
    }
    
/** This predicate may be queried to verify that all requisite and valid 
 * data, documents or other phenomena exist prior to forward movement of
 * the wizard.  In the process of validating the data, an indication can
 * be produced explaining if the data is invalid and how the user might
 * consider fixing it.
 *
 * @return successCode boolean true if this panel has valid data/settings;
 * false otherwise.  In the case that it returns true, the forward 
 * navigational choice will be available.
 */
    public boolean isValid() {
        if (statusLine == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        statusLine.setText("");
        String errorText = getErrorText();
        if (errorText != null) {
            statusLine.setVisible(true);
            statusLine.setText(errorText);
            return false;
        }

        return true;
    }
    
/** Get the current error text if any exist on this panel.
 *
 * @return errorText String
 */
    public String getErrorText() {
        // The checks run in order and the first failure's message wins. Running a query, getting
        // at least one business, selecting a business and selecting a service are each required
        // before the panel is valid.
        if (!queryHasBeenRun ||
            searchFor.getText().equals("") ||
            (!searchFor.getText().equals("") &&
            (businessInfoTableModel.getOrganizations().size() == 0)
            )) {
            return NbBundle.getMessage(getClass(), "EnterQueryPressSearch_msg");
        }
        if (queryHasBeenRun &&
            businessInfoTable.getSelectionModel().isSelectionEmpty()) {
            return NbBundle.getMessage(getClass(), "SelectBusiness_msg");
        }
        if (queryHasBeenRun &&
            serviceInfoTable.getSelectionModel().isSelectionEmpty()) {
            return NbBundle.getMessage(getClass(), "SelectService_msg");
        }
        return null;
    }
    
/** Set the value for the indicator of what is displayed in the businessTable.
 * @param newState The new value for the indicator.
 */
    final synchronized void setBusinessTableState(int newState) {
        businessTableState = newState;
    }
    
/** Get the current indicator of what is being displayed in the businessTable.
 * @return The current value of the indicator.
 */
    private int getBusinessTableState() {
        return businessTableState;
    }
    
/** Place the appropriate data from this panel into the parameter holder
 * object, allowing it to be used by otrher clients of that common data store.
 *
 * @param prevPanelDataStore java.lang.Object A common storage area for
 * sharing data between the several steps/panels of the super wizard.
 */
    public void storeSettings(Object prevPanelDataStore) {
        super.ctx.logEntry("CreateWSClientUDDISelectServicePanel.storeSettings", prevPanelDataStore);
        int index;
        // pass the selected Service to the wizard helper
        index = serviceInfoTable.getSelectionModel().getMinSelectionIndex();
        if (index >= 0) {
            ((WizardStepController)userCtx).getWizardHelper().setService(
                serviceInfoTableModel.getServiceAt(index));
        }
        // The selected service is passed to the helper before this check. If panelData is null,
        // the service is still stored and then the exception is thrown.
        if ((QueryParameters)panelData != null) {
            super.ctx.logExit();
        } else {
            throw new NullPointerException(NbBundle.getMessage(getClass(),
                "StorageAreaIsNull_msg"));
        }
    }

/** This is the first method that's called on a panel while it's being
 * displayed.  It's a place for clients to do any custom initialization
 * and interpretation of the parameter holder data created in other wizard
 * steps.
 *
 * @param prevPanelDataStore java.lang.Object A common storage area for
 * sharing data between the several steps/panels of the super wizard.
 */
    public void readSettings(Object prevPanelDataStore) {
    super.ctx.logEntry("CreateWSClientUDDIEnterQueryPanel.readSettings", prevPanelDataStore);

        if ((QueryParameters)panelData != null) {
            readMoreSettings();     // read even more settings...
            setName(((WizardStepController)userCtx).getCurrentStepName());
            super.ctx.logExit();
        } else {    // there is no data, so we cannot do anything...
            throw new NullPointerException(NbBundle.getMessage(getClass(),
                "StorageAreaIsNull_msg"));
        }
    }
    
/** Read data from the metadata beans to initialize the data structures in
 * this panel.
 */
    private void readMoreSettings() {
        // findObject is called with true to create the option if it is missing.
        UDDIRegistriesSystemOption opts = (UDDIRegistriesSystemOption)
            SharedClassObject.findObject(
                UDDIRegistriesSystemOption.class,
                true);  // locate and use the options for using a UDDI
        if (opts == null) {
            // the registry to query is not available...
            throw new MissingResourceException(
                NbBundle.getMessage(getClass(), "RegistryToQueryInfoIsMissing_msg"),
                "com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption",
                null);
        }
        NewWebServiceClient md = (NewWebServiceClient)((WizardStepController)userCtx).getMetaData();
        if (md == null) {
            throw new MissingResourceException(
                NbBundle.getMessage(getClass(), "WizardMetaDataMissing_msg"),
                "com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.NewWebServiceClient",
                null);
        }
        // When the registry changes, the old connection and results are dropped, so a search
        // always goes against the registry now chosen. The fields are then reloaded from the
        // helper below, which can set conn again.
        if (((WizardStepController)userCtx).getWizardHelper().isRegistryChanged()) {
            queryHasBeenRun = false;
            conn = null;
            clearTableData();   // this method disables widgets and clears table data
            setBusinessTableState(BUSINESS_TABLE_NONE);
            setWidgetState();
        }
        registryName = md.getUDDIRegistry().getName();
        theReg = ((WizardStepController)userCtx).getWizardHelper().getRegistry();
        // This may be null, and the first search then creates a connection.
        conn = ((WizardStepController)userCtx).getWizardHelper().getConnection();
        return;
    }

/** Create and lay out the widgets of this panel.
 */
    private void initComponents() {
        GridBagConstraints gridBagConstraints;

        searchParametersPanel = new JPanel();
        searchForLabel = new JLabel();
        searchFor = new JTextField();
        containsOrEqualsLabel = new JLabel();
        searchType = new JComboBox();
        searchButtonPanel = new JPanel();
        searchBtn = new JButton();
        searchResults = new JPanel();
        businessInfoPanel = new JPanel();
        businessInfoTableScrollpane = new JScrollPane();
        businessInfoTable = new JTable();
        filterBusinesses = new JButton();
        serviceInfoTableScrollpane = new JScrollPane();
        serviceInfoTable = new JTable();
        numberMatchingBusinessesLabel = new JLabel();
        numberMatchingServicesLabel = new JLabel();
        jPanel1 = new JPanel();
        statusLine = new JTextField();

        setLayout(new GridBagLayout());
        setBorder(new EmptyBorder(new Insets(12, 12, 12, 12)));

        searchParametersPanel.setLayout(new GridBagLayout());

        searchForLabel.setText("~ Search For:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.insets = new Insets(0, 0, 0, 6);
        searchParametersPanel.add(searchForLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 3;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.weightx = 1.0;
        searchParametersPanel.add(searchFor, gridBagConstraints);

        containsOrEqualsLabel.setText("~ Containing:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 2;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.insets = new Insets(0, 12, 0, 12);
        searchParametersPanel.add(containsOrEqualsLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 1;
        gridBagConstraints.gridy = 0;
        searchParametersPanel.add(searchType, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        add(searchParametersPanel, gridBagConstraints);

        searchBtn.setText("~ Search");
        searchButtonPanel.add(searchBtn);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(6, 0, 6, 0);
        add(searchButtonPanel, gridBagConstraints);

        searchResults.setLayout(new GridBagLayout());
        searchResults.setBorder(new TitledBorder("~ Search Results"));

        businessInfoPanel.setLayout(new GridBagLayout());

        businessInfoTableScrollpane.setPreferredSize(new Dimension(200, 100));
        businessInfoTable.setModel(new ReadOnlyInfoTableModel(this, new Object[0][],
            new String[]{"Name", "Description"}));
        businessInfoTable.setPreferredScrollableViewportSize(new Dimension(200, 100));
        businessInfoTableScrollpane.setViewportView(businessInfoTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        businessInfoPanel.add(businessInfoTableScrollpane, gridBagConstraints);

        filterBusinesses.setToolTipText("~Only Show Businesses That Have a Service");
        filterBusinesses.setText("~Filter Businesses");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.insets = new Insets(6, 0, 0, 0);
        businessInfoPanel.add(filterBusinesses, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 1;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        searchResults.add(businessInfoPanel, gridBagConstraints);

        serviceInfoTableScrollpane.setPreferredSize(new Dimension(200, 100));
        serviceInfoTable.setModel(new ReadOnlyInfoTableModel(this, new Object[0][],
            new String[]{"Name", "Description"}));
        serviceInfoTable.setPreferredScrollableViewportSize(new Dimension(200, 100));
        serviceInfoTableScrollpane.setViewportView(serviceInfoTable);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        searchResults.add(serviceInfoTableScrollpane, gridBagConstraints);

        numberMatchingBusinessesLabel.setText("~ n Matching Businesses:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 6, 0, 0);
        searchResults.add(numberMatchingBusinessesLabel, gridBagConstraints);

        numberMatchingServicesLabel.setText("~ m Services for <business Name>:");
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.anchor = GridBagConstraints.WEST;
        gridBagConstraints.insets = new Insets(0, 6, 0, 0);
        searchResults.add(numberMatchingServicesLabel, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 2;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        add(searchResults, gridBagConstraints);

        jPanel1.setLayout(new GridBagLayout());

        statusLine.setEditable(false);
        statusLine.setForeground(Color.blue);
        statusLine.setFont(new Font("Dialog", Font.BOLD, 12));
        statusLine.setText("statusLine");
        statusLine.setBorder(null);
        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 0;
        gridBagConstraints.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints.anchor = GridBagConstraints.SOUTHWEST;
        gridBagConstraints.weightx = 1.0;
        gridBagConstraints.weighty = 1.0;
        gridBagConstraints.insets = new Insets(6, 6, 6, 6);
        jPanel1.add(statusLine, gridBagConstraints);

        gridBagConstraints = new GridBagConstraints();
        gridBagConstraints.gridx = 0;
        gridBagConstraints.gridy = 3;
        gridBagConstraints.fill = GridBagConstraints.BOTH;
        add(jPanel1, gridBagConstraints);
    }

    private static class ServiceInfoModel extends AbstractTableModel {
        private List services;
        private static final int SERVICE_NAME = 0;
        private static final int SERVICE_DESCRIPTION = 1;
    
        private static final int MAX_ERRORS = 3;
        private int nmbrErrors = 0;
    
        private ArrayList colNames = null;
        private ArrayList colLongValues = null;
    
    /**
     * Constructor accepting a collection of Services; the
     * collection is used as the table data.
     */
        public ServiceInfoModel(Collection services) {
            super();
            // The collection is copied, so later changes to the caller's collection do not show in
            // the table.
            this.services = new ArrayList(services);
            colNames = new ArrayList();
            colNames.add(NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class, "Name_columnTitle"));
            colNames.add(NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class, "Description_columnTitle"));
            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456");
            colLongValues.add("1234567890123456789012345678901234567890");
        }
    
        public int getColumnCount() {
            return 2;
        }
    
        public int getRowCount() {
            return services.size();
        }
    
        public void setServices(Collection services) {
            // The error count is reset so each new result set can report up to MAX_ERRORS
            // failures.
            nmbrErrors = 0;
            this.services = new ArrayList(services);
            fireTableDataChanged();
        }
    
        public List getServices() {
            return services;
        }
    
        public Object getValueAt(int row, int col) {
            Service svc;
            String ret = null;
            
            svc = (Service)services.get(row);
            if (svc == null) {
                return "";  // paranoia check ... this should never happen
            }
            switch (col) {
                case SERVICE_NAME:
                    try {
                        if (svc.getName() == null) {
                            ret = "";   // some services do not have a name
                        } else {
                            ret = svc.getName().getValue();
                        }
                    } catch (javax.xml.registry.JAXRException ex) {
                        // Only the first MAX_ERRORS (3) failures are reported. After that, ret
                        // stays null and the check below turns it into an empty cell.
                        if (nmbrErrors < MAX_ERRORS) {
                            JaxrUtilities.reportError(ex,
                                NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class,
                                "CantGetServiceName_msg"));
                            ++nmbrErrors;
                            ret = "";
                        }
                    }
                    break;
                case SERVICE_DESCRIPTION:
                    try {
                        if (svc.getDescription() == null) {
                            ret = "";   // some services do not have a description
                        } else {
                            ret = svc.getDescription().getValue();
                        }
                    } catch (javax.xml.registry.JAXRException ex) {
                        if (nmbrErrors < MAX_ERRORS) {
                            JaxrUtilities.reportError(ex,
                                NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class,
                                "CantGetServiceDescription_msg"));
                            ++nmbrErrors;
                            ret = "";
                        }
                    }
                    break;
                default:
                    if (LogFlags.debug) {
                        System.out.println("***SvcInfoModel.getValueAt() called with bad column number:" +
                            col);
                    }
                    ret = "";   // improper selection of one of the two allowed columns
                    break;
            }
            if (ret == null) {  // an error should have been issued; this should never happen
                if (LogFlags.debug) {
                    System.out.println("***SvcInfoModel.getValueAt(): ret==null");
                }
                ret = "";
            }
            return ret;
        }
        
        public Service getServiceAt(int row) {
            return (Service)services.get(row);
        }
    
        public String getColumnName(int col) {
            if ((col >= 0) && (col < colNames.size())) {
                return (String)colNames.get(col);
            }
            return null;
        }
        
        public Class getColumnClass(int col) {
            // The class is taken from row 0. With an empty table, services.get(0) throws
            // IndexOutOfBoundsException.
            return getValueAt(0, col).getClass();
        }
        
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        public ArrayList getColumnNames() {
            return colNames;
        }
    
        public ArrayList getColumnLongValues() {
            return colLongValues;
        }
    }   // end of ServiceInfoModel
    
    private static class OrganizationInfoModel extends AbstractTableModel {
        private List organizations;
        private static final int ORGANIZATION_NAME = 0;
        private static final int ORGANIZATION_DESCRIPTION = 1;
    
        private static final int MAX_ERRORS = 3;
        private int nmbrErrors = 0;
    
        private ArrayList colNames = null;
        private ArrayList colLongValues = null;
    
    /**
    * Constructor accepting a collection of Organizations; the
    * collection is used as the table data.
    */
        public OrganizationInfoModel(Collection orgs) {
            super();
            this.organizations = new ArrayList(orgs);
            colNames = new ArrayList();
            colNames.add(NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class, "Name_columnTitle"));
            colNames.add(NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class, "Description_columnTitle"));
            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456");
            colLongValues.add("1234567890123456789012345678901234567890");
        }
        
        public int getColumnCount() {
            return 2;
        }
    
        public int getRowCount() {
            return organizations.size();
        }
    
        /**
         * This is synchronized with setOrganizations because the worker thread and the event
         * thread both use it. The list returned is the live one.
         */
        public synchronized List getOrganizations() {
            return organizations;
        }
    
        public synchronized void setOrganizations(Collection orgs) {
            nmbrErrors = 0;
            this.organizations = new ArrayList(orgs);
            fireTableDataChanged();
        }
    
        public Object getValueAt(int row, int col) {
            Organization org;
            String ret = null;
        
            org = (Organization)organizations.get(row);
            if (org == null) {
                return "";  // paranoia check ... this should never happen
            }
            switch (col) {
                case ORGANIZATION_NAME:
                    try {
                        if (org.getName() == null) {
                            ret = "";   // some organizations do not have a name
                        } else {
                            ret = org.getName().getValue();
                        }
                    } catch (javax.xml.registry.JAXRException ex) {
                        // Only the first MAX_ERRORS (3) failures are reported. After that, ret
                        // stays null and the check below turns it into an empty cell.
                        if (nmbrErrors < MAX_ERRORS) {
                            JaxrUtilities.reportError(ex,
                                NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class,
                                    "CantGetOrgName_msg"));
                            ++nmbrErrors;
                            ret = "";
                        }
                    }
                    break;
                case ORGANIZATION_DESCRIPTION:
                    try {
                        if (org.getDescription() == null) {
                            ret = "";   // some organizations do not have a description
                        } else {
                            ret = org.getDescription().getValue();
                        }
                    } catch (javax.xml.registry.JAXRException ex) {
                        if (nmbrErrors < MAX_ERRORS) {
                            JaxrUtilities.reportError(ex,
                                NbBundle.getMessage(CreateWSClientUDDIEnterQueryPanel.class,
                                    "CantGetOrgDescription_msg"));
                            ++nmbrErrors;
                            ret = "";
                        }
                    }
                    break;
                default:
                    if (LogFlags.debug) {
                        System.out.println("***OrgInfoModel.getValueAt() called with bad column number:" +
                        col);
                    }
                    ret = "";   // improper selection of one of the two allowed columns
                    break;
            }
            if (ret == null) {  // an error should have been issued; this should never happen
                if (LogFlags.debug) {
                    System.out.println("***OrgInfoModel.getValueAt(): ret==null");
                }
                ret = "";
            }
            return ret;
        }
        
        public Organization getOrganizationAt(int row) {
            return (Organization)organizations.get(row);
        }
    
        public String getColumnName(int col) {
            if ((col >= 0) && (col < colNames.size())) {
                return (String)colNames.get(col);
            }
            return null;
        }
        
        public Class getColumnClass(int col) {
            // The class is taken from row 0. With an empty table, organizations.get(0) throws
            // IndexOutOfBoundsException.
            return getValueAt(0, col).getClass();
        }
        
        public boolean isCellEditable(int row, int col) {
            return false;
        }
        
        public ArrayList getColumnNames() {
            return colNames;
        }

        public ArrayList getColumnLongValues() {
            return colLongValues;
        }
    } // end of OrganizationInfoModel

    /**
     * Runs the business filter off the event thread so the progress dialog can repaint and take a
     * cancel. It reads the organizations the model held when it started and, unless cancelled,
     * replaces them with those that offer at least one service with a WSDL.
     */
    static class WorkerThread extends Thread {
        final CreateWSClientUDDIEnterQueryPanel panel;
    
        private WorkerThread(CreateWSClientUDDIEnterQueryPanel panel) {
            this.panel = panel;
        }
    
        public void run() {
            boolean cancelled = false;
            int work = 0;                       // count of businesses processed
            Organization org;
        
            // This is the model's live list, not a copy. setOrganizations swaps in a new list
            // rather than changing this one, so a search that finishes during the run does not
            // disturb the loop. A new search's results are still overwritten when the filter ends.
            List allOrganizations = panel.businessInfoTableModel.getOrganizations();
            Collection qualifyingOrganizations = new ArrayList();
            int nmbrOrganizations = allOrganizations.size();
            Collection services;
            Iterator iter = allOrganizations.iterator();
            while (iter.hasNext()) {
                org = (Organization)iter.next();
                // The message arguments are, in order: the 1-based index of this business, the
                // total, the number that qualified so far, and a singular or plural noun picked by
                // that count. For example, the third of 10 with one found gives "3", "10", "1" and
                // the singular form.
                String msg = NbBundle.getMessage(getClass(), "ProcessingNofM_msg");
                String msgToDisplay =
                    java.text.MessageFormat.format(msg,
                        new Object[]{
                            Integer.toString(++work),
                            Integer.toString(nmbrOrganizations),
                            Integer.toString(qualifyingOrganizations.size()),
                            (qualifyingOrganizations.size() == 1) ?
                            NbBundle.getMessage(getClass(), "Business_msg") :
                            NbBundle.getMessage(getClass(), "Businesses_msg")
                        });
                panel.pDlg.addMessage(msgToDisplay);    // show the progress to the user
                // work is incremented while the message is built, so the reported work reaches
                // nmbrOrganizations on the last business. This matches the total passed to
                // startTask.
                panel.pDlg.recordWork(work);
                // Cancel is checked before each business's registry lookup. A cancel is noticed
                // before the next remote call, but not during one.
                if (panel.pDlg.checkCancelled()) {
                    cancelled = true;
                    break;
                }
            
                try {
                    services = JaxrUtilities.getServicesWithWsdl(org.getServices());
                    if (services.size() > 0) {
                        qualifyingOrganizations.add(org);
                    }
                } catch (javax.xml.registry.JAXRException ex) {
                    // A business whose services cannot be read is reported and left out of the
                    // filtered list. The loop goes on with the remaining businesses.
                    JaxrUtilities.reportError(ex, NbBundle.getMessage(getClass(), "UnableToAccessBusiness_msg"));
                }
            }

            // On cancel the table keeps the full search results. Only a completed pass replaces
            // them.
            if (!cancelled) {
                // The model is replaced from this worker thread. The widget updates are posted to
                // the event thread through invokeLater.
                panel.businessInfoTableModel.setOrganizations(qualifyingOrganizations);
                SwingUtilities.invokeLater(new FilterCancelCheckTask(this));
            }
            
            // finished() runs whether or not the task was cancelled, so the progress dialog is
            // always closed.
            panel.pObj.finished();
        }
    }

}
