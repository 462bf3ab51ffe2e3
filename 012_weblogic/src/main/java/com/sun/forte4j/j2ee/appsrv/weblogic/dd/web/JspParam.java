/*
 * Holds one JSP parameter as two string properties, param-name and param-value, kept in the
 * BaseBean property table rather than in fields. The constructor registers both properties, and
 * the getters and setters then read and write them through the same name constants. dump and
 * dumpBeanNode turn the pair into indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;

public class JspParam extends BaseBean
{

	/**
	 * One Vector object is passed to the BaseBean constructor of every JspParam, so addComparator
	 * and removeComparator change a class-wide list rather than the list of a single bean.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	
	public static final String PARAM_VALUE = "ParamValue";	

	public JspParam() {
		this(Common.USE_DEFAULT_VALUES);
	}
	public JspParam(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Both properties must be registered before initialize runs, and before any accessor uses
		// PARAM_NAME or PARAM_VALUE as a key.
		this.createProperty("param-name", 
			PARAM_NAME, 
			65824,
			java.lang.String.class);
		this.createProperty("param-value", 
			PARAM_VALUE, 
			65824,
			java.lang.String.class);
		initialize(options);
	}

	// Setting the default values of the properties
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

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
	    comparators.remove(c);
	}


	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);
		str.append("ParamName");
		str.append(indent + "\t");
		str.append("<");
		s = getParamName();
		// A missing value prints as <null>, which looks the same as a stored string "null"; other
		// values are trimmed, so " x " prints as <x>.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		str.append(indent);
		str.append("ParamValue");
		str.append(indent + "\t");
		str.append("<");
		s = getParamValue();
		str.append((s == null?"null":s.trim()));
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
