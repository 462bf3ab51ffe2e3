/*
 * Maps the 'application' XML element to a schema2beans bean tree. A DOM document is parsed or
 * created, the root 'application' node is located, and createBean builds this bean and its Icon,
 * Module and SecurityRole children from it. Construction first runs initOptions, which creates the
 * GraphManager and registers each property with its 'id' attribute. Only then does initFromNode
 * bind the document to that GraphManager, and readObject repeats the same two steps in the same
 * order. Typed accessors wrap the base bean's setValue/getValue keyed by the name constants, and
 * dump renders the tree as indented text.
 */
package com.sun.forte4j.j2ee.appasm.dd.application.gen;

import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Node;

// Bean for the 'application' root element.

public class Application extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Comparators shared by every Application instance and handed to the base bean on construction
	 * and on deserialization; addComparator and removeComparator change this one static list.
	 */
	static Vector comparators = new Vector();

	/**
	 * Property names used as keys for every value, attribute and dump call; each matches the name
	 * given to createProperty in initOptions.
	 */
	public static final String	ICON = "Icon";	// NOI18N

	public static final String	DISPLAY_NAME = "DisplayName";	// NOI18N

	public static final String	DESCRIPTION = "Description";	// NOI18N

	public static final String	MODULE = "Module";	// NOI18N

	public static final String	SECURITY_ROLE = "SecurityRole";	// NOI18N

	public Application()
	{
		// Builds an empty graph: the null document makes initFromNode create a new 'application'
		// root node.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public Application(org.w3c.dom.Node doc, int options)
	{
		// Registers the properties through initOptions before the document is read, because
		// initFromNode uses the GraphManager created there.
		this(Common.NO_DEFAULT_VALUES);
		try {
			initFromNode(doc, options);
		}
		catch (Schema2BeansException e) {
			// Wrap the Schema2BeansException in a RuntimeException
			e.printStackTrace();
			// Callers get an unchecked RuntimeException that holds only the message text of the
			// schema2beans failure.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(org.w3c.dom.Node doc, int options)
			throws Schema2BeansException
	{
		// A null document is replaced by a freshly created root, so the no-argument constructor
		// needs no XML input.
		if (doc == null)
			doc = GraphManager.createRootElementNode("application");	// NOI18N
		if (doc == null)
			throw new Schema2BeansException(Common.getMessage("CantCreateDOMRoot_msg", "application"));	// NOI18N
		// When no 'application' element is found, the error message reports the name of the
		// document's first child instead.
		Node n = GraphManager.getElementNode("application", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "application", doc.getFirstChild().getNodeName()));	// NOI18N
		// The document is attached before createBean, which walks the node and fills in the child
		// beans.
		graphManager.setXmlDocument(doc);
	
		// Entry point of the createBean() tree
		createBean(n, graphManager());
	
		// Initialize the bean's properties
		initialize(options);
	}

	protected void initOptions(int options)
	{
		// Properties
		this.graphManager = new GraphManager(this);
		// Properties are registered in document order (icon, display-name, description, module,
		// security-role), each followed by its own 'id' attribute.
		this.createRoot("application", "Application", 544, Application.class);	// NOI18N
		this.createProperty("icon", 	// NOI18N
			ICON, 
			66064, Icon.class);	// NOI18N
		this.createAttribute(ICON, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.createProperty("display-name", 	// NOI18N
			DISPLAY_NAME, 
			65824, String.class);	// NOI18N
		this.createAttribute(DISPLAY_NAME, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808, String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.createProperty("module", 	// NOI18N
			MODULE, 
			66112, Module.class);	// NOI18N
		this.createAttribute(MODULE, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		this.createProperty("security-role", 	// NOI18N
			SECURITY_ROLE, 
			66096, SecurityRole.class);	// NOI18N
		this.createAttribute(SECURITY_ROLE, "id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		// This call names no property, so this 'id' attribute belongs to the application element
		// itself.
		this.createAttribute("id", "Id", 		// NOI18N
		    516, null, null);	// NOI18N
		// initialize is empty, and initFromNode calls it again, so running it twice changes
		// nothing.
		this.initialize(options);
	}

	// Creates an empty bean with the given options
	public Application(int options)
	{
		// Schema version 1.2.1 with the shared comparators; readObject passes the same pair to
		// init.
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		initOptions(options);
	}

	// Hook for property initialization; nothing to set up here
	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setIcon(Icon value)
	{
		this.setValue(ICON, value);
	}

	public Icon getIcon()
	{
		return (Icon)this.getValue(ICON);
	}

	// This attribute is mandatory
	public void setDisplayName(String value)
	{
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName()
	{
		return (String)this.getValue(DISPLAY_NAME);
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is an array containing at least one element
	public void setModule(int index, Module value)
	{
		this.setValue(MODULE, index, value);
	}

	public Module getModule(int index)
	{
		return (Module)this.getValue(MODULE, index);
	}

	public void setModule(Module[] value)
	{
		this.setValue(MODULE, value);
	}

	public Module[] getModule()
	{
		return (Module[])this.getValues(MODULE);
	}

	// Return the number of properties
	public int sizeModule()
	{
		// Used by dump both for the count header and as the loop bound.
		return this.size(MODULE);
	}

	public int addModule(Module value)
	{
		return this.addValue(MODULE, value);
	}

	public int removeModule(Module value)
	{
		return this.removeValue(MODULE, value);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRole(int index, SecurityRole value)
	{
		// Same list accessors as for modules, but this list may stay empty, in which case dump
		// prints only the 'SecurityRole[0]' header.
		this.setValue(SECURITY_ROLE, index, value);
	}

	public SecurityRole getSecurityRole(int index)
	{
		return (SecurityRole)this.getValue(SECURITY_ROLE, index);
	}

	public void setSecurityRole(SecurityRole[] value)
	{
		this.setValue(SECURITY_ROLE, value);
	}

	public SecurityRole[] getSecurityRole()
	{
		return (SecurityRole[])this.getValues(SECURITY_ROLE);
	}

	// Return the number of properties
	public int sizeSecurityRole()
	{
		return this.size(SECURITY_ROLE);
	}

	public int addSecurityRole(SecurityRole value)
	{
		return this.addValue(SECURITY_ROLE, value);
	}

	public int removeSecurityRole(SecurityRole value)
	{
		return this.removeValue(SECURITY_ROLE, value);
	}

	public static void addComparator(BeanComparator c)
	{
		// Affects every Application, since the list is static.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	// Factory method to return a root bean
	public static Application createGraph(org.w3c.dom.Node doc)
	{
		return new Application(doc, Common.NO_DEFAULT_VALUES);
	}

	// Factory method to read an XML doc tree from an input stream
	public static Application createGraph(java.io.InputStream in)
	{
		// Parses without validation.
		return createGraph(in, false);
	}

	public static Application createGraph(java.io.InputStream in, boolean validate)
	{
		try {
			org.w3c.dom.Document doc =
		    	GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		}
		catch (Exception t) {
			t.printStackTrace();	// NOI18N
			// Any failure while parsing or binding, checked or unchecked, surfaces as a
			// RuntimeException with a localized message.
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
		}
	}

	public static Application createGraph()
	{
		return new Application();
	}

	/**
	 * Performs no checks and never throws.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}
	
	private void writeObject(java.io.ObjectOutputStream out) throws IOException{
	    // Serializes the bean as its XML text: write renders the tree into bytes, toString decodes
	    // them with the platform charset, and writeUTF stores a string of at most 65535 encoded
	    // bytes.
	    java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
	    write(baos);
	    String str = baos.toString();
	    out.writeUTF(str);
	}
	
	private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException{
	    try{ 
	        // Deserialization does not run this class's constructors, so the comparators and
	        // version are set here before any property is registered.
	        init(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
	        java.lang.String strDocument = in.readUTF();
	        // getBytes uses the platform charset, the same one toString used in writeObject.
	        java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
	        org.w3c.dom.Document doc =
            GraphManager.createXmlDocument(bais, false);
            // Same order as the constructors: initOptions builds the GraphManager and properties,
            // then initFromNode binds the parsed document.
            initOptions(Common.NO_DEFAULT_VALUES);
            initFromNode(doc, Common.NO_DEFAULT_VALUES);
	    }
	    catch(Schema2BeansException e){
	        e.printStackTrace();
	        throw new RuntimeException(e.getMessage());
	    }
	}
	
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		// Each property prints its name, then either a nested bean dump one tab deeper or its
		// trimmed text inside angle brackets ('null' when unset), then its attributes.
		str.append(indent);
		str.append("Icon");	// NOI18N
		n = (org.netbeans.modules.schema2beans.BaseBean) getIcon();
		if(n!=null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(ICON, 0, str, indent);
		str.append(indent);
		str.append("DisplayName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDisplayName();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s == null) ? "null" : s.trim()); // NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		// Array properties print a count header, then each element as '#i:'; two modules give
		// 'Module[2]', then '#0:' and '#1:' lines.
		str.append("Module["+this.sizeModule()+"]");	// NOI18N
		for(int i=0; i<this.sizeModule(); i++){
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (org.netbeans.modules.schema2beans.BaseBean) getModule(i);
			if(n!=null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(MODULE, i, str, indent);
		}
		str.append(indent);
		str.append("SecurityRole["+this.sizeSecurityRole()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRole(); i++){
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (org.netbeans.modules.schema2beans.BaseBean) getSecurityRole(i);
			if(n!=null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Application\n");	// NOI18N
		// The indent starts with a newline, so every property begins on its own line, indented two
		// spaces under the 'Application' heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
}
