/*
 * Keeps an ordered list of method-param strings in BaseBean. The list can be used one element at a
 * time (by index, add, remove, size) or as a whole array, and dump prints the count followed by
 * each element with its index.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MethodParams extends BaseBean {
	static Vector comparators = new Vector();
	public static final String METHOD_PARAM = "MethodParam";	// NOI18N

	public MethodParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MethodParams(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("method-param",	// NOI18N
				METHOD_PARAM, 
				65840,
				java.lang.String.class);		
		this.initialize(options);
	}

	// This attribute is an array, possibly empty
	public void setMethodParam(int index, String value) {
		this.setValue(METHOD_PARAM, index, value);
	}

	public String getMethodParam(int index) {
		return (String)this.getValue(METHOD_PARAM, index);
	}

	// Return the number of properties
	public int sizeMethodParam() {
		return this.size(METHOD_PARAM);
	}

	// This attribute is an array, possibly empty
	public void setMethodParam(String[] value) {
		// Sets the list from an array in one call, whereas addMethodParam and removeMethodParam
		// change one entry at a time.
		this.setValue(METHOD_PARAM, value);
	}

	public String[] getMethodParam() {
		return (String[])this.getValues(METHOD_PARAM);
	}

	// Add a property to the array
	public int addMethodParam(String value) {
		return this.addValue(METHOD_PARAM, value);
	}

	// Remove a property from the array
	public int removeMethodParam(String value) {
		return this.removeValue(METHOD_PARAM, value);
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
		String s;
		Object o;

		str.append(indent);
		// The header shows the count first, so two parameters print as MethodParam[2] followed by
		// entries for #0: and #1:.
		s = "MethodParam["+this.sizeMethodParam()+"]";
		str.append(s);

		// The size is read again on each pass; the loop body never changes the list, so it runs
		// exactly sizeMethodParam() times.
		for (int i=0; i<this.sizeMethodParam(); i++) {
			str.append(indent + "\t");
			str.append("#"+i+":");
			str.append(indent + "\t");
			str.append("<");
			o = this.getMethodParam(i);
			// A null element prints as null and any other is trimmed, so " int " appears as <int>.
			str.append((o==null?"null":o.toString().trim()));
			str.append(">\n");
			// Attributes are dumped per element using the loop index i, where the single-valued
			// beans always pass 0.
			this.dumpAttributes(METHOD_PARAM, i, str, indent);
		}
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MethodParams\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

	void initialize(int options) {
	}

}
