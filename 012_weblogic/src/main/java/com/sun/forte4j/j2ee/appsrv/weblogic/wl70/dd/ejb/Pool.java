/*
 * Holds free-pool sizing settings as a schema2beans node with two text properties. Both are
 * registered in the constructor under XML element names and read and written through BaseBean by
 * key constant. Both counts are kept as strings, so no number format or range is checked here.
 * dump prints them in registration order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Pool extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Static and passed to every Pool constructor's BaseBean call, so addComparator and
	 * removeComparator act on one list for the whole class.
	 */
	static Vector comparators = new Vector();
	static final public String MAX_BEANS_IN_FREE_POOL = "MaxBeansInFreePool";	// NOI18N
	static final public String INITIAL_BEANS_IN_FREE_POOL = "InitialBeansInFreePool";	// NOI18N

	public Pool() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Pool(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));	// NOI18N
		// attribute 'MaxBeansInFreePool'
		this.createProperty("max-beans-in-free-pool", 	// NOI18N
			MAX_BEANS_IN_FREE_POOL, 
			65808,
			java.lang.String.class);
		// attribute 'InitialBeansInFreePool'
		this.createProperty("initial-beans-in-free-pool", 	// NOI18N
			INITIAL_BEANS_IN_FREE_POOL, 
			65808,
			java.lang.String.class);

		this.initialize(options);
	}

	// This attribute is optional
	public void setMaxBeansInFreePool(String value)
	{
		this.setValue(MAX_BEANS_IN_FREE_POOL, value);
	}

	public String getMaxBeansInFreePool()
	{
		// Returns the text as stored; a caller wanting a number must parse it and handle a null or
		// non-numeric value itself.
		return (String)this.getValue(MAX_BEANS_IN_FREE_POOL);
	}

	// This attribute is optional
	public void setInitialBeansInFreePool(String value)
	{
		this.setValue(INITIAL_BEANS_IN_FREE_POOL, value);
	}

	public String getInitialBeansInFreePool()
	{
		return (String)this.getValue(INITIAL_BEANS_IN_FREE_POOL);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		// With dumpBeanNode's indent, a pool whose maximum is "100" prints "\n
		// MaxBeansInFreePool\n  \t<100>\n", and an unset value prints <null> in place of the
		// number.
		str.append(indent);
		str.append(MAX_BEANS_IN_FREE_POOL);
		str.append(indent+"\t");
		str.append("<");
		s = getMaxBeansInFreePool();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(MAX_BEANS_IN_FREE_POOL, 0, str, indent);

		str.append(indent);
		str.append(INITIAL_BEANS_IN_FREE_POOL);
		str.append(indent+"\t");
		str.append("<");
		s = getInitialBeansInFreePool();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(INITIAL_BEANS_IN_FREE_POOL, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The heading is the class name Pool, followed by both property lines from dump.
		str.append("Pool\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options)
	{
	}

}
