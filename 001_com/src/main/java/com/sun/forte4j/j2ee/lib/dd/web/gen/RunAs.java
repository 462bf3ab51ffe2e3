/*
 * Holds two string properties of a schema2beans bean, each registered with BaseBean together with
 * an "id" attribute, and gets and sets them through BaseBean by constant name. dump writes each
 * value trimmed, or the word null, followed by its attributes, and dumpBeanNode adds the class
 * name on top.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class RunAs.
//
public class RunAs extends BaseBean
{
	/**
	 * Static and shared by every instance; each constructor passes this same Vector to BaseBean.
	 */
	static Vector comparators = new Vector();
    static public final String DESCRIPTION = "Description";		// NOI18N
    static public final String ROLE_NAME = "RoleName";		// NOI18N
	
	public RunAs() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public RunAs(int options)
	{
		// Property registration has to follow this call, and getRoleName and setRoleName rely on
		// the "RoleName" key registered below.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 
						DESCRIPTION, 
						65808, 
						String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516, 
						null, null);
		createProperty("role-name", 
						ROLE_NAME, 
						65824, 
						String.class);
		createAttribute(ROLE_NAME, "id", "Id", 
						516, 
						null, null);
		// The options arrive here only after both properties are registered.
		this.initialize(options);
	}
	
	void initialize(int options)
	{
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	
	// This attribute is mandatory
	public void setRoleName(String value) {
		setValue(ROLE_NAME, value);
	}
	
	public String getRoleName() {
		return (String)getValue(ROLE_NAME);
	}
	
    public boolean verify()
	{
		return true;
	}
	//
	// Methods to walk the bean graphs
	//
	
	static public void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	static public void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	public void dump(StringBuffer str, String indent) {
		String s;
		str.append(indent);
		str.append("Description");
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		// A description of "  admin " prints as "<admin>", and an unset one prints as "<null>".
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("RoleName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getRoleName();
		str.append((s == null ? "null" : s.trim()));
		str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);
	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("RunAs\n");
		// Passing "\n  " as the indent puts every label and value on its own line, two spaces in.
		this.dump(str, "\n  ");
		return str.toString();
	}
	
}
