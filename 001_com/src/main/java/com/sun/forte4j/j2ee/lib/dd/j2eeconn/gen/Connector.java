/*
 * Maps a connector XML element onto a bean whose properties hold its child elements: five text
 * fields plus nested Icon, License and Resourceadapter beans. A graph comes from createGraph,
 * given a DOM node or a stream, or from the no-argument constructor, which makes a fresh connector
 * root. On the DOM-binding path, initOptions runs first to create the GraphManager and register
 * each property, and only then does initFromNode attach the document. The typed getters and
 * setters read and write through BaseBean's getValue and setValue, keyed by the name constants.
 * Java serialization and dump both walk the same property set.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;

//
// This generated bean class Connector
// matches the schema element connector
//
public class Connector extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One comparator list is shared by every Connector: it goes to the base constructor and to
	 * init in readObject, and addComparator or removeComparator changes it for all instances at
	 * once.
	 */
	static Vector comparators = new Vector();
	/**
	 * Bean property names, used as keys for createProperty, setValue, getValue and dumpAttributes;
	 * each matching XML element name is given separately in initOptions.
	 */
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ICON = "Icon";	// NOI18N
	public static final String VENDOR_NAME = "VendorName";	// NOI18N
	public static final String SPEC_VERSION = "SpecVersion";	// NOI18N
	public static final String EIS_TYPE = "EisType";	// NOI18N
	public static final String VERSION = "Version";	// NOI18N
	public static final String LICENSE = "License";	// NOI18N
	public static final String RESOURCEADAPTER = "Resourceadapter";	// NOI18N

	/**
	 * Builds an empty graph: with a null node, initFromNode creates a new connector root element
	 * instead of reading one.
	 */
	public Connector() {
		this(null, org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Delegates to Connector(int) so initOptions creates the GraphManager before initFromNode uses
	 * it; the checked schema exception is printed and rethrown unchecked, keeping only its
	 * message.
	 */
	public Connector(org.w3c.dom.Node doc, int options) {
		this(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Binds this bean to the connector element found in doc, creating a bare connector root first
	 * when doc is null.
	 */
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws org.netbeans.modules.schema2beans.Schema2BeansException
	{
		// Root element must be connector
		if (doc == null) {
			doc = org.netbeans.modules.schema2beans.GraphManager.createRootElementNode("connector"); // NOI18N
			if (doc == null)
				throw new org.netbeans.modules.schema2beans.Schema2BeansException(
					Common.getMessage(
					"CantCreateDOMRoot_msg", "connector"));	// NOI18N
		}
		// The lookup runs on the given or newly created node; if no connector element is found,
		// the error message names the node name of doc's first child.
		org.w3c.dom.Node n = org.netbeans.modules.schema2beans.GraphManager.getElementNode("connector", doc); // NOI18N
		if (n == null)
			throw new org.netbeans.modules.schema2beans.Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg", // NOI18N
						"connector",// NOI18N
						doc.getFirstChild().getNodeName()));
		// The document is registered with the graph manager before createBean binds element n to
		// this bean through that same manager.
		super.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	/**
	 * Only registers the schema through initOptions; no DOM is attached here, which the (Node,
	 * int) constructor does afterwards.
	 */
	public Connector(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// A new GraphManager is assigned on each call, so readObject, which calls initOptions
		// again, starts with a fresh manager.
		this.graphManager = new GraphManager(this);
		// Registers the root element name with its bean name and class; the integer flags here and
		// below are passed to the base class unchanged.
		this.createRoot("connector", "Connector", // NOI18N
			544, Connector.class);

		// Element display-name
		this.createProperty("display-name", // NOI18N
			DISPLAY_NAME, 
			65808, String.class);
		// Every child element gets an id attribute, registered under that child's property name.
		this.createAttribute(DISPLAY_NAME, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element description
		this.createProperty("description", // NOI18N
			DESCRIPTION, 
			65808, String.class);
		this.createAttribute(DESCRIPTION, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element icon
		this.createProperty("icon", // NOI18N
			ICON, 
			66064, Icon.class);
		this.createAttribute(ICON, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element vendor-name
		this.createProperty("vendor-name", // NOI18N
			VENDOR_NAME, 
			65824, String.class);
		this.createAttribute(VENDOR_NAME, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element spec-version
		this.createProperty("spec-version", // NOI18N
			SPEC_VERSION, 
			65824, String.class);
		this.createAttribute(SPEC_VERSION, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element eis-type
		this.createProperty("eis-type", // NOI18N
			EIS_TYPE, 
			65824, String.class);
		this.createAttribute(EIS_TYPE, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element version
		this.createProperty("version", // NOI18N
			VERSION, 
			65824, String.class);
		this.createAttribute(VERSION, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element license
		this.createProperty("license", // NOI18N
			LICENSE, 
			66064, License.class);
		this.createAttribute(LICENSE, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element resourceadapter
		this.createProperty("resourceadapter", // NOI18N
			RESOURCEADAPTER, 
			66080, Resourceadapter.class);
		this.createAttribute(RESOURCEADAPTER, "id", // NOI18N
			"Id", 516,
			null, null);
		// Registers the id attribute on the connector element itself rather than on a child
		// property.
		this.createAttribute("id", "Id", 
						516,
					null, null);
		// initialize is an empty hook, so options has no further effect here; initFromNode calls
		// it a second time on the DOM path.
		this.initialize(options);
	}
	void initialize(int options) {
	}

	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	/**
	 * Icon, License and Resourceadapter values are nested beans stored under their property key
	 * just like the string fields.
	 */
	public void setIcon(com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Icon value) {
		this.setValue(ICON, value);
	}

	public com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Icon getIcon() {
		return (com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Icon)this.getValue(ICON);
	}

	public void setVendorName(String value) {
		this.setValue(VENDOR_NAME, value);
	}

	public String getVendorName() {
		return (String)this.getValue(VENDOR_NAME);
	}

	public void setSpecVersion(String value) {
		this.setValue(SPEC_VERSION, value);
	}

	public String getSpecVersion() {
		return (String)this.getValue(SPEC_VERSION);
	}

	public void setEisType(String value) {
		this.setValue(EIS_TYPE, value);
	}

	public String getEisType() {
		return (String)this.getValue(EIS_TYPE);
	}

	public void setVersion(String value) {
		this.setValue(VERSION, value);
	}

	public String getVersion() {
		return (String)this.getValue(VERSION);
	}

	public void setLicense(com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.License value) {
		this.setValue(LICENSE, value);
	}

	public com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.License getLicense() {
		return (com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.License)this.getValue(LICENSE);
	}

	public void setResourceadapter(com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Resourceadapter value) {
		this.setValue(RESOURCEADAPTER, value);
	}

	public com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Resourceadapter getResourceadapter() {
		return (com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen.Resourceadapter)this.getValue(RESOURCEADAPTER);
	}

	/**
	 * Returns true without inspecting any property.
	 */
	public boolean verify() {
		boolean result = true;
		return result;
	}
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Reads an existing document without default values; the node must contain a connector element
	 * or construction ends in a RuntimeException.
	 */
	public static Connector createGraph(org.w3c.dom.Node doc) {
		return new Connector(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	}
	public static Connector createGraph(java.io.InputStream in) {
		return createGraph(in, false);
	}
	/**
	 * Parses the stream into a DOM, validating only when asked, then binds it; any failure in
	 * parsing or binding is printed and rethrown as a RuntimeException with a looked-up message.
	 */
	public static Connector createGraph(java.io.InputStream in, boolean validate) {
		try {
			return createGraph(org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in, validate));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", e.getMessage())); // NOI18N
		}
	}
	/**
	 * Same as new Connector(): an empty graph with a freshly created root.
	 */
	public static Connector createGraph() {
		return new Connector();
	}

	/**
	 * Serializes the bean as the XML text produced by write, stored as a single UTF string;
	 * bo.toString() decodes those bytes with the platform default charset.
	 */
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		java.io.ByteArrayOutputStream bo = new java.io.ByteArrayOutputStream();
		this.write(bo);
		out.writeUTF(bo.toString());
	}
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException,
		ClassNotFoundException
	{
		try {
			// Rebuilds state in construction order: init sets the comparators and version,
			// initOptions creates the graph manager and properties, and only then does
			// initFromNode bind the parsed document.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String s = in.readUTF();
			// The string is turned back into bytes with the platform default charset and parsed
			// without validation.
			org.w3c.dom.Document doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(
				new java.io.ByteArrayInputStream(s.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (org.netbeans.modules.schema2beans.Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Appends a readable listing. Each text property shows its name, then a new indented line with
	 * a tab, then its trimmed value in angle brackets, or <null>. Nested beans dump themselves one
	 * tab deeper, or print null. With indent "\n  " and display name " Foo ", the first entry is
	 * "\n  DisplayName\n  \t<Foo>\n", followed by that property's attributes.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("DisplayName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDisplayName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("Icon");
		// Nested beans are fetched through getValue and cast to BaseBean so their own dump
		// recurses with the extra tab.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getValue(ICON);
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ICON, 0, str, indent);

		str.append(indent);
		str.append("VendorName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getVendorName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VENDOR_NAME, 0, str, indent);

		str.append(indent);
		str.append("SpecVersion");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getSpecVersion();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SPEC_VERSION, 0, str, indent);

		str.append(indent);
		str.append("EisType");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEisType();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EIS_TYPE, 0, str, indent);

		str.append(indent);
		str.append("Version");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getVersion();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VERSION, 0, str, indent);

		str.append(indent);
		str.append("License");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getValue(LICENSE);
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(LICENSE, 0, str, indent);

		str.append(indent);
		str.append("Resourceadapter");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getValue(RESOURCEADAPTER);
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(RESOURCEADAPTER, 0, str, indent);

	}
	/**
	 * Starts with the class name and passes an indent that begins with a newline, so each property
	 * lands on its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Connector\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
