/*
 * Holds the values that the client wizard's panels exchange. The first panel copies the client
 * name, package folder, selected source label and test-client flag in here in storeSettings, and
 * back out in readSettings. It also reaches the wizard through getWizard. Other fields describe a
 * chosen local web service, local WSDL file or UDDI service. For UDDI, the service is held either
 * as a Service object or as a key, and each setter clears the other, so at most one of them is
 * non-null.
 */
package com.sun.forte4j.webdesigner.client.wizard;

import com.sun.forte4j.webdesigner.globaloptions.UDDIRegistries;
import com.sun.forte4j.webdesigner.jaxr.JaxrConnectionMgr;

import java.io.Serializable;

import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.Service;

import org.openide.loaders.DataFolder;

/**
 * This class is intended for exchanging data between wizard panels.
 */
public class CreateWebServiceClientWizardHelper implements Serializable {
	/**
	 * Wizard whose setPanelsAndSteps the first panel calls when a source is picked: 1 for the
	 * local web service, 2 for the local WSDL file, 3 for UDDI.
	 */
	private CreateWebServiceClientWizard wizard;

	/** Client name. */
	private String clientName = ""; 

	/** Package folder. */
	private DataFolder packageFolder = null; 

	/** Web service source optional.  */
	private String sourceString = ""; //NOI18N

	// Local Web Service Description;
	private String localWebServicePackage = ""; //NOI18N
	private String localWebServiceName = ""; //NOI18N

	// Local WSDL File Description;
	private String localWSDLFilePackage = ""; //NOI18N
	private String localWSDLFileName = ""; //NOI18N
	
	/**
	 * Mirrors the panel's test-client check box, which the panel enables when the local web
	 * service source is picked.
	 */
	private boolean isDefaultTestClient = false;
	
	// UDDI Service fields;
	private Service service = null;
	private String serviceKey = null;
	private UDDIRegistries.UDDIRegistry registry = null;
	/**
	 * Set by setConnection to whether the new connection is null, or set directly through
	 * setRegistryChanged.
	 */
	private boolean registryChanged = false;
	private JaxrConnectionMgr connection = null;
	private String accessPoint = ""; //NOI18N
	private Concept wsdlTModel = null;

	/**
	 * Initializing.
	 */
	public CreateWebServiceClientWizardHelper(CreateWebServiceClientWizard wizard) {
		this.wizard = wizard;
	}

	public CreateWebServiceClientWizard getWizard() {
		return wizard;
	}

	// UDDI Service access methods
    public Service getService() {
		return service;
	}

    public void setService(Service service) {
		this.service = service;
		// Drops any key so that only the Service object describes the service.
		serviceKey = null;
	}

    public String getServiceKey() {
		return serviceKey;
	}

    public void setServiceKey(String serviceKey) {
		this.serviceKey = serviceKey;
		// Drops any Service object so that only the key describes the service.
		service = null;
	}

	// UDDI Registry access methods
    public UDDIRegistries.UDDIRegistry getRegistry() {
		return registry;
	}

    public void setRegistry(UDDIRegistries.UDDIRegistry registry) {
		this.registry = registry;
	}

    public boolean isRegistryChanged() {
		return registryChanged;
	}

    public void setRegistryChanged(boolean registryChanged) {
		this.registryChanged = registryChanged;
	}

    public JaxrConnectionMgr getConnection() {
		return connection;
	}

    public void setConnection(JaxrConnectionMgr connection) {
		this.connection = connection;
		// A null connection marks the registry as changed and a non-null one clears the mark; for
		// example, setConnection(null) makes isRegistryChanged() return true.
		setRegistryChanged(this.connection == null);
	}

	public void setWsdlTModel(Concept wsdl) {
		wsdlTModel = wsdl;
	}

	public Concept getWsdlTModel() {
		return wsdlTModel;
	}

	public String getAccessPoint(){
		return accessPoint;
	}
   
	public void setAccessPoint(String accessPoint){
		this.accessPoint = accessPoint;
	}

	public String getClientName() {
		return clientName;
	}

	public void setClientName(String clientName) {
		this.clientName = clientName;
	}

	public DataFolder getPackageFolder() {
		return packageFolder;
	}

	public void setPackageFolder(DataFolder packageFolder) {
		this.packageFolder = packageFolder;
	}

	public String getSourceString() {
		return sourceString;
	}

	/**
	 * The panel stores the label text of the selected source radio button here. In readSettings it
	 * selects the button whose label equals this value. A value that matches no label, such as the
	 * initial empty string, leaves the selection as it was.
	 */
	public void setSourceString(String source) {
		this.sourceString = source;
	}

	public String getLocalWebServiceName() {
		return localWebServiceName;
	}

	public void setLocalWebServiceName(String localWebServiceName) {
		this.localWebServiceName = localWebServiceName;
	}

	public String getLocalWebServicePackage() {
		return localWebServicePackage;
	}

	public void setLocalWebServicePackage(String localWebServicePackage) {
		this.localWebServicePackage = localWebServicePackage;
	}

	public String getLocalWSDLFileName() {
		return localWSDLFileName;
	}

	public void setLocalWSDLFileName(String localWSDLFileName) {
		this.localWSDLFileName = localWSDLFileName;
	}

	public String getLocalWSDLFilePackage() {
		return localWSDLFilePackage;
	}

	public void setLocalWSDLFilePackage(String localWSDLFilePackage) {
		this.localWSDLFilePackage = localWSDLFilePackage;
	}
	
	public boolean getMakeDefaultTestClient() {
		return isDefaultTestClient;
	}
	public void setMakeDefaultTestClient(boolean isDeployed) {
		this.isDefaultTestClient = isDeployed;
	}

}; // end of public class
