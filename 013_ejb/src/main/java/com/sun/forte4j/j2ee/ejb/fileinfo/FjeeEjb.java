/*
 * Maps a root "fjee-ejb" XML element onto a schema2beans bean tree with four string properties and
 * one nested AppServers bean. The createGraph factories build a tree from a DOM node, from an
 * input stream parsed into a document, or from nothing, which gives a new root filled with
 * defaults. Building runs in two stages that must come in this order: initOptions registers the
 * root and its properties, then initFromNode attaches the DOM and builds the beans from it. Java
 * serialization stores the tree as XML text, and readObject replays the same two stages.
 */
package com.sun.forte4j.j2ee.ejb.fileinfo;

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
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

// BEGIN_NOI18N
public class FjeeEjb extends BaseBean
{
	// Root bean for the "fjee-ejb" XML element
	static Vector comparators = new Vector();
	/**
	 * Constants without a digit suffix are property keys passed to BaseBean, while those with a
	 * digit suffix are allowed values for those properties.
	 */
	public static final String FILE_VERSION = "FileVersion";	// NOI18N
	public static final String FILE_VERSION1 = "1.0";	// NOI18N
	public static final String EJB_VERSION = "EjbVersion";	// NOI18N
	public static final String EJB_VERSION1 = "1.1";	// NOI18N
	public static final String EJB_VERSION2 = "2.0";	// NOI18N
	public static final String TARGET_APPLICATION = "TargetApplication";	// NOI18N
	public static final String APP_SERVERS = "AppServers";	// NOI18N
	public static final String TRANSPARENT_PERSISTENCE = "TransparentPersistence";	// NOI18N

	public FjeeEjb()
	{
		// A null node makes initFromNode create a new root element, and USE_DEFAULT_VALUES then
		// fills in file version 1.0 and EJB version 2.0.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 *@param doc is the DOM tree
	 */
	public FjeeEjb(Node doc, int options)
	{
		// Properties are registered with no defaults here, so defaults, when asked for, are
		// applied only at the end of initFromNode, after the DOM content has been loaded.
		this(Common.NO_DEFAULT_VALUES);
		try
		{
			this.initFromNode(doc, options);
		}
		catch (Schema2BeansException e)
		{
			e.printStackTrace();
			// Only the message of the checked exception survives into the unchecked one.
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options) throws Schema2BeansException 
	{
		if (doc == null)
		{
			doc = GraphManager.createRootElementNode("fjee-ejb");	// NOI18N
			if (doc == null)
			{
				throw new Schema2BeansException(Common.getMessage(
				  "CantCreateDOMRoot_msg", "fjee-ejb"));	// NOI18N
			}
		}

		// The lookup fails when the document has no fjee-ejb element, and the error message then
		// names the document's first child.
		Node n = GraphManager.getElementNode("fjee-ejb", doc);	// NOI18N
		if (n == null)
		{
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", // NOI18N
			  "fjee-ejb", doc.getFirstChild().getNodeName()));	// NOI18N
		}
		// The document must be attached to the graph manager before createBean reads from it.
		graphManager.setXmlDocument(doc);

		// Create this bean graph from the document under the node
		// and from the document root.
		// We only use the node to perform the bean creation
		this.createBean(n, this.graphManager());

		// initialize runs after the bean is built, so with USE_DEFAULT_VALUES the default versions
		// replace whatever the document held; createGraph(Node) passes NO_DEFAULT_VALUES to keep
		// the parsed values.
		this.initialize(options);
	}

	public FjeeEjb(int options)
	{
		// The comparators vector is static, so it is shared by every FjeeEjb instance.
		super(comparators, new Version(1, 2, 1));
		this.initOptions(options);
	}

	protected void initOptions(int options) 
	{
		// Each instance gets its own GraphManager, which has to exist before createRoot registers
		// the root element.
		graphManager = new GraphManager(this);
		this.createRoot("fjee-ejb", "FjeeEjb", 544, FjeeEjb.class);	// NOI18N
		// Properties
		this.createProperty("file-version", 
						FILE_VERSION, 
						65824,
						String.class);	// NOI18N
		this.createProperty("ejb-version", 
						EJB_VERSION, 
						65824,
						String.class);	// NOI18N
		this.createProperty("target-application", 
						TARGET_APPLICATION, 
						65808,
						String.class);	// NOI18N
		this.createProperty("app-servers", 
						APP_SERVERS, 
						66064,
						AppServers.class);	// NOI18N
		this.createProperty("transparent-persistence", 
						TRANSPARENT_PERSISTENCE, 
						65808,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// Set default values and known values
	void initialize(int options) 
	{
		// Attribute's default value
		if ((options & Common.USE_DEFAULT_VALUES) == Common.USE_DEFAULT_VALUES)
			this.setValue(FILE_VERSION, new String(FILE_VERSION1));
		// Value list "known values"
		this.addKnownValue(FILE_VERSION, FILE_VERSION1);
		// Attribute's default value
		if ((options & Common.USE_DEFAULT_VALUES) == Common.USE_DEFAULT_VALUES)
			this.setValue(EJB_VERSION, new String(EJB_VERSION2));
		// Value list "known values"
		this.addKnownValue(EJB_VERSION, EJB_VERSION1);
		// EjbVersion accepts 1.1 and 2.0 as known values, and 2.0 is the default.
		this.addKnownValue(EJB_VERSION, EJB_VERSION2);
	}

	public void setFileVersion(String value)
	{
		this.setValue(FILE_VERSION, value);
	}

	public String getFileVersion()
	{
		return (String)this.getValue(FILE_VERSION);
	}

	public void setEjbVersion(String value)
	{
		this.setValue(EJB_VERSION, value);
	}

	public String getEjbVersion()
	{
		return (String)this.getValue(EJB_VERSION);
	}

	// This attribute is optional
	public void setTargetApplication(String value)
	{
		this.setValue(TARGET_APPLICATION, value);
	}

	public String getTargetApplication()
	{
		return (String)this.getValue(TARGET_APPLICATION);
	}

	// This attribute is optional
	public void setAppServers(AppServers value)
	{
		// The value is a whole AppServers bean, which holds the list of app-server strings.
		this.setValue(APP_SERVERS, value);
	}

	public AppServers getAppServers()
	{
		return (AppServers)this.getValue(APP_SERVERS);
	}

	// This attribute is optional
	public void setTransparentPersistence(String value)
	{
		this.setValue(TRANSPARENT_PERSISTENCE, value);
	}

	public String getTransparentPersistence()
	{
		return (String)this.getValue(TRANSPARENT_PERSISTENCE);
	}

	public static void addComparator(BeanComparator c)
	{
		FjeeEjb.comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		FjeeEjb.comparators.remove(c);
	}

	// Factory Methods
	public static FjeeEjb createGraph(Node n)
	{
		// No defaults are applied, so only values present in the document show up.
		FjeeEjb bean = new FjeeEjb(n, Common.NO_DEFAULT_VALUES);

		return bean;
	}

	public static FjeeEjb createGraph(InputStream in)
	{
		return createGraph(in, false);
	}

	public static FjeeEjb createGraph(InputStream in, boolean validate)
	{
		try
		{
			// The validate flag goes to the XML parser, and any failure, parse errors included, is
			// rethrown as a RuntimeException carrying its message.
			Document doc = GraphManager.createXmlDocument(in, validate);
			return FjeeEjb.createGraph(doc);
		}
		catch (Exception t)
		{
			t.printStackTrace();
			throw 
			  new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", // NOI18N
			    t.getMessage()));
		}
	}

	public static FjeeEjb createGraph()
	{
		// The no-argument constructor gives a new tree with default file and EJB versions.
		FjeeEjb bean = new FjeeEjb();

		return bean;
	}

	/**
	* Validating the content of the bean; nothing is checked
	*/
	public void validate() throws ValidateException
	{
	}

	private void writeObject(ObjectOutputStream out) throws IOException
	{
		ByteArrayOutputStream baos = new ByteArrayOutputStream();

		this.write(baos);

		// writeUTF accepts at most 65535 encoded bytes, so a larger XML text throws
		// UTFDataFormatException.
		String xml = baos.toString();
		out.writeUTF(xml);
	}

	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException
	{
		Document doc = null;
		try
		{
			// readObject sets up the state the constructors would set: first init, then
			// initOptions, then initFromNode, in the same order FjeeEjb(Node, int) uses.
			init(comparators, new Version(1, 2, 1));

			String s = in.readUTF();
			// Both toString when writing and getBytes here use the platform default charset, so
			// the text round-trips when writing and reading happen on the same platform.
			ByteArrayInputStream bais = new ByteArrayInputStream(s.getBytes());
			doc = GraphManager.createXmlDocument(bais, false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		}
		catch (Schema2BeansException e)
		{
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;

		// Each string property is written as its label, then its trimmed value inside angle
		// brackets, or "null" when unset, then its attributes.
		str.append(indent);
		str.append("FileVersion");
		str.append(indent+"\t");
		str.append("<");
		s = this.getFileVersion();
		if (s != null) s = s.trim();
		str.append((s == null ? "null" : s));
		str.append(">\n");
		this.dumpAttributes(FILE_VERSION, 0, str, indent);

		str.append(indent);
		str.append("EjbVersion");
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbVersion();
		if (s != null) s = s.trim();
		str.append((s == null ? "null" : s));
		str.append(">\n");
		this.dumpAttributes(EJB_VERSION, 0, str, indent);

		str.append(indent);
		str.append("TargetApplication");
		str.append(indent+"\t");
		str.append("<");
		s = this.getTargetApplication();
		if (s != null) s = s.trim();
		str.append((s == null ? "null" : s));
		str.append(">\n");
		this.dumpAttributes(TARGET_APPLICATION, 0, str, indent);

		str.append(indent);
		str.append("AppServers");
		// The nested bean dumps itself one tab deeper, and only a literal null is written when it
		// is absent.
		BaseBean n = (BaseBean)this.getAppServers();
		if (n != null)
			n.dump(str, indent+"\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(APP_SERVERS, 0, str, indent);

		str.append(indent);
		str.append("TransparentPersistence");
		str.append(indent+"\t");
		str.append("<");
		s = this.getTransparentPersistence();
		if (s != null) s = s.trim();
		str.append((s == null ? "null" : s));
		str.append(">\n");
		this.dumpAttributes(TRANSPARENT_PERSISTENCE, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FjeeEjb\n");
		// The indent starts with a newline, so every label appended by dump begins on its own
		// line.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
// END_NOI18N
