package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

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

public class ApplicationClient extends BaseBean {

	/**
	 * Shared by every ApplicationClient instance, so comparators added through addComparator apply
	 * to all graphs, including those rebuilt in readObject.
	 */
	static Vector comparators = new Vector();
	// This attribute is an array, possibly empty
	static public final String ENV_ENTRY = "EnvEntry";	// NOI18N

	// This attribute is an array, possibly empty
	static public final String EJB_REF = "EjbRef";	// NOI18N

	// This attribute is an array, possibly empty
	static public final String RESOURCE_REF = "ResourceRef";	// NOI18N

	// This attribute is an array, possibly empty
	static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N


	/**
	 * Single element, not an array: it has no size, add or remove methods, and getStudioData
	 * returns null when it is absent.
	 */
	static public final String STUDIO_DATA = "StudioData";	// NOI18N

	public ApplicationClient() {
		// The null node makes initFromNode create a fresh <application-client> root, so this
		// builds an empty graph.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	// This is the bean class for the root node <application-client>.
	public ApplicationClient(Node doc, int options) {
		// Properties are registered first, without defaults, because createBean in initFromNode
		// binds the DOM node to them. The caller's options only reach initialize.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// Only the message is kept. The Schema2BeansException is not attached as a cause.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException {
		if (doc == null) {
			// No document given: a new one is created whose root is <application-client>.
			doc = GraphManager.createRootElementNode("application-client");	// NOI18N
			if (doc == null) {
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg",
					"application-client" ));	// NOI18N
			}
		}
		// The root element must be named application-client. Otherwise the exception reports the
		// name of the document's first child instead.
		Node n = GraphManager.getElementNode("application-client", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
				Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"application-client",	// NOI18N
				doc.getFirstChild().getNodeName() ));
		this.graphManager.setXmlDocument(doc);
		// Entry point
		this.createBean(n, this.graphManager());
		// options reaches only initialize, which is empty here. So USE_DEFAULT_VALUES and
		// NO_DEFAULT_VALUES currently build the same graph.
		this.initialize(options);
	}

	// This is the bean class for the root node <application-client>.
	public ApplicationClient(int options) {
		// Version 1.0.8 must stay equal to the one passed to init in readObject.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// A new GraphManager is created on every call. readObject relies on this to rebind the
		// deserialized bean.
		this.graphManager = new GraphManager(this);
		this.createRoot("application-client", "ApplicationClient",	// NOI18N
			544, ApplicationClient.class);	// NOI18N

			this.createProperty("env-entry", "EnvEntry",	// NOI18N
		66096, EnvEntry.class);	// NOI18N

		// Gives each env-entry element an optional id attribute, exposed as Id. The same pattern
		// follows for the other arrays.
		this.createAttribute("EnvEntry", "id", "Id",	// NOI18N
						516,
						null, null);
			this.createProperty("ejb-ref", "EjbRef",	// NOI18N
		66096, EjbRef.class);	// NOI18N

		this.createAttribute("EjbRef", "id", "Id",	// NOI18N
						516,
						null, null);
			this.createProperty("resource-ref", "ResourceRef",	// NOI18N
		66096, ResourceRef.class);	// NOI18N

		this.createAttribute("ResourceRef", "id", "Id",	// NOI18N
						516,
						null, null);
			this.createProperty("resource-env-ref", "ResourceEnvRef",	// NOI18N
		66096, ResourceEnvRef.class);	// NOI18N

		this.createAttribute("ResourceEnvRef", "id", "Id",	// NOI18N
						516,
						null, null);
			this.createProperty("studio-data", "StudioData",	// NOI18N
		66064, StudioData.class);	// NOI18N

		// The two-argument form puts the id attribute on the <application-client> root itself.
		this.createAttribute("id", "Id",	// NOI18N
						516,
						null, null);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value) {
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

	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	// Add a new element returning its index in the list
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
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

	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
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

	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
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

	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	public void setStudioData(StudioData value) {
		this.setValue(STUDIO_DATA, value);
	}

	public StudioData getStudioData() {
		return (StudioData)this.getValue(STUDIO_DATA);
	}

	public boolean verify() {
		return true;
	}
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}
	// This method returns the root of the bean graph
	public static ApplicationClient createGraph(Node doc) {
		// Wraps an existing DOM. The document must already have an <application-client> root or a
		// RuntimeException is thrown.
		return new ApplicationClient(doc, Common.NO_DEFAULT_VALUES);
	}
	public static ApplicationClient createGraph(InputStream in) {
		return createGraph(in, false);
	}
	public static ApplicationClient createGraph(
		InputStream in, boolean validate) {
		try {
			// validate is passed to the parser. Any failure, whether I/O, parse or a missing root,
			// surfaces as a RuntimeException carrying only the message.
			Node doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg",
				e.getMessage() ));
		}
	}

	// This method returns a new empty bean graph
	public static ApplicationClient createGraph() {	// Create a new root bean
		return new ApplicationClient();
	}

	private void writeObject(ObjectOutputStream o)
		throws IOException {
		// The serialized form is the XML text of the whole graph, not the bean's fields.
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		this.write(out);
		// writeUTF throws UTFDataFormatException when the encoded text exceeds 65535 bytes, so
		// very large descriptors cannot be serialized this way.
		o.writeUTF(out.toString());
	}

	private void readObject(ObjectInputStream o)
		throws IOException, ClassNotFoundException {
		try {
			// Repeats the setup the constructor would have done. The comparators and version must
			// match the constructor's.
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String doc = o.readUTF();
			// getBytes uses the platform default charset, as out.toString() did in writeObject.
			Document n = GraphManager.createXmlDocument(
				new ByteArrayInputStream(doc.getBytes()),
				false);
			// Properties must be registered before initFromNode binds the parsed root to them.
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(n, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			// A null entry is printed as "null" rather than skipped, so indexes in the output
			// match list positions.
			BaseBean s = (BaseBean)this.getEnvEntry()[i];
			if (s != null) s.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("EnvEntry", i, str, indent);	// NOI18N
		}
		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			BaseBean s = (BaseBean)this.getEjbRef()[i];
			if (s != null) s.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("EjbRef", i, str, indent);	// NOI18N
		}
		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			BaseBean s = (BaseBean)this.getResourceRef()[i];
			if (s != null) s.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("ResourceRef", i, str, indent);	// NOI18N
		}
		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			BaseBean s = (BaseBean)this.getResourceEnvRef()[i];
			if (s != null) s.dump(str, indent + "\t");	// NOI18N
			else str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes("ResourceEnvRef", i, str, indent);	// NOI18N
		}
		str.append(indent);
		str.append("StudioData");	// NOI18N
		BaseBean s = (BaseBean)this.getStudioData();
		if (s != null) s.dump(str, indent + "\t");	// NOI18N
		else str.append(indent+"\tnull");	// NOI18N
		// StudioData is a single element, so its attributes are read at index 0.
		this.dumpAttributes("StudioData", 0, str, indent);	// NOI18N
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationClient\n");	// NOI18N
		// The indent begins with a newline, so each field starts a new line. Children get one more
		// tab, for example "\n  \t".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
