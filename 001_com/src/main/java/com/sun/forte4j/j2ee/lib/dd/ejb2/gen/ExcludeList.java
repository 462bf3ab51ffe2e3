package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* An exclude-list element: an optional description and the methods
* it lists.
*/
public class ExcludeList extends BaseBean
{
	/**
	 * Shared by every ExcludeList. addComparator and removeComparator change the list passed to
	 * all instances.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String METHOD = "Method";	// NOI18N
	
	public ExcludeList() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ExcludeList(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						String.class);
		this.createAttribute(DESCRIPTION, "id", "Id",
						516, 
						null, null);
		// Method is a nested bean type, not a String.
		this.createProperty("method", 	// NOI18N
						METHOD, 
						66112, 
						Method.class);
		this.createAttribute(METHOD, "id", "Id",
						516, 
						null, null);
		this.initialize(options);
	}
	
	/**
	 * ExcludeList registers no known values, so this is empty.
	 */
	void initialize(int options)
	{
	}
	
// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}
// This attribute is an array containing at least one element
	public void setMethod(int index, Method value)
	{
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index)
	{
		return (Method)this.getValue(METHOD, index);
	}

	// Return the number of methods
	public int sizeMethod()
	{
		return this.size(METHOD);
	}

	/**
	 * Replaces the whole method list with the given array.
	 */
	public void setMethod(Method[] value)
	{
		this.setValue(METHOD, value);
	}

	public Method[] getMethod()
	{
		return (Method[])this.getValues(METHOD);
	}

	// Add a method element
	public int addMethod(Method value)
	{
		return this.addValue(METHOD, value);
	}

	//  Remove a method element
	public int removeMethod(Method value)
	{
		return this.removeValue(METHOD, value);
	}
	
	/**
	* Reports the bean as valid; no properties are checked.
	* @return always <code>true</code>.
	*/
	public boolean verify()
	{
		return true;
	}
	
	// Comparators section
	/**
	* Adds a comparator to this bean.
	*/
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	/**
	* Removes a comparator from this bean.
	*/
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Dump section
	/**
	* Appends the contents of this bean to the buffer, each entry
	* starting with the given indent.
	*/
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getDescription() == null ? "null" : this.getDescription().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		// The header carries the element count, e.g. "Method[2]", followed by entries "#0:" and
		// "#1:".
		str.append("Method[" + this.sizeMethod() + "]");
		// sizeMethod and getMethod are read again on every pass, so each index reads the list as
		// it is at that moment.
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#" + i + ":");
			Method o = this.getMethod()[i];
			// A non-null method dumps itself one tab deeper. A null slot prints "null" on a new
			// line instead of recursing.
			if (o != null) {
				o.dump(str, indent + "\t");
			}
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(METHOD, i, str, indent);
		}
			
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ExcludeList\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
