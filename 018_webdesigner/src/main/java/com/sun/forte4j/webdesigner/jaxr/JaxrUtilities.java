package com.sun.forte4j.webdesigner.jaxr;

import com.sun.forte4j.webdesigner.uddi.nodes.jwsdp.JWSDPUDDIServer;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Iterator;
import java.util.List;

import javax.xml.registry.JAXRException;
import javax.xml.registry.infomodel.ClassificationScheme;
import javax.xml.registry.infomodel.Concept;
import javax.xml.registry.infomodel.ExternalLink;
import javax.xml.registry.infomodel.InternationalString;
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;
import javax.xml.registry.infomodel.ServiceBinding;
import javax.xml.registry.infomodel.SpecificationLink;

import org.openide.NotifyDescriptor;
import org.openide.TopManager;
import org.openide.util.NbBundle;

/** Set of utility methods for JAXR.
 *
 */
public class JaxrUtilities {

	/** http.proxyHost system property used to set/get socket connection host address. */
	public static final String HTTP_PROXYHOST_PROP_NAME = "http.proxyHost";
	/** http.proxyPort system property used to set/get socket connection port address. */
	public static final String HTTP_PROXYPORT_PROP_NAME = "http.proxyPort";

	/** https.proxyHost system property used to set/get socket connection host address. */
	public static final String HTTPS_PROXYHOST_PROP_NAME = "https.proxyHost";
	/** https.proxyPort system property used to set/get socket connection port address. */
	public static final String HTTPS_PROXYPORT_PROP_NAME = "https.proxyPort";

	/** System property used to set/get http connection host address used by JAXR. */
	public static final String JAXR_HTTP_PROXYHOST_PROP_NAME = "com.sun.xml.registry.http.proxyHost";
	/** System property used to set/get http connection port used by JAXR. */
	public static final String JAXR_HTTP_PROXYPORT_PROP_NAME = "com.sun.xml.registry.http.proxyPort";

	/** System property used to set/get https connection host address used by JAXR. */
	public static final String JAXR_HTTPS_PROXYHOST_PROP_NAME = "com.sun.xml.registry.https.proxyHost";
	/** System property used to set/get https connection port used by JAXR. */
	public static final String JAXR_HTTPS_PROXYPORT_PROP_NAME = "com.sun.xml.registry.https.proxyPort";

	private static final String PREFIX_HTTP				= "http://";
	/**
	 * Suffixes are lowercase because isWsdlUrl lowercases before comparing. fixWsdlUrl compares
	 * case-sensitively, so "x.ASMX" is left unchanged there.
	 */
	private static final String SUFFIX_WSDL				= "wsdl";
	private static final String SUFFIX_ASMX				= "asmx";

	/**
	 * Appended as is by getDefaultWsdlUrl, with uppercase "WSDL". fixWsdlUrl builds "?wsdl" in
	 * lowercase instead.
	 */
	private static final String WSDL_FILE_EXTENSION		= "?WSDL";

	/** Constructor
	 */
	private JaxrUtilities() {}

	/** Post a message that JAXR reported an error.  This form also displays a NetBeans modal dialog
	 * with the error message.
	 */
	public static void reportError(JAXRException jaxre, String additionalMessage) {
		// The text is built from the exception before anything is shown. The stack trace goes to
		// the console and the dialog shows only the message.
		String message = JaxrConnectionMgr.getExceptionText(jaxre, additionalMessage);
		jaxre.printStackTrace();
		TopManager.getDefault().notify(new NotifyDescriptor.Message(message, NotifyDescriptor.ERROR_MESSAGE));
	}

	/** Displays a NetBeans modal warning dialog with the given message.
	 */
	public static void reportError(String message) {
		TopManager.getDefault().notify(new NotifyDescriptor.Message(message, NotifyDescriptor.WARNING_MESSAGE));
	}

	/** Displays a message listing a collection of errors.
	 * @param exceptions is a Collection of Exception objects.
	 * @param primaryMessage is a caller-supplied message to prepend to the method provided message.
	 */
	public static void reportError(Collection exceptions, String primaryMessage) {
		// A null collection throws NullPointerException. An empty one yields just the primary and
		// bundle messages.
		String errorString = "";

		for (Iterator eiter = exceptions.iterator(); eiter.hasNext();) {
			Exception exception = (Exception)eiter.next();
			// Each exception starts on its own line, so the list follows the bundle text line by
			// line.
			errorString = errorString.concat("\n" + exception.toString());
		}

		// Order is caller message, then bundle text, then the exception list. The caller must
		// supply any separator after primaryMessage.
		reportError(primaryMessage + NbBundle.getMessage(JaxrUtilities.class, "ErrorsReturnedFromJaxr_msg") + errorString);
	}



	/** Returns a the string value of a RegistryObject's Name.
	 * No exception is thrown if an invalid/null JAXR object is passed to this method.
	 * @param jaxrObj is a registry object such as a Service, Organization, etc.
	 * @return String is the object's Name value (non-localized/shortened/etc.).
	 * @see JaxrUtilities#getKeyId
	 */
	public static String getName(RegistryObject jaxrObj) {
		String nameStr = null;
		InternationalString nameObj = null;
		if (null == jaxrObj) {
			return "";
		}
		try {
			// getName() is read again below. A JAXRException from either call yields "", so this
			// never returns null.
			if (null == jaxrObj.getName()) {
				return "";
			}
			nameObj = jaxrObj.getName();
			nameStr = nameObj.getValue();
			if (nameStr == null)
				nameStr = "";
		}
		catch (JAXRException jaxre) {
			nameStr = "";
		}
		return nameStr;
	}

	/** Returns a the key id of a RegistryObject's Key.
	 * No exception is thrown if an invalid/null JAXR object is passed to this method.
	 * @param jaxrObj is a registry object such as a Service, Organization, etc.
	 * @return String is the object's Key value (unique identifying string).
	 * @see JaxrUtilities#getName
	 */
	public static String getKey(RegistryObject jaxrObj) {
		String key = null;
		if (null == jaxrObj) {
			return "";
		}
		try {
			if (null == jaxrObj.getKey()) {
				return "";
			}
			// A failed key read also yields "", which cannot be told apart from a missing key.
			key = jaxrObj.getKey().getId();
			if (key == null)
				key = "";
		}
		catch (JAXRException jaxre) {
			key = "";
		}
		return key;
	}

	/** Sets the string id on the RegistryObject.
	 * This method evades exceptions by ignoring a null RegistryObject or Key.
	 * @param jaxrObj is a registry object that represents a JAXR object such as a Service, Org, etc.  A value of null is ignored.
	 * @param key is a JAXR Key interface object.  A value of null is ignored.
	 */
	public static void setKey(RegistryObject jaxrObj, Key key) {
		if (null == jaxrObj || null == key) {
			return;
		}
		try {
			// Failures are shown to the user in a dialog rather than thrown, so callers cannot
			// detect that the key was not set.
			jaxrObj.setKey(key);
		}
		catch (JAXRException jaxre) {
			reportError(jaxre, NbBundle.getMessage(JaxrUtilities.class, "CantSetKeyForRegistryObject_msg"));
		}
	}

	/** Returns a the string id of a Key.
	 * No exception is thrown if an invalid/null JAXR object is passed to this method.
	 * @param ikey is a JAXR Key interface object.  A value of null is ignored.
	 * @return String is the object's Key value (unique identifying string).
	 */
	public static String getKeyId(Key ikey) {
		String key = null;
		if (null == ikey) {
			return "";
		}
		try {
			if (null == ikey.getId()) {
				return "";
			}
			key = ikey.getId();
			if (key == null)
				key = "";
		}
		catch (JAXRException jaxre) {
			key = "";
		}
		return key;
	}

	/** Returns a the value of a Concept.
	 * No exception is thrown if an invalid/null JAXR object is passed to this method.
	 * @param jaxrConcept is a Concept object.
	 * @return String is the object's string value (non-localized/shortened/etc.).
	 * @see JaxrUtilities#getName
	 */
	public static String getValue(Concept jaxrConcept) {
		String value = null;
		if (null == jaxrConcept) {
			return "";
		}
		try {
			// A NullPointerException from the concept is swallowed too, so any failure yields "".
			value = jaxrConcept.getValue();
		}
		catch (JAXRException jaxre) {
		} catch (NullPointerException e) {}
		if (value == null)
			value = "";
		return value;
	}

	/** Returns a the ClassificationScheme of a Concept.
	 * No exception is thrown if an invalid/null JAXR object is passed to this method.
	 * @param jaxrConcept is a Concept object.
	 * @return ClassificationScheme is the object's ClassificationScheme.
	 */
	public static ClassificationScheme getClassificationScheme(Concept jaxrConcept) {
		ClassificationScheme cs = null;
		if (null == jaxrConcept) {
			return null;
		}
		try {
			// Returns null both for a null concept and when the read fails.
			cs = jaxrConcept.getClassificationScheme();
		}
		catch (JAXRException jaxre) {
		}
		return cs;
	}

	/** Returns the first object in a Collection.
	 * @param infoCollection can be null for this method to return null.
	 * @return a JAXR object such as a String, Service, Organization, etc.  No exception is thrown and null is a valid value.
	 */
	public static Object getFirstRow(Collection infoCollection) {
		// A null first element also returns null, so a null result does not prove the collection
		// is empty.
		if (null == infoCollection)
			return null;
		if (infoCollection.size() == 0)
			return null;
		// return first row
		for (Iterator iter = infoCollection.iterator(); iter.hasNext(); ) {
			// The result follows the collection's iteration order, which is arbitrary for
			// unordered collections.
			return iter.next();
		}
		return null;
	}

	/** Returns the first non-empty ServiceBinding access URI found in a Collection of Services.
	 * Services whose bindings can't be read are skipped.
	 * @param serviceCollection is a Collection of JAXR Service objects.
	 * @return access URI string value (e.g., "http://localost:8000/abc/xyz/asd"), or "" (empty string) if not found.
	 */
	public static String getFirstNetworkEndpoint(Collection serviceCollection) {
		// Scans services in iteration order and, within each service, its bindings in order. The
		// first non-empty URI wins. A null collection throws NullPointerException.
		for (Iterator iter = serviceCollection.iterator(); iter.hasNext(); ) {
			try {
				Service service = (Service)iter.next();
				Collection serviceBindingCol = service.getServiceBindings();
				ServiceBinding serviceBinding;
				for (Iterator biter = serviceBindingCol.iterator(); biter.hasNext(); ) {
					serviceBinding = (ServiceBinding)biter.next();
					// Empty access URIs are skipped so that a later binding can supply the
					// endpoint.
					if (serviceBinding.getAccessURI() != null && !serviceBinding.getAccessURI().equals(""))
						return serviceBinding.getAccessURI();
				}
			} catch (JAXRException jaxre) {continue;}
		}
		return "";
	}


	/** Checks whether the internal UDDI server must be started before it can be used.
	 * Reports an error if the given URL is the internal server's and it isn't running.
	 * @param currentUDDIServerUrl URL of the UDDI server about to be used
	 * @return false if the internal server must be started first, true otherwise
	 */
	public static boolean checkInternalUDDIServerStatus(String currentUDDIServerUrl) {
		// Returns true when there is no internal server or the URL differs. The match is exact
		// string equality, so equivalent URLs spelled differently do not match.
		boolean status = true;
		JWSDPUDDIServer uddiServer = JWSDPUDDIServer.getInstance();

		// status 0: server not running
		if ((null != uddiServer) &&
			 uddiServer.getServerURL().equals(currentUDDIServerUrl) &&
			 (uddiServer.getServerStatus() == 0)) {
			// Uses the warning dialog form of reportError.
			reportError(NbBundle.getMessage(JaxrUtilities.class, "MustStartInternalServer_msg"));
			status = false;
		}
		return status;
	}

	/** Tests the quality of a Service Collection to find those that likely contain WSDL documents.
	 * A Service is added to the result for each tModel external link that looks like a WSDL URL.
	 * @param 	serviceCollection is a Collection of JAXR Service objects.
	 * @return 	a Collection of JAXR Service objects that are likely to contain WSDL documents.
	 */
	public static Collection getServicesWithWsdl(Collection serviceCollection) {
		// Evaluated once per call, so a logging change takes effect only on the next call.
		boolean lgrTest = LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 100);
		Collection highQualityServiceWsdlCollection = new ArrayList();

		for (Iterator iter = serviceCollection.iterator(); iter.hasNext(); ) {
			Service service = (Service)iter.next();
			// A JAXRException abandons the rest of this service's bindings. Services already added
			// stay in the result.
			try {
				// get key info display
				if (lgrTest)
					System.out.println("getServicesWithWsdl() processing Service: " + getName(service) + ", Key: " + service.getKey().getId());
				// get description (non-localized) display
				if ((service.getDescription() != null) && lgrTest)
					System.out.println("\t\tDescription: " + service.getDescription().getValue());

				if (lgrTest)
					System.out.println("\t\ttmodel info:");

				Collection serviceBindingCol = service.getServiceBindings();

				// Get SpecificationLinks for the service.
				for (Iterator biter = serviceBindingCol.iterator(); biter.hasNext(); ) {
					ServiceBinding serviceBinding = (ServiceBinding)biter.next();

					if (lgrTest)
						System.out.println("\t\tServiceBinding: accessURI=" + serviceBinding.getAccessURI());

					Collection specificationLinkCol = serviceBinding.getSpecificationLinks();

					for (Iterator liter = specificationLinkCol.iterator(); liter.hasNext(); ) {
						SpecificationLink specificationLink = (SpecificationLink)liter.next();

						if (lgrTest)
							System.out.println("\t\tSpecLink description=" + specificationLink.getDescription());

						// Each SpecificationLink has a concept that represents a tModel/tModelInstanceInfo.
						Concept concept = (Concept)specificationLink.getSpecificationObject();

						if (lgrTest)
							System.out.println("\t\ttModelKey=" + concept.getKey().getId());
						if (concept.getName() != null) {
							if (lgrTest)
								System.out.println("\t\ttModel Name=" + concept.getName().getValue());
						}
						else {
							if (lgrTest)
								System.out.println("\t\ttModel Name is null!");
						}

						Collection links = concept.getExternalLinks();
						if (lgrTest)
							System.out.println("\t\tNmbr Concept ExternalLinks=" + links.size());
						for(Iterator linkit = links.iterator();linkit.hasNext();) {
							ExternalLink externalLink = (ExternalLink) linkit.next();

							if (lgrTest)
								System.out.println("\t\tConcept ExternalLink.externalURI=" + externalLink.getExternalURI());
							if ((externalLink.getExternalURI() != null) && isWsdlUrl(externalLink.getExternalURI())) {
								// The break leaves only the external-link loop. The same service
								// is added once per specification link with a WSDL link, so the
								// result can hold duplicates.
								highQualityServiceWsdlCollection.add(service);
								if (lgrTest)
									System.out.println("\t\t*Found a good WSDL URL via Concept! ExternalURI=" + externalLink.getExternalURI());
								break;
							}
							else if (externalLink.getExternalURI() == null) {
								if (lgrTest)
									System.out.println("\t\tConcept-->ExternalLink.getExternalURI() == null");
							}
							else if (lgrTest)
								System.out.println("\t\tExternalURI URL is not WSDL: " + externalLink.getExternalURI());
						}
					} // end Concept level navigation
				}
			} catch (JAXRException jaxre) {
				// The error dialog appears only when this logger test passes. Otherwise the
				// service is skipped silently.
				if (LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 50))
					reportError(jaxre, NbBundle.getMessage(JaxrUtilities.class, "CantNavigateIntoService_msg"));
			}
		}
		return highQualityServiceWsdlCollection;
	}


	/** Finds the tModels of a Service Collection that likely contain WSDL documents.
	 * A tModel is added to the result for each of its external links that looks like a WSDL URL.
	 * @param serviceCollection is a Collection of JAXR Service objects.
	 * @return a List of JAXR tModel objects (Concepts) that are likely to contain WSDL documents.
	 */
	public static List getWsdlTModels(Collection serviceCollection) {
		boolean lgrTest = LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 100);
		List highQualityTModelWsdlCollection = new ArrayList();

		// Same traversal as getServicesWithWsdl, but the matching concepts are collected instead
		// of the services.
		for (Iterator iter = serviceCollection.iterator(); iter.hasNext(); ) {
			Service service = (Service)iter.next();
			try {
				// get key info display
				if (lgrTest)
					System.out.println("Service Key: " + service.getKey().getId());
				// get description (non-localized) display
				if ((service.getDescription() != null) && lgrTest)
					System.out.println("\t\tDescription: " + service.getDescription().getValue());

				if (lgrTest)
					System.out.println("\t\ttmodel info:");

				Collection serviceBindingCol = service.getServiceBindings();

				// Get SpecificationLinks for the service.
				for (Iterator biter = serviceBindingCol.iterator(); biter.hasNext(); ) {
					ServiceBinding serviceBinding = (ServiceBinding)biter.next();

					if (lgrTest)
						System.out.println("\t\tServiceBinding: accessURI=" + serviceBinding.getAccessURI());

					Collection specificationLinkCol = serviceBinding.getSpecificationLinks();

					for (Iterator liter = specificationLinkCol.iterator(); liter.hasNext(); ) {
						SpecificationLink specificationLink = (SpecificationLink)liter.next();

						if (lgrTest)
							System.out.println("\t\tSpecLink description=" + specificationLink.getDescription());

						// Each SpecificationLink has a concept that represents a tModel/tModelInstanceInfo.
						Concept concept = (Concept)specificationLink.getSpecificationObject();

						if (lgrTest)
							System.out.println("\t\ttModelKey=" + concept.getKey().getId());

						Collection links = concept.getExternalLinks();
						if (lgrTest)
							System.out.println("\t\tNmbr Concept ExternalLinks=" + links.size());
						for(Iterator linkit = links.iterator();linkit.hasNext();) {
							ExternalLink externalLink = (ExternalLink) linkit.next();

							if (lgrTest)
								System.out.println("\t\tConcept ExternalLink.externalURI=" + externalLink.getExternalURI());
							if (externalLink.getExternalURI() == null) {
								if (lgrTest)
									System.out.println("Concept-->ExternalLink.getExternalURI() == null");
							}
							else if (isWsdlUrl(externalLink.getExternalURI())) {
								// The break leaves only this concept's links. A concept reached
								// through several specification links is added once per link.
								highQualityTModelWsdlCollection.add(concept);
								if (lgrTest)
									System.out.println("*Found a good WSDL URL via Concept!");
								break; // just checked one link in tModel/ServiceCollection concept object graph
							}
						}
					}
				}
			} catch (JAXRException jaxre) {
				if (LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 50))
					reportError(jaxre, NbBundle.getMessage(JaxrUtilities.class, "CantNavigateIntoService_msg"));
			}
		}
		return highQualityTModelWsdlCollection;
	}

	/** Call this method with any JAXR Concept type and you'll get the externalURL, if there is one.
	 * Concept implements RegistryObject so Key, Name and Description can be retrieved through that interface.
	 * No exception is thrown if an invalid/null concept is passed in. This doesn't check for the correctness of the value
	 * other than it is not "".
	 * @param tModel is a Concept representing a UDDI tModel
	 * @return String representing external URL if present, otherwise it is "" because it is possible for it to NOT be set.
	 */
	public static String getExternalURI(Concept tModel) {
		boolean lgrTest = LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 100);
		
		if (null == tModel) {
			return "";
		}
		try {
			// Returns the first non-null, non-empty URI. It need not look like a WSDL URL, unlike
			// the checks in isWsdlUrl.
			Collection links = ((RegistryObject)tModel).getExternalLinks();
			if (lgrTest)
				System.out.println("\t\tNmbr Concept ExternalLinks=" + links.size());
			for(Iterator linkit = links.iterator();linkit.hasNext();) {
				ExternalLink externalLink = (ExternalLink)linkit.next();

				if (lgrTest)
					System.out.println("\t\tConcept ExternalLink.externalURI=" + externalLink.getExternalURI());
				if ((externalLink.getExternalURI() != null) && 
					!"".equals(externalLink.getExternalURI()))
					return externalLink.getExternalURI();
			}
		} catch (JAXRException jaxre) {
			if (LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 50))
				reportError(jaxre, NbBundle.getMessage(JaxrUtilities.class, "CantNavigateIntoService_msg"));
		}
		return "";
	}

	/** Given a JAXR Service object and its tModel, returns the attached access URL.
	  */
	public static String getAccessPoint(Service service, String tModelKey) {
		// A null service or null tModelKey throws NullPointerException, which is not caught here.
		try {
			Collection serviceBindingCol = service.getServiceBindings();
			for (Iterator biter = serviceBindingCol.iterator(); biter.hasNext(); ) {
				ServiceBinding serviceBinding = (ServiceBinding)biter.next();
				Collection specificationLinkCol = serviceBinding.getSpecificationLinks();
				for (Iterator liter = specificationLinkCol.iterator(); liter.hasNext(); ) {
					SpecificationLink specificationLink = (SpecificationLink)liter.next();
					// Each SpecificationLink has a concept that represents a tModel/tModelInstanceInfo.
					Concept concept = (Concept)specificationLink.getSpecificationObject();
					// getKey returns "" for a missing or unreadable key, so a tModelKey of ""
					// matches such concepts. The first matching binding in iteration order is
					// returned.
					if (tModelKey.equals(getKey(concept))) {
						return serviceBinding.getAccessURI();
					}
				}
			}
		} catch (JAXRException jaxre) {
			if (LogFlags.lgr.test (7, LogFlags.module, LogFlags.JAXR_QUERIES, 50))
				reportError(jaxre, NbBundle.getMessage(JaxrUtilities.class, "CantNavigateIntoService_msg"));
		}
		// Returned when there is no match, and also after a JAXRException.
		return "";
	}

	/** Checks whether a URL looks like the location of a WSDL document: an http URL
	 * ending in "wsdl" or "asmx" (case-insensitive, surrounding spaces ignored).
	 * @param url string containing the possible location of the WSDL file
	 * @return true if the URL looks like a WSDL URL, false otherwise (also for null).
	 */
	private static boolean isWsdlUrl(String url) {
		if (url == null)
			return false;
		// ignore surrounding spaces
		url = url.trim();
		url = url.toLowerCase();

		if (url.startsWith(PREFIX_HTTP) == false)
			return false;

		String[] wsdlEnds = {SUFFIX_WSDL, SUFFIX_ASMX};

		for (int i = 0; i < wsdlEnds.length; i++)
			if (url.endsWith(wsdlEnds[i]))
				return true;
		return false;
	}

	/** Trims the URL and appends the "?wsdl" query to URLs ending in "asmx".
	 */
	public static String fixWsdlUrl(String url) {

		// ignore surrounding spaces
		url = url.trim();

		if (url.endsWith(SUFFIX_ASMX)) {
			return url + "?" + SUFFIX_WSDL;
		}
		return url;
	}



	/** Safely standardizes the parameters used by WSDL wizards to get initial file data from WSDL discovery actions.
	 * These default files are queried for parameters such as service definition names, etc.
	 */
	public static String getDefaultWsdlUrl(String undiscoveredWsdlUrl, String serviceName) {
		// Only serviceName is checked for emptiness. An empty undiscoveredWsdlUrl passes and
		// yields "?WSDL". serviceName is not part of the result.
		if ((undiscoveredWsdlUrl == null) ||
			(serviceName == null) ||
			("".equals(serviceName))) {
			return "";
		}

		return undiscoveredWsdlUrl + WSDL_FILE_EXTENSION;
	}



	private static void dumpClassloaderInfo(String infoBlurb, ClassLoader callerClassLoader) {
		System.out.println("*****" + infoBlurb + ": *****");
		// Uses the caller's class format
		ClassLoader cl = callerClassLoader;
		System.out.println("***this.getClass().getClassLoader()= " + cl);
		// Uses the current thread (sometimes an IDE specific) context
		cl = Thread.currentThread().getContextClassLoader();
		System.out.println("***Thread.currentThread().getContextClassLoader()=" + cl);
		// get the system class loader
		cl = ClassLoader.getSystemClassLoader();
		System.out.println("***ClassLoader.getSystemClassLoader()=" + cl);
		// Compares identity, not equality, of the caller's loader and the thread context loader.
		if (callerClassLoader == Thread.currentThread().getContextClassLoader())
			System.out.println("-->Class and Thread Class-loader are the same :-)");
		else
			System.out.println("-->Class and Thread Class-loaders are different :-(");
	}

}
