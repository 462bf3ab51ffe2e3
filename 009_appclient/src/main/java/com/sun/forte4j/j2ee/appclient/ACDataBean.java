package com.sun.forte4j.j2ee.appclient;

import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;

/**
 * Schema2beans bean for an app client's .ac data: name, Java main class, target app, target server
 * and library jars, kept in step with a DOM graph.
 */
public class ACDataBean extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every instance; addComparator and removeComparator change the comparators for all
	 * beans at once.
	 */
	static Vector comparators = new Vector();
	public final static String NAME = "Name";
	public final static String JAVA_MAIN = "JavaMain";
	public final static String TARGET_APP = "TargetApp";
	public final static String TARGET_SERVER = "TargetServer";
	public final static String LIBRARY_JARS = "LibraryJars";

	public ACDataBean() {
		// A null node makes initFromNode build a fresh "ACDataBean" root element.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public ACDataBean(org.w3c.dom.Node doc, int options) {
		// Registers the properties with no defaults first, so the DOM content, not default values,
		// fills the bean.
		this(Common.NO_DEFAULT_VALUES);
		this.initFromNode(doc, options);
	}

	protected void initFromNode(org.w3c.dom.Node doc, int options)
	{
		// With no node given, a new root element is made; failing that, construction stops with a
		// RuntimeException.
		org.w3c.dom.Node n = doc;
		if (n == null) {
			try { n = org.netbeans.modules.schema2beans.GraphManager.createRootElementNode("ACDataBean"); } catch (org.netbeans.modules.schema2beans.Schema2BeansException e) { n = null; }
			if (n == null) {
				throw new RuntimeException(org.netbeans.modules.schema2beans.Common.getMessage(
					"CantCreateDOMRoot_msg", "ACDataBean"));
			}
		}

		// The given node must hold an "ACDataBean" element; otherwise the message names the first
		// child element actually found.
		org.w3c.dom.Node elementNode = org.netbeans.modules.schema2beans.GraphManager.getElementNode(
			"ACDataBean", n);
		if (elementNode == null)
		{
			throw new RuntimeException(org.netbeans.modules.schema2beans.Common.getMessage(
				"DocRootNotInDOMGraph_msg", "ACDataBean", n.getFirstChild().getNodeName()));
		}
		// The document must be set on the graph manager before createBean walks the element tree.
		this.graphManager.setXmlDocument(n);

		// Entry point, create the bean-tree
		this.createBean(elementNode, this.graphManager());

		this.initialize(options);
	}

	public ACDataBean(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// Entry point.
		this.graphManager = new org.netbeans.modules.schema2beans.GraphManager(this);
		// Property registration order here decides the order used by dump and by the XML graph;
		// keep it in step with the schema.
		this.createRoot("ACDataBean", "ACDataBean", 
		544, 
		ACDataBean.class);

		// The numeric flags are passed through to schema2beans as they stand; TargetServer is the
		// only bean-typed property, the rest are Strings.
		this.createProperty("name", 
		NAME, 
		65824, 
		String.class);
		this.createProperty("java-main", 
		JAVA_MAIN, 
		65808, 
		String.class);
		this.createProperty("target-app", 
		TARGET_APP, 
		65808, 
		String.class);
		this.createProperty("target-server", 
		TARGET_SERVER, 
		66064, 
		TargetServer.class);
		this.createProperty("library-jars", 
		LIBRARY_JARS, 
		65808, 
		String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the attribute "name"
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String) this.getValue(NAME);
	}

	// Setting the attribute "java-main"
	public void setJavaMain(String value) {
		this.setValue(JAVA_MAIN, value);
	}

	public String getJavaMain() {
		return (String) this.getValue(JAVA_MAIN);
	}

	// Setting the attribute "target-app"
	public void setTargetApp(String value) {
		this.setValue(TARGET_APP, value);
	}

	public String getTargetApp() {
		return (String) this.getValue(TARGET_APP);
	}

	// Setting the attribute "target-server"
	public void setTargetServer(TargetServer value) {
		this.setValue(TARGET_SERVER, value);
	}

	public TargetServer getTargetServer() {
		return (TargetServer) this.getValue(TARGET_SERVER);
	}

	// Setting the attribute "library-jars"
	public void setLibraryJars(String value) {
		this.setValue(LIBRARY_JARS, value);
	}

	public String getLibraryJars() {
		return (String) this.getValue(LIBRARY_JARS);
	}

	// Check if this Bean has all required properties set (recursive)
	public boolean verify()
	{
		// Always reports success; no required property is checked.
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}
	// Create a bean graph from an existing XML document tree.
	// @param doc is the entry element (e.g. getDocumentElement())
	// of the DOM tree.
	static public ACDataBean createGraph(org.w3c.dom.Node doc)
	{
		// Reads existing XML, so defaults are not applied.
		return new ACDataBean(doc, Common.NO_DEFAULT_VALUES);
	}

	// @param in is the stream from which the xml data is read before
	// being parsed.
	static public ACDataBean createGraph(java.io.InputStream in)
	{
		return createGraph(in, false);
	}

	// @param in is the stream from which the xml data is read before
	// being parsed.
	// @param validate is the flag telling whether to validate XML
	// data being read in.
	static public ACDataBean createGraph(java.io.InputStream in, boolean validate)
	{
		// Any failure, including parse errors and Errors, is printed and rethrown as a
		// RuntimeException carrying only the message.
		try {
			return createGraph(org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(in,
				validate));
		} catch (Throwable t) {
			t.printStackTrace();
			throw new RuntimeException(org.netbeans.modules.schema2beans.Common.getMessage(
				"DOMGraphCreateFailed_msg", t.getMessage()));
		}
	}

	static public ACDataBean createGraph()
	{
		return new ACDataBean();
	}


	// Serializes the bean graph as its XML text.
	private void writeObject(java.io.ObjectOutputStream s) throws IOException
	{
		// The graph is serialized as XML text with writeUTF, so the written text is limited to
		// 65535 bytes in modified UTF-8.
		java.io.ByteArrayOutputStream ba = new java.io.ByteArrayOutputStream();
		this.write(ba);
		// toString and getBytes in readObject both use the platform default charset, so both ends
		// must share it.
		s.writeUTF(ba.toString());
	}

	private void readObject(java.io.ObjectInputStream s) throws IOException, ClassNotFoundException
	{
		// Deserialization skips the constructors, so the base state, properties and graph are
		// rebuilt here in constructor order.
		this.init(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		String xmlStr = s.readUTF();

		org.w3c.dom.Document doc;
		try { doc = org.netbeans.modules.schema2beans.GraphManager.createXmlDocument(
			new java.io.ByteArrayInputStream(xmlStr.getBytes()), false); } catch (org.netbeans.modules.schema2beans.Schema2BeansException e) { throw new IOException(e.getMessage()); }

		this.initOptions(Common.NO_DEFAULT_VALUES);

		this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
	}

	// Dump the content of this bean into the given StringBuffer.
	//
	// @param str the StringBuffer in which to dump the content of this bean.
	// @param indent a String to use for indentation.
	public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent + "\t");
	str.append("<");
	s = this.getName();
	// Values are trimmed for display only; the stored value is not changed.
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("JavaMain");	// NOI18N
	str.append(indent + "\t");
	str.append("<");
	s = this.getJavaMain();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
		this.dumpAttributes(JAVA_MAIN, 0, str, indent);

	str.append(indent);
	str.append("TargetApp");	// NOI18N
	str.append(indent + "\t");
	str.append("<");
	s = this.getTargetApp();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
		this.dumpAttributes(TARGET_APP, 0, str, indent);

	str.append(indent);
	str.append("TargetServer");	// NOI18N
	// The nested TargetServer bean dumps itself one tab deeper, or "null" is printed.
	n = this.getTargetServer();
	if (n != null) 
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(TARGET_SERVER, 0, str, indent);

	str.append(indent);
	str.append("LibraryJars");	// NOI18N
	str.append(indent + "\t");
	str.append("<");
	s = this.getLibraryJars();
	str.append((s == null ? "null" : s.trim()));
	str.append(">\n");
		this.dumpAttributes(LIBRARY_JARS, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ACDataBean\n");
		// The indent starts with a newline, so each property begins on its own line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
