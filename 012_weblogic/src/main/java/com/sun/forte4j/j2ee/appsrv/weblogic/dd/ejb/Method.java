/*
 * Models one method entry as a schema2beans BaseBean: four string elements (description, ejb name,
 * method interface, method name) and a nested MethodParams bean. The constructor registers each
 * property under its XML element name and key constant, and the accessors, dump and dumpAttributes
 * calls all reach the stored values through BaseBean by those keys. The static comparator Vector
 * is shared by the class and handed to each instance's superclass constructor. dump prints the
 * properties in the order they were registered, delegating to MethodParams for the parameter list.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;

public class Method extends org.netbeans.modules.schema2beans.BaseBean
{
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";
	public static final String EJB_NAME = "EjbName";
	public static final String METHOD_INTF = "MethodIntf";
	public static final String METHOD_NAME = "MethodName";
	public static final String METHOD_PARAMS = "MethodParams";
	
	public Method() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}
	
	public Method(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		this.createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		// ejb-name and method-name get a flag value different from the one used by description and
		// method-intf, and their setters carry no optional note.
		this.createProperty("ejb-name", 
			EJB_NAME, 
			65824, 
			String.class);
		this.createProperty("method-intf", 
			METHOD_INTF, 
			65808, 
			String.class);
		this.createProperty("method-name", 
			METHOD_NAME, 
			65824, 
			String.class);
		// MethodParams is a nested bean.
		this.createProperty("method-params", 
			METHOD_PARAMS, 
			66064, 
			MethodParams.class);
		this.initialize(options);
	}
	
	void initialize(int options) {}
	
	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}
	
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}
	
	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}
	
	// This attribute is optional
	public void setMethodIntf(String value) {
		this.setValue(METHOD_INTF, value);
	}
	
	public String getMethodIntf() {
		return (String)this.getValue(METHOD_INTF);
	}
	
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}
	
	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}
	
	// This attribute is optional
	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}
	
	public MethodParams getMethodParams() {
		// Returns the nested MethodParams bean, or null when none is set, which dump checks for;
		// the parameter strings themselves are read through that bean's own accessors.
		return (MethodParams)this.getValue(METHOD_PARAMS);
	}
	
	public boolean verify()
	{
		return true;
	}
	
	// Register a BeanComparator to include in product
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	// Unregister a BeanComparator to include in product
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		s = this.getDescription();
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		s = this.getEjbName();
		str.append(indent);
		str.append("EjbName");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);
	
		s = this.getMethodIntf();
		str.append(indent);
		str.append("MethodIntf");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(METHOD_INTF, 0, str, indent);
	
		s = this.getMethodName();
		str.append(indent);
		str.append("MethodName");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(METHOD_NAME, 0, str, indent);
	
		// The nested params bean dumps itself one tab deeper, so its parameter count line and
		// entries appear under this label; without a params bean, a tab and null are written
		// instead.
		o = this.getMethodParams();
		str.append(indent);
		str.append("MethodParams");
		if ((n = (BaseBean)o) != null) {
			n.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Method\n");
		// Output begins with the class name on its own line, then each property label on a new
		// line indented two spaces.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
