package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean holding a list of ClassName strings; the static comparators vector is shared by every
 * instance.
 */
public class AdditionalType extends BaseBean { 

	static Vector comparators = new Vector();
	static final public String CLASS_NAME = "ClassName";	// NOI18N

	public AdditionalType() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public AdditionalType(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8) /* version of the dtd */);
		createProperty("CLASS_NAME", 	// NOI18N
						CLASS_NAME, 
						65840,
						String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{

	}

	// Setting the value of the "ClassName" property
	public void setClassName(int index, String value) {
		setValue(CLASS_NAME, index, value);
	}

	//
	// Return the value of the "ClassName" property
	public String getClassName(int index) {
		return (String)getValue(CLASS_NAME, index);
	}

	//
	// Setting the value of the "ClassName" property
	public void setClassName(String value[]) {
		setValue(CLASS_NAME, value);
	}
	
	public String[] getClassName() {
		return (String[])getValues(CLASS_NAME);
	}

	// Return the number of ClassName elements
	public int sizeClassName() {
		return size(CLASS_NAME);
	}

	//
	// Add a CLASS_NAME element
	public int addClassName(String value) {
		return addValue(CLASS_NAME, value);
	}
	
	//
	// Remove an element using its reference
	// Returns the index the element had
	public int removeClassName(String value) {
		return removeValue(CLASS_NAME, value);
	}

	//
	// Nothing to check for this bean
	public boolean verify() {
		return true;

	}

	/**
	 * Add a comparators.
	 */
	public static void addComparator(BeanComparator c) {
		// Affects every AdditionalType, since the vector is static.
		comparators.add(c);
	}
	/**
	 * Remove a comparators.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Appends the count, then for each value its index and trimmed text, or "null" if unset, then
	 * its attributes. Example: one value " a " with indent "\n  " gives "\n  ClassName[1]\n
	 * \t#0:\n  \t<a>\n".
	 */
	public void dump(StringBuffer str, String indent)
	{
		String s;

	str.append(indent);
	str.append("ClassName["+this.sizeClassName()+"]");
	for(int i=0; i<this.sizeClassName(); i++)
	{
		str.append(indent+"\t");
		str.append("#"+i+":");
		str.append(indent+"\t");
		str.append("<");
		s = this.getClassName(i);
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(CLASS_NAME, i, str, indent);
	}

	}
	/**
	 * Dump the content of this bean returning it as a String.
	 * @return String dump of this Bean
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("AdditionalType\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
