package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean holding one Principals bean and one Groups bean, each a single nested value that may be
 * absent.
 */
public class Role extends BaseBean {

	/**
	 * Static, so comparators are shared by every Role instance.
	 */
	static Vector comparators = new Vector();
	public static final String PRINCIPALS = "Principals";	// NOI18N
	public static final String GROUPS = "Groups";	// NOI18N

	public Role() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Role(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Principals
		this.createProperty("principals", 
						PRINCIPALS, 
						66080, 
						Principals.class);
		// Groups
		this.createProperty("groups", 
						GROUPS, 
						66080, 
						Groups.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// Setting the value of the Principals element,
	// value being replaced.

	public void setPrincipals(Principals value) {
		this.setValue(PRINCIPALS, value);
	}

	public Principals getPrincipals() {
		return (Principals)this.getValue(PRINCIPALS);
	}

	// Setting the value of the Groups element,
	// value being replaced.

	public void setGroups(Groups value) {
		this.setValue(GROUPS, value);
	}

	public Groups getGroups() {
		return (Groups)this.getValue(GROUPS);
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
		BaseBean n;
		str.append(indent);
		str.append("Principals");	// NOI18N
		// A null Principals prints "null"; otherwise it dumps its own list one tab deeper.
		n = (BaseBean) this.getPrincipals();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(PRINCIPALS, 0, str, indent);
		str.append(indent);
		str.append("Groups");	// NOI18N
		n = (BaseBean) this.getGroups();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(GROUPS, 0, str, indent);
	}

	// This method returns the dump of this bean node.
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Role\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
