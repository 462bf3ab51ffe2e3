/*
 * Root bean for an ffj-ear-import XML document: it holds an import-policy string, single Dd,
 * Classes and Resources children, and a list of FfjModuleImport beans. A graph is made empty, from
 * a DOM node, or from a stream parsed into DOM. Every path first registers the root and its
 * properties through initOptions, then binds a document through initFromNode, which walks the root
 * element into beans. Java serialization stores the graph as XML text and readObject repeats that
 * same registration and binding.
 */
package com.sun.forte4j.j2ee.importear.gen;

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

public class FfjEarImport extends BaseBean
{
	/**
	 * Static and shared by all instances; readObject passes the same list back into init when
	 * restoring a graph.
	 */
	static Vector comparators = new Vector();

	static public final String IMPORT_POLICY = "ImportPolicy";	// NOI18N
	static public final String DD = "Dd";	// NOI18N
	static public final String CLASSES = "Classes";	// NOI18N
	static public final String RESOURCES = "Resources";	// NOI18N
	static public final String FFJ_MODULE_IMPORT = "FfjModuleImport";	// NOI18N



	public FfjEarImport() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	/**
	 * this(Common.NO_DEFAULT_VALUES) registers the properties before the DOM is bound. A
	 * Schema2BeansException from binding is printed and rethrown as a RuntimeException carrying
	 * only its message.
	 */
	public FfjEarImport(Node doc, int options) {
		this(Common.NO_DEFAULT_VALUES);
		try {
			this.initFromNode(doc, options);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

	protected void initFromNode(Node doc, int options)
		throws Schema2BeansException
	{
		// A null node, which the no-argument constructor passes, is replaced by a new root element
		// named ffj-ear-import, so even an empty graph has a document behind it.
		if (doc == null)
			doc = GraphManager.createRootElementNode("ffj-ear-import");	// NOI18N
		if (doc == null)
			throw new Schema2BeansException(
				Common.getMessage(
				"CantCreateDOMRoot_msg",	// NOI18N
				"ffj-ear-import"));	// NOI18N
		// The root element has to be found by name; if it is absent, the error message reports the
		// name of the document's first child.
		Node n = GraphManager.getElementNode("ffj-ear-import", doc);	// NOI18N
		if (n == null)
			throw new Schema2BeansException(
				Common.getMessage(
				"DocRootNotInDOMGraph_msg",	// NOI18N
				"ffj-ear-import", 	// NOI18N
				doc.getFirstChild().getNodeName()));
		// The document is stored in the graph manager before createBean builds the bean tree from
		// root element n.
		graphManager.setXmlDocument(doc);

		// Entry point
		this.createBean(n, this.graphManager());
		this.initialize(options);
	}

	/**
	 * Registers the root and properties without attaching any document; the two-argument
	 * constructor calls initFromNode right after.
	 */
	public FfjEarImport(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.initOptions(options);
	}

	/**
	 * Each call allocates a new GraphManager owned by this root. readObject calls this method to
	 * redo the registration that the constructors perform.
	 */
	protected void initOptions(int options) {
		// The graph manager is allocated in the bean root
		this.graphManager = new GraphManager(this);
		this.createRoot("ffj-ear-import", "FfjEarImport", 	// NOI18N
						544,
						FfjEarImport.class);	// NOI18N
		// Properties are registered in the order dump prints them: import-policy, dd, classes,
		// resources, then ffj-module-import.
		this.createProperty("import-policy", 	// NOI18N
						IMPORT_POLICY,
						65824,
						String.class);	// NOI18N
		this.createProperty("dd", 	// NOI18N
						DD,
						66064,
						Dd.class);	// NOI18N
		this.createProperty("classes", 	// NOI18N
						CLASSES,
						66064,
						Classes.class);	// NOI18N
		this.createProperty("resources", 	// NOI18N
						RESOURCES,
						66064,
						Resources.class);	// NOI18N
		// This property holds a list, reached through the indexed, array, add and remove accessors
		// below rather than a single value.
		this.createProperty("ffj-module-import", 	// NOI18N
						FFJ_MODULE_IMPORT,
						66096,
						FfjModuleImport.class);	// NOI18N
		this.initialize(options);
	}

	// This attribute is a value
	public void setImportPolicy(String value) { this.setValue(IMPORT_POLICY, value); }

	public String getImportPolicy() {
		return (String)this.getValue(IMPORT_POLICY);
	}

	// This attribute is a value
	public void setDd(Dd value) { this.setValue(DD, value); }

	public Dd getDd() {
		return (Dd)this.getValue(DD);
	}

	// This attribute is a value
	public void setClasses(Classes value) { this.setValue(CLASSES, value); }

	public Classes getClasses() {
		return (Classes)this.getValue(CLASSES);
	}

	// This attribute is a value
	public void setResources(Resources value) { this.setValue(RESOURCES, value); }

	public Resources getResources() {
		return (Resources)this.getValue(RESOURCES);
	}

	// This attribute is an array, possibly empty
	public void setFfjModuleImport(int index, FfjModuleImport value) {
		this.setValue(FFJ_MODULE_IMPORT, index, value);
	}

	/**
	 * Loop from 0 to sizeFfjModuleImport() minus one to visit every entry, as dump does.
	 */
	public FfjModuleImport getFfjModuleImport(int index) {
		return (FfjModuleImport)this.getValue(FFJ_MODULE_IMPORT, index);
	}

	// Return the number of properties
	public int sizeFfjModuleImport() {
		return this.size(FFJ_MODULE_IMPORT);
	}

	public void setFfjModuleImport(FfjModuleImport[] value) {
		this.setValue(FFJ_MODULE_IMPORT, value);
	}

	public FfjModuleImport[] getFfjModuleImport() {
		return (FfjModuleImport[])this.getValues(FFJ_MODULE_IMPORT);
	}

	// Add a new element returning its index in the list
	public int addFfjModuleImport(FfjModuleImport value) {
		return this.addValue(FFJ_MODULE_IMPORT, value); 
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeFfjModuleImport(FfjModuleImport value) {
		return this.removeValue(FFJ_MODULE_IMPORT, value); 
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public boolean verify() {
		return true;
	}

	void initialize(int options)
	{
	}

	// Dumping
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		int i,size;
		str.append(indent);
		str.append("ImportPolicy");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getImportPolicy();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);

		// Child beans dump themselves with one more tab of indent, so the text nests like the XML;
		// an absent child prints null at that depth.
		str.append(indent);
		str.append("Dd");
		o = getDd();
		if (o != null) {
			n = (BaseBean) o;
			n.dump(str, indent + "\t"); 
		} else 
			str.append(indent + "\t" + "null");
		this.dumpAttributes(DD, 0, str, indent);

		str.append(indent);
		str.append("Classes");
		o = getClasses();
		if (o != null) {
			n = (BaseBean) o;
			n.dump(str, indent + "\t"); 
		} else 
			str.append(indent + "\t" + "null");
		this.dumpAttributes(CLASSES, 0, str, indent);

		str.append(indent);
		str.append("Resources");
		o = getResources();
		if (o != null) {
			n = (BaseBean) o;
			n.dump(str, indent + "\t"); 
		} else 
			str.append(indent + "\t" + "null");
		this.dumpAttributes(RESOURCES, 0, str, indent);

		str.append(indent);
		// The list header shows the count and entries are numbered from zero: with two modules it
		// reads FfjModuleImport[2], then #0: and #1:, each followed by that module's own dump.
		size = this.sizeFfjModuleImport();
		str.append("FfjModuleImport["+size+"]");	// NOI18N
		for(i=0; i<size; i++) {
			str.append(indent+"\t");
			str.append("#"+i+":");
			o = this.getFfjModuleImport(i);
			if (o != null) {
				n = (BaseBean) o;
				n.dump(str, indent + "\t"); 
			} else 
				str.append(indent + "\t" + "null");
			this.dumpAttributes(FFJ_MODULE_IMPORT, i, str, indent);

		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("FfjEarImport\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	// Create a bean graph from an XML document
	public static FfjEarImport createGraph(Node n) {
		FfjEarImport bean =  new FfjEarImport(n, Common.NO_DEFAULT_VALUES);
		return bean;
	}

	// Create a bean graph from an XML document. Do not initialize the default values
	public static FfjEarImport createGraph(InputStream in) {
		return createGraph(in, false);
	}

	// Create a bean graph from an XML document, taking an extra argument
	// whether to validate the document or not.
	public static FfjEarImport createGraph(InputStream in,
										boolean validate) {
		// Catching Exception also catches the RuntimeException from the constructor, so parse and
		// binding failures both surface as one RuntimeException with a DOMGraphCreateFailed
		// message.
		Node doc;
		try {
			doc = GraphManager.createXmlDocument(in, validate);
			return createGraph(doc);
		} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(Common.getMessage(
				"DOMGraphCreateFailed_msg", 	// NOI18N
				e.getMessage()));
		}
	}

	// Create an empty bean
	public static FfjEarImport createGraph() {
		return new FfjEarImport();
	}

	/**
	 * The whole graph goes out as one writeUTF string of its XML text, so the encoded text must
	 * fit writeUTF's 65535-byte limit or UTFDataFormatException is thrown.
	 */
	private void writeObject(ObjectOutputStream out) throws IOException {
		ByteArrayOutputStream baos = new ByteArrayOutputStream();
		this.write(baos);
		out.writeUTF(baos.toString());
	}

	/**
	 * Rebuilds in constructor order: init sets comparators and version, the stored XML is parsed
	 * without validation, initOptions registers properties and a new GraphManager, and
	 * initFromNode binds the parsed document.
	 */
	private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException {
		try {
			this.init(comparators, new GenBeans.Version(1, 0, 8));
			String inputString = in.readUTF();
			Document doc = GraphManager.createXmlDocument(new ByteArrayInputStream(inputString.getBytes()), false);
			this.initOptions(Common.NO_DEFAULT_VALUES);
			this.initFromNode(doc, Common.NO_DEFAULT_VALUES);
		} catch (Schema2BeansException e) {
			e.printStackTrace();
			throw new RuntimeException(e.getMessage());
		}
	}

}
