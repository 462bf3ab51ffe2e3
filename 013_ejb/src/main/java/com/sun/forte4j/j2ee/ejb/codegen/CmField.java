/*
 * Describes a container-managed field as a schema2beans bean with three boolean properties: name,
 * classname and in-key. Name carries a value attribute and classname carries a name attribute.
 * Each getter falls back to a default from Common when the property is unset. dump writes each
 * property as a label followed by true or false.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class CmField extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * Static list shared by all CmField instances and passed to each BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String CLASSNAME = "Classname";	// NOI18N
	public static final String IN_KEY = "InKey";	// NOI18N

	public CmField() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public CmField(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// The numeric flags are passed to schema2beans unchanged. Each property is followed by its
		// attribute, if it has one.
		this.createProperty("name", NAME, 
						66320, 
						Boolean.class);
		this.createAttribute("Name", "value", "Value", 
		                    259, null, null);
		this.createProperty("classname", CLASSNAME, 
						66320, 
						Boolean.class);
		this.createAttribute("Classname", "name", "Name", 
		                    257, null, null);
		this.createProperty("in-key", IN_KEY, 
						66320, 
						Boolean.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setName(boolean value) {
		this.setValue(NAME, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isName() {
		// An unset value falls back to Common.defaultScalarValue instead of being null.
		Boolean ret = (Boolean) this.getValue(NAME);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setClassname(boolean value) {
		this.setValue(CLASSNAME, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isClassname() {
		Boolean ret = (Boolean) this.getValue(CLASSNAME);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setInKey(boolean value) {
		this.setValue(IN_KEY, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isInKey() {
		Boolean ret = (Boolean) this.getValue(IN_KEY);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Performs no checks, so it never throws.
	 */
	public void validate() throws org.netbeans.modules.schema2beans.ValidateException
	{
	}

	/**
	 * Writes the three properties in declaration order, each value one tab deeper than its label,
	 * along with any attributes.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent + "\t");
		str.append(isName()?"true":"false");	// NOI18N
		this.dumpAttributes("Name", 0, str, indent);

		str.append(indent);
		str.append("Classname");	// NOI18N
		str.append(indent + "\t");
		str.append(isClassname()?"true":"false");	// NOI18N
		this.dumpAttributes("Classname", 0, str, indent);

		str.append(indent);
		str.append("InKey");	// NOI18N
		str.append(indent + "\t");
		str.append(isInKey()?"true":"false");	// NOI18N
		this.dumpAttributes("InKey", 0, str, indent);

	}
	/**
	 * The leading "\n  " indent puts each label on its own line below the "CmField" header.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("CmField\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
