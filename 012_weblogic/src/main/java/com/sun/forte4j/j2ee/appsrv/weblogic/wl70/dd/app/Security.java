package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Security settings of the application: the name of the security realm it uses.
 */
public class Security extends BaseBean
{
	/**
	 * Shared by every Security bean; adding or removing a comparator affects the class, not one
	 * instance.
	 */
	static Vector comparators = new Vector();
	static public final String REALM_NAME = "RealmName";	// NOI18N

	public Security() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Security(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Binds the realm-name element to the RealmName property used by the getter and setter.
		this.createProperty("realm-name", 	// NOI18N
						"RealmName", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setRealmName(String value) {
		this.setValue(REALM_NAME, value);
	}

	public String getRealmName() {
		return (String)this.getValue(REALM_NAME);
	}

	/**
	 * Always true: the realm name is not checked, and an empty or unset one passes.
	 */
	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	// Writes "RealmName", the indent plus a tab, then the trimmed name in angle brackets, or
	// <null> when unset.
	str.append(indent);
	str.append("RealmName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getRealmName();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(REALM_NAME, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("Security\n");	// NOI18N
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
