/*
 * Represents a node with a boolean Classname property that also carries a name attribute, plus a
 * list of InheritedMethod child beans. The boolean is stored boxed and unboxed by isClassname,
 * which substitutes a library default when nothing is stored. The list is handled through indexed
 * and whole-array get and set, add, remove and size, all delegating to BaseBean under the
 * INHERITED_METHOD name. A class-wide comparators vector is given to BaseBean on construction, and
 * dump prints each property for debugging.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Implement extends org.netbeans.modules.schema2beans.BaseBean 

{

	static Vector comparators = new Vector();
	
	public static final String CLASSNAME = "Classname";	// NOI18N

	public static final String INHERITED_METHOD = "InheritedMethod";	// NOI18N

	
	public Implement() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Implement(int options)
	{
		
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("classname", 	// NOI18N
						CLASSNAME, 
						66320, 
						Boolean.class);
		// Attaches the name attribute to the Classname element, so a Classname entry carries a
		// string alongside its boolean value.
		createAttribute(CLASSNAME, "name",
						"Name", 257,
						null, null);
		createProperty("inherited-method", 	// NOI18N
						INHERITED_METHOD, 
						66096, 
						InheritedMethod.class);
		

		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	// This attribute is optional
	public void setClassname(boolean value) {
		// Stores one of the two shared Boolean constants rather than a new object.
		setValue(CLASSNAME, value?Boolean.TRUE:Boolean.FALSE);
	}

	public boolean isClassname() {
		Boolean ret = (Boolean)getValue(CLASSNAME);
		// An unset Classname gives null from getValue; falling back to the default keeps
		// booleanValue from failing on null.
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	// This attribute is an array, possibly empty
	public void setInheritedMethod(int index, InheritedMethod value) {
		setValue(INHERITED_METHOD, index, value);
	}

	public InheritedMethod getInheritedMethod(int index) {
		return (InheritedMethod)getValue(INHERITED_METHOD, index);
	}

	// This attribute is an array, possibly empty
	public void setInheritedMethod(InheritedMethod[] value) {
		setValue(INHERITED_METHOD, value);
	}

	public InheritedMethod[] getInheritedMethod() {
		return (InheritedMethod[])getValues(INHERITED_METHOD);
	}

	// Return the number of properties
	public int sizeInheritedMethod() {
		return size(INHERITED_METHOD);
	}

	// Add a new element returning its index in the list
	public int addInheritedMethod(InheritedMethod value) {
		return addValue(INHERITED_METHOD, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeInheritedMethod(InheritedMethod value) {
		return removeValue(INHERITED_METHOD, value);
	}

	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void validate() throws ValidateException {
		
	}
	
	public void dump(StringBuffer str, String indent){
		BaseBean n;

		str.append(indent);
		str.append("Classname");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append(( isClassname() ? "true" : "false" ));	// NOI18N
		this.dumpAttributes(CLASSNAME, 0, str, indent);

		str.append(indent);
		str.append("InheritedMethod["+this.sizeInheritedMethod()+"]");	// NOI18N
		// The size is re-read on each pass; with two methods and indent "\n  " this prints
		// "InheritedMethod[2]" followed by "#0:" and "#1:" entries, each with its child's dump.
		for(int i=0; i<this.sizeInheritedMethod(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");	// NOI18N
			n = (BaseBean) this.getInheritedMethod(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent + "\tnull");  // NOI18N
			this.dumpAttributes(INHERITED_METHOD, i, str, indent);
		}
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Implement\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
