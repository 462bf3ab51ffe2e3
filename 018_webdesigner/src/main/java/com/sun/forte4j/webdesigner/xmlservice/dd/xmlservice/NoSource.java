/*
 * Models an element with no properties as a schema2beans bean: each constructor passes a shared
 * static comparator list and version 1.2.1 to BaseBean. Because dump appends nothing, dumpBeanNode
 * yields only the element name.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class NoSource extends BaseBean
{
	/**
	 * Static, so one list serves every NoSource, and the constructor hands this same list to
	 * BaseBean.
	 */
	static Vector comparators = new Vector();

	public NoSource()
	{
		// Delegates with Common.USE_DEFAULT_VALUES as the options.
		this(Common.USE_DEFAULT_VALUES);
	}

	public NoSource(int options)
	{
		super(comparators, new Version(1, 2, 1));
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This will add a comparator to the list.
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	// Remove a comparator from the list.
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}


	
	public void validate() throws ValidateException
	{
		boolean restrictionFailure = false;
	}

	
	public void dump(StringBuffer str, String indent){
	}

	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("NoSource\n");	// NOI18N
		// Since dump adds nothing, the result is just "NoSource\n".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	

}
