/*
 * Holds one init-param entry: a parameter name, its value and a description, each stored as text
 * in a schema2beans BaseBean. The constructor registers the three children in that order, each
 * with an id attribute. The accessors forward to BaseBean's setValue and getValue using the
 * PARAM_NAME, PARAM_VALUE and DESCRIPTION keys. dump writes the values in the same order, and
 * dumpBeanNode places them under an "InitParam" heading.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class InitParam extends BaseBean {
	/**
	 * All InitParam instances pass this one Vector to their BaseBean constructor, and the static
	 * add and remove methods edit this single list.
	 */
	static Vector comparators = new Vector();
	
	
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N
	public static final String DESCRIPTION = "Description";	// NOI18N
	
	public InitParam() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	/**
	 * param-name and param-value are registered with one flag value and description with another;
	 * BaseBean receives the numbers as they are.
	 */
	public InitParam(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// param-name
		this.createProperty("param-name", PARAM_NAME, 
			65824
			, String.class);
		this.createAttribute(PARAM_NAME, "id", "Id", 
					516, null, null);
		// param-value
		this.createProperty("param-value", PARAM_VALUE, 
			65824
			, String.class);
		this.createAttribute(PARAM_VALUE, "id", "Id", 
					516, null, null);
		// description
		this.createProperty("description", DESCRIPTION, 
			65808
			, String.class);
		this.createAttribute(DESCRIPTION, "id", "Id", 
					516, null, null);
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// Setting the value of a property
	
	public void setParamName(String value) {
		this.setValue(PARAM_NAME, value);
	}
	
	public String getParamName() {
		// Casts the Object from getValue to String, the type named when this property was
		// registered.
		return (String)this.getValue(PARAM_NAME);
	}
	
	// Setting the value of a property
	
	public void setParamValue(String value) {
		this.setValue(PARAM_VALUE, value);
	}
	
	public String getParamValue() {
		return (String)this.getValue(PARAM_VALUE);
	}
	
	// Setting the value of a property
	
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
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
	
	/**
	 * Each value is trimmed before printing, so a stored name of "  debug " appears as "<debug>"
	 * while the stored text stays untouched.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("ParamName");
		str.append(indent+"\t");
		str.append("<");
		Object inst = this.getParamName();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);
		
		str.append(indent);
		str.append("ParamValue");
		str.append(indent+"\t");
		str.append("<");
		inst = this.getParamValue();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);
		
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		inst = this.getDescription();
		str.append(inst == null ? "null" : inst.toString().trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		
	}
	
	/**
	 * Starting with the "\n  " indent puts every field on its own line, two spaces in, below the
	 * heading.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InitParam\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	
	
	
}
