package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with one String name and a repeating list of Role elements, each of which carries a "name"
 * attribute.
 */
public class Rolemapping extends BaseBean {

	/**
	 * Static, so comparators are shared by every Rolemapping instance.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N
	public static final String ROLE = "Role";	// NOI18N

	public Rolemapping() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Rolemapping(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Name
		this.createProperty("name", 
						NAME, 
						65808, 
						String.class);
		// Role
		this.createProperty("role", 
						ROLE, 
						66096, 
						Role.class);
		// attribute 0
		this.createAttribute(ROLE, "name", "Name", 
						259,
						null,
						null);
		// initialize runs only after both properties and the Role attribute are declared; here it
		// does nothing with options.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the 
	// Name element, the 'still' anonymous element must be an instance of String

	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// Setting the value of the Role element,
	// the 'still' anonymous element must be an instance of Role

	public void setRole(int index, Role value) {
		this.setValue(ROLE, index, value);
	}

	public Role getRole(int index) {
		return (Role)this.getValue(ROLE, index);
	}

	// Setting the entire Role element list,
	// the value must be an array of Role

	public void setRole(Role[] value) {
		this.setValue(ROLE, value);
	}

	public Role[] getRole() {
		return (Role[])this.getValues(ROLE);
	}

	// Return the number of Role
	public int sizeRole() {
		return this.size(ROLE);
	}

	// Add a new element returning its index in the list
	public int addRole(Role value) {
		return this.addValue(ROLE, value);
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeRole(Role value) {
		// Matches by reference and returns the index the removed Role had.
		int pos = this.removeValue(ROLE, value);
		return pos;
	}

	public boolean verify() {
		// No checks are made; verify always reports success.
		boolean ok = true;
		return ok;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// This method dumps the contents of this object in a String
	public void dump(StringBuffer str, String indent) {
		String s;
		BaseBean n;
		str.append(indent);
		str.append("Name");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = this.getName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		str.append(indent);
		// The header shows the count, for example "Role[2]", followed by entries "#0:" and "#1:".
		str.append("Role["+this.sizeRole()+"]");	// NOI18N
		for(int i=0; i<this.sizeRole(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (BaseBean) this.getRole(i);
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped by index, so each Role's "name" attribute appears next to its
			// own element.
			this.dumpAttributes(ROLE, i, str, indent);
		}
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Rolemapping\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
