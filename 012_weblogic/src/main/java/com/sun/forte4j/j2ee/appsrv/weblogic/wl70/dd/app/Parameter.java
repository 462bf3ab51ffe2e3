/*
 * Holds a name/value parameter with an optional description, as three string properties. The
 * constructor registers them, and BaseBean's setValue and getValue access them by name constant.
 * The accessors do no checks of their own and verify always returns true, so a Parameter with no
 * name or value is accepted. dump writes description, name and value in that order, and
 * dumpBeanNode puts a class-name header in front of it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Parameter extends BaseBean {

	/**
	 * Single comparator list for all Parameter instances, passed to each BaseBean constructor and
	 * edited only by the static add and remove methods.
	 */
	static Vector comparators = new Vector();
	
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N
	
	public Parameter() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Parameter(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// dump lists the properties in the same order they are registered here: description, then
		// param-name, then param-value.
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808, String.class);
		this.createProperty("param-name", 	// NOI18N
			PARAM_NAME, 
			65824, String.class);
		this.createProperty("param-value", 	// NOI18N
			PARAM_VALUE, 
			65824, String.class);
		this.initialize(options);
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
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
	
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options)
	{
	}

	/**
	 * Example, leaving out attribute output: with indent "\n  ", name "timeout" and no
	 * description, the result begins "\n  Description\n  \t<null>\n\n  ParamName\n
	 * \t<timeout>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(DESCRIPTION);
		s = this.getDescription();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(PARAM_NAME);
		s = this.getParamName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		str.append(indent);
		str.append(PARAM_VALUE);
		s = this.getParamValue();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Parameter\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
	}
