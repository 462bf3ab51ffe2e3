package com.sun.forte4j.webdesigner.jaxr;

import java.security.ProviderException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashSet;
import java.util.Iterator;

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
import javax.xml.registry.infomodel.Key;
import javax.xml.registry.infomodel.Organization;
import javax.xml.registry.infomodel.RegistryObject;
import javax.xml.registry.infomodel.Service;

import org.openide.util.NbBundle;

/**
* JaxrQueries class provides static 
* methods to perform preconfigured JAXR queries on a UDDI registry.
*/

public class JaxrQueries {

	// these are the supported search types
	public static final String SEARCH_TYPE_BUSINESS = NbBundle.getMessage(
		JaxrQueries.class, "BusinessName_droplistValue");
	public static final String SEARCH_TYPE_TMODEL = NbBundle.getMessage(
		JaxrQueries.class, "TmodelName_droplistValue");
	public static final String SEARCH_TYPE_NAICS = NbBundle.getMessage(
		JaxrQueries.class, "NaicsCodeName_droplistValue");
	public static final String SEARCH_TYPE_ISO3166 = NbBundle.getMessage(
		JaxrQueries.class, "Iso3166CodeName_droplistValue");
	public static final String SEARCH_TYPE_DUNS = NbBundle.getMessage(
		JaxrQueries.class, "DunsBusinessId_droplistValue");
	public static final String SEARCH_TYPE_THOMAS = NbBundle.getMessage(
		JaxrQueries.class, "ThomasBusinessId_droplistValue");

	/** access to this class is via static methods only*/
	private JaxrQueries() {
	}

	/**
	* Returns Strings that can be used to specify different search types.
	*@return String[] 	array of search types
	*@see #SEARCH_TYPE_BUSINESS
	*@see #SEARCH_TYPE_TMODEL
	*@see #SEARCH_TYPE_NAICS
	*@see #SEARCH_TYPE_ISO3166
	*@see #SEARCH_TYPE_DUNS
	*@see #SEARCH_TYPE_THOMAS
	*/
	public static String[] getSearchTypes() {
		return new String[] {
			JaxrQueries.SEARCH_TYPE_BUSINESS,
			JaxrQueries.SEARCH_TYPE_TMODEL,
			JaxrQueries.SEARCH_TYPE_NAICS,
			JaxrQueries.SEARCH_TYPE_ISO3166,
			JaxrQueries.SEARCH_TYPE_DUNS,
			JaxrQueries.SEARCH_TYPE_THOMAS };
	}

	/**
	*Search types that require an exact match (ie query must match a single
	* full key value for its result).
	*@return String[] a list of search/query types that require an exact match
	*/
	public static String[] getExactMatchSearchTypes() {
		return new String[] {
			JaxrQueries.SEARCH_TYPE_DUNS,
			JaxrQueries.SEARCH_TYPE_THOMAS };
	}

	/**For a given string, finds all Organizations 
	* in the specified registry that match either the LIKE clause 
	* or the external identifier clause. For the LIKE clause, the matching is 
	* done on the Organization.name attribute, which is localized.
	* 
	*@param manager	JAXR BusinessQueryManager for the specified URI
	*@param lifeCycleManager JAXR BusinessLifeCycleManager used to build query objects
	*@param searchType one of the search types returned by getSearchTypes
	*@param searchText string that contains a valid search string -- either a business or 
	* tModel name or an identifier code value
	*@return Collection	collection of Organizations (possibly empty)  
	* that match the search text and search type, sorted by name.
	*@see #getSearchTypes
	*/
	public static Collection findOrganizations(
		BusinessQueryManager manager,
		BusinessLifeCycleManager lifeCycleManager,
		String searchType,
		String searchText) {

		if (manager == null) {
			throw new java
				.lang
				.NullPointerException(
				NbBundle.getMessage(JaxrQueries.class, "MustPassBQM_msg"));
		}

		if (searchText == null || searchText.equals("")) {
			throw new java.lang.IllegalArgumentException(
				NbBundle.getMessage(JaxrQueries.class,
					"MustPassSearchString_msg"));
		}

		// A HashSet so that an Organization reached through several tModels or classifications is
		// kept once; the branches that assign findOrgs' result replace it with whatever collection
		// the query returned.
		Collection organizations = new HashSet();

		// query by organization name
		if (searchType.equals(JaxrQueries.SEARCH_TYPE_BUSINESS)) {
			organizations =
				JaxrQueries.findOrgs(
					manager,
					("%" + searchText + "%"),
					null,
					null,
					null);
		}
		// query by TModel name
		else if (searchType.equals(JaxrQueries.SEARCH_TYPE_TMODEL)) {
			Collection tModels =
				JaxrQueries.findTModels(manager, "%" + searchText + "%");
			// Returning the empty tModel collection here skips the sort, which is harmless since
			// there is nothing to sort.
			if (tModels.size() == 0) {
				JaxrUtilities.reportError(
					NbBundle.getMessage(
						JaxrQueries.class,
						"NoMatchingTModelsFound_msg",
						searchText));
				return tModels;
			}
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"Found " + tModels.size() + " matching tModels:");
				Iterator i = tModels.iterator();
				while (i.hasNext()) {
					Concept c = (Concept) i.next();
					LogFlags.lgr.putLine(
						7,
						LogFlags.module,
						2,
						10,
						"\t" + JaxrUtilities.getName(c));
				}
			}

			// Each tModel is queried on its own with a one-element specification list, and the
			// results are unioned, so an Organization need only match one of the tModels.
			Collection temp = new ArrayList();

			Iterator i = tModels.iterator();
			while (i.hasNext()) {
				Concept c = (Concept) i.next();
				temp.clear();
				temp.add(c);
				Collection orgs = findOrgs(manager, null, null, temp, null);
				organizations.addAll(orgs);
			}
		}
		// query by NAICS code
		else if (searchType.equals(JaxrQueries.SEARCH_TYPE_NAICS)) {
			// get ClassificationChoices that most closely matches searchString
			Collection classifications =
				findClassifications(
					manager,
					lifeCycleManager,
					"%naics%",
					searchText);
			// The empty collection returned here holds Classifications, not Organizations, but
			// being empty the caller cannot tell.
			if (classifications.size() == 0) {
				JaxrUtilities.reportError(
					NbBundle.getMessage(
						JaxrQueries.class,
						"NoMatchingNAICSClassifications_msg",
						searchText));
				return classifications;
			}

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"Found "
						+ classifications.size()
						+ " matching Classifications:");
				Iterator i = classifications.iterator();
				while (i.hasNext()) {
					Classification classification = (Classification) i.next();
					try {
						LogFlags.lgr.putLine(
							7,
							LogFlags.module,
							2,
							50,
							"\t"
								+ JaxrUtilities.getName(
									classification.getConcept())
								+ ", "
								+ classification.getValue());
					} catch (JAXRException je) {
					}

				}
			}

			// One query per classification, results unioned into the set, so a match on any one
			// classification is enough.
			Collection temp = new ArrayList();

			Classification classification;
			Iterator i = classifications.iterator();
			while (i.hasNext()) {
				classification = (Classification) i.next();
				temp.clear();
				temp.add(classification);
				Collection orgs =
					findOrgs(manager, null, temp, null, null);
				organizations.addAll(orgs);
			}

		}
		// query by ISO3166 code
		else if (searchType.equals(JaxrQueries.SEARCH_TYPE_ISO3166)) {
			Collection classifications =
				findClassifications(
					manager,
					lifeCycleManager,
					"%iso-ch:3166%",
					searchText);
			if (classifications.size() == 0) {
				JaxrUtilities.reportError(
					NbBundle.getMessage(
						JaxrQueries.class,
						"NoMatchingISO3166Classifications_msg",
						searchText));
				return classifications;
			}

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"Found "
						+ classifications.size()
						+ " matching Classifications:");
				Iterator i = classifications.iterator();
				while (i.hasNext()) {
					Classification classification = (Classification) i.next();
					try {
						LogFlags.lgr.putLine(
							7,
							LogFlags.module,
							2,
							50,
							JaxrUtilities.getName(classification.getConcept())
								+ ", "
								+ classification.getValue());
					} catch (JAXRException je) {
					}
				}
			}

			// Same per-classification union as the NAICS branch.
			Collection temp = new ArrayList();

			Classification classification;
			Iterator i = classifications.iterator();
			while (i.hasNext()) {
				classification = (Classification) i.next();
				temp.clear();
				temp.add(classification);
				Collection orgs =
					findOrgs(manager, null, temp, null, null);
				organizations.addAll(orgs);
			}
		}
		// query by DUNS business id
		else if (searchType.equals(SEARCH_TYPE_DUNS)) {
			// If building the identifier fails, the list stays empty and the query below still
			// runs with an empty identifier list.
			Collection dunsIdentifiers = new ArrayList();
			try {
				// create the Key for the DUNS auth. scheme
				Key key =
					(Key) lifeCycleManager.createObject(LifeCycleManager.KEY);
				// This fixed key identifies the scheme the identifier belongs to, so the query
				// matches on identifiers issued under it and not on the value alone.
				key.setId("uuid:8609C81E-EE1F-4D5A-B202-3EB13AD01823");

				// create the ClassificationScheme for the DUNS auth. scheme
				ClassificationScheme dunsScheme =
					(ClassificationScheme) lifeCycleManager.createObject(
						LifeCycleManager.CLASSIFICATION_SCHEME);
				dunsScheme.setName(
					lifeCycleManager.createInternationalString(
						"dnb-com:D-U-N-S"));
				dunsScheme.setKey(key);

				// create an ExternalIdentifier that can be used to query for the searchText 
				// (do not specify an Authority that issued searchText since we don't know)
				ExternalIdentifier dunsId =
					lifeCycleManager.createExternalIdentifier(
						dunsScheme,
						"unknown",
						searchText);
				dunsIdentifiers = new ArrayList();
				dunsIdentifiers.add(dunsId);

			} catch (JAXRException je) {
				JaxrUtilities.reportError(
					je,
					NbBundle.getMessage(JaxrQueries.class,
						"CantCreateDunsId_msg"));
			}

			organizations =
				JaxrQueries.findOrgs(
					manager,
					null,
					null,
					null,
					dunsIdentifiers);
		}
		// query by THOMAS business id
		else if (searchType.equals(SEARCH_TYPE_THOMAS)) {
			// Stays empty if identifier creation fails, and the query below still runs.
			Collection thomasIdentifiers = new ArrayList();
			try {
				// create the Key for the THOMAS auth. scheme
				Key key =
					(Key) lifeCycleManager.createObject(
						LifeCycleManager.KEY);
				// Fixed key of the scheme used for this identifier search; the value alone is not
				// enough to match.
				key.setId("uuid:B1B1BAF5-2329-43E6-AE13-BA8E97195039");

				// create the ClassificationScheme for the THOMAS auth. scheme
				ClassificationScheme thomasScheme =
					(ClassificationScheme) lifeCycleManager.createObject(
						LifeCycleManager.CLASSIFICATION_SCHEME);
				thomasScheme.setName(
					lifeCycleManager.createInternationalString(
						"thomasregister-com:supplierID"));
				thomasScheme.setKey(key);

				// create an ExternalIdentifier that can be used to query for the searchText 
				// (do not specify an Authority that issued searchText since we don't know)
				ExternalIdentifier thomasId =
					lifeCycleManager.createExternalIdentifier(
						thomasScheme,
						"unknown",
						searchText);
				thomasIdentifiers = new ArrayList();
				thomasIdentifiers.add(thomasId);

			} catch (JAXRException je) {
				JaxrUtilities.reportError(
					je,
					NbBundle.getMessage(JaxrQueries.class,
						"CantCreateThomasId_msg"));
			}

			organizations =
				JaxrQueries.findOrgs(
					manager,
					null,
					null,
					null,
					thomasIdentifiers);
		} else {
			throw new java.lang.IllegalArgumentException(
				NbBundle.getMessage(JaxrQueries.class,
					"UnrecognizedSearchType_msg",
					searchType));
		}

		// Sort the query results by name for display purposes.
		if (LogFlags.debug) {
			LogFlags.lgr.putLine(
				7,
				LogFlags.module,
				2,
				50,
				"about to Sort by Name");
		}
		// Copied into a list because a HashSet cannot be sorted; the result is ordered by name,
		// ignoring case, for display.
		ArrayList list = new ArrayList(organizations);
		Collections.sort(list, new CompareNames());

		return list;
	}

	/**
	* Executes the specified uddi/jaxr query on a UDDI registry using 
	* the specifies search criteria
	*/
	private static Collection findOrgs(
		BusinessQueryManager manager,
		String orgName,
		Collection classifications,
		Collection specs,
		Collection externalIdentifiers) {

		// use this class's loader as the thread context class loader
		setThreadClassLoader();

		Collection orgs = null;
		// The single name pattern is passed as a one-element list; for searches other than by name
		// it holds null.
		Collection orgNames = new ArrayList();
		orgNames.add(orgName);
		try {
			// print query debug
			if (LogFlags.debug) {
				printQueryArgs(
					manager,
					orgName,
					classifications,
					specs,
					externalIdentifiers);
			}

			// Arguments with no value are passed as null to leave that criterion unused.
			BulkResponse response =
				manager.findOrganizations(
					null,
					orgNames,
					classifications,
					specs,
					externalIdentifiers,
					null);
			if (response != null) {
				if (response.getExceptions() == null) {
					orgs = response.getCollection();
				} else {
					JaxrUtilities.reportError(
						NbBundle.getMessage(
							JaxrQueries.class,
							"NonJaxrExceptionInFindOrgs_msg",
							response.getExceptions()));
				}
			} else {
				JaxrUtilities.reportError(
					NbBundle.getMessage(JaxrQueries.class,
						"FindOrgsReturnedNull_msg"));
			}

		} catch (JAXRException je) {
			JaxrUtilities.reportError(
				je,
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"JaxrQueries.findOrgs(): about to throw ProviderException.");
			}
			// Any other JAXR failure is reported and then rethrown as an unchecked
			// ProviderException, so callers of findOrganizations see it without a checked
			// exception in their signature.
			throw new ProviderException(
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
		}

		// A response carrying exceptions, or a null response, leaves orgs null; callers always get
		// an empty collection instead, so findOrganizations can addAll and size() without null
		// checks.
		if (orgs == null) {
			orgs = new ArrayList();
		}
		if (LogFlags.debug) {
			LogFlags.lgr.putLine(
				7,
				LogFlags.module,
				2,
				50,
				"\t#organizations returned by query=" + orgs.size());
		}
		return orgs;
	}

	/**
	* Executes a uddi/jaxr concept query on the specified BusinessQueryManager
	* using the specified search criteria.
	*
	*@param manager						JAXR BusinessQueryManager
	*@param findQualifiers	collection of FindQualifier objects that specify whether  
	* the concept name should be a wildcard match or exact match
	*@param conceptName			valid concept (a.k.a. service type) name.
	*@param classifications		collection of Classifications to search for matches on
	*@param externalIdentifiers collection of ExternalIdentifiers to search for matches on
	*@param externalLinks			collection of ExternalLinks to search for matches on
	*@return								collection of Concepts found by the query, never null.
	* A FindException is treated as no match; other JAXR errors are reported and
	* rethrown as a ProviderException.
	*/
	public static Collection findConcepts(
		BusinessQueryManager manager,
		Collection findQualifiers,
		String conceptName,
		Collection classifications,
		Collection externalIdentifiers,
		Collection externalLinks) {

		// use this class's loader as the thread context class loader
		setThreadClassLoader();

		Collection concepts = null;
		Collection conceptNames = new ArrayList();
		conceptNames.add(conceptName);
		try {
			// print query debug
			if (LogFlags.debug) {
				printConceptQueryArgs(
					manager,
					findQualifiers,
					conceptName,
					classifications,
					externalIdentifiers,
					externalLinks);
			}

			BulkResponse response =
				manager.findConcepts(
					findQualifiers,
					conceptNames,
					classifications,
					externalIdentifiers,
					externalLinks);
			if (response != null) {
				if (response.getExceptions() == null) {
					concepts = response.getCollection();
				} else {
					JaxrUtilities.reportError(
						NbBundle.getMessage(
							JaxrQueries.class,
							"NonJaxrExceptionInFindConcepts_msg",
							response.getExceptions()));
				}
			} else {
				JaxrUtilities.reportError(
					NbBundle.getMessage(JaxrQueries.class,
						"FindConceptsReturnedNull_msg"));
			}

		} catch (javax.xml.registry.FindException je) {
			// ignore - no matches found case
		} catch (JAXRException je) {
			JaxrUtilities.reportError(
				je,
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"JaxrQueries.findConcepts(): about to throw ProviderException.");
			}
			throw new ProviderException(
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
		}

		// Same contract as findOrgs: a FindException, a response with exceptions or a null
		// response all end as an empty collection, never null.
		if (concepts == null) {
			concepts = new ArrayList();
		}
		if (LogFlags.debug) {
			LogFlags.lgr.putLine(
				7,
				LogFlags.module,
				2,
				50,
				"\t#concepts returned by query=" + concepts.size());
		}
		return concepts;
	}

	/**
	*Returns RegistryObject that matches given key and objectType, or null
	* if no match is found.
	*/
	public static RegistryObject getRegistryObject(
		BusinessQueryManager manager,
		String key,
		String objectName) {

		RegistryObject regObj = null;
		try {
			regObj = manager.getRegistryObject(key, objectName);
		} catch (javax.xml.registry.FindException fe) {
			// no match found
		} catch (JAXRException je) {
			JaxrUtilities.reportError(
				je,
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"JaxrQueries.getRegistryObject(): about to throw ProviderException.");
			}
			throw new ProviderException(
				NbBundle.getMessage(JaxrQueries.class,
					"CantSearchUDDIRegistry_msg"));
		} // end of catch

		return regObj;
	}

	/**Utility method to print API argument values that will be passed
	* to a BusinessQueryManager.findOrganizations method.
	*/
	private static void printQueryArgs(
		BusinessQueryManager manager,
		String orgName,
		Collection classifications,
		Collection specs,
		Collection externalIdentifiers) {

		// Prints only when the logger accepts this level, so it adds no output when the level is
		// disabled even if debug is on.
		if (!LogFlags.lgr.test(
			7,
			LogFlags.module,
			2,
			50)) {
			return;
		}

		try {
			System.out.println(
				"*Query Arguments: OrganizationName=" + orgName);
			if (classifications != null && classifications.size() > 0) {
				// Only the first element of each collection is printed, along with the size.
				Classification class1 =
					(Classification) JaxrUtilities.getFirstRow(
						classifications);
				Concept concept = class1.getConcept();
				System.out.println(
					"\tClassifications: number="
						+ classifications.size()
						+ ", name="
						+ JaxrUtilities.getName(concept)
						+ ", value="
						+ JaxrUtilities.getValue(concept));
				ClassificationScheme classificationScheme =
					concept.getClassificationScheme();
				if (classificationScheme != null) {
					System.out.println(
						"\t\tClassificationScheme: name="
							+ JaxrUtilities.getName(classificationScheme));
				} else {
					System.out.println(
						"\t\tClassificationScheme = null");
				}
			} else {
				System.out.println("\tClassifications=null");
			}
			if (specs != null && specs.size() > 0) {
				Concept concept =
					(Concept) JaxrUtilities.getFirstRow(specs);
				System.out.println(
					"\tSpecifications: number="
						+ specs.size()
						+ ", name="
						+ JaxrUtilities.getName(concept)
						+ ", value="
						+ JaxrUtilities.getValue(concept));
			} else {
				System.out.println("\tSpecifications=null");
			}
			if (externalIdentifiers != null
				&& externalIdentifiers.size() > 0) {
				ExternalIdentifier externalIdentifier =
					(ExternalIdentifier) JaxrUtilities.getFirstRow(
						externalIdentifiers);
				System.out.println(
					"\tExternalIdentifiers: number="
						+ externalIdentifiers.size()
						+ ", name="
						+ JaxrUtilities.getName(externalIdentifier)
						+ ", value="
						+ externalIdentifier.getValue());
				ClassificationScheme classificationScheme =
					externalIdentifier.getIdentificationScheme();
				if (classificationScheme != null) {
					System.out.println(
						"\t\tClassificationScheme: name="
							+ JaxrUtilities.getName(classificationScheme));
				} else {
					System.out.println(
						"\t\tClassificationScheme = null");
				}
			} else {
				System.out.println("\tExternalIdentifiers=null");
			}

		} catch (JAXRException je) {
			je.printStackTrace();
		}
	}

	/**Utility method to print API argument values that will be passed
	* to a BusinessQueryManager.findConcepts() method.
	*/
	private static void printConceptQueryArgs(
		BusinessQueryManager manager,
		Collection findQualifiers,
		String conceptName,
		Collection specializedSlots,
		Collection externalIdentifiers,
		Collection externalLinks) {

		if (!LogFlags.lgr.test(
			7,
			LogFlags.module,
			2,
			50)) {
			return;
		}

		System.out.println(
			"*Query Arguments: conceptName=" + conceptName);
		System.out.println(
			"findQualifiers.size()="
				+ ((findQualifiers == null)
					? "null"
					: new Integer(findQualifiers.size()).toString())
				+ ", classifications.size()="
				+ ((specializedSlots == null)
					? "null"
					: new Integer(specializedSlots.size()).toString())
				+ ", externalIdentifiers.size()="
				+ ((externalIdentifiers == null)
					? "null"
					: new Integer(externalIdentifiers.size()).toString())
				+ ", externalLinks.size()="
				+ ((externalLinks == null)
					? "null"
					: new Integer(externalLinks.size()).toString()));
	}

	/**Search for the classification in the specified 
	* ClassificationScheme that matches(contains) the specifies searchText. This
	* method matches Concepts to the search string and then creates
	* Classifications from them to return as the result.
	*
	*@param schemeName	name of a valid ClassificationScheme. Typical values may
	* be "%naics%" and "%iso%3166%" (% here indicates a wildcard match).
	*@param searchText	string value that must be contained in either the Concept's
	* name or value in order to be a match
	*@return	Collection of Classifications that match the search text - if no 
	* matches found, the collection will be 0 in size  
	*/
	public static Collection findClassifications(
		BusinessQueryManager manager,
		BusinessLifeCycleManager lifeCycleManager,
		String schemeName,
		String searchText) {

		Collection classifications = new ArrayList();
		Collection concepts = new ArrayList();

		try {

			ClassificationScheme classificationScheme =
				manager.findClassificationSchemeByName(
					null,
					schemeName);
			if (classificationScheme == null) {
				if (LogFlags.debug) {
					LogFlags.lgr.putLine(
						7,
						LogFlags.module,
						2,
						50,
						"JaxrQueries.findClassifications() canNot find ClassificationScheme named "
							+ schemeName);
				}
				// Returns the empty concepts list; it is equivalent to the empty classifications
				// list the caller expects.
				return concepts;
			}

			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					50,
					"JaxrQueries.findClassifications() found ClassificationScheme named "
						+ JaxrUtilities.getName(classificationScheme));
			}

			Collection children =
				classificationScheme.getChildrenConcepts();

			// look in this collection through the set of child Classifications
			matchClassificationByNameOrCode(
				children,
				concepts,
				searchText.toLowerCase());

			// create Classification for selected concepts
			RegistryObject cnObj;
			Classification classification;
			Concept concept;
			java.util.Iterator itr = concepts.iterator();
			while (itr.hasNext()) {
				concept = (Concept) itr.next();
				cnObj = concept;
				// Each matching Concept is turned into a Classification with the concept's scheme,
				// name and value, because organizations are queried by classification and not by
				// concept.
				classification =
					lifeCycleManager.createClassification(
						concept.getClassificationScheme(),
						cnObj.getName().getValue(),
						concept.getValue());
				classifications.add(classification);
			}
		} catch (javax.xml.registry.JAXRException je) {
			JaxrUtilities.reportError(
				je,
				NbBundle.getMessage(JaxrQueries.class,
					"CantFindClassificationScheme_msg",
					schemeName));
		}

		return classifications;
	}

	/**Tries matching the specified search string to the name or value
	* of the concept. If a match appears, the concept is added to the collection
	* of matches. 
	* Note: since JAXR does not search for Classifications in a ClassificationScheme
	* hierarchy in order to match a name or code, we must implement this
	* behavior on our own, walking the ClassificationScheme or parent 
	* Classification hierarchy.
	*@param children		concepts to check
	*@param matches					collection into which all Concepts that match the 
	* search criteria are added
	*@param searchText			lower-case text to look for in the concept name or value
	*/
	private static void matchClassificationByNameOrCode(
		Collection children,
		Collection matches,
		String searchText) {

		// nothing to search for
		if (children == null || children.size() == 0) {
			return;
		}

		java.util.Iterator iter = children.iterator();
		Concept child;
		while (iter.hasNext()) {
			try {
				child = (Concept) iter.next();
				// Children are searched before the concept itself, so descendants are added ahead
				// of their parent.
				Collection orphans = child.getChildrenConcepts();

				// depth first search to find matching concept
				JaxrQueries.matchClassificationByNameOrCode(
					orphans,
					matches,
					searchText);

			} catch (JAXRException je) {
				// A concept whose children cannot be read is reported and skipped entirely,
				// including its own name and value test.
				JaxrUtilities.reportError(
					je,
					NbBundle.getMessage(JaxrQueries.class,
						"CantGetChildConcepts_msg"));
				// keep searching concepts
				continue;
			}

			// see if a direct match
			if (JaxrUtilities
				.getName(child)
				.toLowerCase()
				.indexOf(searchText)
				!= -1
				|| JaxrUtilities
					.getValue(child)
					.toLowerCase()
					.indexOf(searchText)
					!= -1) {
				matches.add(child);
			}
		}
	}

	/**Returns a collection that contains a single Classification whose 
	* Concept's name and value match those specified. Looks for a Concept in the 
	* Classification scheme that has the same name and value. It then constructs a 
	* Classification with the fields of the Concept.
	*
	*@param schemeName	name of a valid ClassificationScheme. Typical values may
	* be "%naics%" and "%iso-ch:3166%" or "%iso%3166%" (% here indicates a wildcard 
	* match).
	*@param conceptName		name of exact concept to search for
	*@param conceptValue	value code of exact concept to search for
	*@return	Collection of Classifications that match the specified name and value. Will
	* contain a single Classification or 0-size if no match is found.
	*/
	public static Collection findClassifications(
		BusinessQueryManager manager,
		BusinessLifeCycleManager lifeCycleManager,
		String schemeName,
		String conceptName,
		String conceptValue) {

		Collection classifications = new ArrayList();

		try {

			ClassificationScheme classificationScheme =
				manager
					.findClassificationSchemeByName(null, schemeName);
			if (classificationScheme == null) {
				if (LogFlags.debug) {
					LogFlags.lgr.putLine(
						7,
						LogFlags.module,
						2,
						100,
						"No matches found by bqm.findClassificationSchemeByName for "
							+ schemeName);
				}
				return classifications;
			}

			// All descendants are fetched at once, so this overload walks a flat list rather than
			// recursing.
			Collection children =
				classificationScheme.getDescendantConcepts();
			if (LogFlags.debug) {
				LogFlags.lgr.putLine(
					7,
					LogFlags.module,
					2,
					100,
					"ClassificationScheme "
						+ schemeName
						+ " #descendantConcepts="
						+ children.size()
						+ ", #immed. children="
						+ classificationScheme.getChildConceptCount());
			}

			Concept concept;
			Classification ch;
			java.util.Iterator itr = children.iterator();
			while (itr.hasNext()) {
				concept = (Concept) itr.next();

				// Name and value must both match exactly and case-sensitively; the loop stops at
				// the first match, so at most one Classification is returned.
				if (JaxrUtilities
					.getName(concept)
					.equals(conceptName)
					&& JaxrUtilities
						.getValue(
						concept)
						.equals(
						conceptValue)) {
					if (LogFlags.debug) {
						LogFlags.lgr.putLine(
							7,
							LogFlags.module,
							2,
							100,
							"Found match for name="
								+ conceptName
								+ ", value="
								+ conceptValue);
					}
					ch =
						lifeCycleManager
							.createClassification(
							concept.getClassificationScheme(),
							((RegistryObject) concept)
								.getName()
								.getValue(),
							concept.getValue());
					classifications.add(ch);
					// done
					break;
				}
			}
			// No match is reported here as well as being returned as an empty collection.
			if (classifications.size() == 0) {
				JaxrUtilities.reportError(
					NbBundle.getMessage(JaxrQueries.class,
						"CantFindCategory_msg",
						conceptName,
						conceptValue,
						schemeName));
			}

		} catch (JAXRException je) {
			JaxrUtilities.reportError(
				je,
				NbBundle.getMessage(JaxrQueries.class,
					"CantFindClassificationScheme_msg",
					schemeName));
		}
		return classifications;
	}

	/**Tries matching the specified name and value to those
	* of the concept. If a match occurs, the concept is added to the
	* collection of matches. 
	* Note: since JAXR does not search for Classifications in a ClassificationScheme
	* hierarchy in order to match a name or code, we must implement this
	* behavior on our own, walking the ClassificationScheme or parent 
	* Classification hierarchy.
	*@param children	concepts to check
	*@param matches					collection into which all concepts that match the 
	* search criteria are added
	*@param conceptName						name to match against
	*@param conceptValue					value to match against
	*/
	private static void matchClassificationByNameAndCode(
		Collection children,
		Collection matches,
		String conceptName,
		String conceptValue) {

		// nothing to search for
		if (children == null || children.size() == 0) {
			return;
		}

		java.util.Iterator iter = children.iterator();
		Concept child;
		while (iter.hasNext()) {
			try {
				child = (Concept) iter.next();
				// Recursion happens before the test on this child, and the break only ends the
				// current level, so parent levels can still add matches.
				Collection orphans = child.getChildrenConcepts();

				// depth first search
				matchClassificationByNameAndCode(
					orphans,
					matches,
					conceptName,
					conceptValue);

			} catch (JAXRException je) {
				JaxrUtilities.reportError(
					je,
					NbBundle.getMessage(JaxrQueries.class,
						"CantGetChildConcepts_msg"));
				// keep searching
				continue;
			}

			// try to match
			if (JaxrUtilities
				.getName(child)
				.equals(conceptName)
				&& JaxrUtilities
					.getValue(
					child)
					.equals(
					conceptValue)) {
				matches.add(child);
				// done
				break;
			}
		}
	}

	/**Returns Service based on its key.
	@param manager	JAXR BusinessQueryManager to query
	@param key	key of service to return
	@return		service matching specified key  - null is returned
	if a service cannot be found matching the specified key
	@exception java.lang.IllegalArgumentException thrown if key is blank
	@exception NullPointerException	thrown if key is null
	*/
	public static javax.xml.registry.infomodel.Service getService(
		BusinessQueryManager manager,
		String key) {

		if (key == null) {
			throw new java
				.lang
				.NullPointerException(
				NbBundle.getMessage(
					JaxrQueries.class,
					"ServiceKeyCannotBeNull_msg"));
		}
		String keyval = key.trim();
		if (keyval.equals("")) {
			throw new java.lang.IllegalArgumentException(
				NbBundle.getMessage(JaxrQueries.class,
					"ServiceKeyCannotBeBlank_msg"));
		}

		javax.xml.registry.infomodel.Service myServ = null;
		javax.xml.registry.infomodel.RegistryObject ro =
			getRegistryObject(manager, keyval,"Service");

		// Only a Service is returned; any other object type found under the key, or none, is
		// reported and yields null.
		if (ro != null && ro instanceof Service) {
			myServ = (Service) ro;
		} else {
			JaxrUtilities.reportError(
				NbBundle.getMessage(JaxrQueries.class,
					"CannotFindRegObjectWithKey_msg",
					"Service",
					keyval));
		}
		return myServ;
	}

	/** Utility method that matches a name pattern to the name 
	* of a tModel.
	*/
	private static Collection findTModels(
		BusinessQueryManager manager,
		String namePattern) {

		Collection matches = new ArrayList();
		Collection cons = null;
		// The pattern is passed as the name list; if the query fails or returns exceptions, an
		// empty list is returned instead of a concept list.
		cons = new ArrayList();
		cons.add(namePattern);
		try {
			// search for Concepts whose names match specified pattern
			BulkResponse bulk =
				manager.findConcepts(null, cons, null, null, null);
			// Only a response with no exceptions replaces the empty list with the concepts
			// found.
			if (bulk != null && bulk.getExceptions() == null) {
				matches = bulk.getCollection();
			}
		} catch (JAXRException e) {
			JaxrUtilities.reportError(
				e,
				NbBundle.getMessage(JaxrQueries.class,
					"CantFindTModels_msg"));
		}
		return matches;
	}

	/** 
	* Returns a Collection of ClassificationScheme objects that represent
	* the fixed ClassificationSchemes in the registry. 
	* These include "naics" and "iso3166".
	*/
	public static Collection getClassificationSchemes(
		BusinessQueryManager manager) {
		Collection searchStrings = new ArrayList();
		searchStrings.add("%naics%");
		searchStrings.add("%iso%3166%");
		java.util.Iterator itr = searchStrings.iterator();
		Collection matches = new ArrayList();
		ClassificationScheme scheme = null;
		String name = null;

		// find automatic (internal) classification schemes "naics" and "iso3166"
		while (itr.hasNext()) {
			try {
				name = (String) itr.next();
				scheme =
					manager.findClassificationSchemeByName(
						null,
						name);

				if (scheme != null) {
					matches.add(scheme);
				}

			} catch (JAXRException jex) {
				jex.printStackTrace();
				// A failure on any scheme discards the schemes already found, although later names
				// in the loop can still be added.
				matches = new ArrayList();
			}
		}

		return matches;
	}

	/**Removes from the given collection the Organizations that have no
	* Service Offerings, or whose services cannot be read, and returns
	* the same collection.
	@param orgs	collection of Organizations
	*/
	private static Collection removeOrganizationsWithNoServices(Collection orgs) {
		Iterator orgCol = orgs.iterator();
		Collection missingServices = new ArrayList();
		Organization org;
		Collection services;

		while (orgCol.hasNext()) {

			org = (Organization) orgCol.next();

			try {
				services = org.getServices();
				// Organizations are collected first and removed afterwards, because removing while
				// iterating would break the iterator.
				if (services.size() == 0) {
					// add to list of organizations with missing services
					missingServices.add(org);
				}

			} catch (JAXRException jex) {
				// treat the org as having no services
				missingServices.add(org);
				jex.printStackTrace();
			}
		}

		// remove the organizations without service offerings
		if (missingServices.size() > 0) {
			// Modifies the caller's collection in place, so it must be mutable.
			orgs.removeAll(missingServices);
		}
		return orgs;
	}

	/**
	 * Creates and saves one Organization and returns it with its registry key set, or null if the
	 * save fails.
	 */
	public static Organization addOrganization(
		BusinessLifeCycleManager manager,
		String orgName,
		String orgDescription) {

		try {
			Collection orgs = new java.util.ArrayList();
			Organization org =
				(Organization)
					manager.createObject(
					LifeCycleManager.ORGANIZATION);
			org.setName(manager.createInternationalString(orgName));
			if (orgDescription != null) {
				org.setDescription(
					manager.createInternationalString(
						orgDescription));
			}

			orgs.add(org);
			BulkResponse response = manager.saveOrganizations(orgs);
			// Assumes the BulkResponse is also a JAXRResponse so that its status can be read.
			int status = ((JAXRResponse) response).getStatus();

			if (status == JAXRResponse.STATUS_SUCCESS) {
				Collection keys = response.getCollection();
				// One organization was saved, so the first returned key is its key.
				Key key = (Key) JaxrUtilities.getFirstRow(keys);
				JaxrUtilities.setKey((RegistryObject) org, key);
			} else { // Not SUCCESS

				StringBuffer buf= new StringBuffer();
				Collection exceptions = response.getExceptions();
				Iterator i = exceptions.iterator();
				while (i.hasNext()) {
					java.lang.Exception ei = (java.lang.Exception) i.next();
					buf.append( "\n" + ei.toString());
					// The error is reported once per exception, and each report carries the text
					// of every exception collected up to that point.
					JaxrUtilities.reportError(
						NbBundle.getMessage(JaxrQueries.class,
							"CantAddBusiness_msg",
							orgName,
							buf.toString()));
				}
				return null;
			}
			return org;

		} catch (JAXRException e) {
			JaxrUtilities.reportError(
				e,
				NbBundle.getMessage(JaxrQueries.class,
					"CantAddBusiness_msg",
					orgName));
		}
		return null;
	}

	/**makes this class's loader the current thread's context class loader
	*/
	private static void setThreadClassLoader() {
		ClassLoader cl = JaxrQueries.class.getClassLoader();
		Thread.currentThread().setContextClassLoader(cl);
	}

	// comparator that sorts items by Name
	private static class CompareNames implements Comparator {
		/**
		 * Names are read through JaxrUtilities, so every element sorted must be a RegistryObject.
		 */
		public int compare(Object a, Object b) {
			// Compares names ignoring case, so names that differ only in case sort side by side in
			// any order.
			return JaxrUtilities.getName((RegistryObject) a).compareToIgnoreCase(
				JaxrUtilities.getName((RegistryObject) b));
		}
	}

	// comparator that sorts items by Key
	private static class CompareKeys implements Comparator {
		public int compare(Object a, Object b) {
			// Orders by the key values as returned by JaxrUtilities.getKey.
			return JaxrUtilities.getKey((RegistryObject) a).compareTo(
				JaxrUtilities.getKey((RegistryObject) b));
		}
	}
}
