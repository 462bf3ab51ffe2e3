/*
 * Models a security role entry as a schema2beans bean with two String properties, description and
 * role-name, each given an "id" attribute. The constructor registers these with the BaseBean
 * machinery. The typed accessors then read and write values through the property-name constants,
 * and dump and dumpBeanNode render the values as indented text. One static comparator list is
 * shared by the whole class.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbModuleStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityRole extends BaseBean implements EjbModuleStandardData.SecurityRole {
	/**
	 * Static, so this single Vector goes to the superclass constructor of every SecurityRole, and
	 * it is the list that addComparator and removeComparator change.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String ROLE_NAME = "RoleName";	// NOI18N
	
	public SecurityRole() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRole(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516,
						null, null);
		createProperty("role-name", 	// NOI18N
						ROLE_NAME, 
						65824, 
						java.lang.String.class);
		createAttribute(ROLE_NAME, "id", "Id", 
						516,
						null, null);
		// options reaches only initialize, which is empty in this class, so here it changes
		// nothing.
		this.initialize(options);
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
	
	/**
	 * Performs no checks and returns true for any state, even when role-name was never set.
	 */
	public boolean verify() {
		return true;
	}
	
	void initialize(int options) {
	}
		
	// Register a BeanComparator to this Bean.
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the contents of the bean in a human readable form
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent); 
		str.append(DESCRIPTION);
		str.append(indent+"\t"); 
		// A value is trimmed and wrapped in angle brackets; with indent "\n  " and description "
		// admin " this adds "\n  Description\n  \t<admin>\n", while an unset value prints as
		// "<null>".
		str.append("<"); s = getDescription(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append(ROLE_NAME);
		str.append(indent+"\t"); 
		str.append("<"); s = getRoleName(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRole\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
