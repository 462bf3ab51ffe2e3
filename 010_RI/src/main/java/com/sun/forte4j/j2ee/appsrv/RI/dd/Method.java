/*
 * Models one method reference as four string properties plus a nested MethodParams child, all
 * stored by BaseBean under the constant names. The constructor registers the five properties in
 * order, and the typed accessors cast what getValue returns. dump walks the properties in the same
 * order and hands the child to its own dump, so the child's output nests one tab deeper.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Method extends BaseBean {
	/**
	 * One comparator list is shared by all Method instances and passed to BaseBean by each
	 * constructor; the static add and remove methods edit it for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String METHOD_INTF = "MethodIntf";	// NOI18N
	public static final String METHOD_NAME = "MethodName";	// NOI18N
	public static final String METHOD_PARAMS = "MethodParams";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("description",	// NOI18N
				DESCRIPTION, 
				65808,
				java.lang.String.class);		
		this.createProperty("ejb-name",	// NOI18N
				EJB_NAME, 
				65824,
				java.lang.String.class);		
		this.createProperty("method-intf",	// NOI18N
				METHOD_INTF, 
				65808,
				java.lang.String.class);		
		this.createProperty("method-name",	// NOI18N
				METHOD_NAME, 
				65824,
				java.lang.String.class);		
		// Unlike the string properties, this one is registered with MethodParams.class, so its
		// value is a child bean rather than text, and getMethodParams casts it back to that type.
		this.createProperty("method-params",	// NOI18N
				METHOD_PARAMS, 
				66064,
				MethodParams.class);		
		this.initialize(options);
	}

	// This attribute is an optional property and may be null
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String) this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String) this.getValue(EJB_NAME);
	}

	// This attribute is optional
	public void setMethodIntf(String value) {
		this.setValue(METHOD_INTF, value);
	}

	public String getMethodIntf() {
		return (String) this.getValue(METHOD_INTF);
	}

	// This attribute is mandatory
	public void setMethodName(String value) {
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName() {
		return (String) this.getValue(METHOD_NAME);
	}

	// This attribute is optional
	public void setMethodParams(MethodParams value) {
		this.setValue(METHOD_PARAMS, value);
	}

	/**
	 * May give null, and dump checks for that case before using the child.
	 */
	public MethodParams getMethodParams() {
		return (MethodParams) this.getValue(METHOD_PARAMS);
	}

	/**
	 * Returns true without examining any property, including those whose setters are marked
	 * mandatory.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Vector.remove drops only the first equal entry, so a comparator added twice needs two
	 * removals.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		Object o;

		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		o = this.getDescription();
		// Null prints as the literal null; any other value is trimmed before it is wrapped in
		// angle brackets.
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent + "\t");
		str.append("<");
		o = this.getEjbName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_INTF);
		str.append(indent + "\t");
		str.append("<");
		o = this.getMethodIntf();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(METHOD_INTF, 0, str, indent);

		str.append(indent);
		str.append(METHOD_NAME);
		str.append(indent + "\t");
		str.append("<");
		o = this.getMethodName();
		str.append((o==null?"null":o.toString().trim()));
		str.append(">\n");
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_PARAMS);
		// The child is dumped with one extra tab of indentation, so indent "\n  " becomes "\n  \t"
		// for its lines. When the child is absent, only "\tnull" is written, with no angle
		// brackets or trailing newline.
		BaseBean bb = (BaseBean) this.getMethodParams();
		if (bb != null)
			bb.dump(str, indent + "\t");
		else
			str.append(indent + "\tnull");
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Method\n");
		// The "\n  " indent starts each property on a new line, two spaces in, below the Method
		// header line.
		this.dump(str, "\n  ");
		return str.toString();
	}

	void initialize(int options) {
	}

}
