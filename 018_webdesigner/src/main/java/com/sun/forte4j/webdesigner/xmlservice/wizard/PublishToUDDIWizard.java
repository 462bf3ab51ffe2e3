package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.webdesigner.globaloptions.UDDICategories;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesSystemOption;
import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistriesUtilities;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.jaxr.JaxrQueries;
import com.sun.forte4j.webdesigner.jaxr.JaxrUtilities;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataNode;
import com.sun.forte4j.webdesigner.xmlservice.XMLServiceDataObject;
import com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.WebService;

import java.awt.Component;
import java.awt.Dialog;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.net.ConnectException;
import java.net.MalformedURLException;
import java.text.MessageFormat;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.Set;

import javax.swing.JComponent;
import javax.swing.SwingUtilities;
import javax.swing.event.ChangeListener;
import javax.xml.registry.BulkResponse;
import javax.xml.registry.BusinessLifeCycleManager;
import javax.xml.registry.BusinessQueryManager;
import javax.xml.registry.JAXRException;
import javax.xml.registry.JAXRResponse;
import javax.xml.registry.LifeCycleManager;
import javax.xml.registry.infomodel.Classification;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalIdentifier;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.openide.DialogDescriptor;
import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.WizardDescriptor;
import org.openide.loaders.DataObject;
import org.openide.loaders.TemplateWizard;
import org.openide.util.NbBundle;

/** This class will manage the Publish to UDDI Wizard. This wizard registers
 * an XMLService with a UDDI registry via the JAXR APIs.
 */
public class PublishToUDDIWizard {
    /** WizardDescriptor that manages the wizard */
    private WizardDescriptor wizard = null;

    private PublishToUDDIWizardHelper wizHelper = null;

    /** The dataObject is used to specify the default name for the service */
    private XMLServiceDataObject dob = null;
    private PublishToUDDIPanel_ServiceInfo         infoPanel;	            // repr by Step 1
    private PublishToUDDIPanel_Login               loginPanel;              // repr by Step 2
    private PublishToUDDIPanel_WhatToPublish       whatPanel;               // repr by Step 3
    private PublishToUDDIPanel_SetCategories       categoriesPanel;         // repr by Step 4
    private WizardDescriptor.Panel [] wizardPanels;

    /** Constructs a new PublishToUDDIWizard.
     * @param dob XMLService dataObject with which this wizard is registered.
     */
    public PublishToUDDIWizard (XMLServiceDataObject dob) {
        this.dob = dob;
        init();
        // The constructor drives the whole flow: the dialog blocks until the user finishes or
        // cancels, and publishing runs only on FINISH, so cancelling leaves the registry
        // untouched.
        TopManager.getDefault().createDialog(wizard).show();

        if (wizard.getValue() == WizardDescriptor.FINISH_OPTION) {
            try {
                publish();
            } finally {
                // Runs even if publish() returns early or throws, so the progress dialog opened
                // inside publish() is never left on screen; closeDialog() tolerates a dialog that
                // was never opened.
                closeDialog();     // Clear the publishing dialog
            }
        }
    }

    /** Initialize the wizard. */
    private void init () {
        TopManager.getDefault().setStatusText ("");

        // Create the helper class that maintains wizard state:
        wizHelper = new PublishToUDDIWizardHelper(this);

        // Save the name being used for the Service name:
        wizHelper.setServiceName(
                ((DataObject)dob).getName());

        // Initialize various WebService elements in the helper class:
        XMLServiceDataNode xmlSvcDataNode =
                (XMLServiceDataNode)((DataObject)dob).getNodeDelegate();
        WebService xmlService = xmlSvcDataNode.getXmlService();

        String wsDescription = xmlService.getWsDescription();
        // Empty or null descriptions and URLs are skipped so the helper keeps its own defaults.
        if ((wsDescription != null) && !(wsDescription.equals("")))
            wizHelper.setServiceDescription(wsDescription);

        String soapRpcUrl = xmlService.getSoapRpcUrl();
        if ((soapRpcUrl != null) && !(soapRpcUrl.equals("")))
            wizHelper.setSoapRpcUrl(soapRpcUrl);

        // Instantiate each step in the wizard:
        infoPanel       = new PublishToUDDIPanel_ServiceInfo     (wizHelper);
        loginPanel      = new PublishToUDDIPanel_Login           (wizHelper);
        whatPanel       = new PublishToUDDIPanel_WhatToPublish   (wizHelper);
        categoriesPanel = new PublishToUDDIPanel_SetCategories   (wizHelper);

        // The order of this array must match stepNames below and the contentSelectedIndex values
        // set on each panel; changing one requires changing all three.
        wizardPanels = new WizardDescriptor.Panel[] {
            infoPanel,
            loginPanel,
            whatPanel,
            categoriesPanel,
        };

        // Make sure that the list of wizard panels specified above is
        // kept in synch with the strings specified here:
        String[] stepNames = {
            NbBundle.getMessage(this.getClass(), "InfoPanel_stepName"),
            NbBundle.getMessage(this.getClass(), "LoginPanel_stepName"),
            NbBundle.getMessage(this.getClass(), "WhatToPublishPanel_stepName"),
            NbBundle.getMessage(this.getClass(), "SetCategoriesPanel_stepName"),
        };

        // The Panel's name must be explicitly set to its step name.
        //
        for (int i = 0; i < wizardPanels.length; i++) {
            Component c = wizardPanels [i].getComponent();
            // The panel name is what the wizard shows as the title, given the "{0}" title format
            // set below.
            c.setName(stepNames [i]);
        }

        // JComponent property specifies the index value of the stepName to
        // highlight when contentData is displayed in sidebar mode:
        //
        ((JComponent)infoPanel).      putClientProperty (
                "WizardPanel_contentSelectedIndex", new Integer(0));
        ((JComponent)loginPanel).     putClientProperty (
                "WizardPanel_contentSelectedIndex", new Integer(1));
        ((JComponent)whatPanel).      putClientProperty (
                "WizardPanel_contentSelectedIndex", new Integer(2));
        ((JComponent)categoriesPanel).putClientProperty (
                "WizardPanel_contentSelectedIndex", new Integer(3));

        wizard = new WizardDescriptor(wizardPanels);
        // Values for Wizard's Properties are documented in WizardDescriptor.java

        // WizardDescriptor.PROP_CONTENT_DATA property specifies an array of
        // String objects used to label each stepName when contentData is
        // displayed in sidebar mode:
        //
        wizard.putProperty ("WizardPanel_contentData", stepNames);

        // WizardDescriptor's AUTO_WIZARD_STYLE property displays components
        // in a sidebar area.
        //
        wizard.putProperty("WizardPanel_autoWizardStyle", new Boolean (true));

        // WizardDescriptor's CONTENT_DISPLAYED property enables stepNames to
        // be displayed in sidebar:
        //
        wizard.putProperty ("WizardPanel_contentDisplayed", new Boolean (true));

        // WizardDescriptor's CONTENT_NUMBERED property numbers each stepName
        // in the sidebar.
        //
        wizard.putProperty ("WizardPanel_contentNumbered", new Boolean (true));

        // The title shows only the current panel's name:
        wizard.setTitleFormat (new MessageFormat("{0}"));

        ((NotifyDescriptor)wizard).setTitle (
                NbBundle.getMessage (this.getClass(),
                "RegisterNewService_title"));
    } // end of init()


    private Dialog editDialog = null;

    /**
     * Safe to call more than once: editDialog is cleared after disposal and a null value is a
     * no-op.
     */
    private void closeDialog() {
        if (editDialog == null) {
            // Dialog is not currently visible; nothing to close.
            return;
        }

        editDialog.setVisible (false);
        editDialog.dispose();
        editDialog = null;
    } // end of closeDialog()


    /**
     * Opens a non-modal progress dialog and keeps it in editDialog so closeDialog() can dispose of
     * it after publishing; being non-modal, show() returns at once and publishing proceeds.
     */
    private void displayNonmodalDialog () {

        UDDIRegistries.UDDIRegistry registry = wizHelper.getRegistry();

        // Display a non-modal "publishing in progress" dialog that is
        // closed once publishing to the UDDI registry has finished.
        //
        DialogDescriptor descriptor = new DialogDescriptor
            (NbBundle.getMessage(this.getClass(), 
                                 "PublishingToUDDIDotDotDot_msg",
                                 registry.getRegistryName()),
             NbBundle.getMessage(this.getClass(), "WorkInProgress_msg"),
             false, // non-modal
             new Object[] { NotifyDescriptor.OK_OPTION },
             NotifyDescriptor.OK_OPTION,
             0,
             null, null);
                        
        
        editDialog  = TopManager.getDefault().createDialog (descriptor);
        editDialog.show ();

    } // end of displayNonmodalDialog();

    /** This method publishes the data collected from the wizard to the UDDI
     * Registry specified by the user.
     */
    public void publish () {

   
        UDDIRegistries.UDDIRegistry registry = wizHelper.getRegistry();
    
        // Get the Proxy information from the UDDIRegistries SystemOption:
        UDDIRegistriesSystemOption option = 
                UDDIRegistriesUtilities.getRegistriesSystemOption();

        JaxrConnectionMgr mgr = JaxrConnectionMgr.getInstance();
        
         // Provide a non-modal dialog to indicate that publishing to UDDI 
         // is in progress.  It is closed once the request to publish to the
         // UDDI registry has completed:
         displayNonmodalDialog(); 

         // An existing login is reused; credentials from the wizard are only sent when no session
         // exists yet.
         if (!mgr.isLoggedIn()) {
             // Attempt to connect to the specified UDDI Registry.
             try {
                 mgr.doSecureConnect(
                         registry.getInquiryURL(), registry.getPublishURL(),
                         System.getProperty("http.proxyHost"), 
                         System.getProperty("http.proxyPort"),
                         option.getHttpsProxyHost(), 
                         option.getHttpsProxyPort(),
                         wizHelper.getUserId(), 
                         wizHelper.getUserPassword()
                         );
                 
             } catch (Exception exc) {
                 // Could get ConnectionExceptions, MalformedURLExceptions, 
                 // SecurityExceptions, etc.
                 //
                 TopManager.getDefault().getErrorManager().notify (exc);
                 TopManager.getDefault().setStatusText 
                         (NbBundle.getMessage (this.getClass(), 
                            "UnableTOPublishToUDDI_msg"));
                 return;
             }
         }

         // doSecureConnect may return without throwing yet leave no connection; the assumption is
         // that any problem was already reported, so nothing further is shown.
         if (mgr.isConnected() == false) {
             // Do not display any more error messages in this situation.
             return;
         }

         BusinessQueryManager bqmgr = mgr.getBusinessQueryManager();
         BusinessLifeCycleManager blcmgr = mgr.getBusinessLifeCycleManager();

        
         // Formulate the tModel contents "in memory", but don't save to registry:
        final Concept tModel = createTModel (bqmgr, blcmgr);
        // A null tModel means the failure was already reported inside createTModel(), so
        // publishing stops without another message.
        if (tModel == null) {
            return;
        }

        try {
            // When the user chose to reuse an existing tModel, createTModel() returns the helper's
            // stored instance, so identity comparison is what skips saving it a second time.
            if (tModel != wizHelper.getTModel()) {
                // Add the newly created tModel object to the UDDI Registry
                // by storing it via BusinessLifeCycleManager's SaveConcepts method:
                
                Collection col = new ArrayList();
                col.add(tModel);
                
                BulkResponse resp = blcmgr.saveConcepts(col);
                if (((JAXRResponse)resp).getStatus() != JAXRResponse.STATUS_SUCCESS) {
                    JaxrUtilities.reportError (
                            resp.getExceptions(), 
                            NbBundle.getMessage (this.getClass(), 
                                "ErrorSavingToUDDITModel_msg"));
                    TopManager.getDefault().setStatusText 
                            (NbBundle.getMessage (this.getClass(), 
                                "UnableTOPublishToUDDI_msg"));
                    return;
                }
                
                
                // Since this "tModel" has just been saved in the UDDI Registry,
                // update its key to match the unique "key" assigned to it.
                tModel.setKey((Key)JaxrUtilities.getFirstRow(resp.getCollection()));
            } 
            
            // Formulate the WSDL's service contents:
            final Service service = createService (bqmgr, blcmgr, tModel);
            if (service == null) {
                return;
            }
            
            // Get the current logged on user's Organization:
            Collection colOrgs = new ArrayList();
            Organization providingOrg = wizHelper.getProvidingOrganization();
            // The service is attached to the user's own Organization and saved through
            // saveOrganizations, so the service is stored as part of that organization rather than
            // on its own.
            providingOrg.addService (service);
            colOrgs.add (providingOrg);
            
            // Add the Organization object to the UDDI Registry
            // by storing it via BusinessLifeCycleManager's SaveOrganizations method:
            
            BulkResponse resp = blcmgr.saveOrganizations (colOrgs);
            if (((JAXRResponse)resp).getStatus() == JAXRResponse.STATUS_SUCCESS) {
                TopManager.getDefault().setStatusText 
                        (NbBundle.getMessage (this.getClass(), 
                            "PublishToUDDISuccessful_msg"));
            } else {
                JaxrUtilities.reportError(
                        resp.getExceptions(), 
                        NbBundle.getMessage (this.getClass(), 
                           "ErrorSavingToUDDIService_msg"));
                TopManager.getDefault().setStatusText 
                        (NbBundle.getMessage (this.getClass(), 
                            "UnableTOPublishToUDDI_msg")); 
            }
        } catch (JAXRException exc) {

            if (LogFlags.lgr.test(7, 
                                  LogFlags.module, 
                                  2,
                                  50)) {
                exc.printStackTrace();
            }
            
            JaxrUtilities.reportError (
                    exc, 
                    NbBundle.getMessage (this.getClass(), 
                        "ErrorSavingToUDDI_msg"));
            
            // Status text is set on the event thread later so it is not overwritten by other
            // updates during the error handling.
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    TopManager.getDefault().setStatusText 
                            (NbBundle.getMessage (this.getClass(), 
                                "UnableTOPublishToUDDI_msg"));
                }
            });
            
        } catch (RuntimeException exc) {
            SwingUtilities.invokeLater(new Runnable() {
                public void run() {
                    TopManager.getDefault().setStatusText 
                            (NbBundle.getMessage (this.getClass(), 
                                "UnableTOPublishToUDDI_msg"));
                }
            });
            // Status is updated first, then the runtime exception is rethrown so callers still see
            // the failure; the finally block in the constructor still closes the progress dialog.
            throw exc;
        }
    } // end of publish



    /** Creates and returns a Service object from the data collected in this wizard.
     *@param bqmgr BusinessQueryManager that formulates a search pattern and
     * performs searches of the specified UDDI Registry.
     *@param blcmgr BusinessLifeCycleManager that creates or deletes remote
     * objects, such as Organizations, Services, Users, Concepts, etc.
     *@param tModel tModel associated with this service.
     *@return the Service object to be persisted in the UDDI Registry specified
     * in this wizard. A null is returned if a JAXRException is thrown.
     */
    private Service createService (BusinessQueryManager bqmgr,
                                   BusinessLifeCycleManager blcmgr,
                                   Concept tModel) {
        Service service = null;
        
        try {
            // Create the Service object in the in-memory registry and then
            // add name, description and categories:
            service = (Service)blcmgr.createObject(LifeCycleManager.SERVICE);
            
            service.setName (
                    blcmgr.createInternationalString(wizHelper.getServiceName()));
            
            // An empty description is left unset instead of storing an empty international string.
            if (!(wizHelper.getServiceDescription().equals(""))) {
                // Only if user has specified a Service description,
                // then add the description to the Service object:
                service.setDescription (
                        blcmgr.createInternationalString(
                            wizHelper.getServiceDescription()));
            }
            
            // The classifications are looked up again for the debug dump below, so enabling this
            // logging costs a second set of registry queries.
            if (wizHelper.getUseForServiceCategories().size() > 0) {
                service.addClassifications(
                                getClassifications(
                                    bqmgr,
                                    blcmgr,
                                    wizHelper.getUseForServiceCategories()));
                
                if (LogFlags.debug && (LogFlags.lgr.test(7, 
                                                         LogFlags.module, 
                                                         2, 
                                                         50))) {
                    System.out.println 
                            ("Categories to save with Service (" + 
                            wizHelper.getUseForServiceCategories().size()
                            + " categories):");
                    dumpCategories(
                            getClassifications(
                                bqmgr,
                                blcmgr,
                                wizHelper.getUseForServiceCategories()),
                            "   ");
                }
            }
            
            // Create a service binding, it contains access URIs (not referring
            // to the wsdl), the binding can be accessed by 0 or more
            // references, consisting of ways to access the service description
            // (wsdl)
            //
            ServiceBinding serviceBnd 
            = (ServiceBinding)blcmgr.createObject(LifeCycleManager.SERVICE_BINDING);
            // The access URI is the SOAP RPC endpoint; the WSDL is only reachable through the
            // linked tModel.
            serviceBnd.setAccessURI (wizHelper.getSoapRpcUrl());
            
            // Point the ServiceBinding's "Specification Link" to the tModel:
            //
            SpecificationLink link 
            = (SpecificationLink)blcmgr.createObject(LifeCycleManager.SPECIFICATION_LINK);
            link.setSpecificationObject(tModel);
            serviceBnd.addSpecificationLink(link);
            
            //  Add the ServiceBinding to the service.
            service.addServiceBinding(serviceBnd);
            
        } catch (JAXRException exc) {
            
            if (LogFlags.lgr.test(7, 
                                  LogFlags.module, 
                                  2,
                                  50)) {
    
                exc.printStackTrace();
            }
            
            Throwable throwable = exc.getCause();
            
            // Causes that point to a bad or unreachable URL get a message asking for valid URLs;
            // every other failure gets the generic message.
            if ((throwable instanceof FileNotFoundException) ||
                (throwable instanceof MalformedURLException) ||
                (throwable instanceof ConnectException)) {
                JaxrUtilities.reportError (
                        exc, 
                        NbBundle.getMessage (this.getClass(), 
                            "ErrorSavingServiceMustUseValidURLs_msg"));
            } else {
                JaxrUtilities.reportError (
                        exc, 
                        NbBundle.getMessage (this.getClass(), 
                            "ErrorSavingService_msg"));
            }
            
            // Any JAXR failure discards the partly built service, so callers only ever get a
            // complete object or null.
            service = null;
        }
        
        if (LogFlags.lgr.test(7, 
                              LogFlags.module, 
                              2, 
                              50)) {
            System.out.println ("createService(): name=" + wizHelper.getTModelName() +
                    ", nmbrCategories=" + wizHelper.getUseForServiceCategories().size() +
                    ", serviceBinding.accessUri=" + wizHelper.getSoapRpcUrl()
                    );
        }
        return service;
    } // end of createService()



    /** Creates and returns a tModel object from the data collected in
     * this wizard.  The user could have opted to not publish the tModel to the
     * specified UDDI Registry, and rather just use an existing tModel.
     *
     *@param bqmgr BusinessQueryManager that formulates a search pattern and
     * performs searches of the specified UDDI Registry.
     *@param blcmgr BusinessLifeCycleManager that creates or deletes remote
     * objects, such as Organizations, Services, Users, Concepts, etc.
     *@return the TModel object to be persisted in the UDDI Registry specified
     * in this wizard. A null is returned if a JAXRException is thrown.
     */
    private Concept createTModel (BusinessQueryManager bqmgr,
                                  BusinessLifeCycleManager blcmgr) {
        // Reusing an existing tModel: nothing new is built. If none was saved the error is
        // reported, and the null returned makes publish() stop.
        if (wizHelper.isPublishWsdlAndService() == false) {
            if (wizHelper.getTModel() == null) {
                JaxrUtilities.reportError (
                        NbBundle.getMessage (this.getClass(), 
                                "SavedTModelIsNull_msg"));
            }
            return wizHelper.getTModel();
        }
        
        // Create the Concept object in the in-memory registry and then
        // add name, description and categories:
        Concept tModel = null;
        try {
            tModel = (Concept)blcmgr.createObject(LifeCycleManager.CONCEPT);
            
            tModel.setName (
                    blcmgr.createInternationalString(wizHelper.getTModelName()));
            
            if (!(wizHelper.getTModelDescription().equals(""))) {
                // Only if user has specified a Concept description,
                // then add the description to the TModel object:
                tModel.setDescription (
                        blcmgr.createInternationalString (
                            wizHelper.getTModelDescription()));
            }

            Collection categories = null;
            if (wizHelper.getUseForTModelCategories().size() > 0) {
                categories =                      
                    getClassifications(
                        bqmgr,
                        blcmgr,
                        wizHelper.getUseForTModelCategories());
            } else {
                // An empty list is still needed so the wsdlSpec classification can be added below.
                categories = new ArrayList();
            }
            // We must add the wsdlSpec category to the collection of
            // categories specified by the user.
            addWsdlSpecClassification(
                bqmgr,
                blcmgr,
                wizHelper.getUseForTModelCategories(),
                categories);
            
            // The tModel always carries the wsdlSpec classification, whether the user chose it or
            // addWsdlSpecClassification added it.
            tModel.addClassifications(categories);
            
            if (LogFlags.debug && (LogFlags.lgr.test(7, 
                                                     LogFlags.module, 
                                                     2, 
                                                     50))) {
                System.out.println ("Categories to save with tModel (" + 
                        wizHelper.getUseForTModelCategories().size() + 
                        " categories):");
                dumpCategories(
                        getClassifications(
                            bqmgr,
                            blcmgr,
                            wizHelper.getUseForTModelCategories()),
                        "   ");
            }
            

            if (wizHelper.getUseForTModelIdentifiers().size() > 0) {
             // Identifiers that fail to build are reported and skipped inside
             // getExternalIdentifiers(), so this may add fewer than the user selected.
             tModel.addExternalIdentifiers(
                        getExternalIdentifiers(
                            bqmgr,
                            blcmgr,
                            wizHelper.getUseForTModelIdentifiers()));
            
            if (LogFlags.debug && (LogFlags.lgr.test(7, 
                                                     LogFlags.module, 
                                                     2, 
                                                     50))) {
                System.out.println ("Identifiers to save with tModel (" + 
                    wizHelper.getUseForTModelIdentifiers().size() + 
                    " identifiers):");
                dumpIdentifiers(
                    getExternalIdentifiers(
                        bqmgr,
                        blcmgr,
                        wizHelper.getUseForTModelIdentifiers()),
                    "   ");
            }
            }
            // Add the WSDL URL's value to the tModel's ExternalLinks data:
            ExternalLink exLink = (ExternalLink)
                blcmgr.createObject(LifeCycleManager.EXTERNAL_LINK);
            // The WSDL URL goes into an ExternalLink, which is how the tModel refers to the
            // service description.
            exLink.setExternalURI(wizHelper.getWsdlUrl());
            tModel.addExternalLink(exLink);
        } catch (JAXRException exc) {
            
            if (LogFlags.lgr.test(7, 
                                  LogFlags.module, 
                                  2,
                                  50)) {
                exc.printStackTrace();
            }
            
            Throwable throwable = exc.getCause();
            
            if ((throwable instanceof FileNotFoundException) ||
                (throwable instanceof MalformedURLException) ||
                (throwable instanceof ConnectException)) {
                JaxrUtilities.reportError (
                        exc, 
                        NbBundle.getMessage (this.getClass(), 
                            "ErrorSavingServiceMustUseValidURLs_msg"));
            } else {
                JaxrUtilities.reportError (
                        exc, 
                        NbBundle.getMessage (this.getClass(), 
                            "ErrorSavingService_msg"));
            }
            
            // Any JAXR failure discards the partly built tModel, so publish() stops without saving
            // anything.
            tModel = null;
        }
        
        if (LogFlags.lgr.test(7, 
                              LogFlags.module, 
                              2,
                              50)) {
            System.out.println ("createTModel(): name=" + wizHelper.getTModelName() +
                    ", URL-for-WSDL=" + wizHelper.getWsdlUrl() +
                    ", nmbrCategories=" + wizHelper.getUseForTModelCategories().size() +
                    ", nmbrIdentifiers=" + wizHelper.getUseForTModelIdentifiers().size()
                    );
        }
        return tModel;
    } // end of createTModel()


    /**
     * Each user category may yield zero or more registry classifications; all matches are
     * collected, so an unmatched category adds nothing without reporting. The collection is
     * expected to be an ArrayList.
     */
    private ArrayList getClassifications(
        BusinessQueryManager bqmgr,
        BusinessLifeCycleManager blcmgr,
        Collection userCategories) {

        ArrayList categories = (ArrayList)userCategories;
		ArrayList classifications = new ArrayList();
		UDDICategories.UDDICategory category = null;
		for (int i = 0; i < categories.size(); i++) {
            category = (UDDICategories.UDDICategory)categories.get(i);
            classifications.addAll(JaxrQueries.findClassifications(
				  bqmgr,
                  blcmgr,
                  category.getSchemeName(),
                  category.getName(),
                  category.getValue()));
        }

		return classifications;
    }

    /** This method will add the wsdlSpec category required for 
      * tModels being saved
      *
      */
    private void addWsdlSpecClassification(
        BusinessQueryManager bqmgr,
        BusinessLifeCycleManager blcmgr,
        Collection userCategories,
        Collection resultantCategories) {

        // only add wsdl spec identifier if not already present
        if (hasWsdlSpecClassification(userCategories))
            return;

        Classification resultant = null;
        try {
            // Create the classification scheme:
            ClassificationScheme ucs = blcmgr.createClassificationScheme(
                "uddi-org:types",
                "");                     
            // The scheme is given this fixed key so the classification refers to the existing
            // uddi-org:types scheme in the registry instead of defining a new one.
            ucs.setKey(blcmgr.createKey("uuid:C1ACF26D-9672-4404-9D70-39B756E62AB4"));
            
            resultant = 
                blcmgr.createClassification(ucs, "uddi-org:types", "wsdlSpec");
        } catch (JAXRException exc) {
            JaxrUtilities.reportError (
                    exc, 
                    NbBundle.getMessage (this.getClass(), 
                        "CantCreateExtClassification_msg"));
            // On failure the tModel is saved without the wsdlSpec classification; the error has
            // been reported.
            return;
        }
        
        // Add the new classification:
        resultantCategories.add(resultant);
    } // end of addWsdlSpecClassification

    /**
     * Matches on category name and value only; the scheme name is not checked. A null collection
     * counts as not present.
     */
    private boolean hasWsdlSpecClassification(Collection userCategories) {
        if (userCategories == null) {
            return false;
        }
        ArrayList categories = (ArrayList)userCategories;
        UDDICategories.UDDICategory category = null;
        
        
        for (int i = 0; i < categories.size(); i++) {
            category = (UDDICategories.UDDICategory)categories.get(i);
      
			if (category.getName().equals("uddi-org:types") &&
				category.getValue().equals("wsdlSpec")) { 
				return true;
            }
		}

        if (LogFlags.debug) {
			LogFlags.lgr.println(7, 
                    LogFlags.module, 
                    2, 
                    50,
                    "tModel Categories do NOT contain an entry for wsdlSpec");
		}
		return false;
    } // end of hasWsdlSpecClassification()

    /**
     * Each identifier's scheme is keyed by its tModel UUID. A failure on one identifier is
     * reported and the rest are still built, so the result can be shorter than the input.
     */
    private Collection getExternalIdentifiers(
        BusinessQueryManager bqmgr,
        BusinessLifeCycleManager blcmgr,
        Collection userIdentifiers) {
            
        ArrayList identifiers        = (ArrayList)userIdentifiers;
        Collection extIdentifiers   = new ArrayList();
        UDDICategories.UDDIIdentifier identity   = null;
        ExternalIdentifier resultant = null;
        
        for (int i = 0; i < identifiers.size(); i++) {
            identity = (UDDICategories.UDDIIdentifier)identifiers.get(i);
            
            try {
                // Create the Identification scheme:
                ClassificationScheme scheme = 
                    (ClassificationScheme)blcmgr.createObject("ClassificationScheme");
                Key idKey = blcmgr.createKey(identity.getTModelUUID());
                scheme.setName(
                    blcmgr.createInternationalString(identity.getSchemeName()));
                scheme.setKey(idKey);
                resultant = 
                    blcmgr.createExternalIdentifier(scheme, identity.getName(), identity.getValue());
                
                // Add the new identifier:
                extIdentifiers.add(resultant);
            } catch (JAXRException exc) {
                
                if (LogFlags.lgr.test(7, 
                                      LogFlags.module, 
                                      2,
                                      50)) {
                    exc.printStackTrace();
                }
                
                JaxrUtilities.reportError (
                        exc, 
                        NbBundle.getMessage (this.getClass(), 
                           "CantCreateIdentifier_msg", 
                           identity.getSchemeName(), 
                           identity.getName(), 
                           identity.getValue()));
            }
        }
        return extIdentifiers;
    } // end of getExternalIdentifiers()


    /** Debugging/logging method to dump the specified collection of 
     * Classification objects to standard output.
     *@param classifications Collection of User-specified Classification objects 
     * retrieved from UDDI Registry via JAXR's BusinessQueryManager or created 
     * via JAXR's BusinessLifeCycleManager.
     *@param indentStr the spaces to add to the margin of this "dump".
     */
    private void dumpCategories(Collection classifications, String indentStr) {
        Classification category = null;
        for (Iterator it=classifications.iterator(); it.hasNext(); ) {
        	category = (Classification)it.next();
            try {
                System.out.println(
                    indentStr 
                        + "ClsScheme="
                        + ((RegistryObject)category.getClassificationScheme()).getName().getValue()
                        + ", name=" 
                        + ((RegistryObject)category).getName().getValue() 
                        + ", value=" 
                        + category.getValue());
            } catch (JAXRException exc) {
                JaxrUtilities.reportError (
                    exc, 
                    "Unable to dump Categories");
            }
		}

    }

    /** Debugging/logging method to dump the specified collection of 
     * ExternalIdentifier objects to standard output.
     *@param identifiers Collection of User-specified ExternalIdentifier objects 
     * retrieved from UDDI Registry via JAXR's BusinessQueryManager or created 
     * via JAXR's BusinessLifeCycleManager.
     *@param indentStr the spaces to add to the margin of this "dump".
     */
    private void dumpIdentifiers(Collection identifiers, String indentStr) {
        ExternalIdentifier identity = null;
        for (Iterator it=identifiers.iterator(); it.hasNext(); ) {
            identity = (ExternalIdentifier)it.next();
            try {
                System.out.println(indentStr 
                    + "IdScheme="
                        + ((RegistryObject)identity.getIdentificationScheme()).getName().getValue()
                        + ", name=" 
                        + ((RegistryObject)identity).getName().getValue() 
                        + ", value="
                        + identity.getValue());
            } catch (JAXRException exc) {
                JaxrUtilities.reportError (
                    exc, 
                    "Unable to dump Identifiers");
            }
        }
    }



    /**
     * Listeners are registered on every panel so a change in any step reaches the caller.
     */
    public void addChangeListener (ChangeListener ce) {
        for (int i=0; i < wizardPanels.length; i++) {
            wizardPanels[i].addChangeListener (ce);
        }
    } // end of addChangeListener()


    public void removeChangeListener (ChangeListener ce) {
        for (int i=0; i < wizardPanels.length; i++) {
            wizardPanels[i].removeChangeListener (ce);
        }
    } // end of removeChangeListener()


    /** Get the wizard descriptor representing this wizard. */
    public WizardDescriptor getWizardDescriptor() {
        return wizard;
    }


    /**
     * Always returns null; nothing is created from a template here.
     */
    public Set instantiate(TemplateWizard templateWizard) throws IOException{
          return null;
    }
} // end of class PublishToUDDIWizard
