package com.sun.forte4j.j2ee.appsrv.weblogic.dd.application.gen;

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
import org.w3c.dom.Node;

public class Application extends BaseBean
{
	/**
	 * Shared by every Application, passed to each instance's super constructor and again to init
	 * in readObject, so comparator changes act on the whole class.
	 */
	static Vector comparators = new Vector();
	static public final String ICON = "Icon";	// NOI18N
	static public final String DISPLAY_NAME = "DisplayName";	// NOI18N
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String MODULE = "Module";	// NOI18N
	static public final String SECURITY_ROLE = "SecurityRole";	// NOI18N

	public Application() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	//
	// Construct a Application object from an input tree and populate this object with the elements
	// represented by the Node
	// BTW: you need to call write in order to save this graph in a file.
	//
	public Application(Node doc, int options) {
		// The int constructor always gets NO_DEFAULT_VALUES here. The options argument reaches
		// only initFromNode and the empty initialize.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			// The trace is printed, then the error is rethrown unchecked. Only the message is
			// carried over.
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException
	{
		// A null document means a fresh graph with a new application root element.
		if (doc == null) {
			doc = GraphManager.createRootElementNode("application");	// NOI18N
			if (doc == null)
				throw new Schema2BeansException(
					Common.getMessage(
						"CantCreateDOMRoot_msg", "application"));	// NOI18N
		}
		Node n = GraphManager.getElementNode("application", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
					Common.getMessage(
						"DocRootNotInDOMGraph_msg",	// NOI18N
						"application",	// NOI18N
						doc.getFirstChild().getNodeName()));	// NOI18N
		graphManager.setXmlDocument(doc);

		// Build the bean graph from the root element
		this.createBean(n, this.graphManager());

		this.initialize(options);

	}

	public Application(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	protected void initOptions(int options) {
		// Each call installs a new GraphManager. readObject relies on this running before
		// initFromNode.
		graphManager = new GraphManager(this);

		this.createRoot("application", 	// NOI18N
						"Application", 	// NOI18N
						544, 
						Application.class);
		this.createProperty("icon", 	// NOI18N
						"Icon", 	// NOI18N
						66064, 
						Icon.class);
		// Each id attribute names its property by bean name, so it follows that property's
		// createProperty. The form below that has no property name is registered on the root.
		this.createAttribute("Icon", "id", "Id",
						516, null, null);
		this.createProperty("display-name", 	// NOI18N
						"DisplayName", 	// NOI18N
						65824, 
						java.lang.String.class);
		this.createAttribute("DisplayName", "id", "Id",
						516, null, null);
		this.createProperty("description", 	// NOI18N
						"Description", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createAttribute("Description", "id", "Id",
						516, null, null);
		this.createProperty("module", 	// NOI18N
						"Module", 	// NOI18N
						66112, 
						Module.class);
		this.createAttribute("Module", "id", "Id",
						516, null, null);
		this.createProperty("security-role", 	// NOI18N
						"SecurityRole", 	// NOI18N
						66096, 
						SecurityRole.class);
		this.createAttribute("SecurityRole", "id", "Id",
						516, null, null);
		this.createAttribute("id", "Id",
						516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setIcon(Icon value) {
		this.setValue(ICON, value);
	}

	public Icon getIcon() {
		return (Icon)this.getValue(ICON);
	}

	// This attribute is mandatory
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array containing at least one element
	public void setModule(int index, Module value) {
		this.setValue(MODULE, index, value);
	}

	public Module getModule(int index) {
		return (Module)this.getValue(MODULE, index);
	}

	// Return the number of properties
	public int sizeModule() {
		return this.size(MODULE);
	}

	// This attribute is an array containing at least one element
	public void setModule(Module[] value) {
		this.setValue(MODULE, value);
	}

	public Module[] getModule() {
		return (Module[]) this.getValues(MODULE);
	}

	// Add a new element returning its index in the list
	public int addModule(Module value) {
		return this.addValue(MODULE, value);
	}

	public int removeModule(Module value) {
		return this.removeValue(MODULE, value);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRole(int index, SecurityRole value) {
		this.setValue(SECURITY_ROLE, index, value);
	}

	public SecurityRole getSecurityRole(int index) {
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}

	// Return the number of properties
	public int sizeSecurityRole() {
		return this.size(SECURITY_ROLE);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRole(SecurityRole[] value) {
		this.setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole() {
		return (SecurityRole[]) this.getValues(SECURITY_ROLE);
	}

	// Add a new element returning its index in the list
	public int addSecurityRole(SecurityRole value) {
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(SecurityRole value) {
		return this.removeValue(SECURITY_ROLE, value);
	}


	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

  /**
   * This method read an existing DD in memory
   */
	public static Application createGraph(Node n)
	{
		return new Application(n, Common.NO_DEFAULT_VALUES);
	}

	public static Application createGraph(InputStream istream)
	{
		// Parsing without validation is the default.
		return Application.createGraph(istream, false);
	}

	public static Application createGraph(InputStream istream, boolean validate)
	{
		Node doc = null;
		try {
			doc = GraphManager.createXmlDocument(istream, validate);
			return Application.createGraph(doc);
		} 
		catch (Exception e) {
			// Any failure, whether from parsing or from the root check in initFromNode, ends as a
			// RuntimeException carrying the DOMGraphCreateFailed_msg text.
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}

	// This method create an empty DD
	//
	public static Application createGraph()
	{
		return new Application();
	}

  /**
   * Tool method that writes the bean graph to a stream.
   * Serialize to stream by writing out a string representation
   */
    private void writeObject(ObjectOutputStream out) throws IOException
    {
		// The graph is serialized as its XML text. writeUTF throws UTFDataFormatException when the
		// encoded text exceeds 65535 bytes. toString here and getBytes in readObject both use the
		// platform default charset, so writer and reader must share it.
		ByteArrayOutputStream ostr = new ByteArrayOutputStream();
		this.write(ostr);
		out.writeUTF(ostr.toString());
	}

  /**
   * Tool method that reads the bean graph to a stream.
   * Deserialize from stream
   */
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
    {
		try {
			// Deserialization does not run this class's constructors, so the comparators and
			// version normally given to super are set here. The version must match the
			// constructor's.
			GenBeans.Version version = new GenBeans.Version(1, 0, 8);	
			init(comparators, version);
			String data = in.readUTF();
			ByteArrayInputStream istr = new ByteArrayInputStream(data.getBytes());

			Node n = GraphManager.createXmlDocument(istr, false);

			// Properties must be registered before initFromNode builds beans from the parsed
			// document, the same order as the Node constructor.
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(n, Common.NO_DEFAULT_VALUES);
		} 
		catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
    }

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("Icon");	// NOI18N
	// Icon is optional, so a missing one prints as an indented null instead of a nested dump.
	n = (BaseBean) this.getIcon();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	this.dumpAttributes(ICON, 0, str, indent);
	str.append(indent);
	str.append("DisplayName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDisplayName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
	str.append(indent);
	str.append("Description");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDescription();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DESCRIPTION, 0, str, indent);
	str.append(indent);
	// The count is printed first, then each entry as #i: followed by its dump one tab deeper. A
	// null entry prints null.
	str.append("Module["+this.sizeModule()+"]");	// NOI18N
	for(int i=0; i<this.sizeModule(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
		n = (BaseBean) this.getModule()[i];
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(MODULE, i, str, indent);
	}
	str.append(indent);
	str.append("SecurityRole["+this.sizeSecurityRole()+"]");	// NOI18N
	for(int i=0; i<this.sizeSecurityRole(); i++)
	{
	str.append(indent+"\t");
	str.append("#"+i+":");
		n = (BaseBean) this.getSecurityRole()[i];
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SECURITY_ROLE, i, str, indent);
	}
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Application\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
