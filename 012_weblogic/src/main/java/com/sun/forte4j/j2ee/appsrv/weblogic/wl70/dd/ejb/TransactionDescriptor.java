/*
 * Holds one string property, the transaction timeout, as a schema2beans bean with the same
 * constructor, accessor and dump pattern as the other descriptor beans. The value is kept as text,
 * and nothing here converts it to a number or checks its range.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class TransactionDescriptor
 *
 */

public class TransactionDescriptor
	extends BaseBean {

	static Vector comparators = new Vector();

	public static final String TRANS_TIMEOUT_SECONDS = "TransTimeoutSeconds";	// NOI18N

	public TransactionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public TransactionDescriptor(int options) {
		// Registers the single trans-timeout-seconds element as a String property, then calls the
		// empty initialize.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("trans-timeout-seconds", 
			TRANS_TIMEOUT_SECONDS, 
			65808,
			java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	/**
	 * The timeout is taken as a String, so a value such as "30" is not parsed or validated here.
	 */
	public void setTransTimeoutSeconds(String value) {
		this.setValue(TRANS_TIMEOUT_SECONDS, value);
	}

	public String getTransTimeoutSeconds() {
		return (String)this.getValue(TRANS_TIMEOUT_SECONDS);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * With indent "\n  " and a stored " 30 ", appends "\n  TransTimeoutSeconds\n  \t<30>\n", then
	 * the attributes of that single value at index 0.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("TransTimeoutSeconds");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getTransTimeoutSeconds();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(TRANS_TIMEOUT_SECONDS, 0, str, indent);

	}
	/**
	 * Prefixes the class name and uses "\n  " as the starting indent.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TransactionDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	public boolean verify() {
		return true;
	}
}
