package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

/**
 * Bean for an element with one dd-name and a list of dd-bound-name strings; the base bean stores
 * the values under the constants below.
 */
public class AutoUpdate extends org.netbeans.modules.schema2beans.BaseBean {
	/**
	 * One list per class, not per instance, so addComparator and removeComparator affect every
	 * AutoUpdate.
	 */
	static Vector comparators = new Vector();

	static public final String DD_NAME = "DdName";	// NOI18N
	static public final String DD_BOUND_NAME = "DdBoundName";	// NOI18N

	public AutoUpdate() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public AutoUpdate(int options) {
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Properties
		this.createProperty("dd-name", 	// NOI18N
				DD_NAME, 
				65824, 
				String.class);
		// Properties must be registered before any accessor runs, since accessors look them up by
		// DD_NAME or DD_BOUND_NAME.
		this.createProperty("dd-bound-name", 	// NOI18N
				DD_BOUND_NAME, 
				65856, 
				String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is required
	public void setDdName(String value) {
		this.setValue(DD_NAME, value);
	}

	public String getDdName() {
		// The cast holds because the property was registered with the String class.
		return (String)this.getValue(DD_NAME);
	}

	// This attribute is an array containing at least one element
	public void setDdBoundName(int index, String value) {
		this.setValue(DD_BOUND_NAME, index, value);
	}

	public String getDdBoundName(int index) {
		return (String)this.getValue(DD_BOUND_NAME, index);
	}

	// Return the number of properties
	public int sizeDdBoundName() {
		return this.size(DD_BOUND_NAME);
	}

	// This attribute is an array containing at least one element
	public void setDdBoundName(String[] value) {
		this.setValue(DD_BOUND_NAME, value);
	}

	public String[] getDdBoundName() {
		return (String[])this.getValues(DD_BOUND_NAME);
	}

	// Add a new element returning its index in the list
	public int addDdBoundName(String value) {
		return this.addValue(DD_BOUND_NAME, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeDdBoundName(String value) {
		return this.removeValue(DD_BOUND_NAME, value);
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
		str.append("DdName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDdName();
		// Values are trimmed, and an unset one prints as "null".
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DD_NAME, 0, str, indent);

		str.append(indent);
		// With names "x" and "y" this prints "DdBoundName[2]", then entries "#0:" <x> and "#1:"
		// <y>.
		str.append("DdBoundName[" + this.sizeDdBoundName() + "]");	// NOI18N
		for(int i=0; i<this.sizeDdBoundName(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			str.append(indent + "\t");	// NOI18N
			str.append("<");	// NOI18N
			s = this.getDdBoundName()[i];
			str.append((s == null? "null" : s.trim()));	// NOI18N
			str.append(">\n");	// NOI18N
			this.dumpAttributes(DD_BOUND_NAME, i, str, indent);

		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AutoUpdate\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
