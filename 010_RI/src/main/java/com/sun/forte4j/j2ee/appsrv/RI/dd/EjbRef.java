/*
 * Holds two mandatory string properties, a reference name and a JNDI name, in the BaseBean
 * property table; the constructor registers them and each accessor reads or writes through the
 * matching name constant. dump renders both values as text.
 */
package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EjbRef extends BaseBean
{
	/**
	 * Shared by all EjbRef instances and passed to BaseBean, so addComparator and removeComparator
	 * change comparison behaviour for every instance at once.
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
		// Both properties are TYPE_1 strings, meaning each must appear exactly once.
		createProperty("ejb-ref-name", 	// NOI18N
						EJB_REF_NAME, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		createProperty("jndi-name", 	// NOI18N
						JNDI_NAME, 
						Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY	,
						String.class);	// NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setEjbRefName(String value) {
		this.setValue(EJB_REF_NAME, value);
	}

	public String getEjbRefName() {
		return (String)this.getValue(EJB_REF_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
		this.setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)this.getValue(JNDI_NAME);
	}

	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent)
	{
		String s;
		str.append(indent);
		str.append(EJB_REF_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbRefName();
		// With value "ejb/Foo" and indent "\n  " the appended text is "\n  EjbRefName\n
		// \t<ejb/Foo>\n"; a missing value shows as <null>, and whitespace around a value is
		// trimmed away.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getJndiName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EjbRef\n");	// NOI18N
		// Prefixes the class name on its own line before the property dump.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
