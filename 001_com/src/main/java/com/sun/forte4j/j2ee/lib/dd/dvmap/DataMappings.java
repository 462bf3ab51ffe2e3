/*
 * Builds and exposes a schema2beans bean graph rooted at a "data-mappings" XML element, holding an
 * optional DataMapRegistry child and a list of DataMapping children. The createGraph factories
 * either parse a stream into a DOM document or take an existing node, then pass it to the
 * two-argument constructor. That constructor first runs the int-options constructor to register
 * the root and property descriptors, and only then attaches the document and binds the root
 * element. Accessors read and write BaseBean's property storage under the constant names, and dump
 * walks the children recursively to produce text.
 */
package com.sun.forte4j.j2ee.lib.dd.dvmap;

import java.io.InputStream;
import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.openide.util.NbBundle;
import org.w3c.dom.Node;

public class DataMappings extends BaseBean
{
  /**
   * Static, so every DataMappings instance passes this same Vector to the BaseBean constructor,
   * and addComparator/removeComparator change it for the whole class.
   */
  static Vector comparators = new Vector();

  static public final String DATA_MAP_REGISTRY = "DataMapRegistry";	// NOI18N
  static public final String DATA_MAPPING = "DataMapping";	// NOI18N

  public DataMappings() {
	// A null node makes the two-argument constructor create a fresh "data-mappings" root, which is
	// how createGraph() yields an empty graph.
	this(null, Common.USE_DEFAULT_VALUES);
  }

  public DataMappings(Node doc, int options) 
  {
	// Descriptors and the graph manager must exist before the document is attached below, so this
	// call runs first with NO_DEFAULT_VALUES; the caller's options reach initialize only at the
	// end.
	this(Common.NO_DEFAULT_VALUES);

	if(doc==null) {
	  try {
	  	doc = GraphManager.createRootElementNode("data-mappings");	// NOI18N
	  } catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
	  	// The schema2beans exception is folded into null so the single check that follows reports
	  	// any failure to build the root as a RuntimeException.
	  	doc = null;
	  }
	  if(doc==null) { 
		throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "CantCreateDOMRoot_msg"));	// NOI18N
	  }
	}
	// A caller-supplied node must contain a "data-mappings" element, otherwise construction fails
	// here.
	Node nd=GraphManager.getElementNode("data-mappings",doc);	// NOI18N
	if(nd==null) { 
	  throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "DocRootNotInDOMGraph_msg"));	// NOI18N
	}
	
	// Store the document and define the root node
	super.graphManager.setXmlDocument(doc);
	// Binds this bean to the located element through the graph manager set up by the int-options
	// constructor.
	super.createBean(nd, this.graphManager());
	this.initialize(options);
  }

  public DataMappings(int options)
  {
	super(comparators, new GenBeans.Version(1, 0, 7));
	// Only this root class creates a GraphManager; the DataMapping and DataValueMapping
	// constructors do not.
	super.graphManager = new GraphManager(this);
	createRoot("data-mappings", 	// NOI18N
		 "DataMappings", 
		544, DataMappings.class);
	createProperty("data-map-registry", 	// NOI18N
		DATA_MAP_REGISTRY, 
		66064, DataMapRegistry.class);
	createProperty("data-mapping", 	// NOI18N
		DATA_MAPPING, 
		66096, DataMapping.class);
	this.initialize(options);
  }

  void initialize(int options) {
  }

  // This attribute is optional
  public void setDataMapRegistry(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry value) {
	this.setValue(DATA_MAP_REGISTRY, value);
  }

  public com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry getDataMapRegistry() {
	return (com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapRegistry)this.getValue(DATA_MAP_REGISTRY);
  }

  // This attribute is an array, possibly empty
  public void setDataMapping(int index, com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping value) {
	this.setValue(DATA_MAPPING, index, value);
  }

  public com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping getDataMapping(int index) {
	return (com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping)this.getValue(DATA_MAPPING, index);
  }

  // Return the number of properties
  public int sizeDataMapping() {
	return this.size(DATA_MAPPING);
  }

  // This attribute is an array, possibly empty
  public void setDataMapping(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping[] value) {
	this.setValue(DATA_MAPPING, value);
  }

  public com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping[] getDataMapping() {
	return (com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping[])this.getValues(DATA_MAPPING);
  }

  // Add a new element returning its index in the list
  public int addDataMapping(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping value) {
	return this.addValue(DATA_MAPPING, value);
  }

  // Remove an element using its reference
  // Returns the index the element had in the list
  public int removeDataMapping(com.sun.forte4j.j2ee.lib.dd.dvmap.DataMapping value) {
	return this.removeValue(DATA_MAPPING, value);
  }

  public static void addComparator(BeanComparator c) {
	comparators.add(c);
  }

  public static void removeComparator(BeanComparator c) {
	comparators.remove(c);
  }

  public boolean verify() 
  {
	return true;
  }

  public void dump(StringBuffer str, String indent){
	org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent);
	str.append("DataMapRegistry");	// NOI18N
	n = this.getDataMapRegistry();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	this.dumpAttributes(DATA_MAP_REGISTRY, 0, str, indent);
	str.append(indent);
	str.append("DataMapping["+this.sizeDataMapping()+"]");	// NOI18N
	// The size is re-read on each pass, so the loop follows the current list length.
	for(int i=0; i<this.sizeDataMapping(); i++)
	{
		str.append(indent+"\t");
		str.append("#"+i+":");
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getDataMapping(i);
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(DATA_MAPPING, i, str, indent);
	}

  }
	
  /**
   * The result starts with "DataMappings", then each section appears on its own line indented by
   * two spaces, with nested beans indented one more tab.
   */
  public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("DataMappings\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
  }

  // Create a graph from the XML document
  public static DataMappings createGraph(Node doc)
  {
	return new DataMappings(doc, Common.NO_DEFAULT_VALUES);
  }

  // Create a graph from an input stream
  public static DataMappings createGraph(InputStream in)
  {
	return createGraph(in, false);
  }

  /**
   * Any Throwable from parsing or graph building is printed and rethrown as a RuntimeException
   * whose localized message carries only the original message text, not the original exception.
   */
  public static DataMappings createGraph(InputStream in, boolean validate)
  {
	try {
		Node doc = GraphManager.createXmlDocument(in, validate);
		return createGraph(doc);
	}
	catch (Throwable t) {
		t.printStackTrace();
		throw new RuntimeException(NbBundle.getMessage(BaseBean.class, "DOMGraphCreateFailed_msg", t.getMessage()));	// NOI18N
	}
  }

  // Create a new empty graph
  public static DataMappings createGraph()
  {
	return new DataMappings();
  }

}
