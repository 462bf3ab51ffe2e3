/*
 * Maps the j2ee-ri-specific-information XML element onto a schema2beans bean tree. The tree holds
 * a server-name string, three repeatable child beans (Rolemapping, Web, EnterpriseBeans) and
 * single AppClient and PluginData beans. A graph comes from createGraph, which takes a DOM Node,
 * an InputStream parsed through GraphManager, or nothing; with nothing, initFromNode creates an
 * empty root element. The Node constructor first registers the properties through initOptions and
 * then binds them to the DOM with initFromNode, and readObject repeats that order on XML text
 * written by writeObject.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

/**
 * J2EE RI specific deployment information.
 */

public class J2eeRiSpecificInformation extends org.netbeans.modules.schema2beans.BaseBean 
{

	/**
	 * Static, so comparators added or removed through addComparator and removeComparator apply to
	 * the class as a whole. The same vector is handed to the superclass on construction and again
	 * in readObject.
	 */
	static Vector comparators = new Vector();
	public static final String SERVER_NAME = "ServerName";	// NOI18N
	public static final String ROLEMAPPING = "Rolemapping";	// NOI18N
	public static final String WEB = "Web";	// NOI18N
	public static final String ENTERPRISE_BEANS = "EnterpriseBeans";	// NOI18N
	public static final String APP_CLIENT = "AppClient";	// NOI18N
	public static final String PLUGIN_DATA = "PluginData";	// NOI18N

	/**
	 * Passes a null node so that initFromNode creates a fresh root element. USE_DEFAULT_VALUES
	 * reaches only initialize, which is empty.
	 */
	public J2eeRiSpecificInformation() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * The property setup always runs with NO_DEFAULT_VALUES whatever options is. The checked
	 * Schema2BeansException is printed, then rethrown unchecked with only its message.
	 */
	public J2eeRiSpecificInformation(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Binds this bean to a DOM. A null doc is replaced by a newly created root element; otherwise
	 * the j2ee-ri-specific-information element must be found in doc, or an exception is thrown.
	 */
	protected void initFromNode(Node doc, int options) throws Schema2BeansException 
	{
		if (doc == null) {
			doc = GraphManager.createRootElementNode("j2ee-ri-specific-information");	// NOI18N
			if (doc == null) 
			{
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", 	// NOI18N
						"j2ee-ri-specific-information"));	// NOI18N
			}
		}
	
		Node n = GraphManager.getElementNode("j2ee-ri-specific-information", doc);	// NOI18N
		// The message names the node name of doc's first child as the root that was found instead;
		// if doc has no child, getFirstChild returns null and this line throws
		// NullPointerException.
		if (n == null) {
			throw new Schema2BeansException(
				Common.getMessage(
					"DocRootNotInDOMGraph_msg", 	// NOI18N
					"j2ee-ri-specific-information", 	// NOI18N
					doc.getFirstChild().getNodeName()));	// NOI18N
		}
		
		// graphManager is assigned in initOptions, so initOptions must have run before this point;
		// the constructor chain and readObject both ensure that order.
		this.graphManager.setXmlDocument(doc);

		// Create this bean as the root of a mapping which includes
		// every bean in this package.  Then, initialize this bean
		// from the doc node.
		//
		
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}
	
	/**
	 * Registers the properties but never calls initFromNode, so a bean built only through this
	 * constructor has no DOM document attached.
	 */
	public J2eeRiSpecificInformation(int options) 
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}
	
	protected void initOptions(int options) 
	{
		// Each call makes a new GraphManager, so a bean rebuilt by readObject gets its own
		// manager.
		this.graphManager = new GraphManager(this);
		// The root is created first, then each child property in the same order that dump prints
		// them.
		this.createRoot("j2ee-ri-specific-information", "J2eeRiSpecificInformation", 	// NOI18N
			544, 
			J2eeRiSpecificInformation.class); 	// NOI18N
		this.createProperty("server-name", 	// NOI18N
			SERVER_NAME, 
			65824, 
			String.class); 	// NOI18N
		// rolemapping, web and enterprise-beans get indexed array accessors below, while
		// app-client and plugin-data get single-value accessors.
		this.createProperty("rolemapping", 	// NOI18N
			ROLEMAPPING, 
			66096, 
			Rolemapping.class); 	// NOI18N
		this.createProperty("web", 	// NOI18N
			WEB, 
			66096, 
			Web.class); 	// NOI18N
		this.createProperty("enterprise-beans", 	// NOI18N
			ENTERPRISE_BEANS, 
			66096, 
			EnterpriseBeans.class); 	// NOI18N
		this.createProperty("app-client", 	// NOI18N
			APP_CLIENT, 
			66064, 
			AppClient.class); 	// NOI18N
		this.createProperty("plugin-data", 	// NOI18N
			PLUGIN_DATA, 
			66064, 
			PluginData.class); 	// NOI18N
		this.initialize(options);
	}

	/**
	 * Empty hook, so the options passed from initOptions and initFromNode have no effect here.
	 */
	void initialize(int options) 
	{
	}

	public void setServerName(String value) 
	{
		this.setValue(SERVER_NAME, value);
	}

	public String getServerName() 
	{
		return (String)this.getValue(SERVER_NAME);
	}
	// This attribute is an array, possibly empty

	public void setRolemapping(int index, Rolemapping value) 
	{
		this.setValue(ROLEMAPPING, index, value);
	}

	public Rolemapping getRolemapping(int index) 
	{
		return (Rolemapping)this.getValue(ROLEMAPPING, index);
	}

	// Return the number of properties
	public int sizeRolemapping() 
	{
		return this.size(ROLEMAPPING);
	}

	public void setRolemapping(Rolemapping[] value) {
		this.setValue(ROLEMAPPING, value);
        }

        public Rolemapping[] getRolemapping() {
		return (Rolemapping[])this.getValues(ROLEMAPPING);
	}

	// Add a new element returning its index in the list
	public int addRolemapping(Rolemapping value) 
	{
		return this.addValue(ROLEMAPPING, value);
	}

	public int removeRolemapping(Rolemapping value) 
	{
		return this.removeValue(ROLEMAPPING, value);
	}
	// This attribute is an array, possibly empty

	public void setWeb(int index, Web value) 
	{
		this.setValue(WEB, index, value);
	}

	public Web getWeb(int index) 
	{
		return (Web)this.getValue(WEB, index);
	}

	// Return the number of properties
	public int sizeWeb() 
	{
		return this.size(WEB);
	}

	public void setWeb(Web[] value) {
		this.setValue(WEB, value);
	}

	public Web[] getWeb() {
		return (Web[])this.getValues(WEB);
	}

	// Add a new element returning its index in the list
	public int addWeb(Web value) 
	{
		return this.addValue(WEB, value);
	}

	public int removeWeb(Web value) 
	{
		return this.removeValue(WEB, value);
	}
	// This attribute is an array, possibly empty

	public void setEnterpriseBeans(int index, EnterpriseBeans value) 
	{
		this.setValue(ENTERPRISE_BEANS, index, value);
	}

	public EnterpriseBeans getEnterpriseBeans(int index) 
	{
		return (EnterpriseBeans)this.getValue(ENTERPRISE_BEANS, index);
	}

	// Return the number of properties
	public int sizeEnterpriseBeans() 
	{
		return this.size(ENTERPRISE_BEANS);
	}

	public void setEnterpriseBeans(EnterpriseBeans[] value) {
		this.setValue(ENTERPRISE_BEANS, value);
	}

	public EnterpriseBeans[] getEnterpriseBeans() {
		return (EnterpriseBeans[])this.getValues(ENTERPRISE_BEANS);
	}

	// Add a new element returning its index in the list
	public int addEnterpriseBeans(EnterpriseBeans value) 
	{
		return this.addValue(ENTERPRISE_BEANS, value);
	}

	public int removeEnterpriseBeans(EnterpriseBeans value) 
	{
		return this.removeValue(ENTERPRISE_BEANS, value);
	}

	public void setAppClient(AppClient value) 
	{
		this.setValue(APP_CLIENT, value);
	}

	public AppClient getAppClient() 
	{
		return (AppClient)this.getValue(APP_CLIENT);
	}

	public void setPluginData(PluginData value) 
	{
		this.setValue(PLUGIN_DATA, value);
	}

	public PluginData getPluginData() 
	{
		return (PluginData)this.getValue(PLUGIN_DATA);
	}

	/**
	 * Performs no checks and reports every graph as valid.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Uses NO_DEFAULT_VALUES, unlike the no-argument createGraph, which goes through the default
	 * constructor with USE_DEFAULT_VALUES.
	 */
	public static J2eeRiSpecificInformation createGraph(Node doc) {
		return new J2eeRiSpecificInformation(doc, Common.NO_DEFAULT_VALUES);
	}

	public static J2eeRiSpecificInformation createGraph(InputStream in) {
		return createGraph(in, false);
	}

	/**
	 * Catches any Exception, including the RuntimeException thrown by the constructor on a missing
	 * root, and rewraps it with the DOMGraphCreateFailed message.
	 */
	public static J2eeRiSpecificInformation createGraph(InputStream in, boolean validate) {
		try {
			return createGraph(GraphManager.createXmlDocument(in, validate));
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
						"DOMGraphCreateFailed_msg", e.getMessage()));		// NOI18N
		}
	}

	public static J2eeRiSpecificInformation createGraph() 
	{
		return new J2eeRiSpecificInformation();
	}

	// The bean is serialized as its XML text
	private void writeObject(ObjectOutputStream out) throws IOException {
		// write renders the whole graph as XML into memory, so the serialized form is text rather
		// than the bean's fields.
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		// writeUTF rejects text longer than 65535 encoded bytes with UTFDataFormatException.
		// baos.toString decodes with the platform default charset.
		out.writeUTF(baos.toString());
	}

	private void readObject(ObjectInputStream in) throws IOException,
	    ClassNotFoundException {
		    
		try {
			// Default deserialization skips the constructors, so init first supplies the
			// comparators and version that the constructor would have passed to the superclass.
			this.init(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
			String xmlDoc = in.readUTF();
			// getBytes encodes with the platform default charset, mirroring baos.toString in
			// writeObject. Validation is off.
			Document doc = GraphManager.createXmlDocument(
						new ByteArrayInputStream(xmlDoc.getBytes()), false);
	   		// Same order as the constructors: properties are registered, then bound to the parsed
	   		// document.
	   		this.initOptions(Common.NO_DEFAULT_VALUES);
	   		this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException ex) {
			ex.printStackTrace();
			throw new RuntimeException(ex.getMessage());
		}
	}

	/**
	 * Appends a readable tree. The string property shows its trimmed value in angle brackets, or
	 * null; each child bean dumps itself one tab deeper, or prints null when absent; repeated
	 * properties show their count and a #i: label per element.
	 */
	public void dump(StringBuffer str, String indent) {

		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("ServerName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getServerName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SERVER_NAME, 0, str, indent);

		str.append(indent);
		str.append("Rolemapping["+this.sizeRolemapping()+"]");	// NOI18N
		// The bound is re-read on every pass, so the loop runs over the current size, zero passes
		// when the array is empty.
		for(int i=0; i<this.sizeRolemapping(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getRolemapping(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(ROLEMAPPING, i, str, indent);
		}	

		str.append(indent);
		str.append("Web["+this.sizeWeb()+"]");	// NOI18N
		for(int i=0; i<this.sizeWeb(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getWeb(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(WEB, i, str, indent);
		}	

		str.append(indent);
		str.append("EnterpriseBeans["+this.sizeEnterpriseBeans()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnterpriseBeans(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEnterpriseBeans(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(ENTERPRISE_BEANS, i, str, indent);
		}	
		str.append(indent);
		str.append("AppClient");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getAppClient();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(APP_CLIENT, 0, str, indent);

		str.append(indent);
		str.append("PluginData");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getPluginData();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PLUGIN_DATA, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("J2eeRiSpecificInformation\n");	// NOI18N
		// The leading newline in the indent puts each property on its own line under the class
		// name.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
