/*
 * Maps an EJB reference name to a JNDI name as a schema2beans bean with two string properties. The
 * constructor registers them by XML element name, and the accessors read and write BaseBean's
 * value store by property name. dump, called from dumpBeanNode, renders both as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbReferenceDescription extends BaseBean 
{

	/**
	 * One Vector for the whole class, handed to BaseBean by every constructor and edited by
	 * addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	

	static public final String EJB_REF_NAME = "EjbRefName";	// NOI18N

	static public final String JNDI_NAME = "JndiName";	// NOI18N

	public EjbReferenceDescription() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EjbReferenceDescription(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
			this.createProperty("ejb-ref-name", 
				EJB_REF_NAME, 
				65824, 
				String.class);
			this.createProperty("jndi-name", 
				JNDI_NAME, 
				65824, 
				String.class);
		this.initialize(options);
	}

	// Hook for setting default property values
	void initialize(int options)
	{

	}

	public void setEjbRefName(String value)
	{
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName()
	{
		return (String)this.getValue(EJB_REF_NAME);
	}

	public void setJndiName(String value)
	{
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName()
	{
		return (String)this.getValue(JNDI_NAME);
	}

	/**
	 * Performs no checks and reports every instance as valid.
	 */
	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEjbRefName();
		// A missing name prints as null; a present one is trimmed, so " ejb/Foo " becomes
		// <ejb/Foo>.
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 because this property holds a single value rather than an indexed list.
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getJndiName();
		str.append((s == null) ? "null" : s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbReferenceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
