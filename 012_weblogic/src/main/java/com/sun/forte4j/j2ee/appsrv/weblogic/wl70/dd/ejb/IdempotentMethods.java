package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class IdempotentMethods extends BaseBean
{
	/**
	 * Static, so one comparator list serves every IdempotentMethods instance; addComparator and
	 * removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String METHOD = "Method";	// NOI18N

	public IdempotentMethods() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IdempotentMethods(int options)
	{
		// The property registered next is a list of zero or more Method beans (TYPE_0_N). It is
		// named "method" in XML and METHOD in this bean.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// elements
		this.createProperty("method", 
			METHOD, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			Method.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is an array, possibly empty
	public void setMethod(int index, Method value)
	{
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index)
	{
		return (Method)this.getValue(METHOD, index);
	}

	// This attribute is an array, possibly empty
	public void setMethod(Method[] value)
	{
		this.setValue(METHOD, value);
	}

	public Method[] getMethod()
	{
		return (Method[]) this.getValues(METHOD);
	}

	// Return the number of properties
	public int sizeMethod()
	{
		return this.size(METHOD);
	}

	// Add a new element returning its index in the list
	public int addMethod(Method value)
	{
		int positionOfNewItem = this.addValue(METHOD, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMethod(Method value)
	{
		return this.removeValue(METHOD, value);
	}

	public boolean verify()
	{
		// No checks are made, so any content passes, including an empty list.
		return true;
	}
	
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(METHOD+"["+this.sizeMethod()+"]");	// NOI18N
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The index stays below sizeMethod(), so it is always in range. A null element prints
			// as "null".
			Method o1 = this.getMethod()[i];
			if (o1 != null)
			{
				o1.dump(str, indent + "\t");	// NOI18N
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(METHOD, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("IdempotentMethods\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
