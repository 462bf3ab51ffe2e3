/*
 * Models one class entry: a single class-name string plus an ordered, indexed list of FieldMap
 * child beans. Both are kept in the BaseBean property store under the names held in CLASS_NAME and
 * FIELD_MAP. The constructor registers both properties, and every getter, setter, add and remove
 * then passes the matching name to BaseBean. dumpBeanNode renders a text tree by calling dump,
 * which recurses into each FieldMap's own dump.
 */
package com.sun.forte4j.webdesigner.taglib.dd.tagcompiler;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// This generated bean class ClassMap matches the schema element 'ClassMap'.

public class ClassMap extends BaseBean {

	/**
	 * Static, so one list serves every ClassMap; it is passed to BaseBean in each constructor and
	 * is changed only through addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	public static final String CLASS_NAME = "ClassName";
	public static final String FIELD_MAP = "FieldMap";

    public ClassMap() {
        this(Common.USE_DEFAULT_VALUES);
    }

    public ClassMap(int options)
    {
        // Both properties must be registered here before any accessor runs, because each accessor
        // looks its property up by these names.
        super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("CLASS_NAME",
						CLASS_NAME, 
						65824, 
						String.class);
		// FIELD_MAP holds FieldMap beans and is the only property here reached through the indexed
		// and array accessors below.
		createProperty("FIELD_MAP",
						FIELD_MAP, 
						66112, 
						FieldMap.class);
		this.initialize(options);
    }

	void initialize(int options) {
	}

	public void setClassName(String value) {
		setValue(CLASS_NAME, value);
	}

	public String getClassName() {
		return (String)getValue(CLASS_NAME);
	}

	public void setFieldMap(int index, FieldMap value) {
			setValue(FIELD_MAP, index, value);
	}

	public FieldMap getFieldMap(int index) {
		return (FieldMap)getValue(FIELD_MAP, index);
	}

	// Return the number of properties
	public int sizeFieldMap() {
		return size(FIELD_MAP);
	}

	public void setFieldMap(FieldMap[] value) {
		setValue(FIELD_MAP, value);
	}

	public FieldMap[] getFieldMap() {
		return (FieldMap[])getValues(FIELD_MAP);
	}

	// Add a new element returning its index in the list
	public int addFieldMap(com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.FieldMap value) {
		int positionOfNewItem = addValue(FIELD_MAP, value);
		return positionOfNewItem;
	}

	public int removeFieldMap(com.sun.forte4j.webdesigner.taglib.dd.tagcompiler.FieldMap value) {
		return removeValue(FIELD_MAP, value);
	}

	/**
	 * No checks are made, so every instance passes.
	 */
	public boolean verify() {
		return true;
	}

	// Register a comparator for the bean
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the content of this bean
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("ClassName");
		s = indent + "\t";
		
		// A missing class name prints as <null>; otherwise the value is trimmed, so " Foo " prints
		// as <Foo>.
		str.append(s); str.append("<"); str.append(getClassName()==null?"null":getClassName().trim()); str.append(">\n");
		
		this.dumpAttributes("ClassName", 0, str, indent);

		str.append(indent);
		str.append("FieldMap["+this.sizeFieldMap()+"]");
		// Each entry prints as #i: followed by the child's own dump one tab deeper, or by null
		// when the slot is empty.
		for(int i=0; i<this.sizeFieldMap(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) getFieldMap(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes("FieldMap", i, str, indent);
		}
	}

	/**
	 * Dumps the contents of this bean returning it as a String.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ClassMap\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
