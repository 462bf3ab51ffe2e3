/*
 * Binds an XML document whose root element is "app-asm" to a tree of beans. The tree has
 * single-valued name, main-dd, libraries and values properties and an indexed list of AppComponent
 * children. Every constructor first registers the root and its properties through initOptions;
 * only then does initFromNode attach a DOM document, creating an empty "app-asm" root when none is
 * given. The createGraph factories build the tree from a DOM node, an input stream or nothing, and
 * Java serialization round-trips the whole tree as one XML string. A Schema2BeansException raised
 * during setup is rethrown as an unchecked RuntimeException that carries only the message.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;
import org.w3c.dom.Node;

/** Class AppAsm
 */

public class AppAsm extends BaseBean {

    /**
     * Comparators shared by every AppAsm, because this one Vector is handed to the base
     * constructor of each instance; addComparator and removeComparator change it for the whole
     * class.
     */
    static Vector comparators = new Vector();
    public static final String NAME = "Name";	// NOI18N
    public static final String LIBRARIES = "Libraries";	// NOI18N
    public static final String MAIN_DD = "MainDd";	// NOI18N
    public static final String APP_COMPONENT = "AppComponent";	// NOI18N
    public static final String VALUES = "Values";	// NOI18N

    /**
     * Builds an empty graph: the null document makes initFromNode create a fresh "app-asm" root,
     * and the options ask for default values.
     */
    public AppAsm() {
	this(null, Common.USE_DEFAULT_VALUES);
    }

    public AppAsm(Node doc, int options) {
	// Property registration runs with NO_DEFAULT_VALUES, and the caller's options reach initialize
	// only later from initFromNode, so initialize runs twice on this path.
	this(Common.NO_DEFAULT_VALUES);
	try {
	    initFromNode(doc, options);
	} catch (Schema2BeansException e) {
            e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	}
    }

    protected void initFromNode(Node doc, int options)
					throws Schema2BeansException {
	Node n;

	if (doc == null) {
	    // With no document supplied, a new DOM tree holding just an "app-asm" root is made, so the
	    // bean always has a backing node.
	    doc = GraphManager.createRootElementNode("app-asm");	// NOI18N
	    if (doc == null) {
		throw new Schema2BeansException(
			Common.getMessage(
				"CantCreateDOMRoot_msg",	// NOI18N
				"app-asm"));		// NOI18N
	    }
	}
	// The document must contain an "app-asm" element; otherwise the error message names the
	// document's first child, which shows which root was found instead.
	n = GraphManager.getElementNode("app-asm", doc);	// NOI18N
	if (n == null) {
	    throw new Schema2BeansException(
		    Common.getMessage("DocRootNotInDOMGraph_msg",	// NOI18N
		    "app-asm", doc.getFirstChild().getNodeName()));	// NOI18N
	}
	// The document is recorded on the graph manager before createBean builds the bean tree from
	// node n.
	graphManager.setXmlDocument(doc);
	createBean(n, graphManager());
	// no Choice properties in this bean, nothing to do...
	initialize(options);
    }

    public AppAsm(int options)
    {
	// Every instance passes the shared comparator list and the fixed version 1.2.1 to the base
	// bean.
	super(comparators, new Version(1, 2, 1));
	initOptions(options);
    }

    protected void initOptions(int options)
    {
	// Each call creates a fresh GraphManager, which lets readObject rebuild both the manager and
	// the property table after deserialization.
	graphManager = new GraphManager(this);
	createRoot("app-asm",	// NOI18N
			"AppAsm",	// NOI18N
			544,
			AppAsm.class);	// NOI18N
	createProperty("name",	// NOI18N
			NAME,
			65824,
			String.class);	// NOI18N
	createProperty("libraries",	// NOI18N
			LIBRARIES,
			66080,
			Libraries.class);	// NOI18N
	createProperty("main-dd",	// NOI18N
			MAIN_DD,
			65824,
			String.class);	// NOI18N
	// app-component is the only repeating property here, which is why it alone has index, array,
	// size, add and remove accessors; the other four hold one value each.
	createProperty("app-component",	// NOI18N
			APP_COMPONENT,
			66096,
			AppComponent.class);	// NOI18N
	createProperty("values",	// NOI18N
			VALUES,
			66080,
			Values.class);	// NOI18N
	// major-version and minor-version are registered as attributes of the root element rather than
	// as child properties.
	createAttribute("major-version",	 // NOI18N
					"MajorVersion",		// NOI18N
					513,
					null, null);
	createAttribute("minor-version",	// NOI18N
					"MinorVersion",		// NOI18N
					513,
					null, null);
	initialize(options);
    }

    /**
     * Hook called at the end of initOptions and again at the end of initFromNode; in this class it
     * does nothing.
     */
    void initialize(int options) {
	// Please override this in the subclass
    }

    public void setName(String value) {
		this.setValue(NAME,	value);
    }

    public String getName() {
	return (String)this.getValue(NAME);
    }

    public void setLibraries(Libraries value) {
		this.setValue(LIBRARIES,	value);
    }

    public Libraries getLibraries() {
	return (Libraries)this.getValue(LIBRARIES);
    }

    public void setMainDd(String value) {
		this.setValue(MAIN_DD,	value);
    }

    public String getMainDd() {
	return (String)this.getValue(MAIN_DD);
    }

    public void setAppComponent(int index, AppComponent value) {
		this.setValue(APP_COMPONENT, index, value);
    }

    public AppComponent getAppComponent(int index) {
	return (AppComponent)this.getValue(APP_COMPONENT, index);
    }

    // Return the number of properties
    public int sizeAppComponent() {
	return this.size(APP_COMPONENT);
    }

    public void setAppComponent(AppComponent[] value) {
		this.setValue(APP_COMPONENT, value);
    }

    public AppComponent[] getAppComponent() {
	return (AppComponent[])this.getValues(APP_COMPONENT);
    }

    // Add a new element returning its index in the list
    public int addAppComponent(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppComponent value) {
	int positionOfNewItem = this.addValue(APP_COMPONENT, value);
	return positionOfNewItem;
    }

    public int removeAppComponent(com.sun.forte4j.j2ee.appasm.dd.appasm.gen.AppComponent value) {
	return this.removeValue(APP_COMPONENT, value);
    }

    public void setValues(Values value) {
		this.setValue(VALUES,	value);
    }

    public Values getValues() {
	return (Values)this.getValue(VALUES);
    }

    public static void addComparator(BeanComparator bc)
    {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc)
    {
	comparators.remove(bc);
    }

    /**
     * Wraps an existing DOM node without default values, so the bean holds only what the document
     * contains.
     */
    public static AppAsm createGraph(Node doc)
    {
	return new AppAsm(doc, Common.NO_DEFAULT_VALUES);
    }

    public static AppAsm createGraph(InputStream in)
    {
	return createGraph(in, false);
    }

    /**
     * Parses the stream into a DOM document, validating it when asked, then binds it; any
     * exception from parsing or binding is printed and rethrown as a RuntimeException whose
     * message is built from the cause's message.
     */
    public static AppAsm createGraph(InputStream in, boolean validate)
    {
	try {
	    org.w3c.dom.Document doc = GraphManager.createXmlDocument(in, validate);
	    return AppAsm.createGraph(doc);
	} catch (Exception t) {
	    t.printStackTrace();
	    throw new RuntimeException(
		Common.getMessage(
			    "DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
	}
    }

    public static AppAsm createGraph()
    {
	return new AppAsm();
    }

    public void validate() throws ValidateException {
    }

    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
	// The tree is written as XML into memory and stored as one modified-UTF-8 string; writeUTF
	// rejects text whose encoding exceeds 65535 bytes with a UTFDataFormatException.
	java.io.ByteArrayOutputStream baos = new java.io.ByteArrayOutputStream();
	write(baos);
	String str = baos.toString();
	out.writeUTF(str);
    }

    private void readObject(java.io.ObjectInputStream in) throws java.io.IOException, ClassNotFoundException {
	try {
	    // Deserialization first restores the shared comparators and version, then parses the
	    // stored XML, registers the properties through initOptions, and only then binds to the
	    // parsed document, matching the order the constructors use.
	    init(this.comparators, new Version(1, 2, 1));	// NOI18N
	    String strDocument = (String) in.readUTF();
	    // getBytes uses the platform default charset, the same one toString applied in
	    // writeObject, so the bytes match when both run on the same platform.
	    java.io.ByteArrayInputStream bais = new java.io.ByteArrayInputStream(strDocument.getBytes());
	    org.w3c.dom.Document doc = GraphManager.createXmlDocument(bais, false);
	    initOptions(Common.NO_DEFAULT_VALUES);
	    initFromNode(doc, Common.NO_DEFAULT_VALUES);
	} catch (Schema2BeansException e) {
            e.printStackTrace();
	    throw new RuntimeException(e.getMessage());
	}
    }

    /**
     * Appends a readable listing of every property in declaration order: strings are trimmed and
     * shown between angle brackets, absent values appear as "null", and child beans dump
     * themselves one tab deeper.
     */
    public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;

	str.append(indent);
	str.append("Name");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(NAME, 0, str, indent);

	str.append(indent);
	str.append("Libraries");	// NOI18N
	n = (BaseBean)getLibraries();
	if (n != null) {
	    n.dump(str, indent + "\t");
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	dumpAttributes(LIBRARIES, 0, str, indent);

	str.append(indent);
	str.append("MainDd");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getMainDd();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	dumpAttributes(MAIN_DD, 0, str, indent);

	str.append(indent);
	// A repeating property prints its count first and then each item as "#i:", so two components
	// give AppComponent[2] followed by #0: and #1:.
	str.append("AppComponent["+this.sizeAppComponent()+"]");	// NOI18N
	for(int i=0; i<this.sizeAppComponent(); i++)
	{
	    str.append(indent+"\t");
	    str.append("#"+i+":");
	    n = (BaseBean)getAppComponent(i);
	    if (n != null) {
		n.dump(str, indent + "\t");
	    }
	    else {
		str.append(indent+"\tnull");	// NOI18N
	    }
	    dumpAttributes(APP_COMPONENT, i, str, indent);
	}

	str.append(indent);
	str.append("Values");	// NOI18N
	n = (BaseBean)getValues();
	if (n != null) {
	    n.dump(str, indent + "\t");
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	dumpAttributes(VALUES, 0, str, indent);

    }
    /**
     * The indent begins with a newline, so each property written by dump starts on its own line
     * under the class name.
     */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("AppAsm\n");
	this.dump(str, "\n  ");
	return str.toString();
    }

}
