/*
 * Maps the root "web-app" element of a web deployment descriptor onto a schema2beans BaseBean
 * graph and exposes each child element as a typed property. Every constructor path reaches
 * WebApp(int), which calls the BaseBean constructor and then initOptions to register each property
 * and its "id" attribute; the DOM-taking constructor then binds an existing or newly created
 * web-app element through initFromNode. The typed accessors turn calls into BaseBean setValue,
 * getValue, getValues, size, addValue and removeValue, keyed by the string constants. The static
 * createGraph methods build a graph from a DOM node, an InputStream or nothing, writeObject and
 * readObject carry it through Java serialization as an XML string, and dump renders it as indented
 * text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;

public class WebApp extends BaseBean
{
	/**
	 * One Vector shared by the whole class: the same object is handed to the BaseBean constructor
	 * and to init in readObject, and addComparator and removeComparator change it for every
	 * WebApp.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each constant is both the property name registered in initOptions and the key every accessor
	 * passes to BaseBean, so the two uses must stay equal; the XML element name is registered
	 * separately as the first createProperty argument.
	 */
	static public final String ICON = "Icon";	// NOI18N
	static public final String DISPLAY_NAME = "DisplayName";	// NOI18N
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String DISTRIBUTABLE = "Distributable";	// NOI18N
	static public final String CONTEXT_PARAM = "ContextParam";	// NOI18N
	static public final String FILTER = "Filter";	// NOI18N
	static public final String FILTER_MAPPING = "FilterMapping";	// NOI18N
	static public final String LISTENER = "Listener";	// NOI18N
	static public final String SERVLET = "Servlet";	// NOI18N
	static public final String SERVLET_MAPPING = "ServletMapping";	// NOI18N
	static public final String SESSION_CONFIG = "SessionConfig";	// NOI18N
	static public final String MIME_MAPPING = "MimeMapping";	// NOI18N
	static public final String WELCOME_FILE_LIST = "WelcomeFileList";	// NOI18N
	static public final String ERROR_PAGE = "ErrorPage";	// NOI18N
	static public final String TAGLIB = "Taglib";	// NOI18N
	static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	static public final String RESOURCE_REF = "ResourceRef";	// NOI18N
	static public final String SECURITY_CONSTRAINT = "SecurityConstraint";	// NOI18N
	static public final String LOGIN_CONFIG = "LoginConfig";	// NOI18N
	static public final String SECURITY_ROLE = "SecurityRole";	// NOI18N
	static public final String ENV_ENTRY = "EnvEntry";	// NOI18N
	static public final String EJB_REF = "EjbRef";	// NOI18N
	static public final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N

// Creates an empty WebApp graph with a new "web-app" root element
	public WebApp() {
		// A null node makes initFromNode create a fresh web-app root, so the result is an empty
		// graph; the options value only reaches initialize, which does nothing.
		this(null, Common.USE_DEFAULT_VALUES);
	}
// This constructor is generally used to create a WebApp graph to
// represent an existing XML file. It is passed a DOM tree, which it
// parses and assigns to the newly created WebApp graph.
	public WebApp(org.w3c.dom.Node doc, int options) {
		// Runs WebApp(int) first so the property table exists before the DOM tree is bound; that
		// constructor always uses NO_DEFAULT_VALUES whatever options the caller passed.
		this(Common.NO_DEFAULT_VALUES);
		try {
			// If doc is null a root element is created here; otherwise doc must already contain a
			// web-app element or a Schema2BeansException is thrown.
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// The checked Schema2BeansException is printed and rethrown unchecked, carrying only
			// its message, so callers of this constructor need no throws clause.
			throw new RuntimeException(e.getMessage());
		}
	}
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws Schema2BeansException {
		// A missing node is treated as a request for a new document whose only element is web-app.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("web-app");	// NOI18N
			if (doc == null) {
				// Thrown when GraphManager cannot produce the root node, naming web-app in the
				// localized message.
				throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "web-app"));	// NOI18N
			}
		}
		// Locates the web-app element inside doc; doc may be a whole document rather than the
		// element itself.
		org.w3c.dom.Node n = GraphManager.getElementNode("web-app", doc);	// NOI18N
		if (n == null) {
			// The message names the expected root and the node name of doc's first child, so a
			// wrong root element is reported by its actual name.
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "web-app", doc.getFirstChild().getNodeName()));	// NOI18N
		}
		// The document is recorded on the graph manager before createBean binds the element,
		// keeping the manager and the bean tree on the same DOM.
		graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		// Reached after initOptions has already called initialize once, so on the constructor path
		// initialize runs twice.
		this.initialize(options);
	}
	public WebApp(int options)
	{
		// Version 1.0.8 is repeated in readObject; both places must change together so serialized
		// and constructed beans report the same version.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}
	/**
	 * Registers the root and then each child property in descriptor order, each immediately
	 * followed by its "id" attribute; dump emits the properties in this same order.
	 */
	protected void initOptions(int options) {
		// The graph manager is allocated in the bean root
		this.graphManager = new GraphManager(this);
		// The numeric flags are schema2beans type and cardinality bits
		this.createRoot("web-app", "WebApp", 544, WebApp.class);	// NOI18N
		this.createProperty("icon", 	// NOI18N
			ICON, 
			66064, 
			Icon.class);	// NOI18N
		// The three-argument form attaches the "id" attribute to the property named first, here
		// ICON, rather than to the web-app root.
		this.createAttribute(ICON, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("display-name", 	// NOI18N
			DISPLAY_NAME, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(DISPLAY_NAME, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		// Registered with Boolean.class, which is why setDistributable boxes its primitive
		// argument and isDistributable unboxes the stored value.
		this.createProperty("distributable", 	// NOI18N
			DISTRIBUTABLE, 
			66320, 
			Boolean.class);	// NOI18N
		this.createAttribute(DISTRIBUTABLE, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		// Properties registered with this flag value are the ones given indexed accessors below;
		// the single-valued ones such as icon use the other value.
		this.createProperty("context-param", 	// NOI18N
			CONTEXT_PARAM, 
			66096, 
			ContextParam.class);	// NOI18N
		this.createAttribute(CONTEXT_PARAM, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("filter", 	// NOI18N
			FILTER, 
			66096, 
			Filter.class);	// NOI18N
		this.createAttribute(FILTER, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("filter-mapping", 	// NOI18N
			FILTER_MAPPING, 
			66096, 
			FilterMapping.class);	// NOI18N
		this.createAttribute(FILTER_MAPPING, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("listener", 	// NOI18N
			LISTENER, 
			66096, 
			Listener.class);	// NOI18N
		this.createAttribute(LISTENER, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("servlet", 	// NOI18N
			SERVLET, 
			66096, 
			Servlet.class);	// NOI18N
		this.createAttribute(SERVLET, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("servlet-mapping", 	// NOI18N
			SERVLET_MAPPING, 
			66096, 
			ServletMapping.class);	// NOI18N
		this.createAttribute(SERVLET_MAPPING, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		// Like icon, welcome-file-list and login-config, session-config gets only a plain get and
		// set pair with no index, size, add or remove.
		this.createProperty("session-config", 	// NOI18N
			SESSION_CONFIG, 
			66064, 
			SessionConfig.class);	// NOI18N
		this.createAttribute(SESSION_CONFIG, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("mime-mapping", 	// NOI18N
			MIME_MAPPING, 
			66096, 
			MimeMapping.class);	// NOI18N
		this.createAttribute(MIME_MAPPING, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("welcome-file-list", 	// NOI18N
			WELCOME_FILE_LIST, 
			66064, 
			WelcomeFileList.class);	// NOI18N
		this.createAttribute(WELCOME_FILE_LIST, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("error-page", 	// NOI18N
			ERROR_PAGE, 
			66096, 
			ErrorPage.class);	// NOI18N
		this.createAttribute(ERROR_PAGE, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("taglib", 	// NOI18N
			TAGLIB, 
			66096, 
			Taglib.class);	// NOI18N
		this.createAttribute(TAGLIB, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("resource-env-ref", 	// NOI18N
			RESOURCE_ENV_REF, 
			66096, 
			ResourceEnvRef.class);	// NOI18N
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("resource-ref", 	// NOI18N
			RESOURCE_REF, 
			66096, 
			ResourceRef.class);	// NOI18N
		this.createAttribute(RESOURCE_REF, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("security-constraint", 	// NOI18N
			SECURITY_CONSTRAINT, 
			66096, 
			SecurityConstraint.class);	// NOI18N
		this.createAttribute(SECURITY_CONSTRAINT, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("login-config", 	// NOI18N
			LOGIN_CONFIG, 
			66064, 
			LoginConfig.class);	// NOI18N
		this.createAttribute(LOGIN_CONFIG, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("security-role", 	// NOI18N
			SECURITY_ROLE, 
			66096, 
			SecurityRole.class);	// NOI18N
		this.createAttribute(SECURITY_ROLE, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("env-entry", 	// NOI18N
			ENV_ENTRY, 
			66096, 
			EnvEntry.class);	// NOI18N
		this.createAttribute(ENV_ENTRY, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("ejb-ref", 	// NOI18N
			EJB_REF, 
			66096, 
			EjbRef.class);	// NOI18N
		this.createAttribute(EJB_REF, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		this.createProperty("ejb-local-ref", 	// NOI18N
			EJB_LOCAL_REF, 
			66096, 
			EjbLocalRef.class);	// NOI18N
		this.createAttribute(EJB_LOCAL_REF, "id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		// With no property name this registers the "id" attribute on the web-app element itself.
		this.createAttribute("id", "Id",		// NOI18N
						516, null, null);		// NOI18N
		// Called last so any setup added to initialize sees every property already registered.
		this.initialize(options);
	}

	// No extra initialization is needed
	void initialize(int options) {
	}

	
	// Setting the Icon property
	public void setIcon(Icon value) {
		// Replaces the single icon child; dump treats a null from getIcon as an absent element.
		this.setValue(ICON, value);
	}
	
	public Icon getIcon() {
		return (Icon)this.getValue(ICON);
	}
	
	
	// Setting the DisplayName property
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}
	
	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}
	
	
	// Setting the Description property
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}
	
	
	// Setting the Distributable property
	public void setDistributable(boolean value) {
		// The primitive is boxed because the property was registered as Boolean.
		this.setValue(DISTRIBUTABLE, new Boolean(value));
	}
	
	public boolean isDistributable() {
		// A null from getValue means no distributable value is stored.
		Boolean ret = (Boolean)this.getValue(DISTRIBUTABLE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}
	
	
	// Setting the ContextParam property
	public void setContextParam(int index, ContextParam value) {
		// Replaces the element at one position of the indexed list; index range checks are left to
		// BaseBean.
		this.setValue(CONTEXT_PARAM, index, value);
	}
	
	public ContextParam getContextParam(int index) {
		return (ContextParam)this.getValue(CONTEXT_PARAM, index);
	}
	
	public void setContextParam(ContextParam[] value) {
		// Replaces the whole list with the array's elements in array order.
		this.setValue(CONTEXT_PARAM, value);
	}
	
	public ContextParam[] getContextParam() {
		// Returns the whole list as a typed array; dump indexes into it once per element.
		return (ContextParam[])this.getValues(CONTEXT_PARAM);
	}
	
	// Return the number of properties
	public int sizeContextParam() {
		// dump reads this count both for the list header and as its loop bound.
		return this.size(CONTEXT_PARAM);
	}
	
	// Add a value to the property
	public int addContextParam(ContextParam value) {
		// Appends one element and passes back the int BaseBean.addValue returns.
		return this.addValue(CONTEXT_PARAM, value);
	}
	
	public int removeContextParam(ContextParam value) {
		// Removes the given element and passes back the int BaseBean.removeValue returns.
		return this.removeValue(CONTEXT_PARAM, value);
	}
	
	
	// Setting the Filter property
	public void setFilter(int index, Filter value) {
		// Filter follows the same indexed pattern as ContextParam, keyed by FILTER.
		this.setValue(FILTER, index, value);
	}
	
	public Filter getFilter(int index) {
		return (Filter)this.getValue(FILTER, index);
	}
	
	public void setFilter(Filter[] value) {
		this.setValue(FILTER, value);
	}
	
	public Filter[] getFilter() {
		return (Filter[])this.getValues(FILTER);
	}
	
	// Return the number of properties
	public int sizeFilter() {
		return this.size(FILTER);
	}
	
	// Add a value to the property
	public int addFilter(Filter value) {
		return this.addValue(FILTER, value);
	}
	
	public int removeFilter(Filter value) {
		return this.removeValue(FILTER, value);
	}
	
	
	// Setting the FilterMapping property
	public void setFilterMapping(int index, FilterMapping value) {
		// FilterMapping entries share the indexed pattern, keyed by FILTER_MAPPING.
		this.setValue(FILTER_MAPPING, index, value);
	}
	
	public FilterMapping getFilterMapping(int index) {
		return (FilterMapping)this.getValue(FILTER_MAPPING, index);
	}
	
	public void setFilterMapping(FilterMapping[] value) {
		this.setValue(FILTER_MAPPING, value);
	}
	
	public FilterMapping[] getFilterMapping() {
		return (FilterMapping[])this.getValues(FILTER_MAPPING);
	}
	
	// Return the number of properties
	public int sizeFilterMapping() {
		return this.size(FILTER_MAPPING);
	}
	
	// Add a value to the property
	public int addFilterMapping(FilterMapping value) {
		return this.addValue(FILTER_MAPPING, value);
	}
	
	public int removeFilterMapping(FilterMapping value) {
		return this.removeValue(FILTER_MAPPING, value);
	}
	
	
	// Setting the Listener property
	public void setListener(int index, Listener value) {
		// Listener entries are indexed under LISTENER with the same set, get, size, add and remove
		// calls.
		this.setValue(LISTENER, index, value);
	}
	
	public Listener getListener(int index) {
		return (Listener)this.getValue(LISTENER, index);
	}
	
	public void setListener(Listener[] value) {
		this.setValue(LISTENER, value);
	}
	
	public Listener[] getListener() {
		return (Listener[])this.getValues(LISTENER);
	}
	
	// Return the number of properties
	public int sizeListener() {
		return this.size(LISTENER);
	}
	
	// Add a value to the property
	public int addListener(Listener value) {
		return this.addValue(LISTENER, value);
	}
	
	public int removeListener(Listener value) {
		return this.removeValue(LISTENER, value);
	}
	
	
	// Setting the Servlet property
	public void setServlet(int index, Servlet value) {
		// Servlet is an indexed property; the index addresses its position in the SERVLET list.
		this.setValue(SERVLET, index, value);
	}
	
	public Servlet getServlet(int index) {
		return (Servlet)this.getValue(SERVLET, index);
	}
	
	public void setServlet(Servlet[] value) {
		this.setValue(SERVLET, value);
	}
	
	public Servlet[] getServlet() {
		return (Servlet[])this.getValues(SERVLET);
	}
	
	// Return the number of properties
	public int sizeServlet() {
		return this.size(SERVLET);
	}
	
	// Add a value to the property
	public int addServlet(Servlet value) {
		return this.addValue(SERVLET, value);
	}
	
	public int removeServlet(Servlet value) {
		return this.removeValue(SERVLET, value);
	}
	
	
	// Setting the ServletMapping property
	public void setServletMapping(int index, ServletMapping value) {
		// ServletMapping entries are kept in their own list, separate from the servlets they may
		// name.
		this.setValue(SERVLET_MAPPING, index, value);
	}
	
	public ServletMapping getServletMapping(int index) {
		return (ServletMapping)this.getValue(SERVLET_MAPPING, index);
	}
	
	public void setServletMapping(ServletMapping[] value) {
		this.setValue(SERVLET_MAPPING, value);
	}
	
	public ServletMapping[] getServletMapping() {
		return (ServletMapping[])this.getValues(SERVLET_MAPPING);
	}
	
	// Return the number of properties
	public int sizeServletMapping() {
		return this.size(SERVLET_MAPPING);
	}
	
	// Add a value to the property
	public int addServletMapping(ServletMapping value) {
		return this.addValue(SERVLET_MAPPING, value);
	}
	
	public int removeServletMapping(ServletMapping value) {
		return this.removeValue(SERVLET_MAPPING, value);
	}
	
	
	// Setting the SessionConfig property
	public void setSessionConfig(SessionConfig value) {
		// Single-valued: setting replaces the one session-config child.
		this.setValue(SESSION_CONFIG, value);
	}
	
	public SessionConfig getSessionConfig() {
		return (SessionConfig)this.getValue(SESSION_CONFIG);
	}
	
	
	// Setting the MimeMapping property
	public void setMimeMapping(int index, MimeMapping value) {
		// MimeMapping uses the indexed pattern under MIME_MAPPING.
		this.setValue(MIME_MAPPING, index, value);
	}
	
	public MimeMapping getMimeMapping(int index) {
		return (MimeMapping)this.getValue(MIME_MAPPING, index);
	}
	
	public void setMimeMapping(MimeMapping[] value) {
		this.setValue(MIME_MAPPING, value);
	}
	
	public MimeMapping[] getMimeMapping() {
		return (MimeMapping[])this.getValues(MIME_MAPPING);
	}
	
	// Return the number of properties
	public int sizeMimeMapping() {
		return this.size(MIME_MAPPING);
	}
	
	// Add a value to the property
	public int addMimeMapping(MimeMapping value) {
		return this.addValue(MIME_MAPPING, value);
	}
	
	public int removeMimeMapping(MimeMapping value) {
		return this.removeValue(MIME_MAPPING, value);
	}
	
	
	// Setting the WelcomeFileList property
	public void setWelcomeFileList(WelcomeFileList value) {
		// Single-valued like session-config; there is one welcome-file-list child at most through
		// this accessor.
		this.setValue(WELCOME_FILE_LIST, value);
	}
	
	public WelcomeFileList getWelcomeFileList() {
		return (WelcomeFileList)this.getValue(WELCOME_FILE_LIST);
	}
	
	
	// Setting the ErrorPage property
	public void setErrorPage(int index, ErrorPage value) {
		// ErrorPage entries are indexed under ERROR_PAGE.
		this.setValue(ERROR_PAGE, index, value);
	}
	
	public ErrorPage getErrorPage(int index) {
		return (ErrorPage)this.getValue(ERROR_PAGE, index);
	}
	
	public void setErrorPage(ErrorPage[] value) {
		this.setValue(ERROR_PAGE, value);
	}
	
	public ErrorPage[] getErrorPage() {
		return (ErrorPage[])this.getValues(ERROR_PAGE);
	}
	
	// Return the number of properties
	public int sizeErrorPage() {
		return this.size(ERROR_PAGE);
	}
	
	// Add a value to the property
	public int addErrorPage(ErrorPage value) {
		return this.addValue(ERROR_PAGE, value);
	}
	
	public int removeErrorPage(ErrorPage value) {
		return this.removeValue(ERROR_PAGE, value);
	}
	
	
	// Setting the Taglib property
	public void setTaglib(int index, Taglib value) {
		// Taglib entries are indexed under TAGLIB.
		this.setValue(TAGLIB, index, value);
	}
	
	public Taglib getTaglib(int index) {
		return (Taglib)this.getValue(TAGLIB, index);
	}
	
	public void setTaglib(Taglib[] value) {
		this.setValue(TAGLIB, value);
	}
	
	public Taglib[] getTaglib() {
		return (Taglib[])this.getValues(TAGLIB);
	}
	
	// Return the number of properties
	public int sizeTaglib() {
		return this.size(TAGLIB);
	}
	
	// Add a value to the property
	public int addTaglib(Taglib value) {
		return this.addValue(TAGLIB, value);
	}
	
	public int removeTaglib(Taglib value) {
		return this.removeValue(TAGLIB, value);
	}
	
	
	// Setting the ResourceEnvRef property
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		// ResourceEnvRef and ResourceRef are separate lists with separate keys.
		this.setValue(RESOURCE_ENV_REF, index, value);
	}
	
	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}
	
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}
	
	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}
	
	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}
	
	// Add a value to the property
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}
	
	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}
	
	
	// Setting the ResourceRef property
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}
	
	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}
	
	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}
	
	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}
	
	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}
	
	// Add a value to the property
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}
	
	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}
	
	
	// Setting the SecurityConstraint property
	public void setSecurityConstraint(int index, SecurityConstraint value) {
		// SecurityConstraint entries are indexed under SECURITY_CONSTRAINT.
		this.setValue(SECURITY_CONSTRAINT, index, value);
	}
	
	public SecurityConstraint getSecurityConstraint(int index) {
		return (SecurityConstraint)this.getValue(SECURITY_CONSTRAINT, index);
	}
	
	public void setSecurityConstraint(SecurityConstraint[] value) {
		this.setValue(SECURITY_CONSTRAINT, value);
	}
	
	public SecurityConstraint[] getSecurityConstraint() {
		return (SecurityConstraint[])this.getValues(SECURITY_CONSTRAINT);
	}
	
	// Return the number of properties
	public int sizeSecurityConstraint() {
		return this.size(SECURITY_CONSTRAINT);
	}
	
	// Add a value to the property
	public int addSecurityConstraint(SecurityConstraint value) {
		return this.addValue(SECURITY_CONSTRAINT, value);
	}
	
	public int removeSecurityConstraint(SecurityConstraint value) {
		return this.removeValue(SECURITY_CONSTRAINT, value);
	}
	
	
	// Setting the LoginConfig property
	public void setLoginConfig(LoginConfig value) {
		// Single-valued: setting replaces the one login-config child.
		this.setValue(LOGIN_CONFIG, value);
	}
	
	public LoginConfig getLoginConfig() {
		return (LoginConfig)this.getValue(LOGIN_CONFIG);
	}
	
	
	// Setting the SecurityRole property
	public void setSecurityRole(int index, SecurityRole value) {
		// SecurityRole entries are indexed under SECURITY_ROLE.
		this.setValue(SECURITY_ROLE, index, value);
	}
	
	public SecurityRole getSecurityRole(int index) {
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}
	
	public void setSecurityRole(SecurityRole[] value) {
		this.setValue(SECURITY_ROLE, value);
	}
	
	public SecurityRole[] getSecurityRole() {
		return (SecurityRole[])this.getValues(SECURITY_ROLE);
	}
	
	// Return the number of properties
	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}
	
	// Add a value to the property
	public int addSecurityRole(SecurityRole value) {
		return this.addValue(SECURITY_ROLE, value);
	}
	
	public int removeSecurityRole(SecurityRole value) {
		return this.removeValue(SECURITY_ROLE, value);
	}
	
	
	// Setting the EnvEntry property
	public void setEnvEntry(int index, EnvEntry value) {
		// EnvEntry entries are indexed under ENV_ENTRY.
		this.setValue(ENV_ENTRY, index, value);
	}
	
	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}
	
	public void setEnvEntry(EnvEntry[] value) {
		this.setValue(ENV_ENTRY, value);
	}
	
	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}
	
	// Return the number of properties
	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}
	
	// Add a value to the property
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}
	
	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}
	
	
	// Setting the EjbRef property
	public void setEjbRef(int index, EjbRef value) {
		// EjbRef and EjbLocalRef are kept as two independent lists.
		this.setValue(EJB_REF, index, value);
	}
	
	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}
	
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}
	
	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}
	
	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}
	
	// Add a value to the property
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}
	
	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}
	
	
	// Setting the EjbLocalRef property
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		this.setValue(EJB_LOCAL_REF, index, value);
	}
	
	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}
	
	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}
	
	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}
	
	// Return the number of properties
	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}
	
	// Add a value to the property
	public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}
	
	public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}
	
	
	
	/**
	 * No checks are made; the bean is always reported as valid.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		// Changes the shared comparators Vector, so the comparator is seen through every WebApp
		// that uses that Vector.
		comparators.add(c);
	}
		
	public static void removeComparator(BeanComparator c) {
		// Vector.remove(Object) drops only the first element equal to c, so a comparator added
		// twice stays registered once.
		comparators.remove(c);
	}

	public static WebApp createGraph(org.w3c.dom.Node doc) {
		// Wraps an already parsed DOM with NO_DEFAULT_VALUES; the node must contain a web-app
		// element.
		return new WebApp(doc, Common.NO_DEFAULT_VALUES);
	}
	
	public static WebApp createGraph(java.io.InputStream in) {
		// Parses without validation.
		return createGraph(in, false);
	}
	
	public static WebApp createGraph(java.io.InputStream in, boolean validate) {
		org.w3c.dom.Document doc;
		try {
			// Parsing and graph building share one try, so parse errors and binding errors both
			// end in the catch below.
			doc = GraphManager.createXmlDocument(in, validate);
			WebApp g = createGraph(doc);
			return g;
		} catch (Exception e) {
			e.printStackTrace();
			// Any failure becomes a RuntimeException whose localized message embeds the original
			// message; the stack trace is printed first.
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));	// NOI18N
		}
	}
	public static WebApp createGraph() {
		// Same as new WebApp(): an empty graph with just a web-app root.
		WebApp g = new WebApp();
		return g;
	}

	//
	// Serialization
	//

	/**
	 * Stores a graph to a stream via XML format.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		// The graph is first written as XML into memory so it can be sent as one string.
		java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
		this.write(baos);
		// toString uses the platform default charset, and writeUTF throws UTFDataFormatException
		// when the string encodes to more than 65535 bytes.
		out.writeUTF(baos.toString());
	}

	/**
	 * Reads and initializes this bean from a stream in XML format.
	 */
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			// Java deserialization runs no WebApp constructor, so the shared comparators and
			// version are set up here by hand.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String xmlStr = in.readUTF();
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(
				new java.io.ByteArrayInputStream(xmlStr.getBytes()), false);
			// Same order as construction: properties are registered before initFromNode binds the
			// parsed document.
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			// Only Schema2BeansException is converted; it is printed and rethrown unchecked with
			// just its message.
			throw new RuntimeException(e.getMessage());
		}
	}
	/**
	 * Appends a string representation of the graph
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		// Each property starts with indent, which from dumpBeanNode begins with a newline, so
		// every property name starts a new line.
		str.append(indent);
		str.append("Icon");	// NOI18N
		// Bean-valued children dump themselves one tab deeper; a missing child prints "null" on
		// its own line.
		n = this.getIcon();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// attributes
		this.dumpAttributes(ICON, 0, str, indent);
		str.append(indent);
		str.append("DisplayName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDisplayName();
		// Text values are trimmed and shown between angle brackets; for example a display name of
		// " Shop " prints as <Shop>, and an absent one as <null>.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// attributes
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// attributes
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("Distributable");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		// Uses isDistributable, so an absent value prints the default rather than null, and
		// without angle brackets.
		str.append(this.isDistributable()?"true":"false");	// NOI18N
		// attributes
		this.dumpAttributes(DISTRIBUTABLE, 0, str, indent);
		str.append(indent);
		// List header shows the count, for example "ContextParam[2]", followed by one "#0:" and
		// "#1:" entry per element.
		str.append("ContextParam["+this.sizeContextParam()+"]");	// NOI18N
		for(int i=0; i<this.sizeContextParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Fetches the whole array and picks element i; each element is dumped one tab deeper.
			n = this.getContextParam()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(CONTEXT_PARAM, i, str, indent);
		}
		str.append(indent);
		str.append("Filter["+this.sizeFilter()+"]");	// NOI18N
		for(int i=0; i<this.sizeFilter(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getFilter()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(FILTER, i, str, indent);
		}
		str.append(indent);
		str.append("FilterMapping["+this.sizeFilterMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeFilterMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getFilterMapping()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(FILTER_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append("Listener["+this.sizeListener()+"]");	// NOI18N
		for(int i=0; i<this.sizeListener(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getListener()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(LISTENER, i, str, indent);
		}
		str.append(indent);
		str.append("Servlet["+this.sizeServlet()+"]");	// NOI18N
		for(int i=0; i<this.sizeServlet(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getServlet()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(SERVLET, i, str, indent);
		}
		str.append(indent);
		str.append("ServletMapping["+this.sizeServletMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeServletMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getServletMapping()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(SERVLET_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append("SessionConfig");	// NOI18N
		// Printed the same way as Icon: nested dump or "null", then attributes at index 0.
		n = this.getSessionConfig();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// attributes
		this.dumpAttributes(SESSION_CONFIG, 0, str, indent);
		str.append(indent);
		str.append("MimeMapping["+this.sizeMimeMapping()+"]");	// NOI18N
		for(int i=0; i<this.sizeMimeMapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getMimeMapping()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(MIME_MAPPING, i, str, indent);
		}
		str.append(indent);
		str.append("WelcomeFileList");	// NOI18N
		// Single-valued like SessionConfig.
		n = this.getWelcomeFileList();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// attributes
		this.dumpAttributes(WELCOME_FILE_LIST, 0, str, indent);
		str.append(indent);
		str.append("ErrorPage["+this.sizeErrorPage()+"]");	// NOI18N
		for(int i=0; i<this.sizeErrorPage(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getErrorPage()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(ERROR_PAGE, i, str, indent);
		}
		str.append(indent);
		str.append("Taglib["+this.sizeTaglib()+"]");	// NOI18N
		for(int i=0; i<this.sizeTaglib(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getTaglib()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(TAGLIB, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getResourceEnvRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getResourceRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}
		str.append(indent);
		str.append("SecurityConstraint["+this.sizeSecurityConstraint()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityConstraint(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getSecurityConstraint()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(SECURITY_CONSTRAINT, i, str, indent);
		}
		str.append(indent);
		str.append("LoginConfig");	// NOI18N
		// Single-valued like SessionConfig.
		n = this.getLoginConfig();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		// attributes
		this.dumpAttributes(LOGIN_CONFIG, 0, str, indent);
		str.append(indent);
		str.append("SecurityRole["+this.sizeSecurityRole()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRole(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getSecurityRole()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(SECURITY_ROLE, i, str, indent);
		}
		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getEnvEntry()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}
		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getEjbRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(EJB_REF, i, str, indent);
		}
		str.append(indent);
		// Last list printed; the order of all sections matches the registration order in
		// initOptions.
		str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbLocalRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = this.getEjbLocalRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// attributes
			this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
		}
	}
	public String  dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WebApp\n");
		// The indent "\n  " starts every property line with a newline and two spaces; nested beans
		// add one tab per level.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
