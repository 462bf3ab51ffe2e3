/*
 * Holds three optional string settings of an application descriptor in a schema2beans BaseBean:
 * the class names of the SAX parser, document builder and transformer factories. The constructor
 * registers each XML element under a property name, and the getters and setters read and write
 * through BaseBean by those names. dump and dumpBeanNode render the values as indented text. One
 * static comparator vector is passed to the BaseBean constructor of every instance.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * XML parser factories of the application: SAX parser, document builder and transformer factory class names.
 */
public class ParserFactory extends BaseBean
{
	/**
	 * Static list handed to BaseBean by every constructor call; addComparator and removeComparator
	 * change it for the whole class.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for setValue, getValue and dumpAttributes; each must equal the second argument of a
	 * createProperty call in the constructor, since lookups go by that name.
	 */
	static public final String SAXPARSER_FACTORY = "SaxparserFactory";	// NOI18N
	static public final String DOCUMENT_BUILDER_FACTORY = "DocumentBuilderFactory";	// NOI18N
	static public final String TRANSFORMER_FACTORY = "TransformerFactory";	// NOI18N

	public ParserFactory() {
		// The no-argument form passes Common.USE_DEFAULT_VALUES as the options.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ParserFactory(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The first argument is the XML element name and the second the property name used by the
		// accessors and the constants above.
		this.createProperty("saxparser-factory", 	// NOI18N
						"SaxparserFactory", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("document-builder-factory", 	// NOI18N
						"DocumentBuilderFactory", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("transformer-factory", 	// NOI18N
						"TransformerFactory", 	// NOI18N
						65808, 
						java.lang.String.class);
		// Called last, once all three properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setSaxparserFactory(String value) {
		this.setValue(SAXPARSER_FACTORY, value);
	}

	public String getSaxparserFactory() {
		return (String)this.getValue(SAXPARSER_FACTORY);
	}

	// This attribute is optional
	public void setDocumentBuilderFactory(String value) {
		this.setValue(DOCUMENT_BUILDER_FACTORY, value);
	}

	public String getDocumentBuilderFactory() {
		return (String)this.getValue(DOCUMENT_BUILDER_FACTORY);
	}

	// This attribute is optional
	public void setTransformerFactory(String value) {
		this.setValue(TRANSFORMER_FACTORY, value);
	}

	public String getTransformerFactory() {
		return (String)this.getValue(TRANSFORMER_FACTORY);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("SaxparserFactory");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	// A null value prints as null, otherwise it is trimmed: with indent "\n  " and a value " x ",
	// this block appends "\n  SaxparserFactory\n  \t<x>\n".
	s = this.getSaxparserFactory();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(SAXPARSER_FACTORY, 0, str, indent);
	str.append(indent);
	str.append("DocumentBuilderFactory");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getDocumentBuilderFactory();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(DOCUMENT_BUILDER_FACTORY, 0, str, indent);
	str.append(indent);
	str.append("TransformerFactory");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getTransformerFactory();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(TRANSFORMER_FACTORY, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("ParserFactory\n");	// NOI18N
	// The indent starts with a newline, so each property begins on its own line under the
	// ParserFactory heading.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
