/*
 * A bean for one application parameter with a description, a name and a value, each stored as a
 * string in the schema2beans BaseBean property store. The typed getters and setters pass the name
 * constants to getValue and setValue. dump writes the three properties in turn, and dumpBeanNode
 * puts that output under a class-name header for debugging.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ApplicationParam extends BaseBean
{
	
	/**
	 * One list is shared by every ApplicationParam through the BaseBean constructor, so
	 * addComparator and removeComparator change the comparators of all instances at once.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * These constants must match the bean names given to createProperty below, because every
	 * accessor looks properties up by them.
	 */
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String PARAM_NAME = "ParamName";	// NOI18N
	static public final String PARAM_VALUE = "ParamValue";	// NOI18N
	
	public ApplicationParam() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ApplicationParam(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// Binds each XML element name to its bean property name.
		this.createProperty("description", "Description", 65808, String.class);	// NOI18N
		
		this.createProperty("param-name", "ParamName", 65824, String.class);	// NOI18N
		
		this.createProperty("param-value", "ParamValue", 65824, String.class);	// NOI18N
		
		// Runs only after all three properties are registered.
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String) this.getValue(DESCRIPTION);
	}
	
	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}
	
	public String getParamName() {
		return (String) this.getValue(PARAM_NAME);
	}
	
	public void setParamValue(String value) {
		this.setValue(PARAM_VALUE, value);
	}
	
	public String getParamValue() {
		return (String) this.getValue(PARAM_VALUE);
	}
	
	public boolean verify() {
		boolean err = false;
		
		return !err;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	/**
	 * For each property it appends the indent, the name, the indent plus a tab, and the trimmed
	 * value in angle brackets or the word null, then that property's attributes at index 0. With
	 * indent "\n  " and description " x ", this gives a Description line followed by a tabbed <x>
	 * line.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		Object o;
		// DESCRIPTION
		str.append("Description");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getDescription();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		
		str.append(indent);
		// PARAM_NAME
		str.append("ParamName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getParamName();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		
		str.append(indent);
		// PARAM_VALUE
		str.append("ParamValue");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getParamValue();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
		
	}
	/**
	 * Passing "\n  " as the indent puts each property on its own line, two spaces in, under the
	 * header.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationParam\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
