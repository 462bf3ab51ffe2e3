/*
 * Holds an ejb-jar XML document as a tree of beans, with the DOM bound through a GraphManager that
 * every constructor path creates in initOptions. Construction first registers the root, each child
 * property and its "id" attribute, and then initFromNode either makes a new "ejb-jar" root element
 * or finds it in a given DOM, attaches the document and builds the bean from it. The createGraph
 * factories parse input streams into a DOM and feed it to that path. Java serialization stores the
 * whole document as XML text and rebuilds the bean from it in the same order. dump writes a
 * readable text tree, calling dump on each child bean.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class EjbJar extends BaseBean
{

	/**
	 * One list shared by every EjbJar: each bean is created with it (here and in readObject), and
	 * addComparator and removeComparator edit this same list.
	 */
	static Vector comparators = new Vector();
	/**
	 * These names are the keys that setValue and getValue use; the XML element each one maps to is
	 * the first argument to createProperty in initOptions.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N
	public static final String RELATIONSHIPS = "Relationships";	// NOI18N
	public static final String ASSEMBLY_DESCRIPTOR = "AssemblyDescriptor";	// NOI18N
	public static final String EJB_CLIENT_JAR = "EjbClientJar";	// NOI18N

	public EjbJar()
	{
		// A null node makes initFromNode create a fresh "ejb-jar" root rather than read an
		// existing document.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public EjbJar(Node doc, int options)
	{
		// The property table is set up first, with NO_DEFAULT_VALUES, so that it exists before
		// initFromNode reads the DOM.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			// The checked exception is printed and then rethrown unchecked, keeping only its
			// message.
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(org.w3c.dom.Node doc,
								int options) throws Schema2BeansException
	{
		Node n;

		// With no document given, a new root element is created; a null result from that is
		// reported as an error rather than passed on.
		if (doc == null)
		{
			doc = GraphManager.createRootElementNode("ejb-jar");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(
						Common.getMessage(
							"CantCreateDOMRoot_msg", "ejb-jar") );	// NOI18N
		}
		n = GraphManager.getElementNode("ejb-jar", doc);	// NOI18N
		// A document without an "ejb-jar" element is rejected, and the message names the
		// document's first child instead.
		if (n == null)
			throw new Schema2BeansException(
					Common.getMessage("DocRootNotInDOMGraph_msg",	// NOI18N
								  "ejb-jar", 	// NOI18N
								  doc.getFirstChild().getNodeName() ));	// NOI18N

		// The document must be attached to the graph manager before createBean builds this bean
		// from the element n.
		super.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		// initialize is empty in this class, so options have no further effect here.
		this.initialize(options);
	}

	public EjbJar(int options)
	{
		// The same comparator list and version 1.0.8 are passed again by readObject when a
		// serialized bean is restored.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		// A new GraphManager is made for each bean; initFromNode later gives it the document.
		super.graphManager = new GraphManager(this);
		this.createRoot("ejb-jar", 
			"EjbJar", 
			544, 
			EjbJar.class);	// NOI18N

		// DESCRIPTION
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, 
					"id", "Id", 
					516, 
					null, 
					null);
		// DISPLAY_NAME
		this.createProperty("display-name", 
			DISPLAY_NAME, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(DISPLAY_NAME, 
					"id", "Id", 
					516, 
					null, 
					null);
		// SMALL_ICON
		this.createProperty("small-icon", 
			SMALL_ICON, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(SMALL_ICON, 
					"id", "Id", 
					516, 
					null, 
					null);
		// LARGE_ICON
		this.createProperty("large-icon", 
			LARGE_ICON, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(LARGE_ICON, 
					"id", "Id", 
					516, 
					null, 
					null);
		// ENTERPRISE_BEANS
		this.createProperty("enterprise-beans", 
			ENTERPRISE_BEANS, 
			66080, 
			EnterpriseBeans.class);	// NOI18N
		this.createAttribute(ENTERPRISE_BEANS, 
					"id", "Id", 
					516, 
					null, 
					null);
		// RELATIONSHIPS
		this.createProperty("relationships", 
			RELATIONSHIPS, 
			66064, 
			Relationships.class);	// NOI18N
		this.createAttribute(RELATIONSHIPS, 
					"id", "Id", 
					516, 
					null, 
					null);
		// ASSEMBLY_DESCRIPTOR
		this.createProperty("assembly-descriptor", 
			ASSEMBLY_DESCRIPTOR, 
			66064, 
			AssemblyDescriptor.class);	// NOI18N
		this.createAttribute(ASSEMBLY_DESCRIPTOR, 
					"id", "Id", 
					516, 
					null, 
					null);
		// EJB_CLIENT_JAR
		this.createProperty("ejb-client-jar", 
			EJB_CLIENT_JAR, 
			65808, 
			String.class);	// NOI18N
		this.createAttribute(EJB_CLIENT_JAR, 
					"id", "Id", 
					516, 
					null, 
					null);
		// This "id" attribute belongs to the root element itself, unlike the earlier ones, each of
		// which is tied to a named property.
		this.createAttribute("id", "Id", 516, null, null);

		this.initialize(options);
	}

	// This attribute is an optional property and may be null
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an optional property and may be null
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	// This attribute is an optional property and may be null
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	// This attribute is an optional property and may be null
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	// Setter for enterprise-beans
	// This attribute is mandatory
	public void setEnterpriseBeans(EnterpriseBeans value) {
		// Nothing here enforces the mandatory rule; a null value is passed straight to setValue.
		this.setValue(ENTERPRISE_BEANS, value);
	}

	// Returns <code>enterprise-beans</code>, or <code>null</code> if undefined
	public EnterpriseBeans getEnterpriseBeans() {
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS);
	}

	// Setter for relationships
	// This attribute is an optional property and may be null
	public void setRelationships(Relationships value) {
		this.setValue(RELATIONSHIPS, value);
	}

	public Relationships getRelationships() {
		return (Relationships)this.getValue(RELATIONSHIPS);
	}

	// Setter for assembly-descriptor
	// This attribute is an optional property and may be null
	public void setAssemblyDescriptor(AssemblyDescriptor value) {
		this.setValue(ASSEMBLY_DESCRIPTOR, value);
	}

	public AssemblyDescriptor getAssemblyDescriptor() {
		return (AssemblyDescriptor)this.getValue(ASSEMBLY_DESCRIPTOR);
	}

	// This attribute is an optional property and may be null
	public void setEjbClientJar(String value) {
		this.setValue(EJB_CLIENT_JAR, value);
	}

	public String getEjbClientJar() {
		return (String)this.getValue(EJB_CLIENT_JAR);
	}
	void initialize(int options)
	{
		
	}

	public boolean verify()
	{
		// No checks are made, so every bean reports itself valid.
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public static EjbJar createGraph(org.w3c.dom.Node doc) {
		// A given DOM is used as is, so it must already contain an "ejb-jar" element or
		// construction throws.
		return new EjbJar(doc, Common.NO_DEFAULT_VALUES);
	}

	public static EjbJar createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/**
	 * The validate flag goes to the XML parser; any exception from parsing or building comes back
	 * as a RuntimeException with the DOMGraphCreateFailed_msg message.
	 */
	public static EjbJar createGraph(InputStream in, boolean validate) {
		try {
			return createGraph(GraphManager.createXmlDocument(in, validate));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}
	public static EjbJar createGraph()
	{
		// An empty graph with a new root, built with USE_DEFAULT_VALUES.
		return new EjbJar();
	}
	/**
	 * Save all the data stored in the bean to an output
	 * stream.
	 *
	 * @throws IOException
	 */
	private void writeObject(ObjectOutputStream out)
		throws IOException {
		   // The bean is stored as its XML text instead of its fields; writeUTF throws
		   // UTFDataFormatException when the encoded text exceeds 65535 bytes.
		   ByteArrayOutputStream s = new ByteArrayOutputStream();
		   this.write(s);
		   out.writeUTF(s.toString());
	}
	/**
	 * Read the object in and restore its values.
	 */
	private void readObject(ObjectInputStream in)
		throws IOException, ClassNotFoundException {

		try {
			// Deserialization does not run a constructor, so the comparators and version, then the
			// property table (initOptions), then the DOM binding (initFromNode) must be set up in
			// this order.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String s = in.readUTF();
			ByteArrayInputStream is = new ByteArrayInputStream(s.getBytes());
			Document doc = GraphManager.createXmlDocument(is,false);

			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc,Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}
	/**
	 * Each string value is written as indent, name, indent plus tab, then "<" + trimmed value +
	 * ">\n", or "null" when absent; with indent "\n  " and description " Hi ", the output is "\n
	 * Description\n  \t<Hi>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		java.lang.Object inst;
		//Element Name = description
		s = "Description";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDescription();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		//Element Name = display-name
		s = "DisplayName";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getDisplayName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		//Element Name = small-icon
		s = "SmallIcon";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getSmallIcon();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		//Element Name = large-icon
		s = "LargeIcon";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getLargeIcon();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

		//Element Name = enterprise-beans
		s = "EnterpriseBeans";
		str.append(indent);
		str.append(s);
		// A present child bean dumps itself one tab deeper; an absent one prints a tab and "null".
		inst = this.getEnterpriseBeans();
		if (inst != null)
		{
			((EnterpriseBeans)inst).dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		// Index 0 is used because each property here holds a single value.
		this.dumpAttributes(ENTERPRISE_BEANS, 0, str, indent);

		//Element Name = relationships
		s = "Relationships";
		str.append(indent);
		str.append(s);
		inst = this.getRelationships();
		if (inst != null)
		{
			((Relationships)inst).dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(RELATIONSHIPS, 0, str, indent);

		//Element Name = assembly-descriptor
		s = "AssemblyDescriptor";
		str.append(indent);
		str.append(s);
		inst = this.getAssemblyDescriptor();
		if (inst != null)
		{
			((AssemblyDescriptor)inst).dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(ASSEMBLY_DESCRIPTOR, 0, str, indent);

		//Element Name = ejb-client-jar
		s = "EjbClientJar";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		o = this.getEjbClientJar();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_CLIENT_JAR, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbJar\n");
		// The indent starts with a newline, so each property begins on its own line below the
		// "EjbJar" header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
