/*
 * Models a CMP field element with two single string properties, description and field name, each
 * carrying an "id" attribute. The accessors read and write the values through BaseBean by their
 * name constants, and dump prints each value trimmed inside angle brackets.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.GenBeans;

public class CmpField extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * Static comparator list shared by all instances and changed only through addComparator and
	 * removeComparator.
	 */
	static Vector comparators = new Vector();

	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String FIELD_NAME = "FieldName";	// NOI18N

	public CmpField() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public CmpField(int options)
	{
		// Both properties are registered before initialize, which is empty here.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// description
		this.createProperty("description", 
						DESCRIPTION, 
						65808,
						String.class);	// NOI18N
		this.createAttribute(DESCRIPTION, "id", "Id",
						516,
						null, null);
		// field-name
		this.createProperty("field-name", 
						FIELD_NAME, 
						65824,
						String.class);	// NOI18N
		this.createAttribute(FIELD_NAME, "id", "Id",
						516,
						null, null);
		initialize(options);
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setFieldName(String value) {
		this.setValue(FIELD_NAME, value);
	}

	public String getFieldName() {
		return (String)this.getValue(FIELD_NAME);
	}

	public boolean verify() {
		// XXX cardinality checking not implemented yet!
		// XXX enumeration checking not implemented yet!
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each property prints as its name, then on a new tab-indented line its trimmed value in angle
	 * brackets. For example, a field name "  id " under dumpBeanNode's indent gives "\n
	 * FieldName\n  \t<id>\n", and a missing value prints as <null>.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		// dump the Description
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		// dump the FieldName
		str.append(indent);
		str.append(FIELD_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getFieldName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(FIELD_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmpField\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options) {
	}
}
