package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

// BEGIN_NOI18N
public class JspParam extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One list for all JspParam instances. Any change made through addComparator or
	 * removeComparator applies to the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	public JspParam() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public JspParam(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties, with their schema2beans type flags
		createProperty("param-name", 
						PARAM_NAME, 
						65824,
						String.class);
		// Properties are registered in the order the schema lists the elements.
		createProperty("param-value", 
						PARAM_VALUE, 
						65824,
						String.class);
		initialize(options);
	}

	void initialize(int options) {
	
	}
	
	// This attribute is mandatory
	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}

	public String getParamName() {
		return (String)this.getValue(PARAM_NAME);
	}

	// This attribute is mandatory
	public void setParamValue(String value) {
		this.setValue(PARAM_VALUE, value);
	}

	public String getParamValue() {
		return (String)this.getValue(PARAM_VALUE);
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
		String s;
		// ParamName
		str.append(indent); 
		str.append(PARAM_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamName();
		// A null value prints as "null". Other values are trimmed, so " x " dumps as "<x>".
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		// Index 0 is used because this property holds a single value, not a list.
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		// ParamValue
		str.append(indent); 
		str.append(PARAM_VALUE);
		str.append(indent+"\t");
		str.append("<");
		s = this.getParamValue();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JspParam\n");
		this.dump(str, "\n  ");
			return str.toString();
	}
}

// END_NOI18N

	/*
		The following schema fragment specifies the expected content
		contained within this class.

		<!ELEMENT jsp-param (
		param-name,
		param-value
		)
		>

		<!ELEMENT param-name (#PCDATA)  >

		<!ELEMENT param-value (#PCDATA)  >

	*/
