/*
 * Models one ejb-ref element as a schema2beans bean with two string children, ejb-ref-name and
 * jndi-name, each able to carry an id attribute. The constructor registers both properties, and
 * the accessors then read and write them by those registered names through BaseBean.
 * ApplicationClient keeps a list of these beans and nests their dump output under its own.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRef extends BaseBean {

	/**
	 * Shared by every EjbRef and handed to BaseBean on each construction, so adding or removing a
	 * comparator here affects all existing and later instances.
	 */
	static Vector comparators = new Vector();

	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N

	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("ejb-ref-name", EJB_REF_NAME,	// NOI18N
			65824,
			String.class);	// NOI18N

		this.createAttribute(EJB_REF_NAME, "id", "Id",
						516,
						null, null);
			this.createProperty("jndi-name", "JndiName",	// NOI18N
			65824,
			String.class);	// NOI18N

		this.createAttribute("JndiName", "id", "Id",	// NOI18N
						516,
						null, null);
		// initialize has an empty body, so the options argument has no effect beyond choosing this
		// constructor.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setEjbRefName(java.lang.String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public java.lang.String getEjbRefName() {
		return (java.lang.String)this.getValue(EJB_REF_NAME);
	}

	public void setJndiName(java.lang.String value) {
		// The literal must stay equal to the name given to createProperty and to JNDI_NAME, or the
		// value is stored under an unregistered property.
		this.setValue("JndiName", value);	// NOI18N
	}

	public java.lang.String getJndiName() {
		return (java.lang.String)this.getValue("JndiName");	// NOI18N
	}

	public boolean verify() {
		return true;
	}
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		java.lang.String s = this.getEjbRefName();
		// A null value prints as the word null; otherwise the text is trimmed, so "  x " appears
		// as <x>.
		str.append((s== null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EjbRefName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append((s== null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("JndiName", 0, str, indent);	// NOI18N
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n");	// NOI18N
		// The indent begins with a newline, so each property label starts on its own line,
		// indented two spaces.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
