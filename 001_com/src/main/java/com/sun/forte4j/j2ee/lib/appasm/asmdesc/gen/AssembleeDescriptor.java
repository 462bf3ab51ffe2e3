/*
 * Models an XML document whose root element is assemblee-descriptor as a schema2beans bean graph.
 * It has string properties name, scope-name and two doctype ids, plus child beans DescNode,
 * DescMapping, DescDataValue and EventsDesc. Every construction path first runs initOptions, which
 * creates the GraphManager and declares the root and properties, then initFromNode, which binds an
 * existing or newly created DOM to the bean. Java serialization stores the graph as a single XML
 * string and rebuilds it through the same init, initOptions and initFromNode order. dump and
 * dumpBeanNode render the graph as an indented text tree.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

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

public class AssembleeDescriptor extends BaseBean
{
    /**
     * Shared by every instance: addComparator and removeComparator change this static list, and
     * both the constructor and readObject pass it to the base bean.
     */
    static Vector comparators = new Vector();
    public static final String NAME = "Name";	// NOI18N
    public static final String SCOPE_NAME = "ScopeName";	// NOI18N
    public static final String DESC_NODE = "DescNode";	// NOI18N
    public static final String DESC_MAPPING = "DescMapping";	// NOI18N
    public static final String DESC_DATA_VALUE = "DescDataValue";	// NOI18N
    public static final String EVENTS_DESC = "EventsDesc";	// NOI18N
    public static final String DOCTYPE_PUBLIC_ID = "DoctypePublicId";	// NOI18N
    public static final String DOCTYPE_SYSTEM_ID = "DoctypeSystemId";	// NOI18N

    /**
     * A null node makes initFromNode create a fresh assemblee-descriptor root, so this yields an
     * empty graph holding only the root element.
     */
    public AssembleeDescriptor() {
	this(null, Common.USE_DEFAULT_VALUES);
    }

    public AssembleeDescriptor(org.w3c.dom.Node doc, int options) 
    {
	// Properties must be declared before initFromNode can bind a DOM to them, so this delegation
	// comes first. It always uses NO_DEFAULT_VALUES, and the caller's options reach only the empty
	// initialize hook.
	this(Common.NO_DEFAULT_VALUES);
	try 
  {
	  initFromNode(doc, options);
  } catch (Schema2BeansException se) 
  {
	  se.printStackTrace();
	  // Schema2BeansException is checked, so it is rethrown unchecked and callers see a
	  // RuntimeException carrying only its message.
	  throw new RuntimeException(se.getMessage());
	}
    }
    
    protected void initFromNode(org.w3c.dom.Node doc, int options)
	throws Schema2BeansException 
  {
    // Check doc root element.
	if (doc == null)
	{
	  // A null node is replaced by a new DOM rooted at assemblee-descriptor; if even that yields
	  // null, a CantCreateDOMRoot_msg exception is thrown.
	  doc = GraphManager.createRootElementNode("assemblee-descriptor");	// NOI18N
	    if (doc == null)
		throw new Schema2BeansException(
		    Common.getMessage("CantCreateDOMRoot_msg", "assemblee-descriptor"));	// NOI18N
  }
    // Locates the assemblee-descriptor element in the given node. When it is absent, the message
    // names the node's first child instead; for example, a document rooted at web-app reports
    // web-app.
    org.w3c.dom.Node firstChild = GraphManager.getElementNode("assemblee-descriptor", doc);	// NOI18N
    if (firstChild == null) 
  {
  	throw new Schema2BeansException(
  	    Common.getMessage(
  		"DocRootNotInDOMGraph_msg",	// NOI18N
  		"assemblee-descriptor", doc.getFirstChild().getNodeName()));	// NOI18N
    }
    // make sure the graphManager knows the document.
    super.graphManager.setXmlDocument(doc);
    // The graph manager must hold the document before createBean walks firstChild and fills the
    // declared properties from its child elements.
    this.createBean(firstChild, this.graphManager());
    initialize(options);
    
  }

    /**
     * Declares the bean structure only and binds no DOM; the public constructors and readObject
     * follow it with initFromNode.
     */
    public AssembleeDescriptor(int options)
    {
	// Hands the shared comparators and the generator version to the base bean; readObject supplies
	// the same pair through init.
	super(comparators, new GenBeans.Version(1, 0, 8));
	initOptions(options);

    }

    /**
     * Must run before any property access. It installs a new GraphManager, declares the root, and
     * registers each XML element name with its property constant and Java type. The numeric flags
     * are passed to the base bean unchanged.
     */
    protected void initOptions(int options)
    {
	// Root
	super.graphManager = new GraphManager(this);
	this.createRoot("assemblee-descriptor", 		// NOI18N
		"AssembleeDescriptor", 544,	// NOI18N
		AssembleeDescriptor.class);	// NOI18N

	// Properties (see root bean comments for the bean graph)
	createProperty("name", 
		NAME, 
		65808,
		String.class);
	createProperty("scope-name", 
		SCOPE_NAME, 
		65824,
		String.class);
	createProperty("desc-node", 
		DESC_NODE, 
		66080,
		DescNode.class);
	createProperty("desc-mapping", 
		DESC_MAPPING, 
		66080,
		DescMapping.class);
	createProperty("desc-data-value", 
		DESC_DATA_VALUE, 
		66080,
		DescDataValue.class);
	createProperty("events-desc", 
		EVENTS_DESC, 
		66064,
		EventsDesc.class);
	createProperty("doctype-public-id", 
		DOCTYPE_PUBLIC_ID, 
		65808,
		String.class);
	createProperty("doctype-system-id", 
		DOCTYPE_SYSTEM_ID, 
		65808,
		String.class);

	// initialize is an empty hook, so options have no further effect here.
	initialize(options);
    }

    // This attribute is optional
    public void setName(String value) {
        this.setValue(NAME, value);
    }

    public String getName() {
	return (String)this.getValue(NAME);
    }

    // This attribute is mandatory
    public void setScopeName(String value) {
        this.setValue(SCOPE_NAME, value);
    }

    public String getScopeName() {
	return (String)this.getValue(SCOPE_NAME);
    }

    // This attribute is mandatory
    public void setDescNode(DescNode value) {
        this.setValue(DESC_NODE, value);
    }

    public DescNode getDescNode() {
	return (DescNode) this.getValue(DESC_NODE);
    }

    // This attribute is mandatory
    public void setDescMapping(DescMapping value) {
        this.setValue(DESC_MAPPING, value);
    }

    public DescMapping getDescMapping() {
	return (DescMapping) this.getValue(DESC_MAPPING);
    }

    // This attribute is mandatory
    public void setDescDataValue(DescDataValue value) {
        this.setValue(DESC_DATA_VALUE, value);
    }

    public DescDataValue getDescDataValue() {
	return (DescDataValue) this.getValue(DESC_DATA_VALUE);
    }

    // This attribute is optional
    public void setEventsDesc(EventsDesc value) {
        this.setValue(EVENTS_DESC, value);
    }

    public EventsDesc getEventsDesc() {
	return (EventsDesc) this.getValue(EVENTS_DESC);
    }

    // This attribute is optional
    public void setDoctypePublicId(String value) {
        this.setValue(DOCTYPE_PUBLIC_ID, value);
    }

    public String getDoctypePublicId() {
	return (String)this.getValue(DOCTYPE_PUBLIC_ID);
    }

    // This attribute is optional
    public void setDoctypeSystemId( String value) {
        this.setValue(DOCTYPE_SYSTEM_ID, value);
    }

    public String getDoctypeSystemId() {
	return (String)this.getValue(DOCTYPE_SYSTEM_ID);
    }

    void initialize(int options)
    {
    }

    /**
     * Reports success for any graph state; no constraints are checked.
     */
    public boolean verify()
    {
	return true;
    }

    /**
     * Changes the static list shared by all instances rather than a per-object setting.
     */
    public static void addComparator(BeanComparator bc)
    {
	comparators.add(bc);
    }

    public static void removeComparator(BeanComparator bc)
    {
	comparators.remove(bc);
    }
    
    // -----------------------------------------------------
    // Create a graph from a DOM node without default values
      // -----------------------------------------------------
      public static AssembleeDescriptor createGraph(org.w3c.dom.Node doc) {
        // Uses NO_DEFAULT_VALUES; a null node gives a new empty root, the same as the no-argument
        // constructor.
        return new AssembleeDescriptor(doc, Common.NO_DEFAULT_VALUES);
      }

      // -----------------------------------------------------
      // Create a graph without default values
      // -----------------------------------------------------
      public static AssembleeDescriptor createGraph(InputStream in) 
    {
        // Delegates with validation turned off.
        return createGraph( in, false);
      }
      
      // -----------------------------------------------------
      // Create a graph without default values
      // -----------------------------------------------------
      public static AssembleeDescriptor createGraph(InputStream in, boolean validate) 
    {
        try {
          // Parsing and bean construction share one catch. Parse errors and the RuntimeException
          // from the constructor are both rewrapped in a RuntimeException with the
          // DOMGraphCreateFailed_msg text.
          Document doc = GraphManager.createXmlDocument(in, validate);
          return 
      	AssembleeDescriptor.createGraph(doc);
        } catch (Exception t) {
           t.printStackTrace();
          throw new RuntimeException(Common.getMessage(
        	    "DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
          
        }
      }

      /**
       * Equivalent to the no-argument constructor: an empty graph with only the root element.
       */
      public static AssembleeDescriptor createGraph() 
    {
          return new AssembleeDescriptor();
      }


   // Serializes the bean graph as its XML text
   private void writeObject(ObjectOutputStream out) throws IOException 
    {
    	// The whole graph is written as XML into memory and sent as one writeUTF string, which
    	// readObject must read back as exactly one string. writeUTF rejects text whose encoded
    	// form exceeds 65535 bytes.
    	ByteArrayOutputStream byteOutStream = new ByteArrayOutputStream();
    	this.write(byteOutStream);
    	out.writeUTF(byteOutStream.toString());
    }

    // Rebuilds the bean graph from its XML text
    private void readObject(ObjectInputStream in) throws IOException, ClassNotFoundException 
    {
	try 
  {
    // Restores state in the same order as construction: base bean init with the shared comparators
    // and version, then property declarations, then binding of the parsed DOM.
    this.init(comparators, new GenBeans.Version(1, 0, 8));
	  // Reads the single string written by writeObject and parses it without validation.
	  String xml = in.readUTF();
	  org.w3c.dom.Document doc = 
      GraphManager.createXmlDocument(
          new ByteArrayInputStream(xml.getBytes()),
          false); 
    initOptions(Common.NO_DEFAULT_VALUES);
	  initFromNode(doc, Common.NO_DEFAULT_VALUES);
	} catch (Schema2BeansException e) 
  {
	e.printStackTrace();
	throw new RuntimeException(e.getMessage());
    }
      	
    }
    
    /**
     * Each string property is written as its label followed by its trimmed text in angle brackets,
     * or <null> when unset; for example, a name of " app " is written as <app>. Each property's
     * attributes follow it.
     */
    public void dump(StringBuffer str, String indent)
  {
	Object o;
	BaseBean n;

	str.append(indent);
	str.append("Name");
	str.append(indent+"\t");
	str.append("<"+((this.getName()==null) ? "null" : this.getName().trim())+">\n");
	this.dumpAttributes(NAME, 0, str, indent);
	str.append(indent);
	str.append("ScopeName");
	str.append(indent+"\t");
	str.append("<"+((this.getScopeName()==null) ? "null" : this.getScopeName().trim())+">\n");
	this.dumpAttributes(SCOPE_NAME, 0, str, indent);
	str.append(indent);
	str.append("DescNode");
	// Child beans dump themselves one tab deeper. A missing child is shown as a tab followed by
	// null.
	o = this.getDescNode();
	if (o != null)
      {
	n = (BaseBean) o;
	n.dump(str, indent+"\t");
	}
	else
	str.append(indent+"\tnull");
	this.dumpAttributes(DESC_NODE, 0, str, indent);
	str.append(indent);
	str.append("DescMapping");
	o = this.getDescMapping();
	if (o != null)
      {
	n = (BaseBean) o;
	n.dump(str, indent+"\t");
	}
	else
	str.append(indent+"\tnull");
	this.dumpAttributes(DESC_MAPPING, 0, str, indent);
	str.append(indent);
	str.append("DescDataValue");
	o = this.getDescDataValue();
	if (o != null)
      {
	n = (BaseBean) o;
	n.dump(str, indent+"\t");
	}
	else
	str.append(indent+"\tnull");
	this.dumpAttributes(DESC_DATA_VALUE, 0, str, indent);
	str.append(indent);
	str.append("EventsDesc");
	o = this.getEventsDesc();
	if (o != null)
      {
	n = (BaseBean) o;
	n.dump(str, indent+"\t");
	}
	else
	str.append(indent+"\tnull");
	this.dumpAttributes(EVENTS_DESC, 0, str, indent);
	str.append(indent);
	str.append("DoctypePublicId");
	str.append(indent+"\t");
	str.append("<"+((this.getDoctypePublicId()==null) ? "null" : this.getDoctypePublicId().trim())+">\n");
	this.dumpAttributes(DOCTYPE_PUBLIC_ID, 0, str, indent);
	str.append(indent);
	str.append("DoctypeSystemId");
	str.append(indent+"\t");
	str.append("<"+((this.getDoctypeSystemId()==null) ? "null" : this.getDoctypeSystemId().trim())+">\n");
	this.dumpAttributes(DOCTYPE_SYSTEM_ID, 0, str, indent);
	
    }
    
  public String dumpBeanNode(){
  	StringBuffer str = new StringBuffer();
  	str.append("AssembleeDescriptor\n");
  	// With the indent set to a newline plus two spaces, each property label starts on its own
  	// line, two spaces in, under the AssembleeDescriptor heading.
  	this.dump(str, "\n  ");
  	return str.toString();
	}


// Root bean comments for the bean graph
/*
 Root bean name=AssembleeDescriptor
 java type=com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.AssembleeDescriptor
 prop name=name name=Name java type=java.lang.String
 prop name=scope-name name=ScopeName java type=java.lang.String
 prop name=desc-node name=DescNode java type=com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescNode
 prop name=desc-mapping name=DescMapping java type=com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescMapping
 prop name=desc-data-value name=DescDataValue java type=com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.DescDataValue
 prop name=events-desc name=EventsDesc java type=com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen.EventsDesc
 prop name=doctype-public-id name=DoctypePublicId java type=java.lang.String
 prop name=doctype-system-id name=DoctypeSystemId java type=java.lang.String
*/
}
