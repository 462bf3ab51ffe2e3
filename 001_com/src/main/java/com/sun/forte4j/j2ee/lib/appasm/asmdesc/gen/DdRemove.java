/*
 * Holds one string-valued bound name as a schema2beans bean node. Its getter and setter read and
 * write the single property that the constructor registers with BaseBean under DD_BOUND_NAME, and
 * dump renders that value as indented text. The property must be registered before any accessor
 * runs, which is why createProperty comes first in the constructor.
 */
package com.sun.forte4j.j2ee.lib.appasm.asmdesc.gen;

import java.util.Vector;

public class DdRemove extends org.netbeans.modules.schema2beans.BaseBean {
	/**
	 * Shared by every instance of this class: addComparator and removeComparator change this one
	 * Vector, and each constructor hands it to BaseBean.
	 */
	static Vector comparators = new Vector();

	static public final String DD_BOUND_NAME = "DdBoundName";	// NOI18N

	public DdRemove() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public DdRemove(int options) {
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));

		// Properties
		this.createProperty("dd-bound-name", 	// NOI18N
				DD_BOUND_NAME, 
				65824, 
				String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is a simple type, it cannot be an array
	public void setDdBoundName(String value) {
		this.setValue(DD_BOUND_NAME, value);
	}

	public String getDdBoundName() {
		return (String)this.getValue(DD_BOUND_NAME);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("DdBoundName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		// A null name prints as the word null; otherwise surrounding blanks are trimmed, so " a "
		// shows as <a>.
		s = this.getDdBoundName();
		str.append((s == null? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DD_BOUND_NAME, 0, str, indent);

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("DdRemove\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
