/*
 * A schema2beans root bean for an ExtraFilesList XML document: one Version string plus an ordered,
 * possibly empty list of DataObj children. Setup always runs in two steps. First, initOptions
 * creates the GraphManager and registers the root and both properties. Then initFromNode finds the
 * ExtraFilesList element in a DOM, given or freshly built, and creates the bean tree from it. The
 * createGraph factories wrap the constructors and parse an InputStream first when given one. Java
 * serialization stores the graph as XML text, and readObject rebuilds it through the same two
 * steps.
 */
package com.sun.forte4j.j2ee.lib.dd.extrafiles.gen;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GraphManager;
import org.netbeans.modules.schema2beans.Schema2BeansException;
import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class ExtraFilesList extends org.netbeans.modules.schema2beans.BaseBean {
    /**
     * A single vector shared by all ExtraFilesList instances and handed to BaseBean, both on
     * construction and again in readObject.
     */
    static Vector comparators = new Vector();
    public static final String VERSION = "Version";	// NOI18N
    public static final String DATAOBJ = "DataObj";	// NOI18N

    public ExtraFilesList() {
	this(null, org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
    }
    public ExtraFilesList(Node doc, int options) {
	// This runs the options constructor with NO_DEFAULT_VALUES, so the properties exist before
	// initFromNode binds the DOM. A checked Schema2BeansException is turned into an unchecked
	// RuntimeException that carries only its message.
	this(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	try {
	    this.initFromNode(doc, options);
	} catch (Schema2BeansException ex) {
	    // If you can get here, report it!
            ex.printStackTrace();
	    throw new RuntimeException(ex.getMessage());
	}
    }
    protected void initFromNode(Node doc, int options) throws Schema2BeansException {
	// With no document, a new DOM rooted at an ExtraFilesList element is built, so the no-argument
	// constructor yields an empty list.
	if (doc == null) {
            doc = GraphManager.createRootElementNode("ExtraFilesList");	// NOI18N
            if (doc == null) {
                throw new Schema2BeansException(
                    Common.getMessage("CantCreateDOMRoot_msg", "ExtraFilesList"));	// NOI18N
            }
        }
        Node n = GraphManager.getElementNode("ExtraFilesList", doc);	// NOI18N
        if (n == null) {
            // If the document has no ExtraFilesList element, the error names the document's first
            // child instead.
            throw new Schema2BeansException(
                Common.getMessage("DocRootNotInDOMGraph_msg", "ExtraFilesList", 	// NOI18N
                    doc.getFirstChild().getNodeName()));
        }
	// The document is attached to the graph manager before createBean builds the beans from
	// element n.
	graphManager.setXmlDocument(doc);
	this.createBean(n,this.graphManager());
	this.initialize(options);
    }
    
    public ExtraFilesList(int options) {
	super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
	this.initOptions(options);
    }
    protected void initOptions(int options) {
	// Each call replaces the graph manager, so readObject's call starts from a fresh one before
	// initFromNode.
	this.graphManager = new GraphManager(this);
	this.createRoot("ExtraFilesList", 	// NOI18N
		"ExtraFilesList", 	// NOI18N
		544, 
		ExtraFilesList.class);
	this.createProperty("Version", 	// NOI18N
		VERSION, 
		65824,
		String.class);
	this.createProperty("DataObj", 	// NOI18N
		DATAOBJ, 
		66096,
		DataObj.class);
	this.initialize(options);
    }
    
    
    // Setting the default values of the properties
    void initialize(int options) {
    }
    
    public void setVersion(String value) {
	setValue(VERSION, value);
    }
    
    public String getVersion() {
	return (String)getValue(VERSION);
    }
    
    // This attribute is an array, possibly empty
    public void setDataObj(int index, DataObj value) {
	// The index names an existing position in the DataObj list; use addDataObj to append.
	setValue(DATAOBJ, index, value);
    }
    
    public DataObj getDataObj(int index) {
	return (DataObj)getValue(DATAOBJ, index);
    }
    
    public void setDataObj(DataObj[] value) {
	setValue(DATAOBJ, value);
    }
    
    public DataObj[] getDataObj() {
	return (DataObj[])getValues(DATAOBJ);
    }
    
    public int sizeDataObj() {
	return size(DATAOBJ);
    }
    
    public int addDataObj(DataObj value) {
	return addValue(DATAOBJ, value);
    }
    
    public int removeDataObj(DataObj value) {
	return removeValue(DATAOBJ, value);
    }
    
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	comparators.add(c);
    }
    
    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	comparators.remove(c);
    }
    
    public static ExtraFilesList createGraph(Node doc) {
	return new ExtraFilesList(doc, Common.NO_DEFAULT_VALUES);
    }
    public static ExtraFilesList createGraph(java.io.InputStream in) {
	return createGraph(in, false);
    }
    public static ExtraFilesList createGraph(java.io.InputStream in, boolean validate) {
	try {
	    // The validate flag is passed straight to the parser. Any exception, whether from parsing
	    // or a RuntimeException from the constructor, is printed and rethrown as a
	    // RuntimeException with the DOMGraphCreateFailed message.
	    Document doc = GraphManager.createXmlDocument(in, validate);
	    return createGraph(doc);
	} catch (Exception t) {
            t.printStackTrace();
	    throw new RuntimeException(Common.getMessage("DOMGraphCreateFailed_msg",
                t.getMessage()));
	}
    }
    public static ExtraFilesList createGraph() {
        return new ExtraFilesList();
    }
    
    public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
    }
    
    // Special serializer: output XML as serialization
    // Note: by having writeObject, you suppress the default serialization
    // scheme for this class
    private void writeObject(java.io.ObjectOutputStream out) throws java.io.IOException {
	ByteArrayOutputStream baos = new ByteArrayOutputStream();
	write(baos);
	// The XML bytes are decoded with the platform default charset, which matches getBytes() in
	// readObject. writeUTF throws UTFDataFormatException if the encoded text exceeds 65535 bytes.
	String str = baos.toString();
	out.writeUTF(str);
    }
    
    // Special deserializer: read XML as serialized
    private void readObject(java.io.ObjectInputStream in) throws IOException, ClassNotFoundException {
	try {
	    // re-create the comparators vector, used later
	    this.init(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
	    String strDocument = in.readUTF();
	    ByteArrayInputStream bais = new ByteArrayInputStream(strDocument.getBytes());
	    Document doc = GraphManager.createXmlDocument(bais, false);
	    // This repeats the constructor's order: properties are registered by initOptions before
	    // initFromNode binds the parsed document.
	    this.initOptions(org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	    this.initFromNode(doc, org.netbeans.modules.schema2beans.Common.NO_DEFAULT_VALUES);
	} catch (Schema2BeansException ex) {
	    // If you can get here, report it!
            ex.printStackTrace();
	    throw new RuntimeException(ex.getMessage());
	}
    }
    
    
    public void dump(StringBuffer str, String indent){
	Object o;
	BaseBean n;
	str.append(indent);
	str.append("Version");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	o = getVersion();
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(VERSION, 0, str, indent);
	str.append(indent);
	// The header shows the list size, for example DataObj[2]. Each entry then prints as #0:, #1:
	// and so on, followed by that child's own dump indented by one more tab, or by null.
	str.append(DATAOBJ+"["+this.sizeDataObj()+"]");	// NOI18N
	for(int i=0; i<this.sizeDataObj(); i++)
	{
	    str.append(indent+"\t");	// NOI18N
	    str.append("#"+i+":");	// NOI18N
	    n = (BaseBean)this.getDataObj(i);
	    if (n != null) {
		n.dump(str, indent + "\t");	// NOI18N
	    }
	    else {
		str.append(indent+"\tnull");	// NOI18N
	    }
	    // Attributes are dumped for each index, so every list element gets its own attributes
	    // after its entry.
	    this.dumpAttributes(DATAOBJ, i, str, indent);
	}
    }
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ExtraFilesList\n");
	// The newline at the start of the indent puts every dumped line under the ExtraFilesList
	// header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
