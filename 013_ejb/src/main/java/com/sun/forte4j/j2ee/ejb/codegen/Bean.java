/*
 * Describes a bean for code generation as a schema2beans tree. It has a boolean classname with a
 * name attribute, an optional Super child, and indexed lists of Implement and CmField children.
 * The constructor declares each XML element with the BaseBean base class, and every accessor reads
 * or writes through those property-name constants. dump writes the whole tree as indented text,
 * with each child bean dumping itself one tab deeper.
 */
package com.sun.forte4j.j2ee.ejb.codegen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;

public class Bean extends org.netbeans.modules.schema2beans.BaseBean {

	/**
	 * Static list handed to the BaseBean constructor of every new instance. addComparator and
	 * removeComparator change it for all Beans.
	 */
	static Vector comparators = new Vector();
	public static final String CLASSNAME = "Classname";	// NOI18N
	public static final String SUPER = "Super";	// NOI18N
	public static final String IMPLEMENT = "Implement";	// NOI18N
	public static final String CM_FIELD = "CmField";	// NOI18N

	/**
	 * Builds with Common.USE_DEFAULT_VALUES.
	 */
	public Bean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Bean(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// Each call ties an XML element name to the constant the accessors use. The numeric flags
		// are passed to schema2beans unchanged.
		this.createProperty("classname", CLASSNAME, 
						66320, 
						Boolean.class);
		// Declares the name attribute on the Classname property.
		this.createAttribute("Classname", "name", "Name", 
		                    257, null, null);
		this.createProperty("super", SUPER, 
						66064, 
						Super.class);
		this.createProperty("implement", IMPLEMENT, 
						66096,  
						Implement.class);
		this.createProperty("cm-field", CM_FIELD, 
						66096,  
						CmField.class);
		// initialize is empty, so options currently have no effect beyond construction.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is an array, possibly empty
	public void setImplement(int index, Implement value) {
		this.setValue(IMPLEMENT, index, value);
	}

	public Implement getImplement(int index) {
		return (Implement)this.getValue(IMPLEMENT, index);
	}

	// Return the number of properties
	public int sizeImplement() {
		return this.size(IMPLEMENT);
	}

	public int addImplement(Implement value) {
		return this.addValue(IMPLEMENT, value);
	}

	public int removeImplement(Implement value) {
		return this.removeValue(IMPLEMENT, value);
	}

	/**
	 * Replaces the whole Implement list with the given array.
	 */
	public void setImplement(Implement[] value) {
		this.setValue(IMPLEMENT, value);
	}

	public Implement[] getImplement() {
		return (Implement[])this.getValues(IMPLEMENT);
	}

	// This attribute is an array, possibly empty
	public void setCmField(int index, CmField value) {
		this.setValue(CM_FIELD, index, value);
	}

	public CmField getCmField(int index) {
		return (CmField)this.getValue(CM_FIELD, index);
	}

	// Return the number of properties
	public int sizeCmField() {
		return this.size(CM_FIELD);
	}

	public int addCmField(CmField value) {
		return this.addValue(CM_FIELD, value);
	}

	public int removeCmField(CmField value) {
		return this.removeValue(CM_FIELD, value);
	}

	public void setCmField(CmField[] value) {
		this.setValue(CM_FIELD, value);
	}

	public CmField[] getCmField() {
		return (CmField[])this.getValues(CM_FIELD);
	}

	public void setClassname(boolean value) {
		this.setValue(CLASSNAME, value ? Boolean.TRUE : Boolean.FALSE);
	}

	public boolean isClassname() {
		// When the property is unset, the default comes from Common.defaultScalarValue. This keeps
		// booleanValue from being called on null.
		Boolean ret = (Boolean) this.getValue(CLASSNAME);
		if (ret == null)
			ret = (Boolean) Common.defaultScalarValue(768);
		return ret.booleanValue();
	}

	public void setSuper(Super value) {
		this.setValue(SUPER, value);
	}

	public Super getSuper() {
		return (Super)this.getValue(SUPER);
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
	 * Each section begins with indent, which dumpBeanNode starts with a newline. Children are
	 * nested one tab deeper, and a null child prints as "null".
	 */
	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Classname");	// NOI18N
		str.append(indent + "\t");
		str.append(isClassname()?"true":"false");	// NOI18N
		this.dumpAttributes("Classname", 0, str, indent);

		str.append(indent);
		str.append("Super");
		n = (org.netbeans.modules.schema2beans.BaseBean) getSuper();
		if (n != null) 
			n.dump(str, indent + "\t");
		else
			str.append(indent + "\tnull");
		this.dumpAttributes("Super", 0, str, indent);

		str.append(indent);
		// The count goes in brackets, for example "Implement[2]", followed by entries "#0:" and
		// "#1:". An empty list prints only "Implement[0]".
		str.append("Implement["+this.sizeImplement()+"]");	// NOI18N
		for(int i=0; i<this.sizeImplement(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getImplement(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");
			dumpAttributes("Implement", i, str, indent);
		}

		str.append(indent);
		str.append("CmField["+this.sizeCmField()+"]");	// NOI18N
		for(int i=0; i<this.sizeCmField(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) getCmField(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent + "\tnull");
			dumpAttributes("CmField", i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Bean\n");
		// Starting the indent with "\n  " puts every dumped item on its own line, indented two
		// spaces below the "Bean" header.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
