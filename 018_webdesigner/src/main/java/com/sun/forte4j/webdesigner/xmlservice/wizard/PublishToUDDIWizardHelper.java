/*
 * Holds the state a UDDI publishing wizard gathers across its panels: service details, registry
 * login and business data, WSDL and tModel data, and category and identifier collections. Panels
 * read and write it through getters and setters, and a few of the setters also clear validity
 * flags. Storing a business key or a tModel key, or flagging a registry change, marks the stored
 * keys as unverified. A key must therefore be stored before its validity flag is set to true.
 * Setting the connection to null counts as a registry change and clears both flags.
 */
package com.sun.forte4j.webdesigner.xmlservice.wizard;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;
import com.sun.forte4j.webdesigner.xmlservice.LogFlags;

import java.util.Collection;

/**
 *
 * A serializable helper object for PublishToUDDI wizard.
 */

public class PublishToUDDIWizardHelper implements java.io.Serializable {

    /**
     * Back reference to the owning wizard, assigned once by the constructor and exposed through
     * getWizard.
     */
    private PublishToUDDIWizard wizard = null;

    /**
     * These text fields start as empty strings rather than null, so readers get "" until a panel
     * stores a value.
     */
    private String  serviceName = "",
                    serviceDescription = "",
                    soapRpcUrl = "",
                    accessPointType = "";

    // the following fields are used to connect to Registry
    private UDDIRegistries.UDDIRegistry registry = null;
    private String userId = "",
                userPassword = "",
                businessName = "",
                businessKey = "";

    /**
     * True only after a caller confirms businessKey. Cleared by setBusinessKey and by
     * setRegistryChanged(true).
     */
    private boolean businessKeyValid = false;
    /**
     * Registry organization kept beside businessKey; storing it does not change businessKeyValid.
     */
    private javax.xml.registry.infomodel.Organization providingOrganization = null;

    // the following fields are used to publish WSDL
    private String wsdlURL = "",
                tmodelName = "",
                tmodelDescription = "",
                tmodelKey = "";

    /**
     * Registry concept for the tModel; setTModel leaves tmodelKey and tmodelKeyValid untouched.
     */
    private javax.xml.registry.infomodel.Concept tmodel = null;

    /**
     * Follows the same rule as businessKeyValid, applied to tmodelKey.
     */
    private boolean tmodelKeyValid = false;

    private boolean publishWsdlAndService = false;

    // used to publish service and wsdl
    private Collection useForServiceCategories = null,
                        useForTModelCategories = null,
                        useForTModelIdentifiers = null;

    /**
     * Assigned only through setRegistryChanged, which setConnection also calls.
     */
    private boolean registryChanged = false;

    private JaxrConnectionMgr connection = null;

    public PublishToUDDIWizardHelper(PublishToUDDIWizard wizard) {
        this.wizard = wizard;
    }

    public PublishToUDDIWizard getWizard() {
        return this.wizard;
    }

    public UDDIRegistries.UDDIRegistry getRegistry() {
        return registry;
    }

    public void setRegistry(UDDIRegistries.UDDIRegistry reg) {
        registry = reg;
    }

    public boolean isRegistryChanged() {
        return registryChanged;
    }

    /**
     * Passing true clears both key validity flags. Passing false leaves them as they are, so a
     * change once recorded is not undone by clearing this flag.
     */
    public void setRegistryChanged(boolean registryChanged) {
        this.registryChanged = registryChanged;
        if (this.registryChanged) {
            // if registry changed, businessKey and tmodelKey are invalid
            this.businessKeyValid = false;
            this.tmodelKeyValid = false;
            // The debug line prints only when this LogFlags test passes.
            if (LogFlags.lgr.test(7, LogFlags.module,
                2, 100))
                System.out.println("Helper.setRegistryChanged(): setting businessKey and tmodelKey invalid.");
        }
    }

    public JaxrConnectionMgr getConnection() {
        return connection;
    }

    /**
     * A null connection counts as a registry change and invalidates both keys. A non-null one sets
     * registryChanged to false without restoring either validity flag.
     */
    public void setConnection(JaxrConnectionMgr mgr) {
        connection = mgr;
        setRegistryChanged(connection == null);
    }

    public String getAccessPointType() {
        return accessPointType;
    }

    public void setAccessPointType(String apt) {
        accessPointType = apt;
    }

    public String getServiceName() {
        return serviceName;
    }

    public void setServiceName(String name) {
        serviceName = name;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String id) {
        userId = id;
    }

    public String getUserPassword() {
        return userPassword;
    }

    public void setUserPassword(String pw) {
        userPassword = pw;
    }

    public String getBusinessName() {
        return businessName;
    }

    public void setBusinessName(String bn) {
        businessName = bn;
    }

    public String getBusinessKey() {
        return businessKey;
    }

    /**
     * Every call resets businessKeyValid to false, even when the key is unchanged, so
     * setBusinessKeyValid(true) must come after this call, not before it.
     */
    public void setBusinessKey(String key) {
        businessKey = key;
        if (LogFlags.lgr.test(7, LogFlags.module,
            2, 100))
            System.out.println("Helper.setBusinessKey(): setting businessKey invalid.");
        businessKeyValid = false;
    }

    public boolean isBusinessKeyValid() {
        return businessKeyValid;
    }

    public void setBusinessKeyValid(boolean val) {
        businessKeyValid = val;
    }

    public String getServiceDescription() {
        return serviceDescription;
    }

    public void setServiceDescription(String desc) {
        serviceDescription = desc;
    }

    public String getSoapRpcUrl() {
        return soapRpcUrl;
    }

    public void setSoapRpcUrl(String url) {
        soapRpcUrl = url;
    }

    public boolean isPublishWsdlAndService() {
        return publishWsdlAndService;
    }

    public void setPublishWsdlAndService(boolean v) {
        publishWsdlAndService = v;
    }

    public String getWsdlUrl() {
        return wsdlURL;
    }

    public void setWsdlUrl(String wsdlurl) {
        wsdlURL = wsdlurl;
    }

    public javax.xml.registry.infomodel.Concept getTModel() {
        return tmodel;
    }

    public void setTModel(javax.xml.registry.infomodel.Concept t) {
        tmodel = t;
    }

    public String getTModelName() {
        return tmodelName;
    }

    public void setTModelName(String name) {
        tmodelName = name;
    }

    public String getTModelDescription() {
        return tmodelDescription;
    }

    public void setTModelDescription(String desc) {
        tmodelDescription = desc;
    }

    public String getTModelKey() {
        return tmodelKey;
    }

    /**
     * Works like setBusinessKey: tmodelKeyValid goes false on every call, so mark the key valid
     * only after storing it.
     */
    public void setTModelKey(String key) {
        tmodelKey = key;
        if (LogFlags.lgr.test(7, LogFlags.module,
            2, 100))
            System.out.println("Helper.setTModelKey(): setting tmodelKey invalid.");
        tmodelKeyValid = false;
    }

    public boolean isTModelKeyValid() {
        return tmodelKeyValid;
    }

    public void setTModelKeyValid(boolean valid) {
        tmodelKeyValid = valid;
    }

    public Collection getUseForServiceCategories() {
        return useForServiceCategories;
    }

    /**
     * The collection is stored as passed, and it stays null until a panel sets it; the same holds
     * for the two tModel collections below.
     */
    public void setUseForServiceCategories(Collection c) {
        useForServiceCategories = c;
    }

    public Collection getUseForTModelCategories() {
        return useForTModelCategories;
    }

    public void setUseForTModelCategories(Collection c) {
        useForTModelCategories = c;
    }

    public Collection getUseForTModelIdentifiers() {
        return useForTModelIdentifiers;
    }

    public void setUseForTModelIdentifiers(Collection c) {
        useForTModelIdentifiers = c;
    }

    public javax.xml.registry.infomodel.Organization getProvidingOrganization() {
        return providingOrganization;
    }

    public void setProvidingOrganization(javax.xml.registry.infomodel.Organization o) {
        providingOrganization = o;
    }

}
