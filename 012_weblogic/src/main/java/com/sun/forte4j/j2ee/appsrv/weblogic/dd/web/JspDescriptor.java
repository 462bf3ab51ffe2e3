package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class JspDescriptor extends BaseBean 
{

	/**
	 * Every constructor passes this same Vector, so comparator changes reach all JspDescriptor
	 * beans.
	 */
	static Vector comparators = new Vector();
	

	/**
	 * This is the only property, a repeating JspParam list that may be empty.
	 */
	static public final String JSP_PARAM = "JspParam";	// NOI18N

	public JspDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JspDescriptor(int options)
	{
		// The list is declared before initialize runs, so any default added by the hook has a
		// property to attach to.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("jsp-param", 
				JSP_PARAM, 
				66096, 
				JspParam.class);
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

	}

	// This attribute is an array, possibly empty
	public void setJspParam(int index, JspParam value)
	{
		this.setValue(JSP_PARAM, index, value);
	}

	public JspParam getJspParam(int index)
	{
		return (JspParam)this.getValue(JSP_PARAM, index);
	}

	public void setJspParam(JspParam[] value)
	{
		this.setValue(JSP_PARAM, value);
	}

	public JspParam[] getJspParam()
	{
		return (JspParam[])this.getValues(JSP_PARAM);
	}

	// Return the number of properties
	public int sizeJspParam()
	{
		return this.size(JSP_PARAM);
	}

	// Add a new element returning its index in the list
	public int addJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspParam value)
	{
		// The returned position is the index to use with getJspParam(int) and setJspParam(int,
		// JspParam).
		int positionOfNewItem = this.addValue(JSP_PARAM, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.dd.web.JspParam value)
	{
		return this.removeValue(JSP_PARAM, value);
	}

	public boolean verify() {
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

	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		// The header carries the count, e.g. "JspParam[3]", then one "#i:" block per entry. An
		// empty list prints "JspParam[0]" only.
		str.append("JspParam["+this.sizeJspParam()+"]");	// NOI18N
		for(int i=0; i<this.sizeJspParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The array is refetched on each pass. A null entry prints "null" rather than being
			// dumped.
			n = (BaseBean) getJspParam()[i];
			if (n != null) n.dump(str, indent + "\t");
			else str.append(indent+"\tnull");
		this.dumpAttributes(JSP_PARAM, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspDescriptor\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
