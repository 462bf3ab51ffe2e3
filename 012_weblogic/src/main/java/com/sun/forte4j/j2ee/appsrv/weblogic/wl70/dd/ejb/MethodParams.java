package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Holds the method-param strings as an ordered list that may be empty.
 */
public class MethodParams extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * This comparator list is static and is passed to every MethodParams constructor. Vector
	 * synchronizes add and remove.
	 */
	static Vector comparators = new Vector();
	static final public String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));	// NOI18N
		// attribute 'MethodParam'
		this.createProperty("method-param", 	// NOI18N
			METHOD_PARAM, 
			65840,
			java.lang.String.class);

		this.initialize(options);
	}

	// This attribute is an array, possibly empty
	public void setMethodParam(int index, String value)
	{
		this.setValue(METHOD_PARAM, index, value);
	}

	public String getMethodParam(int index)
	{
		return (String)this.getValue(METHOD_PARAM, index);
	}

	// Return the number of method-param elements
	public int sizeMethodParam()
	{
		return this.size(METHOD_PARAM);
	}

	public void setMethodParam(String[] value)
	{
		// Replaces the whole list at once, whereas the indexed setter changes a single entry.
		this.setValue(METHOD_PARAM, value);
	}

	public String[] getMethodParam()
	{
		return (String[])this.getValues(METHOD_PARAM);
	}

	// Add a new element returning its index in the list
	public int addMethodParam(java.lang.String value)
	{
		return this.addValue(METHOD_PARAM, value);
	}

	//
	// Remove an element using its reference
	// Returns the index the element had in the list
	//
	public int removeMethodParam(java.lang.String value)
	{
		return this.removeValue(METHOD_PARAM, value);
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
		str.append(indent);
		// The header shows the entry count, e.g. MethodParam[2] for two entries, and each entry is
		// then tagged #0, #1.
		str.append(METHOD_PARAM + "["+this.sizeMethodParam()+"]");
		for (int i=0; i<this.sizeMethodParam(); i++){
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			s = getMethodParam()[i];
			str.append((s == null)?"null":s.trim());
			str.append(">\n");
			// Passing i ties each element's attributes to that element's own position in the list.
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options)
	{
	}

}
