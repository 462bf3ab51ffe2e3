package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

// BEGIN_NOI18N
public class JspDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every JspDescriptor instance. addComparator and removeComparator change this one
	 * list, and each constructor passes the same list to the base bean.
	 */
	static Vector comparators = new Vector();
	public static final String JSP_PARAM = "JspParam";	// NOI18N

	public JspDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public JspDescriptor(int options)
	{
		// The base constructor has to run first. The single jsp-param property is registered after
		// it and before initialize is called.
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties, with their schema2beans type flags
		createProperty("jsp-param", 
						JSP_PARAM, 
						66096,
						JspParam.class
						);
		initialize(options);
	}

	void initialize(int options) {
	
	}
	
	// This attribute is an array, possibly empty
	public void setJspParam(int index, JspParam value) {
		this.setValue(JSP_PARAM, index, value);
	}

	public JspParam getJspParam(int index) {
		return (JspParam)this.getValue(JSP_PARAM, index);
	}

	// Return the number of properties
	public int sizeJspParam() {
		return this.size(JSP_PARAM);
	}

	// This attribute is an array, possibly empty
	public void setJspParam(JspParam[] value) {
		this.setValue(JSP_PARAM, value);
	}

	public JspParam[] getJspParam() {
		return (JspParam[])this.getValues(JSP_PARAM);
	}

	// Add a new element returning its index in the list
	public int addJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam value) {
		return this.addValue(JSP_PARAM, value);
	}

	public int removeJspParam(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web.JspParam value) {
		return this.removeValue(JSP_PARAM, value);
	}

	
	public boolean verify() {
		return true;
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("JspParam["+this.sizeJspParam()+"]");	// NOI18N
		// Each entry starts its own line with "#i:". A null entry prints "null" instead of a
		// nested dump. With two entries the header reads "JspParam[2]", followed by "#0:" and
		// "#1:".
		for(int i=0; i<this.sizeJspParam(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getJspParam()[i];
			if ( n != null )
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			this.dumpAttributes(JSP_PARAM, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspDescriptor\n");
		// The indent starts with a newline, so each appended indent opens a new line two spaces
		// in, and nested beans add one tab per level.
		this.dump(str, "\n  ");
			return str.toString();
	}
}

// END_NOI18N

	/*
		The following schema fragment specifies the expected content
		contained within this class.

		<!ELEMENT jsp-descriptor (
		jsp-param*
		)
		>

		<!ELEMENT jsp-param (
		param-name,
		param-value
		)
		>

		<!ELEMENT param-name (#PCDATA)  >

		<!ELEMENT param-value (#PCDATA)  >

	*/
