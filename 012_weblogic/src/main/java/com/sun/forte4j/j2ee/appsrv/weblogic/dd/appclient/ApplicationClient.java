/*
 * Represents the root of a schema2beans bean graph for an application-client XML document: four
 * repeatable child-bean lists (environment entries, EJB references, resource references, resource
 * environment references) and one studio-data child. Construction follows a fixed order: BaseBean
 * receives the shared comparator list and version, initOptions creates the graph manager and
 * declares the root and properties, then initFromNode binds the bean to the document's
 * application-client element. The createGraph factories start this from a DOM node, an input
 * stream or nothing, and serialization stores the graph as XML text that readObject replays
 * through the same steps.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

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

public class ApplicationClient extends BaseBean
{
	/**
	 * Static list shared by every ApplicationClient; each constructor and readObject hand this
	 * same Vector to BaseBean.
	 */
	static Vector comparators = new Vector();
	/**
	 * Bean property names used as keys in every setValue, getValue and size call below; the XML
	 * element names are the first arguments in initOptions.
	 */
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	public static final String STUDIO_DATA = "StudioData";	// NOI18N
	
	public ApplicationClient() {
		// A null node makes initFromNode build a fresh application-client root element, so this
		// yields an empty graph.
		this((Node) null, Common.USE_DEFAULT_VALUES);	
	}
	
	public ApplicationClient(Node doc, int options)
	{
		// BaseBean setup and initOptions run before the node is bound; the caller's options reach
		// initialize only through initFromNode.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			// Schema2BeansException is checked, so after printing the trace it is rethrown
			// unchecked with only its message.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options)
			throws Schema2BeansException
	{
		// Root bean needs to do this itself...
		if (doc == null) {
			// With no document supplied, a new one rooted at an application-client element is
			// created; a null result means it could not be built.
			doc = GraphManager.createRootElementNode("application-client");
			if (doc == null) {
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", //NOI18N
						"application-client"));
			}
		}
		// The document must contain an application-client element; otherwise the message names the
		// document's first child instead.
		Node firstChild = GraphManager.getElementNode("application-client", doc);
		if (firstChild == null) {
			throw new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg", //NOI18N
					"application-client",
					doc.getFirstChild().getNodeName()));
		}
		// The graph manager must hold the document before createBean attaches this bean to the
		// element, and initialize runs last on the bound bean.
		super.graphManager.setXmlDocument(doc);
		this.createBean(firstChild, this.graphManager());
		this.initialize(options);
	}
	
	public ApplicationClient(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		this.initOptions(options);
	}
	
	protected void initOptions(int options)
	{
		// The graph manager must exist before the root and properties are declared
		super.graphManager = new GraphManager(this);
		// Declares this bean as the graph root for the application-client element; the numeric
		// flags go to schema2beans unchanged.
		this.createRoot("application-client", "ApplicationClient", 544, (Class)	com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ApplicationClient.class	);
		super.createProperty("env-entry", 
			ENV_ENTRY,	// NOI18N
			66096,
			(Class) com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EnvEntry.class);
		super.createProperty("ejb-ref", 
			EJB_REF,	// NOI18N
			66096,
			(Class) com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.EjbRef.class);
		super.createProperty("resource-ref", 
			RESOURCE_REF,	// NOI18N
			66096,
			(Class) com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceRef.class);
		super.createProperty("resource-env-ref", 
			RESOURCE_ENV_REF,	// NOI18N
			66096,
			(Class) com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.ResourceEnvRef.class);
		// studio-data gets different flags from the four list properties above, in line with its
		// single unindexed accessor pair below.
		super.createProperty("studio-data", 
			STUDIO_DATA,	// NOI18N
			66064,
			(Class) com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient.StudioData.class);
		this.initialize(options);
	}
		
	void initialize(int options)
	{
	}
	
	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value)
	{
		// Replaces the element at index in the EnvEntry list; the EjbRef, ResourceRef and
		// ResourceEnvRef groups below follow the same pattern.
		this.setValue(ENV_ENTRY, index, value);
	}
	
	public EnvEntry getEnvEntry(int index)
	{
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}
	
	public void setEnvEntry(EnvEntry[] value)
	{
		// Replaces the whole EnvEntry list with the given array.
		this.setValue(ENV_ENTRY, value);
	}
	
	public EnvEntry[] getEnvEntry()
	{
		return (EnvEntry[]) this.getValues(ENV_ENTRY);
	}
	
	// Return the number of properties
	public int sizeEnvEntry()
	{
		return this.size(ENV_ENTRY);
	}
	
	public int addEnvEntry(EnvEntry value)
	{
		// Appends to the EnvEntry list and returns the int from BaseBean's addValue.
		return this.addValue(ENV_ENTRY, value);
	}
	
	public int removeEnvEntry(EnvEntry value)
	{
		return this.removeValue(ENV_ENTRY, value);
	}
	
	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value)
	{
		this.setValue(EJB_REF, index, value);
	}
	
	public EjbRef getEjbRef(int index)
	{
		return (EjbRef)this.getValue(EJB_REF, index);
	}
	
	public void setEjbRef(EjbRef[] value)
	{
		this.setValue(EJB_REF, value);
	}
	
	public EjbRef[] getEjbRef()
	{
		return (EjbRef[]) this.getValues(EJB_REF);
	}
	
	// Return the number of properties
	public int sizeEjbRef()
	{
		return this.size(EJB_REF);
	}
	
	public int addEjbRef(EjbRef value)
	{
		return this.addValue(EJB_REF, value);
	}
	
	public int removeEjbRef(EjbRef value)
	{
		return this.removeValue(EJB_REF, value);
	}
	
	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value)
	{
		this.setValue(RESOURCE_REF, index, value);
	}
	
	public ResourceRef getResourceRef(int index)
	{
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}
	
	public void setResourceRef(ResourceRef[] value)
	{
		this.setValue(RESOURCE_REF, value);
	}
	
	public ResourceRef[] getResourceRef()
	{
		return (ResourceRef[]) this.getValues(RESOURCE_REF);
	}
	
	// Return the number of properties
	public int sizeResourceRef()
	{
		return this.size(RESOURCE_REF);
	}
	
	public int addResourceRef(ResourceRef value)
	{
		return this.addValue(RESOURCE_REF, value);
	}
	
	public int removeResourceRef(ResourceRef value)
	{
		return this.removeValue(RESOURCE_REF, value);
	}
	
	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value)
	{
		this.setValue(RESOURCE_ENV_REF, index, value);
	}
	
	public ResourceEnvRef getResourceEnvRef(int index)
	{
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}
	
	public void setResourceEnvRef(ResourceEnvRef[] value)
	{
		this.setValue(RESOURCE_ENV_REF, value);
	}
	
	public ResourceEnvRef[] getResourceEnvRef()
	{
		return (ResourceEnvRef[]) this.getValues(RESOURCE_ENV_REF);
	}
	
	// Return the number of properties
	public int sizeResourceEnvRef()
	{
		return this.size(RESOURCE_ENV_REF);
	}
	
	public int addResourceEnvRef(ResourceEnvRef value)
	{
		return this.addValue(RESOURCE_ENV_REF, value);
	}
	
	public int removeResourceEnvRef(ResourceEnvRef value)
	{
		return this.removeValue(RESOURCE_ENV_REF, value);
	}
	
	// This attribute is optional
	public void setStudioData(StudioData value)
	{
		this.setValue(STUDIO_DATA, value);
	}
	
	public StudioData getStudioData()
	{
		// Single-valued, so no index is taken; dump treats a null result as an absent child.
		return (StudioData)this.getValue(STUDIO_DATA);
	}

	public boolean verify() {
		return true;
	}
	
		
	public static void addComparator(BeanComparator c)
	{
		// Changes the static list that every ApplicationClient created afterwards passes to
		// BaseBean.
		ApplicationClient.comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		ApplicationClient.comparators.remove(c);
	}
	
	public static ApplicationClient createGraph(Node doc) {
		// Binds to an already parsed DOM node with NO_DEFAULT_VALUES.
		return new ApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}

	public static ApplicationClient createGraph(InputStream in) {
		// Parses with validation turned off.
		return createGraph(in, false);
	}
	public static ApplicationClient createGraph(InputStream in, boolean validate) {
		try {
			// Any failure, including the RuntimeException the node constructor throws, is caught
			// and rethrown as a RuntimeException with a DOMGraphCreateFailed message.
			return createGraph(GraphManager.createXmlDocument(in, validate));
		}
		catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(
				Common.getMessage(
					"DOMGraphCreateFailed_msg",		// NOI18N
					e.getMessage()));
		}
	}

	public static ApplicationClient createGraph() {
		return new ApplicationClient();
	}
	
	/**
	 * super.write renders the graph as XML into memory, and writeUTF stores that text as a single
	 * string.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream bo = new ByteArrayOutputStream();
		super.write(bo);
		out.writeUTF(bo.toString());
	}
	
	/**
	 * Deserialization skips the constructors, so their work is repeated: BaseBean init with
	 * comparators and version, parse the stored XML without validation, initOptions, then
	 * initFromNode. initFromNode uses the graph manager that initOptions creates, so those two
	 * calls cannot swap.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			super.init(comparators, new GenBeans.Version(1, 0, 8));
			String s = in.readUTF();
			Document doc = GraphManager.createXmlDocument(new ByteArrayInputStream(s.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}


	/**
	 * For each list it appends a header such as EnvEntry[2], then one "#i:" entry per element,
	 * each nested bean dumped one tab deeper or shown as null; dumpAttributes adds any attributes
	 * recorded for that index, and StudioData follows as a single entry.
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEnvEntry()[i];
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			super.dumpAttributes(ENV_ENTRY, i, str, indent);
		}

		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getEjbRef()[i];
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			super.dumpAttributes(EJB_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceRef()[i];
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			super.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getResourceEnvRef()[i];
			if (n != null) {
				n.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");	// NOI18N
			super.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
		str.append(indent);
		str.append("StudioData");	// NOI18N
		n = (BaseBean) this.getStudioData();
		if (n != null) {
			n.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		super.dumpAttributes(STUDIO_DATA, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationClient\n");	// NOI18N
		// The indent begins with a newline, so each label starts its own line, indented two spaces
		// plus one tab per nesting level.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
