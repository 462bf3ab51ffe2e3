/*
 * A schema2beans bean holding two string values, a reference name and a JNDI name, each stored in
 * the inherited property table under the constant key that the constructor registers. The getters
 * and setters delegate straight to getValue and setValue by that key. dump writes both values,
 * trimmed and in angle brackets, as indented debug text, and dumpBeanNode puts the class name
 * above it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

public class EjbReferenceDescription extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * Shared by every instance: the constructor passes this same Vector to BaseBean, so comparator
	 * changes made through the static methods reach all EjbReferenceDescription beans.
	 */
	static Vector comparators = new Vector();
	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N

	public EjbReferenceDescription() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("ejb-ref-name", 
						EJB_REF_NAME, 
						65824,
						java.lang.String.class);
		this.createProperty("jndi-name", 
						JNDI_NAME, 
						65824,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}

	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	// Validating the bean
	public boolean verify() {
		return true;
	}

	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	// Print this Bean and all sub-elements
	public void dump(StringBuffer str, String indent) {
		str.append(indent);
		str.append("EjbRefName");
		str.append(indent+"\t");
		str.append("<");
		// A null value prints as <null>; any other value has its surrounding whitespace trimmed
		// before printing.
		str.append( (this.getEjbRefName()==null?"null":this.getEjbRefName().trim()));
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");
		str.append(indent+"\t");
		str.append("<");
		str.append( (this.getJndiName()==null?"null":this.getJndiName().trim()));
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
