/*
 * Holds an isolation-level string and an indexed list of Method beans as the children of one XML
 * element. The Method list is reached through index-based, array-based, size, add and remove
 * accessors, all keyed by METHOD in the inherited property store. dump prints the level, then the
 * list size, then each Method's own dump in index order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class TransactionIsolation
 *
 */

public class TransactionIsolation
	extends BaseBean {

	/**
	 * One static list per class, handed to every instance's BaseBean constructor.
	 */
	static Vector comparators = new Vector();

	// This attribute is mandatory
	public static final String ISOLATION_LEVEL = "IsolationLevel";	// NOI18N

	public static final String METHOD = "Method";	// NOI18N

	public TransactionIsolation() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public TransactionIsolation(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("isolation-level", 
			ISOLATION_LEVEL, 
			65824,
			java.lang.String.class);
		// Method is the one property here used as a list, as the indexed, array, size, add and
		// remove accessors below show.
		createProperty("method", 
			METHOD, 
			66112,
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setIsolationLevel(String value) {
		this.setValue(ISOLATION_LEVEL, value);
	}

	public String getIsolationLevel() {
		return (String)this.getValue(ISOLATION_LEVEL);
	}

	public void setMethod(int index, Method value) {
		// Writes the element at index through the indexed setValue; addMethod is the call that
		// appends.
		this.setValue(METHOD, index, value);
	}

	public Method getMethod(int index) {
		return (Method)this.getValue(METHOD, index);
	}

	// Return the number of Method elements
	public int sizeMethod() {
		return this.size(METHOD);
	}

	public void setMethod(Method[] value) {
		// Sets the whole Method list from an array in one call.
		this.setValue(METHOD, value);
	}

	public Method[] getMethod() {
		return (Method[]) this.getValues(METHOD);
	}

	// Add a new element returning its index in the list
	public int addMethod(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method value) {
		int positionOfNewItem = this.addValue(METHOD, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the element had in the list
	public int removeMethod(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Method value) {
		return this.removeValue(METHOD, value);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * Writes the level block the same way the string properties in StatelessClustering are
	 * written. It then writes "Method[n]" with the count and, for each index, a tab-indented "#i:"
	 * marker followed by that Method's dump one tab deeper, or "null". With two methods, for
	 * example, the header reads "Method[2]" and the entries are "#0:" and "#1:".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("IsolationLevel");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getIsolationLevel();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ISOLATION_LEVEL, 0, str, indent);

		str.append(indent);
		str.append("Method["+this.sizeMethod()+"]");	// NOI18N
		// sizeMethod is read again on each pass, so the bound is the list size at each check.
		for(int i=0; i<this.sizeMethod(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");	// NOI18N
			// Builds the full array through getMethod() and takes element i; dumpAttributes then
			// prints the attributes for that same index.
			n = (BaseBean) this.getMethod()[i];
			if (n != null)
				(n).dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(METHOD, i, str, indent);
		}

	}
	/**
	 * Prefixes the class name and uses "\n  " as the starting indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionIsolation\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	public boolean verify() {
		return true;
	}
}
