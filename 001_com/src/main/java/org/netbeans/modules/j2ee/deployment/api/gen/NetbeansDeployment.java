package org.netbeans.modules.j2ee.deployment.api.gen;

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

/**
 * This is the bean class that implements the root element of the tree of beans.
 * <pre>
 * Root element : NetbeansDeployment
 *   attributes :  
 *   elements : 
 *     FactoryClass 
 *     FileExtension 
 *     ConfigBean [] 
 *     Customizer [] 
 *     Monitor 
 * </pre>
 *
 */
public class NetbeansDeployment extends BaseBean
{
	
	/**
	 * Shared by every instance and reused by readObject.
	 */
	static Vector comparators = new Vector();

	/**
	 * Constructor
	 */
	public NetbeansDeployment()
	{
		// Goes through the Node constructor with a null root, so an empty netbeans-deployment
		// document is created.
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Constructor which loads the bean from the input
	 * @param root - The given input has been loaded by GraphManager
	 * @param options int
	 */
	public NetbeansDeployment(Node root, int options)
	{
		// Properties are set up without defaults because the content comes from root.
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(root, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// Only the message survives in the RuntimeException, and the stack trace is printed
			// first.
			throw new RuntimeException(e.getMessage());
		}
	}
	
	/**
	 * A null root is replaced by a new root element named netbeans-deployment. That element must
	 * be found in the graph, or a Schema2BeansException is thrown. This method relies on
	 * initOptions having run first, because it uses graphManager.
	 */
	protected void initFromNode(Node root, int options) throws Schema2BeansException {
		if (root == null) {
			root = GraphManager.createRootElementNode("netbeans-deployment");
			if (root == null)
				throw new Schema2BeansException(Common.getMessage(
					"CantCreateDOMRoot_msg",
					"netbeans-deployment"));
		}
		Node n = GraphManager.getElementNode("netbeans-deployment", root);
		if (n == null)
			throw new Schema2BeansException(Common.getMessage(
				"DocRootNotInDOMGraph_msg",
				"netbeans-deployment",
				root.getFirstChild().getNodeName()));
		// The document is attached before any beans are built from it.
		graphManager.setXmlDocument(root);

		// Entry point of the createBeans() recursive calls
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	/**
	 * Constructor
	 */
	public NetbeansDeployment(int options)
	{
		// Property registration lives in initOptions rather than here, so readObject can repeat it
		// on an instance that no constructor of this class has set up.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	
	protected void initOptions(int options) {
		// Must come before createRoot and any createBean, which both work through this graph
		// manager.
		graphManager = new GraphManager(this);
		// Root bean definition
		this.createRoot("netbeans-deployment", "NetbeansDeployment", 544, NetbeansDeployment.class);

		// Properties (see root bean comments for the bean graph)
		createProperty("factory-class", 
						FACTORY_CLASS, 
						65824, 
						String.class);
		createProperty("file-extension", 
						FILE_EXTENSION, 
						65824, 
						String.class);
		createProperty("config-bean", 
						CONFIG_BEAN, 
						66096, 
						ConfigBean.class);
		createProperty("customizer", 
						CUSTOMIZER, 
						66096, 
						Customizer.class);
		// Unlike config-bean and customizer, monitor holds a single bean, read and written without
		// an index.
		createProperty("monitor", 
						MONITOR, 
						66064, 
						Monitor.class);
		this.initialize(options);
	}

	/**
	 * Extra initialization, empty here
	 * @param options int
	 */
	void initialize(int options)
	{
	}

	/**
	 * Setter for factory-class
	 */
	public void setFactoryClass(String value)
	{
		this.setValue(FACTORY_CLASS, value);
	}

	/**
	 * Getter for factory-class
	 */
	public String getFactoryClass()
	{
		return (String)this.getValue(FACTORY_CLASS);
	}

	/**
	 * Setter for file-extension
	 */
	public void setFileExtension(String value)
	{
		this.setValue(FILE_EXTENSION, value);
	}

	/**
	 * Getter for file-extension
	 */
	public String getFileExtension()
	{
		return (String)this.getValue(FILE_EXTENSION);
	}

	// This attribute is an array
	public void setConfigBean(int index, ConfigBean value)
	{
		this.setValue(CONFIG_BEAN, index, value);
	}

	public ConfigBean getConfigBean(int index)
	{
		return (ConfigBean)this.getValue(CONFIG_BEAN, index);
	}

	public void setConfigBean(ConfigBean[] value)
	{
		this.setValue(CONFIG_BEAN, value);
	}

	public ConfigBean[] getConfigBean()
	{
		return (ConfigBean[])this.getValues(CONFIG_BEAN);
	}

	// Return the number of config-beans
	public int sizeConfigBean()
	{
		return this.size(CONFIG_BEAN);
	}

	// Add a new element returning its index in the list
	public int addConfigBean(ConfigBean value)
	{
		return this.addValue(CONFIG_BEAN, value);
	}

	//	Remove an element using its reference
	// Returns the index the element had in the list
	public int removeConfigBean(ConfigBean value)
	{
		return this.removeValue(CONFIG_BEAN, value);
	}

	// This attribute is an array
	public void setCustomizer(int index, Customizer value)
	{
		this.setValue(CUSTOMIZER, index, value);
	}

	public Customizer getCustomizer(int index)
	{
		return (Customizer)this.getValue(CUSTOMIZER, index);
	}

	public void setCustomizer(Customizer[] value)
	{
		this.setValue(CUSTOMIZER, value);
	}

	public Customizer[] getCustomizer()
	{
		return (Customizer[])this.getValues(CUSTOMIZER);
	}

	// Return the number of customizers
	public int sizeCustomizer()
	{
		return this.size(CUSTOMIZER);
	}

	// Add a new element returning its index in the list
	public int addCustomizer(Customizer value)
	{
		return this.addValue(CUSTOMIZER, value);
	}

	//	Remove an element using its reference
	// Returns the index the element had in the list
	public int removeCustomizer(Customizer value)
	{
		return this.removeValue(CUSTOMIZER, value);
	}

	/**
	 * Setter for monitor
	 */
	public void setMonitor(Monitor value)
	{
		this.setValue(MONITOR, value);
	}

	/**
	 * Getter for monitor
	 */
	public Monitor getMonitor()
	{
		return (Monitor)this.getValue(MONITOR);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	// Factory methods 
	//    using XML tree
	/**
	 * Create a NetbeansDeployment using the root Node parameter
	 * @param root This Node is normally retreived when you use the
	 *  {@link org.netbeans.modules.schema2beans.GraphManager} object to read
	 *  an XML document via the JAXP API.
	 */
	public static NetbeansDeployment createGraph(Node root)
	{
		// No defaults are added, so the bean holds only what root contains.
		NetbeansDeployment bean = new NetbeansDeployment(root, Common.NO_DEFAULT_VALUES);
		return bean;
	}

	//   loading from an InputStream
	/**
	 * Create a bean using inputstream parameter
	 * @param is Contains the XML for the whole Beans graph
	 */
	public static NetbeansDeployment createGraph(InputStream is)
	{
		return createGraph(is, false);
	}

	//   loading from an InputStream
	/**
	 * Create a bean using inputstream parameter
	 * @param is Contains the XML for the whole Beans graph
	 * @param validate set it to true to enforce validation with the XML Schema
	 */
	public static NetbeansDeployment createGraph(InputStream is,
			boolean validate)
	{
		// Any failure, parse errors included, becomes a RuntimeException carrying the message.
		try {
			Document doc = GraphManager.createXmlDocument(is, validate);
			return createGraph(doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", e.getMessage()));
		}
	}
	//   Creating from scratch
	/**
	 * Create an empty NetbeansDeployment bean
	 */
	public static NetbeansDeployment createGraph()
	{
		NetbeansDeployment bean = new NetbeansDeployment();
		return bean;
	}

	/**
	 * The graph is stored as XML text. writeUTF rejects strings whose encoded form exceeds 65535
	 * bytes, so larger documents fail with UTFDataFormatException. The text passes through the
	 * platform default charset here and again in readObject.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream bos = new ByteArrayOutputStream();
		write(bos);
		out.writeUTF(bos.toString());
	}

		/**
		 * Java serialisation runs none of this class's constructors, so state is rebuilt in order:
		 * base init, parse the XML, register the graph manager and properties, then load the
		 * document.
		 */
		private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			init(comparators, new GenBeans.Version(1, 0, 8));
			String xml = in.readUTF();
			// The XML is parsed without validation.
			Document doc = GraphManager.createXmlDocument(new ByteArrayInputStream(xml.getBytes()), false);
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);	
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}
	
	public void dump(StringBuffer str, String indent)
	{
		String s;
		BaseBean n;

		str.append(indent);
		str.append("FactoryClass");
		str.append(indent+"\t");
		str.append("<");
		s = this.getFactoryClass();
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(FACTORY_CLASS, 0, str, indent);
		str.append(indent);
		str.append("FileExtension");
		str.append(indent+"\t");
		str.append("<");
		s = this.getFileExtension();
		str.append((s == null) ? "null" : s.trim());
		str.append('>');
		str.append('\n');
		this.dumpAttributes(FILE_EXTENSION, 0, str, indent);
		str.append(indent);
		str.append("ConfigBean["+this.sizeConfigBean()+"]");
		for (int i = 0; i < this.sizeConfigBean(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getConfigBean()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(CONFIG_BEAN, i, str, indent);
		}
		str.append(indent);
		str.append("Customizer["+this.sizeCustomizer()+"]");
		for (int i = 0; i < this.sizeCustomizer(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean)this.getCustomizer()[i];
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(CUSTOMIZER, i, str, indent);
		}
		str.append(indent);
		str.append("Monitor");
		// Monitor is a single child: it is dumped one tab deeper, or printed as null when absent.
		n = (BaseBean) this.getMonitor();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(MONITOR, 0, str, indent);
	}
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("NetbeansDeployment\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	/**
	 * Property names, used as keys for setValue, getValue and dumpAttributes.
	 */
	public final static String FACTORY_CLASS = "FactoryClass";
	public final static String FILE_EXTENSION = "FileExtension";
	public final static String CONFIG_BEAN = "ConfigBean";
	public final static String CUSTOMIZER = "Customizer";
	public final static String MONITOR = "Monitor";
}
