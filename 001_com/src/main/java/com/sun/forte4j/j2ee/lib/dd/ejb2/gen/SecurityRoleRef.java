/*
 * Models a security role reference as a bean built on EditableDDRef, with three String properties:
 * description, role-name and role-link, each with an "id" attribute. The constructor declares the
 * properties in that order and then calls initialize. The accessors store and fetch values by the
 * matching name constants. dump writes the three properties in that same order, and dumpBeanNode
 * puts the class name in front of that text.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SecurityRoleRef extends EditableDDRef implements EjbStandardData.SecurityRoleRef, com.sun.forte4j.j2ee.lib.editors.SecurityRoleRef {
	/**
	 * Shared by all instances; the same Vector object is passed to EditableDDRef's constructor
	 * together with the generator version.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String ROLE_NAME = "RoleName";	// NOI18N
	static public final String ROLE_LINK = "RoleLink";	// NOI18N
	
	public SecurityRoleRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public SecurityRoleRef(int options)
	{
		// The superclass receives the comparator list before any property exists, so the
		// createProperty and createAttribute calls below act on an already-constructed base.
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
		createProperty("role-link", 	// NOI18N
						ROLE_LINK, 
						65808, 
						java.lang.String.class);
		createAttribute(ROLE_LINK, "id", "Id", 
						516,
						null, null);
		// initialize is package-private and empty here, so the options value given to the
		// constructor has no effect in this class.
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

	// This attribute is optional
	public void setRoleLink(String value) {
		setValue(ROLE_LINK, value);
	}

	public String getRoleLink() {
		return (String)getValue(ROLE_LINK);
	}
	
	/**
	 * Always true: no property is inspected, so a missing role-name or role-link is not reported.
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
		str.append("<"); s = getDescription(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent); 
		str.append(ROLE_NAME);
		str.append(indent+"\t"); 
		str.append("<"); s = getRoleName(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(ROLE_NAME, 0, str, indent);

		str.append(indent); 
		str.append(ROLE_LINK);
		str.append(indent+"\t"); 
		// role-link prints like the other two; if it is unset the line reads "\n  RoleLink\n
		// \t<null>\n" when the indent is "\n  ", so the output cannot tell an unset value from the
		// string "null".
		str.append("<"); s = getRoleLink(); str.append(s== null?"null":s.trim()); str.append(">\n");
		this.dumpAttributes(ROLE_LINK, 0, str, indent);

	}
	
	/**
	 * The "\n  " indent puts each property name on its own line, two spaces in, with its value on
	 * the next line after a tab.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SecurityRoleRef\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
