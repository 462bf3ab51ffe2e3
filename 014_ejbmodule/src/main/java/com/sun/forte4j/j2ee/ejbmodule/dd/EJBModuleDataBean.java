/*
 * Models the root of an EJB module descriptor as a schema2beans bean graph: three single string
 * properties, an indexed list of EJBDataBean children and one TargetServer child. Every
 * constructor path registers the root and properties first, then initFromNode points the
 * GraphManager at a DOM document and lets createBean fill the tree from its root element. The
 * createGraph factories build graphs from a DOM node, an XML stream, or a fresh empty root. Java
 * serialization passes through XML text: writeObject writes the graph as one UTF string, and
 * readObject parses it and rebuilds the graph along the same path.
 */
package com.sun.forte4j.j2ee.ejbmodule.dd;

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

public class EJBModuleDataBean extends BaseBean
{
	/**
	 * Shared by all instances and handed to BaseBean at construction and again in readObject, so
	 * added or removed comparators apply to every graph of this class.
	 */
	static Vector comparators = new Vector();
	public static final String NAME  = "Name";
	public static final String USEUSERDD  = "UseUserDD";
	public static final String LIBRARYJARS  = "LibraryJars";
	public static final String EJBDATABEAN  = "EJBDataBean";
	public static final String TARGET_SERVER  = "TargetServer";

	public EJBModuleDataBean() {
		// Passes a null node, so initFromNode creates a fresh root element and the new graph
		// starts with no children.
		this(null, Common.USE_DEFAULT_VALUES);
	}
	
	public EJBModuleDataBean(Node doc, int options) {
		// The root, the properties and the GraphManager must exist before initFromNode runs,
		// because it uses graphManager and createBean on them.
		this(Common.NO_DEFAULT_VALUES);

		/* Create the root bean EJBModuleDataBean */
		try {
			initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			// Schema2BeansException is checked, so it is rethrown unchecked after printing; only
			// its message is carried over.
			throw new RuntimeException(e.getMessage());		
		}
		
	}
	
	protected void initFromNode(Node doc, int options) throws Schema2BeansException {
		
		// A null document is replaced by a new EJBModuleDataBean root element; if even that cannot
		// be made, construction stops with an exception.
		if (doc == null) doc = GraphManager.createRootElementNode("EJBModuleDataBean"); // NOI18N
			if (doc == null)
				throw new Schema2BeansException(Common.getMessage(
						"CantCreateDOMRoot_msg", "EJBModuleDataBean"));//NOI18N
		
		// Check doc root element
		Node en = GraphManager.getElementNode("EJBModuleDataBean", doc); // NOI18N
		// The document must contain an EJBModuleDataBean element; otherwise the exception message
		// names the document's first child to show what was found instead.
		if(en == null)
			throw new Schema2BeansException(Common.getMessage("DocRootNotInDOMGraph_msg", "EJBModuleDataBean", doc.getFirstChild().getNodeName()));	// NOI18N
		
		// set the graphManager to use for createBean
		this.graphManager.setXmlDocument(doc);

		// create the bean tree from the Node tree
		createBean(en, graphManager());
		this.initialize(options);
	}

	public EJBModuleDataBean(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		initOptions(options);
	}

	protected void initOptions(int options) {
		// Creates the GraphManager before the root and properties are registered; initFromNode
		// later attaches the DOM document to it.
		this.graphManager = new GraphManager(this);
		this.createRoot("EJBModuleDataBean", "EJBModuleDataBean", 544, EJBModuleDataBean.class); // NOI18N
		createProperty("name", NAME, 65824, String.class); // NOI18N
		createProperty("useUserDD", USEUSERDD, 65808, String.class); // NOI18N
		createProperty("libraryJars", LIBRARYJARS, 65808, String.class); // NOI18N
		// EJBDataBean is reached through the index-based and array-based methods below, while
		// TargetServer is a single child bean like the string properties.
		createProperty("EJBDataBean", EJBDATABEAN, 66112, EJBDataBean.class); // NOI18N
		createProperty("target-server", TARGET_SERVER, 66064, TargetServer.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setName(String value) {
		setValue(NAME, value);
	}

	public String getName() {
		return (String)getValue(NAME);
	}

	public void setUseUserDD(String value) {
		setValue(USEUSERDD, value);
	}

	public String getUseUserDD() {
		return (String)getValue(USEUSERDD);
	}

	public void setLibraryJars(String value) {
		setValue(LIBRARYJARS, value);
	}

	public String getLibraryJars() {
		return (String)getValue(LIBRARYJARS);
	}

	public void setEJBDataBean(int index, EJBDataBean value) {
		setValue(EJBDATABEAN, index, value);
	}

	public EJBDataBean getEJBDataBean(int index) {
		return (EJBDataBean)getValue(EJBDATABEAN, index);
	}

	public void setEJBDataBean(EJBDataBean[] value) {
		setValue(EJBDATABEAN, value);
	}

	public EJBDataBean[] getEJBDataBean() {
		return (EJBDataBean[])getValues(EJBDATABEAN);
	}

	//
	// Return the number of properties
	//
	public int sizeEJBDataBean() {
		return size(EJBDATABEAN);
	}

	//
	// Add a new element returning its index in the list
	//
	public int addEJBDataBean(EJBDataBean value) {
		return addValue(EJBDATABEAN, value);
	}

		//
		// Remove an element using its reference
		// Returns the index the element had in the List
		//
		public int removeEJBDataBean(EJBDataBean value) {
			return removeValue(EJBDATABEAN, value);
		}

	public void setTargetServer(TargetServer value) {
		setValue(TARGET_SERVER, value);
	}

	public TargetServer getTargetServer() {
		return (TargetServer)getValue(TARGET_SERVER);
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

	public static EJBModuleDataBean createGraph(Node doc) {
		EJBModuleDataBean bean = new EJBModuleDataBean(doc, Common.NO_DEFAULT_VALUES);
		return bean;	
	}

	public static EJBModuleDataBean createGraph(InputStream in) {
		return createGraph(in, false);
	}

	public static EJBModuleDataBean createGraph(InputStream in, boolean validate){
		EJBModuleDataBean bean = null;
		try {
			// The validate flag is passed straight to the parser; any exception from parsing or
			// from building the graph is printed and rethrown as a RuntimeException whose message
			// includes the original one.
			Document doc = GraphManager.createXmlDocument(in, validate);
			bean = createGraph(doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg", e.getMessage()));	// NOI18N
		}
		return bean;	
	}

  public static EJBModuleDataBean createGraph() {
    EJBModuleDataBean bean = new EJBModuleDataBean();
    return bean;
  }

	private void writeObject(ObjectOutputStream out) throws IOException {
		// The whole graph is written as XML into memory and sent as one string, so readObject can
		// rebuild it purely by parsing.
		ByteArrayOutputStream sout = new ByteArrayOutputStream();
		write(sout);
		out.writeUTF(sout.toString()); 
	}

	private void readObject(ObjectInputStream ois)
			throws IOException, ClassNotFoundException {
		try {
			// Repeats the constructor setup by hand in the same order: init supplies comparators
			// and version, initOptions registers the properties and GraphManager, then
			// initFromNode builds the tree from the parsed text.
			init(comparators, new GenBeans.Version(1, 0, 8));
			String xml = (String)ois.readUTF();
			Document doc = GraphManager.createXmlDocument(new ByteArrayInputStream(xml.getBytes()), false);
			initOptions(Common.NO_DEFAULT_VALUES);
			initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	public void dump(StringBuffer str, String indent){
		String s;

		// Property (1) name
		s = "Name";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);
	
		// Property (1) useUserDD
		s = "UseUserDD";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getUseUserDD();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(USEUSERDD, 0, str, indent);
	
		// Property (1) libraryJars
		s = "LibraryJars";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getLibraryJars();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(LIBRARYJARS, 0, str, indent);
		str.append(indent);
		// The count is printed before the entries; with two children the header reads
		// EJBDataBean[2], followed by #0: and #1:, each with its nested dump one tab deeper or
		// null for an empty slot, then its attributes.
		str.append("EJBDataBean["+this.sizeEJBDataBean()+"]");
		for(int i=0; i<this.sizeEJBDataBean(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			EJBDataBean o1 = (EJBDataBean) this.getEJBDataBean(i);
			if (o1 != null) {
				o1.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(EJBDATABEAN, i, str, indent);
		}
			str.append(indent);
			str.append("TargetServer");
			// TargetServer is printed like a child entry: its nested dump one tab deeper, or null
			// when unset, then its attributes.
			TargetServer sub = (TargetServer) this.getTargetServer();
		if (sub != null) {
			sub.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(TARGET_SERVER, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EJBModuleDataBean\n");
		// The indent begins with a newline, so each property dump writes starts on its own line,
		// two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
