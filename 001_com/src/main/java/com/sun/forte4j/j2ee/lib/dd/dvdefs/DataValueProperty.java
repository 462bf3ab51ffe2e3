/*
 * Holds one optional boolean flag, lazy-initialize, stored as a Boolean in the BaseBean property
 * table; the setter boxes the primitive, the getter unboxes it with a library default when unset,
 * and dump prints it.
 */
package com.sun.forte4j.j2ee.lib.dd.dvdefs;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class DataValueProperty extends BaseBean
{
	/**
	 * One Vector for the whole class, passed by every constructor to the superclass and edited by
	 * the static comparator methods.
	 */
	static Vector comparators = new Vector();
	public static final String LAZY_INITIALIZE = "LazyInitialize";	// NOI18N

	public DataValueProperty() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public DataValueProperty(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// This attribute is optional
		createProperty("lazy-initialize", 	// NOI18N
			LAZY_INITIALIZE, 
			66320, 
			java.lang.Boolean.class);
		initialize(options);
	}

	// This attribute is optional
	public void setLazyInitialize(boolean value) {
		// Boxed because the property is declared with java.lang.Boolean.class.
		setValue(LAZY_INITIALIZE, new Boolean(value));
	}

	public boolean isLazyInitialize() {
		// An unset flag falls back to the Boolean that Common.defaultScalarValue returns for 768.
		Boolean ret = (Boolean)getValue(LAZY_INITIALIZE);
		if (ret == null)
			ret = (Boolean)Common.defaultScalarValue(768);
		return ((Boolean)ret).booleanValue();
	}

	public boolean verify() {
		return true;
	}

	void initialize(int options) {
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		 boolean b;
		// Dump the LAZY_INITIALIZE element
		b = isLazyInitialize();
		str.append(indent);
		str.append("LazyInitialize");
		str.append(indent + "\t");
		str.append((b? "true":"false"));
		this.dumpAttributes(LAZY_INITIALIZE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DataValueProperty\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
