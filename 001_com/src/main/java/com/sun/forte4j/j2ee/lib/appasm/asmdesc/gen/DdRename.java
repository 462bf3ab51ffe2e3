/*
 * Holds two strings, a bound name and a value, as a schema2beans bean node. Each getter and setter
 * reads or writes one of the two properties that the constructor registers with BaseBean, keyed by
 * DD_BOUND_NAME and DD_VALUE. dump writes both in that fixed order as indented text, and
 * dumpBeanNode puts the class name above that text as a header.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class DdRename extends org.netbeans.modules.schema2beans.BaseBean {
	/**
	 * Shared by every instance of this class: addComparator and removeComparator change this one
	 * Vector, which each constructor passes to BaseBean.
	 */
	static Vector comparators = new Vector();

	static public final String DD_BOUND_NAME = "DdBoundName";	// NOI18N
	static public final String DD_VALUE = "DdValue";	// NOI18N

	public DdRename() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public DdRename(int options) {
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Properties
		this.createProperty("dd-bound-name", 	// NOI18N
				DD_BOUND_NAME, 
				65824, 
				String.class);
		this.createProperty("dd-value", 	// NOI18N
				DD_VALUE, 
				65824, 
				String.class);
		// Called last, after both properties exist; it does nothing here.
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is a simple type, it cannot be an array
	public void setDdBoundName(String value) {
		this.setValue(DD_BOUND_NAME, value);
	}

	public String getDdBoundName() {
		return (String)this.getValue(DD_BOUND_NAME);
	}

	// This attribute is a simple type, it cannot be an array
	public void setDdValue(String value) {
		this.setValue(DD_VALUE, value);
	}

	public String getDdValue() {
		return (String)this.getValue(DD_VALUE);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("DdBoundName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDdBoundName();
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DD_BOUND_NAME, 0, str, indent);

		str.append(indent);
		str.append("DdValue");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		// A null value prints as the word null, and a non-null value is trimmed before printing.
		s = this.getDdValue();
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DD_VALUE, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DdRename\n");	// NOI18N
		// Each entry begins with the indent, so this "\n  " puts every name on a new line two
		// spaces in; a bound name of " a " with no value prints as <a> and then <null>.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
