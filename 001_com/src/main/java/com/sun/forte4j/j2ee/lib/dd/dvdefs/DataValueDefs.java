/*
 * Root bean of a data-value-defs XML document, holding a list of DataValueDef children. The int
 * constructor sets up the property table and a new GraphManager; the Node constructor runs it
 * first and then binds the bean to the data-value-defs element of a given or newly created DOM
 * document. The static createGraph methods are the entry points: they build a bean from a DOM
 * node, from a parsed input stream, or from nothing, and the indexed accessors then read and
 * change the child list.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;
import org.netbeans.modules.schema2beans.GraphManager;
import org.w3c.dom.Node;

public class DataValueDefs extends BaseBean
{
	/**
	 * One Vector for the whole class, passed by every constructor to the superclass and edited by
	 * the static comparator methods.
	 */
	static Vector comparators = new Vector();
	public static final String DATA_VALUE_DEF = "DataValueDef";	// NOI18N

	public DataValueDefs() {
		this(null, Common.USE_DEFAULT_VALUES);
	}

	public DataValueDefs(Node doc, int options)
	{
		// Runs the int constructor first so that the GraphManager exists before the document is
		// attached below.
		this(Common.NO_DEFAULT_VALUES);
		Node n;
		// A null doc means a new, empty document: a root element named data-value-defs is created,
		// and a Schema2BeansException is turned into null so that both kinds of failure end in the
		// same RuntimeException.
		if (doc == null) {
			try {
				doc = GraphManager.createRootElementNode("data-value-defs");	// NOI18N
			} catch (org.netbeans.modules.schema2beans.Schema2BeansException e) {
				doc = null;
			}
			if (doc == null)
				throw new RuntimeException(org.openide.util.NbBundle.getMessage(BaseBean.class, "CantCreateDOMRoot_msg")); //NOI18N
		}
		// If GraphManager finds no data-value-defs element in doc, a RuntimeException is thrown
		// instead of returning an unbound bean.
		n = GraphManager.getElementNode("data-value-defs", doc);	// NOI18N
		if (n == null)
			throw new RuntimeException(org.openide.util.NbBundle.getMessage(BaseBean.class, "DocRootNotInDOMGraph_msg")); //NOI18N
		// The document is handed to the graph manager before createBean builds this bean from node
		// n.
		super.graphManager.setXmlDocument(doc);
		this.createBean(n, graphManager());
		initialize(options);
	}

	public DataValueDefs(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each root bean gets its own GraphManager, constructed with this bean.
		super.graphManager = new GraphManager(this);
		createRoot("data-value-defs", "DataValueDefs",	// NOI18N
			544, 
			com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDefs.class);
		// This attribute is an array, possibly empty
		createProperty("data-value-def", 	// NOI18N
			DATA_VALUE_DEF, 
			66096, 
			com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef.class);
		initialize(options);
	}

	// This attribute is an array, possibly empty
	public void setDataValueDef(int index, DataValueDef value) {
		// Writes the element at index in the DATA_VALUE_DEF list; getDataValueDef(index) reads
		// from the same list, and sizeDataValueDef gives its length.
		setValue(DATA_VALUE_DEF, index, value);
	}

	public DataValueDef getDataValueDef(int index) {
		return (DataValueDef)getValue(DATA_VALUE_DEF, index);
	}

	// Return the number of properties
	public int sizeDataValueDef() {
		return size(DATA_VALUE_DEF);
	}

	// This attribute is an array, possibly empty
	public void setDataValueDef(DataValueDef[] value) {
		setValue(DATA_VALUE_DEF, value);
	}

	public DataValueDef[] getDataValueDef() {
		return (DataValueDef[])getValues(DATA_VALUE_DEF);
	}

	// Add a new element returning its index in the list
	public int addDataValueDef(com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef value) {
		return addValue(DATA_VALUE_DEF, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeDataValueDef(com.sun.forte4j.j2ee.lib.dd.dvdefs.DataValueDef value) {
		return removeValue(DATA_VALUE_DEF, value);
	}

	public boolean verify() {
		return true;
	}

	void initialize(int options) {
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Binds to an existing DOM node using Common.NO_DEFAULT_VALUES.
	 */
	public static DataValueDefs createGraph(org.w3c.dom.Node doc) {
	    return new DataValueDefs(doc, Common.NO_DEFAULT_VALUES);
	}
	public static DataValueDefs createGraph(java.io.InputStream in) {
	    return createGraph(in, false);
	}

	/**
	 * Any Throwable from parsing or binding is printed and rethrown as a RuntimeException whose
	 * localized message includes the original message. validate is passed through to
	 * GraphManager.createXmlDocument, and the one-argument form passes false.
	 */
	public static DataValueDefs createGraph(java.io.InputStream in, boolean validate) {
	    try {
		return createGraph(GraphManager.createXmlDocument(in, validate));
	    } catch (Throwable e) {
		e.printStackTrace();
		throw new RuntimeException(org.openide.util.NbBundle.getMessage(BaseBean.class, "DOMGraphCreateFailed_msg", e.getMessage())); //NOI18N
	    }
	}
	/**
	 * Goes through the no-argument constructor, so doc is null and a new root element is created.
	 */
	public static DataValueDefs createGraph() {
		return new DataValueDefs();
	}

	/**
	 * Writes a header with the list size, then one numbered entry per child. With indent "\n  "
	 * and two children, the text begins "\n  DataValueDef[2]\n  \t#0:", followed by the first
	 * child's dump at indent "\n  \t"; a null slot prints "null" at that indent.
	 */
	public void dump(StringBuffer str, String indent){
		 String s;
		// Dump the DATA_VALUE_DEF element
		int size = sizeDataValueDef();
		str.append(indent);
		str.append("DataValueDef["+size+"]");
		for(int i = 0; i<size; i++){
			str.append(indent + "\t");
			str.append("#"+i+":");
			BaseBean tb = (BaseBean)getDataValueDef(i);
			if (tb != null)
				tb.dump(str, indent + "\t");
			else
				str.append(indent + "\t" + "null");
			this.dumpAttributes(DATA_VALUE_DEF, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataValueDefs\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
