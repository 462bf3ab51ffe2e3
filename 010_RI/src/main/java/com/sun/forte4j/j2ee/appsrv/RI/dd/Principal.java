/*
 * Wraps a single string property, the name, in a BaseBean, with accessors, comparators shared
 * across the class, and a text dump.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Principal extends BaseBean {
	/**
	 * Shared by all Principal instances; the static add and remove methods change it for every one
	 * of them.
	 */
	static Vector comparators = new Vector();
	public static final String NAME = "Name";	// NOI18N

	public Principal() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Principal(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The element name "name" maps to the property key NAME, which getName and setName look
		// up.
		this.createProperty("name",	// NOI18N
				NAME, 
				65824,
				java.lang.String.class);		
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String) this.getValue(NAME);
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

	public void dump(StringBuffer str, String indent){
		Object o;

		str.append(indent);
		str.append(NAME);
		str.append(indent + "\t");
		str.append("<");
		o = this.getName();
		// Null prints as null and any other value is trimmed, so a name of " x " dumps as <x>.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(NAME, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Principal\n");
		// Yields "Principal" on its own line, then the name entry on the next line, indented two
		// spaces.
		this.dump(str, "\n  ");
		return str.toString();
	}

	void initialize(int options) {
	}

}
