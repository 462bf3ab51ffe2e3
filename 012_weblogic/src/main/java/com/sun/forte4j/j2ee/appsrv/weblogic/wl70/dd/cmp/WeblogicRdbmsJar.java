/*
 * Binds a weblogic-rdbms-jar XML element to a schema2beans bean with two repeated child-bean
 * properties and three single string properties, each stored and read through the BaseBean value
 * API under the constant property names. A graph is built empty or from a DOM node or input stream
 * through createGraph, which goes through the DOM constructor and then initFromNode. initOptions
 * must register the root and the properties before any node is bound. Java serialization writes
 * the tree as XML text, and readObject rebuilds it by repeating the initOptions then initFromNode
 * sequence. dump and dumpBeanNode render the tree as indented text in property registration order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;

public class WeblogicRdbmsJar extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * The vector is static and is handed to every instance's superclass, so addComparator and
	 * removeComparator change comparison for all graphs at once.
	 */
	static Vector comparators = new Vector();

	/**
	 * These keys are what the accessors pass to setValue and getValue, and they must match the
	 * second argument given to createProperty in initOptions.
	 */
	public static final String WEBLOGIC_RDBMS_BEAN = "WeblogicRdbmsBean";	// NOI18N
	public static final String WEBLOGIC_RDBMS_RELATION = "WeblogicRdbmsRelation";	// NOI18N
	public static final String CREATE_DEFAULT_DBMS_TABLES = "CreateDefaultDbmsTables";	// NOI18N
	public static final String VALIDATE_DB_SCHEMA_WITH = "ValidateDbSchemaWith";	// NOI18N
	public static final String DATABASE_TYPE = "DatabaseType";	// NOI18N

	public WeblogicRdbmsJar() {
		// Passing a null node makes initFromNode create a fresh weblogic-rdbms-jar root element
		// instead of binding an existing one.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public WeblogicRdbmsJar(org.w3c.dom.Node doc, int options) {
		// Runs the int constructor with NO_DEFAULT_VALUES first, so the graph manager and property
		// table exist before the node is bound.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	protected void initFromNode(org.w3c.dom.Node doc, int options)
		throws Schema2BeansException
	{
		if (doc == null)
			doc = GraphManager.createRootElementNode("weblogic-rdbms-jar");	// NOI18N
		if (doc == null)
			throw new Schema2BeansException(Common.getMessage(
				"CantCreateDOMRoot_msg", "weblogic-rdbms-jar"));	// NOI18N
		// Looks for the weblogic-rdbms-jar element in the given node, and if it is absent the
		// error names the document's first child as the root that was found.
		org.w3c.dom.Node n = GraphManager.getElementNode("weblogic-rdbms-jar", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg", "weblogic-rdbms-jar", doc.getFirstChild().getNodeName()));	// NOI18N

		// The document must be attached to the graph manager before createBean walks element n and
		// fills this bean's properties from its children.
		this.graphManager.setXmlDocument(doc);
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	public WeblogicRdbmsJar(int options)
	{
		// readObject passes this same comparators vector and version to init, so the two paths
		// build identical superclass state.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// Properties
		this.graphManager = new GraphManager(this);
		this.createRoot( "weblogic-rdbms-jar", "WeblogicRdbmsJar", 
				544		// NOI18N
				,
				WeblogicRdbmsJar.class);
		// dump prints the properties in this same registration order.
		this.createProperty("weblogic-rdbms-bean", "WeblogicRdbmsBean", 66112		// NOI18N
			, WeblogicRdbmsBean.class);
		this.createProperty("weblogic-rdbms-relation", "WeblogicRdbmsRelation", 66096		// NOI18N
			, WeblogicRdbmsRelation.class);
		this.createProperty("create-default-dbms-tables", "CreateDefaultDbmsTables", 65808		// NOI18N
			, String.class);
		this.createProperty("validate-db-schema-with", "ValidateDbSchemaWith", 65808		// NOI18N
			, String.class);
		this.createProperty("database-type", "DatabaseType", 65808		// NOI18N
			, String.class);
		this.initialize(options);
	}

	// Deal with the runtime attributes, if you want to
	void initialize(int options) {

	}

	// Setting the attribute WeblogicRdbmsBean
	public void setWeblogicRdbmsBean(int index, WeblogicRdbmsBean value) {
		// Replaces the element at index in the repeated property, while addWeblogicRdbmsBean
		// appends one.
		this.setValue(WEBLOGIC_RDBMS_BEAN, index, value);
	}

	public WeblogicRdbmsBean getWeblogicRdbmsBean(int index) {
		return (WeblogicRdbmsBean)this.getValue(WEBLOGIC_RDBMS_BEAN, index);
	}

	// Setting the array attribute WeblogicRdbmsBean
	public void setWeblogicRdbmsBean(WeblogicRdbmsBean[] value) {
		// Replaces the whole list of WeblogicRdbmsBean elements in one call.
		this.setValue(WEBLOGIC_RDBMS_BEAN, value);
	}
	
	// Returning the array attribute WeblogicRdbmsBean
	public WeblogicRdbmsBean[] getWeblogicRdbmsBean() {
		return (WeblogicRdbmsBean[])this.getValues(WEBLOGIC_RDBMS_BEAN);
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsBean() {
		return this.size(WEBLOGIC_RDBMS_BEAN);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRdbmsBean(WeblogicRdbmsBean value) {
		return this.addValue(WEBLOGIC_RDBMS_BEAN, value);
	}

	public int removeWeblogicRdbmsBean(WeblogicRdbmsBean value) {
		return this.removeValue(WEBLOGIC_RDBMS_BEAN, value);
	}

	// Setting the attribute WeblogicRdbmsRelation
	public void setWeblogicRdbmsRelation(int index, WeblogicRdbmsRelation value) {
		this.setValue(WEBLOGIC_RDBMS_RELATION, index, value);
	}

	public WeblogicRdbmsRelation getWeblogicRdbmsRelation(int index) {
		return (WeblogicRdbmsRelation)this.getValue(WEBLOGIC_RDBMS_RELATION, index);
	}

	// Setting the array attribute WeblogicRdbmsRelation
	public void setWeblogicRdbmsRelation(WeblogicRdbmsRelation[] value) {
		this.setValue(WEBLOGIC_RDBMS_RELATION, value);
	}
	
	// Returning the array attribute WeblogicRdbmsRelation
	public WeblogicRdbmsRelation[] getWeblogicRdbmsRelation() {
		return (WeblogicRdbmsRelation[])this.getValues(WEBLOGIC_RDBMS_RELATION);
	}

	// Return the number of properties
	public int sizeWeblogicRdbmsRelation() {
		return this.size(WEBLOGIC_RDBMS_RELATION);
	}

	// Add a new element returning its index in the list
	public int addWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation value) {
		return this.addValue(WEBLOGIC_RDBMS_RELATION, value);
	}

	public int removeWeblogicRdbmsRelation(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.cmp.WeblogicRdbmsRelation value) {
		return this.removeValue(WEBLOGIC_RDBMS_RELATION, value);
	}

	// Setting the attribute CreateDefaultDbmsTables
	public void setCreateDefaultDbmsTables(String value) {
		// Single-valued string property, and dump prints a null value as the text null.
		this.setValue(CREATE_DEFAULT_DBMS_TABLES, value);
	}

	public String getCreateDefaultDbmsTables() {
		return (String)this.getValue(CREATE_DEFAULT_DBMS_TABLES);	// NOI18N
	}

	// Setting the attribute ValidateDbSchemaWith
	public void setValidateDbSchemaWith(String value) {
		this.setValue(VALIDATE_DB_SCHEMA_WITH, value);
	}

	public String getValidateDbSchemaWith() {
		return (String)this.getValue(VALIDATE_DB_SCHEMA_WITH);	// NOI18N
	}

	// Setting the attribute DatabaseType
	public void setDatabaseType(String value) {
		this.setValue(DATABASE_TYPE, value);
	}

	public String getDatabaseType() {
		return (String)this.getValue(DATABASE_TYPE);	// NOI18N
	}

	// No verification is done; always returns true.
	public boolean verify() {
		return true;
	}


	// Registers a bean property comparator shared by all instances.
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	// Removes a bean property comparator shared by all instances.
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Binds an already parsed DOM node without applying default values.
	 */
	public static WeblogicRdbmsJar createGraph(org.w3c.dom.Node doc) {
		return new WeblogicRdbmsJar(doc, Common.NO_DEFAULT_VALUES);
	}
	public static WeblogicRdbmsJar createGraph(java.io.InputStream in) {
		// Parses the stream without validation.
		return createGraph(in, false);
	}
	public static WeblogicRdbmsJar createGraph(java.io.InputStream in, boolean validate) {
		try {
			// Any failure during parsing or binding, including the RuntimeException the
			// constructor throws, is wrapped in a new RuntimeException with a localized
			// DOMGraphCreateFailed message.
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", e.getMessage()));	// NOI18N
		}
	}
	public static WeblogicRdbmsJar createGraph() {
		// Creates an empty graph whose root element is newly made and whose options are
		// USE_DEFAULT_VALUES.
		return new WeblogicRdbmsJar();
	}

	//
	// The serializer.
	//
	private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
		// The whole graph goes out as one writeUTF string, and writeUTF throws
		// UTFDataFormatException if the encoded text exceeds 65535 bytes.
		java.io.ByteArrayOutputStream ba = new java.io.ByteArrayOutputStream();
		this.write(ba);
		// ba.toString() decodes with the platform default charset, and readObject encodes back
		// with the same default.
		out.writeUTF(ba.toString());	// NOI18N
	}
	//
	// The unserializer.
	//
	private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
		try {
			// This class's constructors do not run on deserialization, so superclass state is set
			// up first, then initOptions registers the properties, then initFromNode binds the
			// parsed XML, matching the DOM constructor's order.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String strDoc = in.readUTF();
			org.w3c.dom.Document doc = GraphManager.createXmlDocument(new java.io.ByteArrayInputStream(strDoc.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	//
	// Dump the content of this bean
	//
	public void dump(StringBuffer str, String indent){
		// A repeated property prints as Name[count] followed by one #i: entry per element,
		// recursing into the child's dump with one more tab, so two beans print
		// WeblogicRdbmsBean[2] and then #0: and #1:.
		String ____str="WeblogicRdbmsBean";		// NOI18N
		str.append(indent);
		str.append(____str+"["+this.sizeWeblogicRdbmsBean()+"]");	// NOI18N
		for(int ____i=0;____i<this.sizeWeblogicRdbmsBean(); ____i++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+____i+":");	// NOI18N
			BaseBean ____o=(BaseBean) this.getWeblogicRdbmsBean()[____i];
			if (____o!=null) {
				____o.dump(str, indent+"\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			// The attributes of element i are appended after its contents.
			this.dumpAttributes(WEBLOGIC_RDBMS_BEAN, ____i, str, indent);
		}
		str.append(indent);
		____str="WeblogicRdbmsRelation";		// NOI18N
		str.append(____str+"["+this.sizeWeblogicRdbmsRelation()+"]");	// NOI18N
		for(int ____i=0;____i<this.sizeWeblogicRdbmsRelation(); ____i++) {
			str.append(indent+"\t");	// NOI18N
			str.append("#"+____i+":");	// NOI18N
			BaseBean ____o=(BaseBean) this.getWeblogicRdbmsRelation()[____i];
			if (____o!=null) {
				____o.dump(str, indent+"\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(WEBLOGIC_RDBMS_RELATION, ____i, str, indent);
		}
		// A single string property prints its name, then its trimmed value inside angle brackets,
		// or <null> when the getter returns null.
		str.append(indent);
		____str="CreateDefaultDbmsTables";		// NOI18N
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		String ____s=this.getCreateDefaultDbmsTables();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(CREATE_DEFAULT_DBMS_TABLES, 0, str, indent);
		str.append(indent);
		____str="ValidateDbSchemaWith";		// NOI18N
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		____s=this.getValidateDbSchemaWith();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VALIDATE_DB_SCHEMA_WITH, 0, str, indent);
		str.append(indent);
		____str="DatabaseType";		// NOI18N
		str.append(____str);
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		____s=this.getDatabaseType();
		str.append((____s==null?"null":____s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DATABASE_TYPE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str=new StringBuffer();
		str.append("WeblogicRdbmsJar\n");	// NOI18N
		// The indent begins with a newline, so every entry starts on its own line under the
		// WeblogicRdbmsJar heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
