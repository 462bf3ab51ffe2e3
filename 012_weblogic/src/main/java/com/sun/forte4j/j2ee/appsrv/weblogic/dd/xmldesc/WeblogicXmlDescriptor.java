/*
 * Binds the schema2beans bean for the 'weblogic-xml-descriptor' root element to a DOM document and
 * exposes six string properties read and written through BaseBean's keyed value store.
 * Construction always runs initOptions first, which builds a fresh GraphManager and registers the
 * root and property table. initFromNode then attaches a DOM (creating an empty root when none is
 * given) and recursively builds the bean from it. The createGraph factories wrap a node, parse a
 * stream or make an empty graph. Java serialization stores the graph as XML text and rebuilds it
 * by reparsing, and all instances share one static comparators vector.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.xmldesc;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;

//
// This generated bean class WeblogicXmlDescriptor
// matches the schema element 'weblogic-xml-descriptor'.
// The root bean class is WeblogicXmlDescriptor
//
public class WeblogicXmlDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
    /**
     * The same Vector object is handed to the superclass in the constructor and to init in
     * readObject, so addComparator and removeComparator change a list every instance of this class
     * refers to.
     */
    static Vector comparators = new Vector();
	static public final String FILE_NAME = "FileName";	// NOI18N
	static public final String DOCTYPE_PUBLIC_ID = "DoctypePublicId";	// NOI18N
	static public final String DOCTYPE_SYSTEM_ID = "DoctypeSystemId";	// NOI18N
	static public final String PERSISTENCE_TYPE_ID = "PersistenceTypeId";	// NOI18N
	static public final String PERSISTENCE_TYPE_VERSION = "PersistenceTypeVersion";	// NOI18N
	static public final String PERSISTENCE_TYPE_STORAGE = "PersistenceTypeStorage";	// NOI18N

	public WeblogicXmlDescriptor()
	{
		// A null node makes initFromNode create a new empty root element, and USE_DEFAULT_VALUES
		// is the option handed on to initialize.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public WeblogicXmlDescriptor(org.w3c.dom.Node doc, int options)
	{
		// Chaining to the int constructor first registers the root and properties and creates the
		// graphManager that initFromNode needs before any node is bound.
		this(Common.NO_DEFAULT_VALUES);

		try {
			this.initFromNode(doc, options);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			ex.printStackTrace();
			// The checked Schema2BeansException is rethrown unchecked, keeping only its message,
			// so constructors and createGraph declare no checked exceptions.
			throw new RuntimeException(ex.getMessage());
		}

	}

	protected void initFromNode(org.w3c.dom.Node doc, int options) throws org.netbeans.modules.schema2beans.Schema2BeansException
	{
		// node is the DOM root of a graph.
		if (doc == null) {
			// A missing node is replaced by a freshly created root element, so the lookup below
			// can succeed on an empty graph.
			doc = GraphManager.createRootElementNode("weblogic-xml-descriptor");
			if (doc == null)
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					Common.getMessage("CantCreateDOMRoot_msg",
						"weblogic-xml-descriptor"
					)
				);
		}
		// Check doc root element, so the result is safe to cast
		// to WeblogicXmlDescriptor.
		org.w3c.dom.Node n = GraphManager.getElementNode("weblogic-xml-descriptor", doc);
		if (n == null)
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg",
					"weblogic-xml-descriptor", doc.getFirstChild().getNodeName()));
		// The document must be set on the graph manager before createBean walks the element node,
		// because createBean is handed that same manager.
		super.graphManager.setXmlDocument(doc);

		// Entry point for recursive creation
		this.createBean(n, this.graphManager());

		// initialize is also called at the end of initOptions, so on this path it runs twice; here
		// it does nothing.
		initialize(options);

	}

	public WeblogicXmlDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options)
	{
		// Properties
		super.graphManager = new GraphManager(this);
		// The root must be registered before its properties. The string passed to each
		// createProperty is the XML element name, and the constant is the key used by setValue and
		// getValue.
		this.createRoot("weblogic-xml-descriptor", "WeblogicXmlDescriptor", 544, WeblogicXmlDescriptor.class);
		this.createProperty("file-name", FILE_NAME, 
			65824,
			String.class);
		this.createProperty("doctype-public-id", DOCTYPE_PUBLIC_ID, 
			65824,
			String.class);
		this.createProperty("doctype-system-id", DOCTYPE_SYSTEM_ID, 
			65824,
			String.class);
		this.createProperty("persistence-type-id", PERSISTENCE_TYPE_ID, 
			65808,
			String.class);
		this.createProperty("persistence-type-version", PERSISTENCE_TYPE_VERSION, 
			65808,
			String.class);
		this.createProperty("persistence-type-storage", PERSISTENCE_TYPE_STORAGE, 
			65808,
			String.class);
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setFileName(String value) {
		// The key must equal the name given to createProperty in initOptions, or BaseBean cannot
		// find the property.
		this.setValue(FILE_NAME, value);
	}

	public String getFileName() {
		return (String)this.getValue(FILE_NAME);
	}

	// This attribute is mandatory
	public void setDoctypePublicId(String value) {
		this.setValue(DOCTYPE_PUBLIC_ID, value);
	}

	public String getDoctypePublicId() {
		return (String)this.getValue(DOCTYPE_PUBLIC_ID);
	}

	// This attribute is mandatory
	public void setDoctypeSystemId(String value) {
		this.setValue(DOCTYPE_SYSTEM_ID, value);
	}

	public String getDoctypeSystemId() {
		return (String)this.getValue(DOCTYPE_SYSTEM_ID);
	}

	// This attribute is optional
	public void setPersistenceTypeId(String value) {
		this.setValue(PERSISTENCE_TYPE_ID, value);
	}

	public String getPersistenceTypeId() {
		return (String)this.getValue(PERSISTENCE_TYPE_ID);
	}

	// This attribute is optional
	public void setPersistenceTypeVersion(String value) {
		this.setValue(PERSISTENCE_TYPE_VERSION, value);
	}

	public String getPersistenceTypeVersion() {
		return (String)this.getValue(PERSISTENCE_TYPE_VERSION);
	}

	// This attribute is optional
	public void setPersistenceTypeStorage(String value) {
		this.setValue(PERSISTENCE_TYPE_STORAGE, value);
	}

	public String getPersistenceTypeStorage() {
		return (String)this.getValue(PERSISTENCE_TYPE_STORAGE);
	}

	public boolean verify()
	{
		// No checks are made, so a missing mandatory value still passes.
		return true;
	}
	/**
	 * This is a package-private hook for subclasses or generated code in this package, called with
	 * the options after properties are set up and again after a node is bound.
	 */
	void initialize(int options)
	{
        // by default, nothing to do.
    }

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	// Create a graph from an existing DOM node.
	public static WeblogicXmlDescriptor createGraph(org.w3c.dom.Node doc) {
		// This path uses NO_DEFAULT_VALUES, unlike the no-argument createGraph, which goes through
		// the default constructor with USE_DEFAULT_VALUES.
		return new WeblogicXmlDescriptor(doc, Common.NO_DEFAULT_VALUES);
	}
	// Create a non-validating graph (parse).
	public static WeblogicXmlDescriptor createGraph(java.io.InputStream in) {
		return createGraph(in, false);
	}
	// Create a graph from parsing.
	public static WeblogicXmlDescriptor createGraph(java.io.InputStream in, boolean validate) {
		try {
			// Any exception from parsing or from building the bean is wrapped in a
			// RuntimeException carrying the DOMGraphCreateFailed_msg text.
			return createGraph(GraphManager.createXmlDocument(in, validate));
		} catch (Exception ex) {
			ex.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", ex.getMessage()));
		}
	}
	// Create an new empty graph, to be filled in afterwards.
	public static WeblogicXmlDescriptor createGraph() {
		return new WeblogicXmlDescriptor();
	}

	// Serialize graph as a single UTF string.
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		java.io.ByteArrayOutputStream str = new java.io.ByteArrayOutputStream();
		this.write(str);
		// The XML is decoded with the platform default charset, and writeUTF throws
		// UTFDataFormatException once its modified UTF-8 encoding exceeds 65535 bytes.
		out.writeUTF(str.toString());
	}
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, java.lang.ClassNotFoundException {
		try {
			// Deserialization bypasses the constructors, so init supplies the comparators and
			// version that the constructor would have passed to the superclass.
			this.init(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
			String document = in.readUTF();
            org.w3c.dom.Document doc = GraphManager.createXmlDocument(
				new java.io.ByteArrayInputStream(document.getBytes()), false);
			// initOptions must run before initFromNode because it creates the graphManager that
			// initFromNode stores the parsed document in.
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	// Dump the content of this bean into the given buffer.
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("FileName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getFileName();
		// Values are trimmed and a missing value prints as null. For example, with indent "\n  " a
		// file name " a.xml " appends "\n  FileName\n  \t<a.xml>\n".
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        // Index 0 is used because each of these properties holds a single value, not an indexed
        // list.
        this.dumpAttributes(FILE_NAME, 0, str, indent);
		str.append(indent);
		str.append("DoctypePublicId");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDoctypePublicId();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        this.dumpAttributes(DOCTYPE_PUBLIC_ID, 0, str, indent);
		str.append(indent);
		str.append("DoctypeSystemId");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDoctypeSystemId();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        this.dumpAttributes(DOCTYPE_SYSTEM_ID, 0, str, indent);
		str.append(indent);
		str.append("PersistenceTypeId");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getPersistenceTypeId();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        this.dumpAttributes(PERSISTENCE_TYPE_ID, 0, str, indent);
		str.append(indent);
		str.append("PersistenceTypeVersion");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getPersistenceTypeVersion();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        this.dumpAttributes(PERSISTENCE_TYPE_VERSION, 0, str, indent);
		str.append(indent);
		str.append("PersistenceTypeStorage");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getPersistenceTypeStorage();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
        this.dumpAttributes(PERSISTENCE_TYPE_STORAGE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicXmlDescriptor\n");	// NOI18N
		// The indent starts with a newline, so every property line in the dump begins on a fresh
		// line indented by two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
