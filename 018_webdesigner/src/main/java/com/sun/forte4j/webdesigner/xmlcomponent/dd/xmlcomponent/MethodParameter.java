/*
 * Describes one parameter as a schema2beans bean with a name, a datatype string and an optional
 * nested SourceInstantiation bean. Method keeps a list of these under its METHOD_PARAMETER key and
 * attaches SourceIdref, SourceValue, SourceSystem and ObjectId attributes to each entry. Method's
 * dump loop calls this class's dump for each one.
 */
package com.sun.forte4j.webdesigner.xmlcomponent.dd.xmlcomponent;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MethodParameter extends BaseBean {
	/**
	 * This comparator list belongs to this class alone, so registering one here leaves Method and
	 * InputFolder untouched.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N
	public static final String DATATYPE = "Datatype";	// NOI18N
	public static final String SOURCE_INSTANTIATION = "SourceInstantiation";	// NOI18N

	public MethodParameter() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParameter(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("NAME",
						NAME, 
						65824, 
						String.class);
		this.createProperty("DATATYPE",
						DATATYPE, 
						65824, 
						String.class);
		// Registered with SourceInstantiation.class, which the getter below casts to.
		this.createProperty("SOURCE_INSTANTIATION",
						SOURCE_INSTANTIATION, 
						66064, 
						SourceInstantiation.class);

		initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setDatatype(String value) {
		this.setValue(DATATYPE, value);
	}

	public String getDatatype() {
		return (String)this.getValue(DATATYPE);
	}

	// This attribute is optional
	public void setSourceInstantiation(SourceInstantiation value) {
		this.setValue(SOURCE_INSTANTIATION, value);
	}

	public SourceInstantiation getSourceInstantiation() {
		return (SourceInstantiation)this.getValue(SOURCE_INSTANTIATION);
	}

	// No checks are performed; always valid.
	public boolean verify() {
		return true;
	}

	//
	// Register a comparator which will be applied to all instances
	// of this class.
	//
	public static void addComparator(BeanComparator c) {
		MethodParameter.comparators.add(c);
	}

	//
	// Remove a registered comparator
	//
	public static void removeComparator(BeanComparator c) {
		MethodParameter.comparators.remove(c);
	}

	//
	// Dump this node as indented text.
	//
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		String _name__list = this.getName();
		str.append((_name__list == null) ? "null" : _name__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);


		str.append(indent);
		str.append(DATATYPE);
		str.append(indent + "\t");
		str.append("<");
		String _datatype__list = this.getDatatype();
		str.append((_datatype__list == null) ? "null" : _datatype__list.trim());	// NOI18N
		str.append(">\n");
		this.dumpAttributes(DATATYPE, 0, str, indent);


		// The nested bean is dumped one tab deeper under its label. When none is set, null appears
		// on its own indented line instead.
		str.append(indent);
		str.append(SOURCE_INSTANTIATION);
		BaseBean nSourceInstantiation = (BaseBean) this.getSourceInstantiation();
		if (nSourceInstantiation != null)
			nSourceInstantiation.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(SOURCE_INSTANTIATION, 0, str, indent);

	}

	/**
	 * For a parameter named x with no source, the text contains "MethodParameter\n\n  Name\n
	 * \t<x>\n" and later "\n  SourceInstantiation\n  \tnull".
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParameter\n");
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
