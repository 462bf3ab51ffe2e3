/*
 * Binds a servlet name to a nested Principal bean in a schema2beans tree. The constructor
 * registers the string property and the bean-valued property, without the "id" attributes that the
 * web descriptor beans add. The accessors go through BaseBean by key. dump prints the name inline
 * and delegates the principal's text to that bean's own dump at a deeper indent.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean of a servlet of a web module and the principal it runs as.
 */
public class Servlet extends BaseBean {
	/**
	 * Shared by all Servlet instances and handed to BaseBean by each constructor.
	 */
	static Vector comparators = new Vector();
	public static final String SERVLET_NAME = "ServletName";	// NOI18N
	public static final String PRINCIPAL = "Principal";	// NOI18N

	public Servlet() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Servlet(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("servlet-name",	// NOI18N
				SERVLET_NAME, 
				65824,
				java.lang.String.class);
		// Unlike servlet-name, this property holds a Principal object rather than a string, so
		// getPrincipal returns that bean.
		this.createProperty("principal",	// NOI18N
				PRINCIPAL, 
				66064,
				Principal.class);
		this.initialize(options);
	}

	// This attribute is mandatory
	public void setServletName(String value) {
		this.setValue(SERVLET_NAME, value);
	}

	public String getServletName() {
		return (String) this.getValue(SERVLET_NAME);
	}

	// This attribute is an optional property and may be null
	public void setPrincipal(Principal value) {
		this.setValue(PRINCIPAL, value);
	}

	public Principal getPrincipal() {
		return (Principal) this.getValue(PRINCIPAL);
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

	/**
	 * The name is printed inline, but the principal is dumped by the nested bean itself at indent
	 * plus a tab, with no angle brackets. With indent "\n  " and no principal set, the text "\n
	 * Principal\n  \tnull" is written.
	 */
	public void dump(StringBuffer str, String indent) {
		Object o;
		str.append(indent);
		str.append("ServletName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = this.getServletName();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SERVLET_NAME, 0, str, indent);
		str.append(indent);
		str.append("Principal");	// NOI18N
		o = this.getPrincipal();
		if (o != null)
			((BaseBean) o).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent + "\tnull");	// NOI18N
		this.dumpAttributes(PRINCIPAL, 0, str, indent);
	}

	/**
	 * Prefixes "Servlet\n" and dumps at indent "\n  ", so the nested principal is indented one tab
	 * deeper.
	 */
	public String dumpBeanNode() {
		StringBuffer str = new StringBuffer();
		str.append("Servlet\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

	void initialize(int options) {
	}
}
