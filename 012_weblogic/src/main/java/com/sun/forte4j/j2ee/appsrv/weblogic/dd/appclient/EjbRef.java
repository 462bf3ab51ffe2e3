/*
 * Holds one EJB reference as a schema2beans bean with two string properties, the reference name
 * and its JNDI name, declared in the constructor for the ejb-ref-name and jndi-name elements and
 * reached through typed accessors. ApplicationClient keeps a list of these beans, and dump renders
 * both strings for its tree output.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRef extends BaseBean
{
	/**
	 * Static comparator list shared by every EjbRef and handed to BaseBean in the constructor;
	 * addComparator and removeComparator change it for the class.
	 */
	static Vector comparators = new Vector();
	public static final String EJB_REF_NAME = "EjbRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	
	public EjbRef() {
		this(Common.USE_DEFAULT_VALUES);	
	}
	
	public EjbRef(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// Both elements are declared as String properties; the accessors below look them up by the
		// EJB_REF_NAME and JNDI_NAME keys.
		super.createProperty("ejb-ref-name", 
			EJB_REF_NAME,	// NOI18N
			65824,
			(Class) String.class);
		super.createProperty("jndi-name", 
			JNDI_NAME,	// NOI18N
			65824,
			(Class) String.class);
		this.initialize(options);
	}
		
	void initialize(int options)
	{
		// Put your code here
	}
	
	// This attribute is mandatory
	public void setEjbRefName(String value)
	{
		this.setValue(EJB_REF_NAME, value);
	}
	
	public String getEjbRefName()
	{
		return (String)this.getValue(EJB_REF_NAME);
	}
	
	// This attribute is mandatory
	public void setJndiName(String value)
	{
		this.setValue(JNDI_NAME, value);
	}
	
	public String getJndiName()
	{
		return (String)this.getValue(JNDI_NAME);
	}

	public boolean verify() {
		boolean ok = true;
		return ok;
	}
	
		
	public static void addComparator(BeanComparator c)
	{
		EjbRef.comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		EjbRef.comparators.remove(c);
	}
	
	/**
	 * Each property gives its name on one line and its value in angle brackets on the next, one
	 * tab deeper.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("EjbRefName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEjbRefName();
		// An unset value prints as null; a set one is trimmed, so "  a  " becomes <a>.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		super.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getJndiName();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		super.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
