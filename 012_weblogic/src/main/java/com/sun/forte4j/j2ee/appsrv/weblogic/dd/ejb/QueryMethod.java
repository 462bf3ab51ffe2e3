package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

// BEGIN_NOI18N

public class QueryMethod extends BaseBean
	{

	/**
	 * Shared by all QueryMethod instances, so adding or removing a comparator affects every one of
	 * them.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for the accessors below; they must match the createProperty names and the dump labels.
	 */
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public QueryMethod() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public QueryMethod(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties: XML element name, bean property name, type flags, value class
		this.createProperty("method-name", // NOI18N
			METHOD_NAME, 
			65824,
			java.lang.String.class);
		// MethodParams is stored as a nested bean rather than a string, so dump recurses into it.
		this.createProperty("method-params", // NOI18N
			METHOD_PARAMS, 
			66080,
			com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String)this.getValue(METHOD_NAME);
	}

	// This attribute is mandatory
	public void setMethodParams(com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams value) {
		// Mandatory only by schema. Nothing here rejects null, and verify still returns true.
		this.setValue(METHOD_PARAMS, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams getMethodParams() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb.MethodParams)this.getValue(METHOD_PARAMS);
	}

	// No validation is performed; always succeeds
	public boolean verify() {
		boolean err = false;
		return !err;
	}

	// Register a BeanComparator object.
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	// Remove a BeanComparator object.
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	//
	// Dump the content of this bean into the given buffer
	//
	public void dump(StringBuffer mergedString, String ns)
	{
		String s;
		BaseBean n;

		mergedString.append(ns);
		mergedString.append("MethodName"); //NOI18N
		mergedString.append(ns + "\t"); //NOI18N
		mergedString.append("<"); //NOI18N
		s = getMethodName();
		mergedString.append((s == null) ? "null" : s.trim()); // NOI18N
		mergedString.append(">\n"); //NOI18N
		this.dumpAttributes(METHOD_NAME, 0, mergedString, ns);
		mergedString.append(ns);
		mergedString.append("MethodParams"); //NOI18N
		// A null MethodParams prints "null"; otherwise its fields are dumped one tab deeper than
		// this bean.
		n = (BaseBean) getMethodParams();
		if (n != null)
			n.dump(mergedString, ns + "\t"); // NOI18N
		else
			mergedString.append(ns + "\t" + "null"); //NOI18N
		this.dumpAttributes(METHOD_PARAMS, 0, mergedString, ns);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("QueryMethod\n"); //NOI18N
		this.dump(str, "\n  "); //NOI18N
		return str.toString();
		}

}
// END_NOI18N
