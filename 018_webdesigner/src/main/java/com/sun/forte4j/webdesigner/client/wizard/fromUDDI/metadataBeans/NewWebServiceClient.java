/*
 * Root of a schema2beans bean graph that holds four single child beans (UDDI registry, query
 * parameters, query results, service interface) and ties them to a DOM document through a
 * GraphManager that only this root allocates. A graph is built in a fixed order: the int
 * constructor sets up the graph manager, root and properties, and then initFromNode binds a DOM
 * node and builds the child beans from it. The static createGraph factories accept a DOM node, an
 * XML stream or nothing. Java serialization stores the graph as XML text and rebuilds it through
 * the same setup path.
 */
package com.sun.forte4j.webdesigner.client.wizard.fromUDDI.metadataBeans;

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

public class NewWebServiceClient extends BaseBean
{
	/**
	 * Static, so comparators added or removed here apply to every NewWebServiceClient instance;
	 * the Vector is handed to the BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	public static final String UDDIREGISTRY = "UDDIRegistry";	// NOI18N
	public static final String QUERYPARAMETERS = "QueryParameters";	// NOI18N
	public static final String QUERYRESULTS = "QueryResults";	// NOI18N
	public static final String SERVICEINTERFACE = "ServiceInterface";	// NOI18N

	public NewWebServiceClient() {
		// A null node makes initFromNode create a fresh root element, so the result is an empty
		// graph.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public NewWebServiceClient(Node doc, int options)
	{
		// The int constructor must run first so that the graph manager and properties exist before
		// initFromNode binds the DOM to them.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			// Wrapping in RuntimeException spares callers and createGraph from declaring the
			// checked exception; only the message is carried over.
			throw new RuntimeException(ex.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException
	{
		// With no document given, a new root element named NewWebServiceClient is created instead.
		if(doc == null)
		{
			doc = GraphManager.createRootElementNode("NewWebServiceClient");	// NOI18N
			if(doc == null)
			{
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg", "NewWebServiceClient"));	// NOI18N
			}
		}

		// The root element must be named NewWebServiceClient; any other document is rejected with
		// the exception below.
		Node n = GraphManager.getElementNode("NewWebServiceClient", doc);
		if(n == null)
		{
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "NewWebServiceClient", doc.getFirstChild().getNodeName()));	// NOI18N
		}

		// The document is attached before createBean so that the recursive bean creation works
		// against it.
		super.graphManager.setXmlDocument(doc);

		// Entry point of the createBeans() recursive calls
		this.createBean(n, this.graphManager());
		// Runs after the graph is built; initialize is empty here, so options have no further
		// effect.
		this.initialize(options);
	}

	public NewWebServiceClient(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options)
	{
		// The graph manager is allocated in the root bean
		this.graphManager = new GraphManager(this);
		this.createRoot("NewWebServiceClient", "NewWebServiceClient", 544, NewWebServiceClient.class);	// NOI18N
		this.createProperty("UDDIRegistry", 	// NOI18N
						UDDIREGISTRY, 
						66080, UDDIRegistry.class);	// NOI18N
		this.createProperty("QueryParameters", 	// NOI18N
						QUERYPARAMETERS, 
						66080, QueryParameters.class);	// NOI18N
		this.createProperty("QueryResults", 	// NOI18N
						QUERYRESULTS, 
						66080, QueryResults.class);	// NOI18N
		this.createProperty("ServiceInterface", 	// NOI18N
						SERVICEINTERFACE, 
						66080, ServiceInterface.class);	// NOI18N
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}

	/**
	 * Each setter replaces the single child; the getters may return null, which dump prints as
	 * "null".
	 */
	public void setUDDIRegistry(UDDIRegistry value) {
		this.setValue(UDDIREGISTRY, value);
	}
	public UDDIRegistry getUDDIRegistry() {
		return (UDDIRegistry)this.getValue(UDDIREGISTRY);
	}

	public void setQueryParameters(QueryParameters value) {
		this.setValue(QUERYPARAMETERS, value);
	}
	public QueryParameters getQueryParameters() {
		return (QueryParameters)this.getValue(QUERYPARAMETERS);
	}

	public void setQueryResults(QueryResults value) {
		this.setValue(QUERYRESULTS, value);
	}
	public QueryResults getQueryResults() {
		return (QueryResults)this.getValue(QUERYRESULTS);
	}

	public void setServiceInterface(ServiceInterface value) {
		this.setValue(SERVICEINTERFACE, value);
	}
	public ServiceInterface getServiceInterface() {
		return (ServiceInterface)this.getValue(SERVICEINTERFACE);
	}


	public boolean verify()
	{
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

	// Factory method to create a bean graph from an XML document
	static public NewWebServiceClient createGraph(Node doc) {
		// NO_DEFAULT_VALUES is passed, so the graph reflects only what the document contains.
		NewWebServiceClient bean = new NewWebServiceClient(doc, Common.NO_DEFAULT_VALUES);
		return(bean);
	}
	// Factory method to create a bean graph from an XML document
	static public NewWebServiceClient createGraph(InputStream in)
	{
		// Parses without validation.
		return NewWebServiceClient.createGraph(in, false);
	}
	static public NewWebServiceClient createGraph(InputStream in, boolean validate)
	{
		try {
			// Parse errors, and RuntimeExceptions from the constructor, are rethrown as
			// RuntimeException with the DOMGraphCreateFailed_msg message.
			return NewWebServiceClient.createGraph(GraphManager.createXmlDocument(in, validate));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", e.getMessage()));	// NOI18N
		}
	}

	// Factory method to create an empty bean
	static public NewWebServiceClient createGraph()
	{
		NewWebServiceClient bean = new NewWebServiceClient();
		return(bean);
	}


	/**
	 * The whole graph goes out as one XML string via writeUTF, whose encoded form is limited to
	 * 65535 bytes; larger documents make writeUTF throw.
	 */
	private void writeObject (ObjectOutputStream oos) throws java.io.IOException {
		java.io.ByteArrayOutputStream str = new java.io.ByteArrayOutputStream();
		this.write(str);
		oos.writeUTF(str.toString());
	}


	private void readObject (ObjectInputStream ois) throws java.io.IOException, ClassNotFoundException {
		try {
			// Deserialization skips constructors, so init must restore comparators and version
			// first; then initOptions recreates the graph manager and properties, and only then
			// can initFromNode bind the parsed document.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String strDoc = ois.readUTF();
			java.io.ByteArrayInputStream str = new java.io.ByteArrayInputStream(strDoc.getBytes());
			Document doc = GraphManager.createXmlDocument(str, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}


	/**
	 * Each of the four children is printed as its name, then its own dump at one extra tab of
	 * indent (or "null"), then its attributes. For example, with indent "\n  " a child's lines
	 * start with "\n  \t".
	 */
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("UDDIRegistry");	// NOI18N
		n = (BaseBean) getUDDIRegistry();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(UDDIREGISTRY, 0, str, indent);

		str.append(indent);
		str.append("QueryParameters");	// NOI18N
		n = (BaseBean) getQueryParameters();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(QUERYPARAMETERS, 0, str, indent);

		str.append(indent);
		str.append("QueryResults");	// NOI18N
		n = (BaseBean) getQueryResults();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(QUERYRESULTS, 0, str, indent);

		str.append(indent);
		str.append("ServiceInterface");	// NOI18N
		n = (BaseBean) getServiceInterface();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SERVICEINTERFACE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("NewWebServiceClient\n");	// NOI18N
		// The "\n  " indent puts every entry on its own line, indented by two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
