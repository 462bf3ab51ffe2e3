/*
 * Binds the WEB_SERVICE root element of an XML document to a typed bean graph built on the
 * schema2beans library, and gives typed access to the element's children and its Version
 * attribute. The constructors first call initOptions, which creates a GraphManager and registers
 * the root, every child property and the Version attribute under the names the accessors later
 * use. Then initFromNode binds the bean to an existing or newly created WEB_SERVICE element. The
 * createGraph factories start that sequence from a DOM node, an input stream or nothing at all.
 * After that, the getters and setters read and write through BaseBean by those names, validate
 * checks the graph, serialization writes and reads the XML text, and dump renders it as text. All
 * instances share one static list of comparators.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * A WebService is the root of its graph: child beans such as ApplicationType or EnvEntry hang from
 * it through the property setters, and the GraphManager created in initOptions belongs to this
 * root.
 */
public class WebService extends BaseBean
{

    /**
     * One Vector shared by every WebService instance. The same object goes to the BaseBean
     * constructor and to init during deserialization, and addComparator and removeComparator
     * change it for all instances at once. Vector methods are synchronized, so concurrent add and
     * remove calls keep the list consistent.
     */
    static Vector comparators = new Vector();
    /**
     * Each constant's value equals the bean property name registered in initOptions (or, for
     * VERSION, the attribute name) and the string the matching accessor passes to getValue,
     * setValue or the attribute calls.
     */
    public static final String VERSION = "Version";
    public static final String NAME = "Name";
    public static final String PACKAGE = "Package";
    public static final String WS_DESCRIPTION = "WsDescription";
    public static final String APPLICATION_TYPE = "ApplicationType";
    public static final String ARCHITECTURE = "Architecture";
    public static final String TEST_CLIENT = "TestClient";
    public static final String XML_OPERATION_REF = "XmlOperationRef";
    public static final String FILE_REFS = "FileRefs";
    public static final String LIBRARY_REF = "LibraryRef";
    public static final String METHOD_REF = "MethodRef";
    public static final String OBJECT_REF = "ObjectRef";
    public static final String GENERATE_CLIENT = "GenerateClient";
    public static final String FINAL_EJB_EDIT = "FinalEjbEdit";
    public static final String FINAL_WEB_EDIT = "FinalWebEdit";
    public static final String SECURITY_CONSTRAINT = "SecurityConstraint";
    public static final String DOCUMENT_ROLE = "DocumentRole";
    public static final String AUTH_METHOD = "AuthMethod";
    public static final String FORM_LOGIN_PAGE = "FormLoginPage";
    public static final String FORM_ERROR_PAGE = "FormErrorPage";
    public static final String REALM_NAME = "RealmName";
    public static final String CONVERSATIONAL = "Conversational";
    public static final String WELCOME_PAGE = "WelcomePage";
    public static final String EXCEPTION_PAGE = "ExceptionPage";
    public static final String ENV_ENTRY = "EnvEntry";
    public static final String SOAP_RPC_URL = "SoapRpcUrl";
    public static final String ADD_XML_LIBS = "AddXmlLibs";
    public static final String J2EE_APP_REF = "J2eeAppRef";
    public static final String ADDITIONAL_TYPE = "AdditionalType";
    public static final String MESSAGE_HANDLER = "MessageHandler";
    public static final String AUTHENTICATION_INFO = "AuthenticationInfo";
    public static final String ENCRYPTED = "Encrypted";
    public static final String EXCLUDED_JARS = "ExcludedJars";
    public static final String WSCOMPILE_VERSION = "WscompileVersion";
    public static final String SOAP_ENCODING_STYLE = "SoapEncodingStyle";

    /**
     * Builds an empty graph. The chained constructor gets a null node, so initFromNode creates a
     * fresh WEB_SERVICE root element, and USE_DEFAULT_VALUES is the option handed to that binding
     * step.
     */
    public WebService() throws Schema2BeansException 
    {
	this(null, org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
    }

    /**
     * The call to this(NO_DEFAULT_VALUES) runs initOptions, which creates the graphManager that
     * initFromNode uses on the next line. Registration must therefore come before binding.
     */
    public WebService(Node doc, int options) throws Schema2BeansException 
    {
	this(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	this.initFromNode(doc, options);
    }

    /**
     * Finds the WEB_SERVICE element under doc and binds this bean to it. A null doc is replaced by
     * a newly created root node. If that creation returns null, or a supplied document has no such
     * element, a Schema2BeansException is thrown with a message built from the
     * CantCreateDOMRoot_msg or DocRootNotInDOMGraph_msg key.
     */
    protected void initFromNode(Node doc, int options) throws Schema2BeansException 
    {
	if (doc == null) {
	    doc = GraphManager.createRootElementNode("WEB_SERVICE");
	    if (doc == null) {
		throw new Schema2BeansException(
				     org.netbeans.modules.schema2beans.Common.getMessage(
				     "CantCreateDOMRoot_msg", "WEB_SERVICE"));
	    }
	}
	
	// The element is looked up by name, so a supplied document whose root is some other element
	// fails here, and the message reports the name of the document's first child.
	Node n = GraphManager.getElementNode("WEB_SERVICE", doc);
	if (n == null) {
	    throw new Schema2BeansException(
				   org.netbeans.modules.schema2beans.Common.getMessage(
				   "DocRootNotInDOMGraph_msg",
				   "WEB_SERVICE", doc.getFirstChild().getNodeName()));
	}
	
	// Create an object for the root node
	graphManager.setXmlDocument(doc);
	// The document is handed to the graph manager before createBean builds the bean tree over
	// element n. initialize runs last and receives the caller's options.
	this.createBean(n, this.graphManager());
	this.initialize(options);
    }

    /**
     * Base constructor reached by the others: passes the shared comparators and a Version of 1.2.1
     * to BaseBean, then registers the schema through initOptions without binding any XML yet.
     */
    public WebService(int options) 
    {
	super(comparators, new Version(1, 2, 1));
	this.initOptions(options);
    }

    /**
     * Registers the root and each child with four things: its XML element name, its bean property
     * name, a flag value passed unchanged to schema2beans, and its Java type. It also registers
     * the Version attribute. Every accessor below depends on these registrations, so a property
     * missing here has no backing entry.
     */
    protected void initOptions(int options) 
    {
	// The graphManager is the owner of the Data Graph
	// it is not a bean itself
	this.graphManager = new GraphManager(this);
	// The XML name WEB_SERVICE must match the name initFromNode creates and searches for, or
	// binding a document fails.
	this.createRoot("WEB_SERVICE", "WebService", 544,	WebService.class);
	// The second argument is the name that getName and setName pass to getValue and setValue.
	// Renaming it here without changing those strings would cut the accessors off from the
	// registered property.
	this.createProperty("NAME", "Name",65824, String.class);
	this.createProperty("PACKAGE", "Package",65824, String.class);
	this.createProperty("WS_DESCRIPTION", "WsDescription",	65808,String.class);
	this.createProperty("APPLICATION_TYPE", "ApplicationType",66080,ApplicationType.class);
	this.createProperty("ARCHITECTURE", "Architecture",66080,Architecture.class);
	this.createProperty("TEST_CLIENT", "TestClient",66064,TestClient.class);
	this.createProperty("XML_OPERATION_REF", "XmlOperationRef",66096,XmlOperationRef.class);
	this.createProperty("FILE_REFS", "FileRefs",66064, FileRefs.class);
	this.createProperty("LIBRARY_REF", "LibraryRef",66096, LibraryRef.class);
	this.createProperty("METHOD_REF", "MethodRef",66096, MethodRef.class);
	this.createProperty("OBJECT_REF", "ObjectRef",66096, ObjectRef.class);
	this.createProperty("GENERATE_CLIENT", "GenerateClient", 197392,Boolean.class);
	this.createProperty("FINAL_EJB_EDIT", "FinalEjbEdit", 197392, Boolean.class);
	this.createProperty("FINAL_WEB_EDIT", "FinalWebEdit", 197392,Boolean.class);
	this.createProperty("SECURITY_CONSTRAINT", "SecurityConstraint",66096,SecurityConstraint.class);
	this.createProperty("DOCUMENT_ROLE", "DocumentRole",65840, String.class);
	this.createProperty("AUTH_METHOD", "AuthMethod", 65808,String.class);
	this.createProperty("FORM_LOGIN_PAGE", "FormLoginPage",65808, String.class);
	this.createProperty("FORM_ERROR_PAGE", "FormErrorPage",65808,String.class);
	this.createProperty("REALM_NAME", "RealmName",65808,String.class);
	this.createProperty("CONVERSATIONAL", "Conversational", 197392,Boolean.class);
	this.createProperty("WELCOME_PAGE", "WelcomePage",65808,String.class);
	this.createProperty("EXCEPTION_PAGE", "ExceptionPage",65808,String.class);
	// The XML element name here is written ENV-ENTRY with a hyphen, while the bean name used by
	// the EnvEntry accessors stays EnvEntry.
	this.createProperty("ENV-ENTRY", "EnvEntry",66096,EnvEntry.class);
	this.createProperty("SOAP_RPC_URL", "SoapRpcUrl",65808, String.class);
	this.createProperty("ADD_XML_LIBS", "AddXmlLibs", 197392,Boolean.class);
	this.createProperty("J2EE_APP_REF", "J2eeAppRef",66080, J2eeAppRef.class);
	this.createProperty("ADDITIONAL_TYPE", "AdditionalType",66064, AdditionalType.class);
	this.createProperty("MESSAGE_HANDLER", "MessageHandler",66064, MessageHandler.class);
	this.createProperty("AUTHENTICATION_INFO", "AuthenticationInfo",66080,AuthenticationInfo.class);
	this.createProperty("ENCRYPTED", "Encrypted", 197392,Boolean.class);
	this.createProperty("EXCLUDED_JARS", "ExcludedJars",65808, String.class);
	this.createProperty("WSCOMPILE_VERSION", "WscompileVersion",65808,String.class);
	this.createProperty("SOAP_ENCODING_STYLE", "SoapEncodingStyle", 65808,String.class);
	// Version is registered as an attribute of the root element rather than as a child, which is
	// why setVersion and getVersion use the attribute calls.
	this.createAttribute("VERSION", "Version", 513, null, "1.3");
	this.initialize(options);
    }

    /**
     * Empty hook called last by both initOptions and initFromNode; the options value has no effect
     * in this class.
     */
    void initialize(int options) 
    {
    }

    /**
     * Writes the root's Version attribute. validate rejects the graph when getVersion returns
     * null.
     */
    public void setVersion(String value) 
    {
	this.setAttributeValue("Version", value);
    }

    public String getVersion() 
    {
	return (String)this.getAttributeValue("Version");
    }

    /**
     * Name is one of the properties validate requires to be non-null.
     */
    public void setName(String value) 
    {
	this.setValue("Name", value);
    }

    public String getName() 
    {
	return (String)this.getValue("Name");
    }

    /**
     * Package is also required by validate.
     */
    public void setPackage(String value) 
    {
	this.setValue("Package", value);
    }

    public String getPackage() 
    {
	return (String)this.getValue("Package");
    }

    /**
     * Optional text; validate accepts a null value here.
     */
    public void setWsDescription(String value) 
    {
	this.setValue("WsDescription", value);
    }

    public String getWsDescription() 
    {
	return (String)this.getValue("WsDescription");
    }

    /**
     * Single child bean. validate requires it and then validates the child itself.
     */
    public void setApplicationType(ApplicationType value) 
    {
	this.setValue("ApplicationType", value);
    }

    public ApplicationType getApplicationType() 
    {
	return (ApplicationType)this.getValue("ApplicationType");
    }

    /**
     * Required like ApplicationType, and validated recursively.
     */
    public void setArchitecture(Architecture value) 
    {
	this.setValue("Architecture", value);
    }

    public Architecture getArchitecture() 
    {
	return (Architecture)this.getValue("Architecture");
    }

    /**
     * Optional child bean, validated only when present.
     */
    public void setTestClient(TestClient value) 
    {
	this.setValue("TestClient", value);
    }

    public TestClient getTestClient() 
    {
	return (TestClient)this.getValue("TestClient");
    }

    // This attribute is an array, possibly empty
    public void setXmlOperationRef(int index, XmlOperationRef value) 
    {
	this.setValue("XmlOperationRef", index, value);
    }

    public XmlOperationRef getXmlOperationRef(int index) 
    {
	return (XmlOperationRef)this.getValue("XmlOperationRef", index);
    }

    // Return the number of properties
    public int sizeXmlOperationRef() 
    {
	return this.size("XmlOperationRef");
    }

    public void setXmlOperationRef(XmlOperationRef[] value) 
    {
	this.setValue("XmlOperationRef", value);
    }

    public XmlOperationRef[] getXmlOperationRef() 
    {
	return (XmlOperationRef[]) this.getValues("XmlOperationRef");
    }

    // Add a new element returning its index in the list
    public int addXmlOperationRef(XmlOperationRef value) 
    {
	return this.addValue("XmlOperationRef", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeXmlOperationRef(XmlOperationRef value) 
    {
	return this.removeValue("XmlOperationRef", value);
    }

    /**
     * FileRefs is a single container element. The FileRef helpers below work through it rather
     * than through a property of their own.
     */
    public void setFileRefs(FileRefs value) 
    {
	this.setValue("FileRefs", value);
    }

    public FileRefs getFileRefs() 
    {
	return (FileRefs)this.getValue("FileRefs");
    }

    // The file references of the service, kept in its FileRefs element
    public FileRef[] getFileRef() 
    {
	FileRefs refs = getFileRefs();
	// Without a FileRefs container the result is a new empty array rather than null, so callers
	// can loop over it directly.
	return refs == null ? new FileRef[0] : refs.getFileRef();
    }

    /**
     * Creates the FileRefs container on first use, then reads it back through getFileRefs so that
     * the add goes to the bean now stored in the graph. The returned index is whatever
     * FileRefs.addFileRef gives.
     */
    public int addFileRef(FileRef value) 
    {
	if (getFileRefs() == null) setFileRefs(new FileRefs());
	return getFileRefs().addFileRef(value);
    }

    /**
     * Returns -1 when no FileRefs container exists; otherwise it returns whatever
     * FileRefs.removeFileRef reports.
     */
    public int removeFileRef(FileRef value) 
    {
	FileRefs refs = getFileRefs();
	return refs == null ? -1 : refs.removeFileRef(value);
    }

    public void setRealmName(String value) 
    {
	this.setValue("RealmName", value);
    }

    public String getRealmName() 
    {
	return (String)this.getValue("RealmName");
    }

    // This attribute is an array, possibly empty
    public void setLibraryRef(int index, LibraryRef value) 
    {
	this.setValue("LibraryRef", index, value);
    }

    public LibraryRef getLibraryRef(int index) 
    {
	return (LibraryRef)this.getValue("LibraryRef", index);
    }

    // Return the number of properties
    public int sizeLibraryRef() 
    {
	return this.size("LibraryRef");
    }

    public void setLibraryRef(LibraryRef[] value) 
    {
	this.setValue("LibraryRef", value);
    }

    public LibraryRef[] getLibraryRef() 
    {
	return (LibraryRef[]) this.getValues("LibraryRef");
    }

    // Add a new element returning its index in the list
    public int addLibraryRef(LibraryRef value) 
    {
	return this.addValue("LibraryRef", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeLibraryRef(LibraryRef value) 
    {
	return this.removeValue("LibraryRef", value);
    }

    // This attribute is an array, possibly empty
    public void setMethodRef(int index, MethodRef value) 
    {
	this.setValue("MethodRef", index, value);
    }

    public MethodRef getMethodRef(int index) 
    {
	return (MethodRef)this.getValue("MethodRef", index);
    }

    // Return the number of properties
    public int sizeMethodRef() 
    {
	return this.size("MethodRef");
    }

    public void setMethodRef(MethodRef[] value) 
    {
	this.setValue("MethodRef", value);
    }

    public MethodRef[] getMethodRef() 
    {
	return (MethodRef[]) this.getValues("MethodRef");
    }

    // Add a new element returning its index in the list
    public int addMethodRef(MethodRef value) 
    {
	return this.addValue("MethodRef", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeMethodRef(MethodRef value) 
    {
	return this.removeValue("MethodRef", value);
    }

    // This attribute is an array, possibly empty
    public void setObjectRef(int index, ObjectRef value) 
    {
	this.setValue("ObjectRef", index, value);
    }

    public ObjectRef getObjectRef(int index) 
    {
	return (ObjectRef)this.getValue("ObjectRef", index);
    }

    // Return the number of properties
    public int sizeObjectRef() 
    {
	return this.size("ObjectRef");
    }

    public void setObjectRef(ObjectRef[] value) 
    {
	this.setValue("ObjectRef", value);
    }

    public ObjectRef[] getObjectRef() 
    {
	return (ObjectRef[]) this.getValues("ObjectRef");
    }

    // Add a new element returning its index in the list
    public int addObjectRef(ObjectRef value) 
    {
	return this.addValue("ObjectRef", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeObjectRef(ObjectRef value) 
    {
	return this.removeValue("ObjectRef", value);
    }

    /**
     * Stores the shared Boolean.TRUE or Boolean.FALSE constant instead of allocating a new
     * Boolean.
     */
    public void setGenerateClient(boolean value) 
    {
	this.setValue("GenerateClient", value? Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * An absent GenerateClient element reads back as null. The fallback to
     * Common.defaultScalarValue avoids unboxing a null, so a fresh bean answers with the library's
     * default for the type code passed instead of throwing.
     */
    public boolean isGenerateClient() 
    {
	Boolean ret = (Boolean)this.getValue("GenerateClient");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    public void setFinalEjbEdit(boolean value) 
    {
	this.setValue("FinalEjbEdit", value?Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * Uses the same null fallback as isGenerateClient, so a missing element does not throw.
     */
    public boolean isFinalEjbEdit() 
    {
	Boolean ret = (Boolean)this.getValue("FinalEjbEdit");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    public void setFinalWebEdit(boolean value) 
    {
	this.setValue("FinalWebEdit", value?Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * Uses the same null fallback: an absent FinalWebEdit element yields the library default.
     */
    public boolean isFinalWebEdit() 
    {
	Boolean ret = (Boolean)this.getValue("FinalWebEdit");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    // This attribute is an array, possibly empty
    public void setSecurityConstraint(int index, SecurityConstraint value) 
    {
	this.setValue("SecurityConstraint", index, value);
    }

    public SecurityConstraint getSecurityConstraint(int index) 
    {
	return (SecurityConstraint)this.getValue("SecurityConstraint", index);
    }

    // Return the number of properties
    public int sizeSecurityConstraint() 
    {
	return this.size("SecurityConstraint");
    }

    public void setSecurityConstraint(SecurityConstraint[] value) 
    {
	this.setValue("SecurityConstraint", value);
    }

    public SecurityConstraint[] getSecurityConstraint() 
    {
	return (SecurityConstraint[]) this.getValues("SecurityConstraint");
    }

    // Add a new element returning its index in the list
    public int addSecurityConstraint(SecurityConstraint value) 
    {
	return this.addValue("SecurityConstraint", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeSecurityConstraint(SecurityConstraint value) 
    {
	return this.removeValue("SecurityConstraint", value);
    }

    // This attribute is an array, possibly empty
    public void setDocumentRole(int index, String value) 
    {
	this.setValue("DocumentRole", index, value);
    }

    public String getDocumentRole(int index) 
    {
	return (String)this.getValue("DocumentRole", index);
    }

    // Return the number of properties
    public int sizeDocumentRole() 
    {
	return this.size("DocumentRole");
    }

    public void setDocumentRole(String[] value) 
    {
	this.setValue("DocumentRole", value);
    }

    public String[] getDocumentRole() 
    {
	return (String[]) this.getValues("DocumentRole");
    }

    // Add a new element returning its index in the list
    public int addDocumentRole(String value) 
    {
	return this.addValue("DocumentRole", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeDocumentRole(String value) 
    {
	return this.removeValue("DocumentRole", value);
    }

    public void setAuthMethod(String value) 
    {
	this.setValue("AuthMethod", value);
    }

    public String getAuthMethod() 
    {
	return (String)this.getValue("AuthMethod");
    }

    public void setFormLoginPage(String value) 
    {
	this.setValue("FormLoginPage", value);
    }

    public String getFormLoginPage() 
    {
	return (String)this.getValue("FormLoginPage");
    }

    public void setFormErrorPage(String value) 
    {
	this.setValue("FormErrorPage", value);
    }

    public String getFormErrorPage() 
    {
	return (String)this.getValue("FormErrorPage");
    }

    public void setConversational(boolean value) 
    {
	this.setValue("Conversational", value?Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * Uses the same null fallback as the other boolean getters, so a missing Conversational
     * element yields the default.
     */
    public boolean isConversational() 
    {
	Boolean ret = (Boolean)this.getValue("Conversational");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    public void setWelcomePage(String value) 
    {
	this.setValue("WelcomePage", value);
    }

    public String getWelcomePage() 
    {
	return (String)this.getValue("WelcomePage");
    }

    public void setExceptionPage(String value) 
    {
	this.setValue("ExceptionPage", value);
    }

    public String getExceptionPage() 
    {
	return (String)this.getValue("ExceptionPage");
    }

    // This attribute is an array, possibly empty
    public void setEnvEntry(int index, EnvEntry value) 
    {
	this.setValue("EnvEntry", index, value);
    }

    public EnvEntry getEnvEntry(int index) 
    {
	return (EnvEntry)this.getValue("EnvEntry", index);
    }

    // Return the number of properties
    public int sizeEnvEntry() 
    {
	return this.size("EnvEntry");
    }

    public void setEnvEntry(EnvEntry[] value) 
    {
	this.setValue("EnvEntry", value);
    }

    public EnvEntry[] getEnvEntry() 
    {
	return (EnvEntry[]) this.getValues("EnvEntry");
    }

    // Add a new element returning its index in the list
    public int addEnvEntry(EnvEntry value) 
    {
	return this.addValue("EnvEntry", value);
    }

    //
    // Remove an element using its reference
    // Returns the index the element had in the list
    //
    public int removeEnvEntry(EnvEntry value) 
    {
	return this.removeValue("EnvEntry", value);
    }

    public void setSoapRpcUrl(String value) 
    {
	this.setValue("SoapRpcUrl", value);
    }

    public String getSoapRpcUrl() 
    {
	return (String)this.getValue("SoapRpcUrl");
    }

    public void setAddXmlLibs(boolean value) 
    {
	this.setValue("AddXmlLibs", value?Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * Uses the same null fallback as the other boolean getters.
     */
    public boolean isAddXmlLibs() 
    {
	Boolean ret = (Boolean)this.getValue("AddXmlLibs");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    /**
     * Required single child: validate throws when it is null and otherwise validates it.
     */
    public void setJ2eeAppRef(J2eeAppRef value) 
    {
	this.setValue("J2eeAppRef", value);
    }

    public J2eeAppRef getJ2eeAppRef() 
    {
	return (J2eeAppRef)this.getValue("J2eeAppRef");
    }

    public void setAdditionalType(AdditionalType value) 
    {
	this.setValue("AdditionalType", value);
    }

    public AdditionalType getAdditionalType() 
    {
	return (AdditionalType)this.getValue("AdditionalType");
    }

    public void setMessageHandler(MessageHandler value) 
    {
	this.setValue("MessageHandler", value);
    }

    public MessageHandler getMessageHandler() 
    {
	return (MessageHandler)this.getValue("MessageHandler");
    }

    /**
     * Required single child, checked and validated like J2eeAppRef.
     */
    public void setAuthenticationInfo(AuthenticationInfo value) 
    {
	this.setValue("AuthenticationInfo", value);
    }

    public AuthenticationInfo getAuthenticationInfo() 
    {
	return (AuthenticationInfo)this.getValue("AuthenticationInfo");
    }

    public void setEncrypted(boolean value) 
    {
	this.setValue("Encrypted", value?Boolean.TRUE: Boolean.FALSE);
    }

    /**
     * Uses the same null fallback as the other boolean getters.
     */
    public boolean isEncrypted() 
    {
	Boolean ret = (Boolean)this.getValue("Encrypted");
	if (ret == null) ret = (Boolean)org.netbeans.modules.schema2beans.Common.defaultScalarValue(768);
	return ret.booleanValue();
    }

    public void setExcludedJars(String value) 
    {
	this.setValue("ExcludedJars", value);
    }

    public String getExcludedJars() 
    {
	return (String)this.getValue("ExcludedJars");
    }

    public void setWscompileVersion(String value) 
    {
	this.setValue("WscompileVersion", value);
    }

    public String getWscompileVersion() 
    {
	return (String)this.getValue("WscompileVersion");
    }

    public void setSoapEncodingStyle(String value) 
    {
	this.setValue("SoapEncodingStyle", value);
    }

    public String getSoapEncodingStyle() 
    {
	return (String)this.getValue("SoapEncodingStyle");
    }

    /**
     * Adds to the static list, so the comparator applies to every WebService graph, including ones
     * created later. removeComparator takes it out again for all of them.
     */
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) 
    {
	WebService.comparators.add(c);
    }

    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) 
    {
	WebService.comparators.remove(c);
    }

    /**
     * Wraps an already parsed DOM. The node must contain a WEB_SERVICE element, or initFromNode
     * throws a Schema2BeansException.
     */
    static public WebService createGraph(Node doc) throws Schema2BeansException 
    {
	return new WebService(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
    }

    static public WebService createGraph(java.io.InputStream in) throws Schema2BeansException 
    {
	// Delegates with the validate flag set to false.
	return createGraph(in, false);
    }

    static public WebService createGraph(java.io.InputStream in, boolean validate) throws Schema2BeansException 
    {
	// GraphManager.createXmlDocument turns the stream into a DOM Document, which then follows the
	// same path as createGraph(Node).
	Document doc = GraphManager.createXmlDocument(in, validate);
	return createGraph(doc);
    }

    /**
     * Builds an empty graph with a new WEB_SERVICE root. The checked Schema2BeansException becomes
     * an unchecked RuntimeException that carries only the message text.
     */
    static public WebService createGraph() 
    {
	try {
	    return new WebService();
	}
	catch (Schema2BeansException e) {
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Checks the graph in property order and stops at the first problem, throwing a
     * ValidateException that names the property. Version, Name, Package, ApplicationType,
     * Architecture, J2eeAppRef and AuthenticationInfo must be present. Other child beans and list
     * entries are validated only when non-null, so empty lists pass.
     */
    public void validate() throws ValidateException 
    {
	boolean restrictionFailure = false;
	// Validating property version
	if (getVersion() == null) {
	    throw new ValidateException("getVersion() == null", "version", this);	// NOI18N
	}
	// Validating property name
	if (getName() == null) {
	    throw new ValidateException("getName() == null", "name", this);	// NOI18N
	}
	// Validating property package
	if (getPackage() == null) {
	    throw new ValidateException("getPackage() == null", "package", this);	// NOI18N
	}
	// Validating property wsDescription
	if (getWsDescription() != null) {
	}
	// Validating property applicationType
	if (getApplicationType() == null) {
	    throw new ValidateException("getApplicationType() == null", "applicationType", this);	// NOI18N
	}
	// Child validation runs right after its null check. A failure inside ApplicationType therefore
	// surfaces before any later property of this bean is examined.
	getApplicationType().validate();
	// Validating property architecture
	if (getArchitecture() == null) {
	    throw new ValidateException("getArchitecture() == null", "architecture", this);	// NOI18N
	}
	getArchitecture().validate();
	// Validating property testClient
	if (getTestClient() != null) {
	    getTestClient().validate();
	}
	// Validating property xmlOperationRef
	for (int _index = 0; _index < sizeXmlOperationRef(); ++_index) {
	    XmlOperationRef element = getXmlOperationRef(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property fileRefs
	if (getFileRefs() != null) {
	    getFileRefs().validate();
	}
	// Validating property libraryRef
	for (int _index = 0; _index < sizeLibraryRef(); ++_index) {
	    LibraryRef element = getLibraryRef(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property methodRef
	for (int _index = 0; _index < sizeMethodRef(); ++_index) {
	    MethodRef element = getMethodRef(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property objectRef
	for (int _index = 0; _index < sizeObjectRef(); ++_index) {
	    ObjectRef element = getObjectRef(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property securityConstraint
	for (int _index = 0; _index < sizeSecurityConstraint(); ++_index) {
	    SecurityConstraint element = getSecurityConstraint(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property documentRole
	for (int _index = 0; _index < sizeDocumentRole(); ++_index) {
	    getDocumentRole(_index);
	}
	// Validating property authMethod
	if (getAuthMethod() != null) {
	}
	// Validating property formLoginPage
	if (getFormLoginPage() != null) {
	}
	// Validating property formErrorPage
	if (getFormErrorPage() != null) {
	}
	// Validating property welcomePage
	if (getWelcomePage() != null) {
	}
	// Validating property exceptionPage
	if (getExceptionPage() != null) {
	}
	// Validating property envEntry
	for (int _index = 0; _index < sizeEnvEntry(); ++_index) {
	    EnvEntry element = getEnvEntry(_index);
	    if (element != null) {
		element.validate();
	    }
	}
	// Validating property soapRpcUrl
	if (getSoapRpcUrl() != null) {
	}
	// Validating property j2eeAppRef
	if (getJ2eeAppRef() == null) {
	    // The message text and property name identify which required child was missing, for
	    // example j2eeAppRef here.
	    throw new ValidateException("getJ2eeAppRef() == null", "j2eeAppRef", this);	// NOI18N
	}
	getJ2eeAppRef().validate();
	// Validating property additionalType
	if (getAdditionalType() != null) {
	    getAdditionalType().validate();
	}
	// Validating property messageHandler
	if (getMessageHandler() != null) {
	    getMessageHandler().validate();
	}
	// Validating property authenticationInfo
	if (getAuthenticationInfo() == null) {
	    // AuthenticationInfo is the last required property checked; any later optional ones are
	    // not reached when it is missing.
	    throw new ValidateException("getAuthenticationInfo() == null", "authenticationInfo", this);	// NOI18N
	}
	getAuthenticationInfo().validate();
	// Validating property excludedJars
	if (getExcludedJars() != null) {
	}
	// Validating property wscompileVersion
	if (getWscompileVersion() != null) {
	}
	// Validating property soapEncodingStyle
	if (getSoapEncodingStyle() != null) {
	}
    }

    // Serializes the bean graph as its XML text
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException 
    {
	// write renders the graph into an in-memory buffer. toString here and getBytes in readObject
	// both use the platform default charset, so the writing and reading JVMs must share it for
	// non-ASCII text to round-trip.
	java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
	write(baos);
	String xml = baos.toString();
	// writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes, so only
	// documents under that size can be serialized this way.
	out.writeUTF(xml);
    }

    /**
     * Rebuilds the bean from the XML string written by writeObject. init restores the shared
     * comparators and the version, the string is parsed without validation, initOptions registers
     * the schema and creates a new graph manager, and initFromNode binds the root. initOptions
     * must run before initFromNode because initFromNode uses that graph manager.
     */
    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException 
    {
	try {
	    this.init(comparators, new Version(1,2,1));
	    String strDocument = in.readUTF();
	    java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
	    Document doc = GraphManager.createXmlDocument(bais, false);
	    this.initOptions(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	    initFromNode(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	}
	catch (Schema2BeansException e) {
	    // A parse or binding failure is printed and rethrown unchecked, because readObject may
	    // only declare IOException and ClassNotFoundException.
	    e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Appends a readable tree of all properties to str. A text value appears as its name, then the
     * indent plus a tab, then the value trimmed inside angle brackets, or <null> when absent.
     * Child beans dump themselves one tab deeper, and lists print their count in brackets and then
     * each entry. Booleans go through the is-getters. dumpAttributes follows each value, with the
     * entry index for lists and 0 for single properties.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	
	str.append(indent);
	str.append("Name");
	str.append(indent+"\t");
	str.append("<");
	s = this.getName();
	// Trimming affects only the printed text; the stored value keeps its whitespace.
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("Name", 0, str, indent);
	
	str.append(indent);
	str.append("Package");
	str.append(indent+"\t");
	str.append("<");
	s = this.getPackage();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("Package", 0, str, indent);
	
	str.append(indent);
	str.append("WsDescription");
	str.append(indent+"\t");
	str.append("<");
	s = this.getWsDescription();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("WsDescription", 0, str, indent);
	
	str.append(indent);
	str.append("ApplicationType");
	// A present child dumps itself one tab deeper; a missing one prints the indent, a tab and null
	// instead.
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getApplicationType();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("ApplicationType", 0, str, indent);
	
	str.append(indent);
	str.append("Architecture");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getArchitecture();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("Architecture", 0, str, indent);
	
	str.append(indent);
	str.append("TestClient");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getTestClient();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("TestClient", 0, str, indent);
	
	str.append(indent);
	// The count comes from sizeXmlOperationRef, and each entry is labelled with its zero-based
	// index: two entries print XmlOperationRef[2], then #0: and #1: before each entry's own dump.
	str.append("XmlOperationRef["+this.sizeXmlOperationRef()+"]");
	for(int i=0; i<this.sizeXmlOperationRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getXmlOperationRef(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("XmlOperationRef", i, str, indent);
	}
	
	str.append(indent);
	str.append("FileRefs");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getFileRefs();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("FileRefs", 0, str, indent);
	
	str.append(indent);
	str.append("LibraryRef["+this.sizeLibraryRef()+"]");
	for(int i=0; i<this.sizeLibraryRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getLibraryRef(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("LibraryRef", i, str, indent);
	}
	
	str.append(indent);
	str.append("MethodRef["+this.sizeMethodRef()+"]");
	for(int i=0; i<this.sizeMethodRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getMethodRef(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("MethodRef", i, str, indent);
	}
	
	str.append(indent);
	str.append("ObjectRef["+this.sizeObjectRef()+"]");
	for(int i=0; i<this.sizeObjectRef(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getObjectRef(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("ObjectRef", i, str, indent);
	}
	
	str.append(indent);
	str.append("GenerateClient");
	str.append(indent+"\t");
	// Printed through isGenerateClient, so an absent element shows the default value rather than
	// null.
	str.append(this.isGenerateClient()?"true":"false");
	this.dumpAttributes("GenerateClient", 0, str, indent);
	
	str.append(indent);
	str.append("FinalEjbEdit");
	str.append(indent+"\t");
	str.append(this.isFinalEjbEdit()?"true":"false");
	this.dumpAttributes("FinalEjbEdit", 0, str, indent);
	
	str.append(indent);
	str.append("FinalWebEdit");
	str.append(indent+"\t");
	str.append(this.isFinalWebEdit()?"true":"false");
	this.dumpAttributes("FinalWebEdit", 0, str, indent);
	
	str.append(indent);
	str.append("SecurityConstraint["+this.sizeSecurityConstraint()+"]");
	for(int i=0; i<this.sizeSecurityConstraint(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getSecurityConstraint(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("SecurityConstraint", i, str, indent);
	}
	
	str.append(indent);
	str.append("DocumentRole["+this.sizeDocumentRole()+"]");
	// DocumentRole entries are Strings, so each one is printed in angle brackets like a single
	// text property instead of through a nested dump.
	for(int i=0; i<this.sizeDocumentRole(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	str.append(indent+"\t");
	str.append("<");
	s = this.getDocumentRole(i);
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("DocumentRole", i, str, indent);
	}
	
	str.append(indent);
	str.append("AuthMethod");
	str.append(indent+"\t");
	str.append("<");
	s = this.getAuthMethod();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("AuthMethod", 0, str, indent);
	
	str.append(indent);
	str.append("FormLoginPage");
	str.append(indent+"\t");
	str.append("<");
	s = this.getFormLoginPage();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("FormLoginPage", 0, str, indent);
	
	str.append(indent);
	str.append("FormErrorPage");
	str.append(indent+"\t");
	str.append("<");
	s = this.getFormErrorPage();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("FormErrorPage", 0, str, indent);
	
	str.append(indent);
	str.append("Conversational");
	str.append(indent+"\t");
	str.append(this.isConversational()?"true":"false");
	this.dumpAttributes("Conversational", 0, str, indent);
	
	str.append(indent);
	str.append("WelcomePage");
	str.append(indent+"\t");
	str.append("<");
	s = this.getWelcomePage();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("WelcomePage", 0, str, indent);
	
	str.append(indent);
	str.append("ExceptionPage");
	str.append(indent+"\t");
	str.append("<");
	s = this.getExceptionPage();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("ExceptionPage", 0, str, indent);
	
	str.append(indent);
	// Same list layout as XmlOperationRef, with a nested dump for each EnvEntry.
	str.append("EnvEntry["+this.sizeEnvEntry()+"]");
	for(int i=0; i<this.sizeEnvEntry(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getEnvEntry(i);
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("EnvEntry", i, str, indent);
	}
	
	str.append(indent);
	str.append("SoapRpcUrl");
	str.append(indent+"\t");
	str.append("<");
	s = this.getSoapRpcUrl();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("SoapRpcUrl", 0, str, indent);
	
	str.append(indent);
	str.append("AddXmlLibs");
	str.append(indent+"\t");
	str.append(this.isAddXmlLibs()?"true":"false");
	this.dumpAttributes("AddXmlLibs", 0, str, indent);
	
	// J2eeAppRef is required by validate, but dump still prints null for it rather than failing.
	str.append(indent);
	str.append("J2eeAppRef");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getJ2eeAppRef();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("J2eeAppRef", 0, str, indent);
	
	str.append(indent);
	str.append("AdditionalType");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getAdditionalType();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("AdditionalType", 0, str, indent);
	
	str.append(indent);
	str.append("MessageHandler");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getMessageHandler();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("MessageHandler", 0, str, indent);
	
	str.append(indent);
	str.append("AuthenticationInfo");
	n = (org.netbeans.modules.schema2beans.BaseBean) this.getAuthenticationInfo();
	if (n != null)
		n.dump(str, indent + "\t");
	else
		str.append(indent + "\tnull");
	this.dumpAttributes("AuthenticationInfo", 0, str, indent);
	
	str.append(indent);
	str.append("Encrypted");
	str.append(indent+"\t");
	// Printed through isEncrypted, so a missing element shows the default.
	str.append(this.isEncrypted()?"true":"false");
	this.dumpAttributes("Encrypted", 0, str, indent);
	
	str.append(indent);
	str.append("ExcludedJars");
	str.append(indent+"\t");
	str.append("<");
	s = this.getExcludedJars();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("ExcludedJars", 0, str, indent);
	
	str.append(indent);
	str.append("WscompileVersion");
	str.append(indent+"\t");
	str.append("<");
	s = this.getWscompileVersion();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("WscompileVersion", 0, str, indent);
	
	str.append(indent);
	// SoapEncodingStyle is the last property printed, matching the order the properties are
	// registered in initOptions.
	str.append("SoapEncodingStyle");
	str.append(indent+"\t");
	str.append("<");
	s = this.getSoapEncodingStyle();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
	this.dumpAttributes("SoapEncodingStyle", 0, str, indent);
	
    }
    /**
     * Puts a WebService header first, then uses a newline followed by two spaces as the indent, so
     * every indent starts a new line. With Name set to abc, the text begins with WebService and
     * two newlines, then two spaces and Name, then a newline, two spaces, a tab and <abc> with a
     * closing newline, before Name's attributes.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("WebService\n");
	this.dump(str, "\n  ");
	return str.toString();
    }

}
