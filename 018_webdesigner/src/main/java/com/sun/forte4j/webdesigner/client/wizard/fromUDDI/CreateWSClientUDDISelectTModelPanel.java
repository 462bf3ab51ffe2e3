/*
 * Shows the UDDI service chosen earlier in the wizard and a table of its WSDL tModels, and lets
 * the user pick one tModel. readSettings takes the service from the wizard helper, or looks it up
 * by an override key over a JAXR connection that is created lazily and handed back to the helper,
 * then fills the read-only fields and the table model. Selecting a row looks up that tModel's
 * access point, shows it as the network endpoint, refreshes the intro text and notifies the
 * wizard. storeSettings writes the chosen concept and the endpoint text back to the helper, and
 * isValid depends only on the helper holding a service.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI;

import com.sun.forte4j.genericgenerator.GenericGeneratorWizardPanel;
import com.sun.forte4j.webdesigner.client.wizard.WizardStepController;
import com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.ServiceInterface;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;

import java.awt.Dimension;
import java.awt.Graphics;
import java.awt.GridBagConstraints;
import java.awt.GridBagLayout;
import java.awt.Insets;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JScrollPane;
import javax.swing.JTable;
import javax.swing.JTextField;
import javax.swing.ListSelectionModel;
import javax.swing.border.TitledBorder;
import javax.swing.event.ListSelectionEvent;
import javax.swing.event.ListSelectionListener;
import javax.swing.table.AbstractTableModel;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Service;

import org.openide.util.NbBundle;

/**
 * A step of the UDDI wizard.
 * Allows the user to choose the tModel for the WSDL doc to consider for a given service.
 */
public class CreateWSClientUDDISelectTModelPanel extends GenericGeneratorWizardPanel {
    /**
     * Order matters: initComponents creates the widgets that initComponentsMore configures, and
     * initComponentsMore creates the table model that setWidgetState reads. With the initial empty
     * model, setWidgetState shows the zero-row texts.
     */
    public CreateWSClientUDDISelectTModelPanel()  {
        ctx.logEntry("CreateWSClientUDDISelectTModelPanel");

        // Cleared so that painting before any readSettings does not pull focus into the table.
        setTableFocus = false;
        initComponents ();
        initComponentsMore();
        addListeners();
        setAccessible();
        setWidgetState();

        ctx.logExit();
    }


    /**
     * Builds the widgets through the no-argument constructor first, then attaches the metadata
     * bean.
     */
    public CreateWSClientUDDISelectTModelPanel(ServiceInterface panelData) {
        this();
        setPanelData(panelData); 
    }
    
    /**
     * Focus is requested from paint rather than from readSettings so that the table is on screen
     * when it asks. The flag is cleared so this happens once per readSettings, not on every
     * repaint.
     */
    public void paint(Graphics g) {
        super.paint(g);
        if (setTableFocus) {
            tModelTable.requestFocus();
            setTableFocus = false;
        }
    }
    
    private void initComponentsMore() {
        // Starts with an empty list, so getRowCount is 0 until readSettings supplies concepts.
        theTModelTableModel = new TModelInfoModel(new ArrayList());
        tModelTable.setModel(theTModelTableModel);
        // Single selection makes getMinSelectionIndex the index of the one chosen row, which both
        // the endpoint lookup and getSelectedTModel rely on.
        tModelTable.getSelectionModel().setSelectionMode(ListSelectionModel.SINGLE_SELECTION);

        // Replaces the placeholder "~" texts that initComponents sets with localized ones.
        serviceNameLabel.setText(NbBundle.getMessage(getClass(),"ServiceName_label"));
        serviceKeyLabel.setText(NbBundle.getMessage(getClass(),"ServiceKey_label"));
        serviceNetworkEndpointLabel.setText(NbBundle.getMessage(getClass(),"ServiceNetworkEndpoint_label"));
        tModelTableLabel.setText(NbBundle.getMessage(getClass(),"TModelTable_label"));

        servicePanel.setBorder(new TitledBorder(NbBundle.getMessage(getClass(),"ServiceDetail_label")));
    }


    private void setAccessible() {
        getAccessibleContext().setAccessibleDescription(NbBundle.getMessage(getClass(),"SelectServiceInterface_accessibilityStepText"));
        serviceNameLabel.setLabelFor(serviceName);
        serviceNetworkEndpointLabel.setLabelFor(serviceNetworkEndpoint);
        serviceKeyLabel.setLabelFor(serviceKey);
        tModelTableLabel.setLabelFor(tModelTable);

        // Each mnemonic is the first character of its bundle string, so every mnemonic key must
        // map to a non-empty string.
        serviceNameLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"ServiceName_mnemonic").charAt(0));
        serviceNetworkEndpointLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"ServiceNetworkEndpoint_mnemonic").charAt(0));
        serviceKeyLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"ServiceKey_mnemonic").charAt(0));
        tModelTableLabel.setDisplayedMnemonic(NbBundle.getMessage(getClass(),"TModelTable_mnemonic").charAt(0));
    }


    /**
     * Chooses the intro texts by row count: exactly 1, more than 1, or otherwise 0. Only the
     * multiple-row case auto-selects here. Selecting fires the table listener, which calls
     * setWidgetState again. The second call stops because selectTModelRow now sees index 0
     * selected. For example, with 3 rows and no selection, row 0 is selected once and the nested
     * call does nothing more.
     */
    private void setWidgetState() {
        if (theTModelTableModel.getRowCount() == 1) {
            stepIntro1.setText(NbBundle.getMessage(getClass(),"StepIntro1_OneRow_msg"));
            stepIntro2.setText(NbBundle.getMessage(getClass(),"StepIntro2_OneRow_msg"));
        }
        else if (theTModelTableModel.getRowCount() > 1) {
            stepIntro1.setText(NbBundle.getMessage(getClass(),"StepIntro1_MultipleRows_msg"));
            stepIntro2.setText(NbBundle.getMessage(getClass(),"StepIntro2_MultipleRows_msg"));
            selectTModelRow();
        }
        else {
            stepIntro1.setText(NbBundle.getMessage(getClass(),"StepIntro1_ZeroRows_msg"));
            stepIntro2.setText(NbBundle.getMessage(getClass(),"StepIntro2_ZeroRows_msg"));
        }
    }

    public org.openide.util.HelpCtx getHelp() {
        return new org.openide.util.HelpCtx("websvcs_wizards_web_svc_client_wiz_uddi_wsdl_tmodel");
    }

    /**
     * Add a selection listener to the tModel table.
     */
    private void addListeners() {
        // Keeps the endpoint field and the wizard's validity in step with the user's tModel
        // choice.
        tModelTable.getSelectionModel().addListSelectionListener( new ListSelectionListener() {
                public void valueChanged(ListSelectionEvent e) {

                    // Skips intermediate events, for example during a mouse drag, so the
                    // access-point lookup runs once per settled selection.
                    if (e.getValueIsAdjusting()) {
                        return;
                    }

                    ListSelectionModel lsm = (ListSelectionModel)e.getSource();
                    // When the selection becomes empty, nothing is updated and the fields keep the
                    // last endpoint shown.
                    if (! lsm.isSelectionEmpty()) {
                        setNetworkEndpointForSelectedTModel(lsm);
                        setWidgetState();
                        // Lets the wizard re-query isValid and refresh its buttons.
                        fireStateChanged();
                    }
                }
            });
    }
    

    /**
     * Finds the access point for the selected tModel by passing the helper's current service and
     * the selected concept's key to JaxrUtilities.getAccessPoint. With no selection the field is
     * set to "".
     */
    private void setNetworkEndpointForSelectedTModel(ListSelectionModel lsm) {
        String theAccessURI = "";
        
        if (lsm.getMinSelectionIndex() >= 0) {
            //grab the concept of the selected row
            javax.xml.registry.infomodel.Concept con = theTModelTableModel.getConceptAt(lsm.getMinSelectionIndex());            
            theAccessURI =
                JaxrUtilities.getAccessPoint(
                    ((WizardStepController) userCtx).getWizardHelper().getService(), JaxrUtilities.getKey(con));
        }        
        
        serviceNetworkEndpoint.setText(theAccessURI);
    }
    
    /**
     * Select the first row in the tModel table if no selection already made.
     */
    private void selectTModelRow() {
        // getMinSelectionIndex returns -1 when nothing is selected. Selection is forced only then,
        // and only if rows exist, so a row the user already chose survives a revisit of this step.
        ListSelectionModel lsm = tModelTable.getSelectionModel();
        if ( (lsm.getMinSelectionIndex() == -1) &&
            (theTModelTableModel.getRowCount() > 0) ) {
            lsm.setSelectionInterval(0,0);
        }
    }
    
    
    public Class getGeneratedMetadataClass() {
        return com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans.UDDIRegistry.class;
    }

    
    /**
     * Returns null when no connection can be made, so callers must handle a missing service.
     */
    private Service getService(String key) {
        
        // Connects lazily to the inquiry URL of theReg, which readSettings must set first. The
        // proxy host and port come from the standard http.proxyHost and http.proxyPort system
        // properties and are null when unset.
        if (conn == null) {
            conn = JaxrConnectionMgr.getInstance();
            conn.doConnect(theReg.getInquiryURL(), System.getProperty("http.proxyHost"), System.getProperty("http.proxyPort"));
            if (! conn.isConnected()) {
                // Leaving conn null makes the next call attempt a fresh connection instead of
                // reusing a failed one.
                conn = null;    // try again on the next visit
                return null;
            }
            ((WizardStepController) userCtx).getWizardHelper().setConnection(conn);
        }
        
        // A connection reused from the helper can have dropped, so it is checked again before
        // querying.
        if (! conn.isConnected()) { return null; }

        BusinessQueryManager bqm = conn.getBusinessQueryManager();
        return JaxrQueries.getService(bqm, key);
    }



    /**
     * Falls back from the selected row to row 0, and then to null for an empty table or before the
     * widgets exist. A user who never clicks a row therefore still stores the first tModel.
     */
    private Concept getSelectedTModel() {
        if ((tModelTable != null) && 
            (theTModelTableModel != null)) {
            ListSelectionModel lsm = tModelTable.getSelectionModel();            
            if (lsm.getMinSelectionIndex() >= 0) {
                return theTModelTableModel.getConceptAt(lsm.getMinSelectionIndex());
            }
            else if (theTModelTableModel.getRowCount() > 0) {
                return theTModelTableModel.getConceptAt(0);
            }
            else {
                return null;
            }            
        }
        else {
            return null;
        }
    }
    
    /**
     * Swing calls isValid while it builds and lays out the component, holding the tree lock, and
     * before the wizard sets userCtx. In those cases the plain component answer is returned.
     * Otherwise the step counts as complete whenever the helper holds a service, whether or not a
     * tModel is selected.
     */
    public boolean isValid() {
        if (userCtx == null || Thread.holdsLock(getTreeLock())) return super.isValid(); // Swing asks while it makes or lays out the panel
        return ((WizardStepController) userCtx).getWizardHelper().getService() != null;
    }


    /**
     * Clear all the displayed data from the screen.
     */
    private void clearAllData() {
        // setConcepts fires a data change, so the table empties immediately. The following
        // setWidgetState then shows the zero-row texts.
        theTModelTableModel.setConcepts(new ArrayList());
        serviceName.setText("");
        serviceNetworkEndpoint.setText("");
        serviceKey.setText("");
        setWidgetState();
        fireStateChanged();
    }
    

    /**
     * Copies the current choice back to the helper. The access point is whatever the endpoint
     * field shows: either the service's first endpoint from readSettings, or the selected tModel's
     * access point if the listener has since replaced it.
     */
    public void storeSettings(Object obj) {
        ctx.logEntry("CreateWSClientUDDISelectTModelPanel.storeSettings",obj);
        ((WizardStepController) userCtx).getWizardHelper().setWsdlTModel(getSelectedTModel());
        ((WizardStepController) userCtx).getWizardHelper().setAccessPoint(serviceNetworkEndpoint.getText());

        ctx.logExit();
    }
    
    
    public void readSettings(Object obj) {
        ctx.logEntry("CreateWSClientUDDISelectTModelPanel.readSettings",obj);
        
        ServiceInterface panelData = (ServiceInterface) this.panelData;
        
        // Dropping the connection after a registry change makes getService reconnect to the newly
        // chosen registry instead of querying the old one.
        if (((WizardStepController) userCtx).getWizardHelper().isRegistryChanged()) {
            conn = null;
        }
        else {
            conn = ((WizardStepController) userCtx).getWizardHelper().getConnection();
        }
        
        // Must be set before getService runs below, because getService takes the inquiry URL from
        // theReg.
        theReg = ((WizardStepController) userCtx).getWizardHelper().getRegistry();

        // First fills the panel from the service already held by the helper. A service key set in
        // the helper then overrides this below.
        if (((WizardStepController) userCtx).getWizardHelper().getService() != null) {
            serviceName.setText(JaxrUtilities.getName(((WizardStepController) userCtx).getWizardHelper().getService()));
            serviceKey.setText(JaxrUtilities.getKey(((WizardStepController) userCtx).getWizardHelper().getService()));
            
            Collection services = new ArrayList();
            services.add(((WizardStepController) userCtx).getWizardHelper().getService());
            // Shows the service's first network endpoint until a row selection replaces it with
            // that tModel's access point.
            serviceNetworkEndpoint.setText(JaxrUtilities.getFirstNetworkEndpoint(services));
            theTModelTableModel.setConcepts(JaxrUtilities.getWsdlTModels(services));               
        }
        
        // When the key lookup succeeds, the found service replaces the helper's service so later
        // steps use it. When it fails, everything shown is cleared.
        if (((WizardStepController) userCtx).getWizardHelper().getServiceKey() != null) { // an override
            String key = ((WizardStepController) userCtx).getWizardHelper().getServiceKey();
            Service service = getService(key);
            if (service != null) {
                ((WizardStepController) userCtx).getWizardHelper().setService(service);
                serviceName.setText(JaxrUtilities.getName(service));
                Collection services = new ArrayList();
                services.add(service);
                serviceNetworkEndpoint.setText(JaxrUtilities.getFirstNetworkEndpoint(services));
                theTModelTableModel.setConcepts(JaxrUtilities.getWsdlTModels(services));
            }
            else {
                clearAllData();
            }
        
            // Set after clearAllData so the key stays visible even when no service was found for
            // it.
            serviceKey.setText(key);
        }

        // For a one-row table this is the only place that selects the row, because setWidgetState
        // auto-selects only when there are several rows. The selection event then fills in the
        // row's access point.
        selectTModelRow();
        setName(((WizardStepController) userCtx).getCurrentStepName());
        setWidgetState();
        // Consumed by the next paint, which moves focus to the table.
        setTableFocus = true;
        ctx.logExit();
    }

    private boolean setTableFocus;
    /**
     * Shared with the wizard helper and reset whenever the registry changes. Null means connect on
     * the next lookup.
     */
    private JaxrConnectionMgr conn = null;
    /**
     * Registry from the wizard helper that supplies the inquiry URL for lookups.
     */
    private UDDIRegistries.UDDIRegistry theReg = null;      
    private TModelInfoModel theTModelTableModel;

    
    /**
     * Grid rows of the outer panel: intro texts at 0 and 1, the service box at 2, the table label
     * at 3, the table at 4. Inside the service box, name is row 0, network endpoint row 1 and key
     * row 2. Font style 0 is plain.
     */
    private void initComponents () {
        stepIntro1 = new JLabel();
        stepIntro2 = new JLabel();
        servicePanel = new JPanel();
        serviceNameLabel = new JLabel();
        serviceName = new JTextField();
        serviceKeyLabel = new JLabel();
        serviceKey = new JTextField();
        serviceNetworkEndpointLabel = new JLabel();
        serviceNetworkEndpoint = new JTextField();
        tModelTableScrollpane = new JScrollPane();
        tModelTable = new JTable();
        tModelTableLabel = new JLabel();

        GridBagConstraints gridBagConstraints1;
        setLayout(new GridBagLayout());

        stepIntro1.setText("jLabel1");
        stepIntro1.setFont(new java.awt.Font ("Dialog", 0, 12));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        add(stepIntro1, gridBagConstraints1);

        stepIntro2.setText("jLabel2");
        stepIntro2.setFont(new java.awt.Font ("Dialog", 0, 12));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 0, 12, 0);
        add(stepIntro2, gridBagConstraints1);

        servicePanel.setLayout(new GridBagLayout());

        servicePanel.setBorder(new TitledBorder("~Service Detail"));
        serviceNameLabel.setText("~Name:");
        serviceNameLabel.setFont(new java.awt.Font ("Dialog", 0, 12));
        serviceNameLabel.setLabelFor(serviceName);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 0);
        servicePanel.add(serviceNameLabel, gridBagConstraints1);

        serviceName.setEditable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 0;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(6, 6, 6, 6);
        servicePanel.add(serviceName, gridBagConstraints1);

        serviceKeyLabel.setText("~Key:");
        serviceKeyLabel.setFont(new java.awt.Font ("Dialog", 0, 12));
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 0);
        servicePanel.add(serviceKeyLabel, gridBagConstraints1);

        serviceKey.setEditable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 6);
        servicePanel.add(serviceKey, gridBagConstraints1);

        serviceNetworkEndpointLabel.setText("~Network Endpoint:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 0);
        servicePanel.add(serviceNetworkEndpointLabel, gridBagConstraints1);

        serviceNetworkEndpoint.setEditable(false);
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 1;
        gridBagConstraints1.gridy = 1;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.weightx = 1.0;
        gridBagConstraints1.insets = new Insets(0, 6, 6, 6);
        servicePanel.add(serviceNetworkEndpoint, gridBagConstraints1);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(servicePanel, gridBagConstraints1);

        // The table is filled only horizontally, so these preferred sizes fix its height at 100
        // pixels.
        tModelTableScrollpane.setPreferredSize(new Dimension(200, 100));
        tModelTable.setPreferredScrollableViewportSize(new Dimension(200, 100));
        tModelTableScrollpane.setViewportView(tModelTable);

        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 4;
        gridBagConstraints1.gridwidth = 2;
        gridBagConstraints1.fill = GridBagConstraints.HORIZONTAL;
        gridBagConstraints1.weightx = 1.0;
        add(tModelTableScrollpane, gridBagConstraints1);

        tModelTableLabel.setText("~tModels:");
        gridBagConstraints1 = new GridBagConstraints();
        gridBagConstraints1.gridx = 0;
        gridBagConstraints1.gridy = 3;
        gridBagConstraints1.anchor = GridBagConstraints.WEST;
        gridBagConstraints1.insets = new Insets(12, 0, 0, 0);
        add(tModelTableLabel, gridBagConstraints1);        
    }
    
    // Variables declaration - do not modify
    private JLabel stepIntro1;
    private JLabel stepIntro2;
    private JPanel servicePanel;
    private JLabel serviceNameLabel;
    private JTextField serviceName;
    private JLabel serviceKeyLabel;
    private JTextField serviceKey;
    private JLabel serviceNetworkEndpointLabel;
    private JTextField serviceNetworkEndpoint;
    private JScrollPane tModelTableScrollpane;
    private JTable tModelTable;
    private JLabel tModelTableLabel;
    // End of variables declaration
    

    private static class TModelInfoModel extends AbstractTableModel {

        /**
         * The constructor copies the given collection, but setConcepts keeps the list it is given.
         * May be null, which reads as zero rows.
         */
        private List concepts;

        private static final int TMODEL_NAME = 0;        
        private static final int TMODEL_OVERVIEW_URL = 1;        

        /**
         * Header titles, indexed by column number.
         */
        private ArrayList colNames = null;
        /**
         * Sample strings of 16 and 40 characters, one per column. This file only returns them
         * through getColumnLongValues.
         */
        private ArrayList colLongValues = null;

        public TModelInfoModel(Collection theConcepts) {
            this.concepts = new ArrayList(theConcepts);
            colNames = new ArrayList();
            colNames.add(NbBundle.getMessage(CreateWSClientUDDISelectTModelPanel.class,"TModelName_columnTitle"));
            colNames.add(NbBundle.getMessage(CreateWSClientUDDISelectTModelPanel.class,"OverviewURL_columnTitle"));

            colLongValues = new ArrayList();
            colLongValues.add("1234567890123456");
            colLongValues.add("1234567890123456789012345678901234567890");
        }
        
        /**
         * Returns the number of columns in the table.
         */
        public int getColumnCount() {
            return 2; //name, overview URL
        }
        
        /**
         * Returns the number of rows in the table.
         */
        public int getRowCount() {
            if (concepts == null) {
                return 0;
            }
            else {
                return concepts.size();
            }
        }
        
        /**
         * Set the list of concepts to be displayed in the table
         * @param theConcepts The list of concepts to be displayed
         */
        public void setConcepts(java.util.List theConcepts) {
            this.concepts = theConcepts;
            fireTableDataChanged();
        }
        
        public java.util.List getConcepts() {
            return this.concepts;
        }
        
        /**
         * Return the value of the table cell specified by the row and column indices.
         */
        public Object getValueAt(int row, int col) {
            Object ret = null;
            
            // An empty list yields "" even for row 0. This lets getColumnClass, which reads row 0,
            // report String for an empty table instead of failing on a missing row.
            if (concepts == null || concepts.size() == 0) { return "";}
            Concept concept = (Concept) concepts.get(row);
            if (concept == null) { return "";}
            
            switch (col) {
                case TMODEL_NAME:
                    // A missing name shows as "". A JAXRException is reported and also shown as
                    // "", so one bad concept does not stop the table from rendering.
                    try {
                        if (concept.getName() != null) {
                            ret = concept.getName().getValue();
                        }
                        else {
                            ret = "";
                        }
                    }
                    catch (JAXRException e) {
                        JaxrUtilities.reportError(e, NbBundle.getMessage(CreateWSClientUDDISelectTModelPanel.class,"CantGetConceptName_msg"));
                        ret = "";
                    }
                    break;
                    
                case TMODEL_OVERVIEW_URL:
                    ret = JaxrUtilities.getExternalURI(concept);
                    break;
            }
            
            return ret;
        }
        
        /**
         * Get the TModel at the specified row.
         * @param rowIdx The row of the desired TModel.
         * @return The TModel at (rowIdx)
         */
        public Concept getConceptAt(int rowIdx) {
            // Null for an empty or null list. Otherwise rowIdx must be a valid index into the
            // list.
            if (concepts == null || concepts.size() == 0) { return null;}
            return (Concept) concepts.get(rowIdx);
        }

        /**
         * Return the name of the column specified by the column index.
         */
        public String getColumnName(int col) {
            // Indices outside the two titles return null instead of throwing.
            if (col >= 0 && col < colNames.size()) {
                return (String) colNames.get(col);
            }
            else {
                return null;
            }
        }
        
        /**
         * Return the class of the column specified by the column index.
         */		
        public Class getColumnClass(int c) {return getValueAt(0, c).getClass();}
        
        /**
         * Every cell is read-only, so the table only ever changes through setConcepts.
         */
        public boolean isCellEditable(int row, int col) {return false;}
        
        public ArrayList getColumnNames() {
            return colNames;
        }
        
        public ArrayList getColumnLongValues() {
            return colLongValues;
        }

    }
}
