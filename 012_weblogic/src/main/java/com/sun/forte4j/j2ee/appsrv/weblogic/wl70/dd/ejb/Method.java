/*
 * Models one method reference as a schema2beans node. The constructor registers five properties,
 * each linking an XML element name such as "ejb-name" to a key constant. Every accessor then reads
 * or writes through BaseBean's getValue and setValue with that key. Four properties hold text and
 * one holds a nested MethodParams bean. dump walks the properties in registration order and writes
 * a readable text tree, recursing into the nested bean, and dumpBeanNode is the entry point that
 * seeds the buffer and indent.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Method extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One Vector for the whole class: every constructor hands this same object to BaseBean, so a
	 * comparator added here is in the list given to every Method built afterwards; Vector's
	 * methods are synchronized, so concurrent adds and removes do not corrupt it.
	 */
	static Vector comparators = new Vector();
	static final public String DESCRIPTION = "Description";	// NOI18N
	static final public String EJB_NAME = "EjbName";	// NOI18N
	static final public String METHOD_INTF = "MethodIntf";	// NOI18N
	static final public String METHOD_NAME = "MethodName";	// NOI18N
	static final public String METHOD_PARAMS = "MethodParams";	// NOI18N

	public Method() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Method(int options)
	{
		// Each property must be registered before any accessor uses it, and the key constant
		// passed here must equal the one the matching getter and setter pass, since BaseBean finds
		// properties by that key.
		super(comparators, new GenBeans.Version(1, 0, 8));	// NOI18N
		// attribute 'Description'
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			65808,
			java.lang.String.class);
		// attribute 'EjbName'
		this.createProperty("ejb-name", 	// NOI18N
			EJB_NAME, 
			65824,
			java.lang.String.class);
		// attribute 'MethodIntf'
		this.createProperty("method-intf", 	// NOI18N
			METHOD_INTF, 
			65808,
			java.lang.String.class);
		// attribute 'MethodName'
		this.createProperty("method-name", 	// NOI18N
			METHOD_NAME, 
			65824,
			java.lang.String.class);
		// attribute 'MethodParams'
		this.createProperty("method-params", 	// NOI18N
			METHOD_PARAMS, 
			66064,
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams.class);

		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setEjbName(String value)
	{
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName()
	{
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is optional
	public void setMethodIntf(String value)
	{
		this.setValue(METHOD_INTF, value);
	}

	public String getMethodIntf()
	{
		return (String)this.getValue(METHOD_INTF);
	}

	// This attribute is mandatory
	public void setMethodName(String value)
	{
		this.setValue(METHOD_NAME, value);
	}

	public String getMethodName()
	{
		return (String)this.getValue(METHOD_NAME);
	}

	// This attribute is optional
	public void setMethodParams(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams value)
	{
		this.setValue(METHOD_PARAMS, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams getMethodParams()
	{
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.MethodParams)this.getValue(METHOD_PARAMS);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * The list is static, so a comparator added here applies to every Method, not just one
	 * instance.
	 */
	public static void addComparator(BeanComparator comparator)
	{
		comparators.add(comparator);
	}

	public static void removeComparator(BeanComparator comparator)
	{
		// Vector.remove drops only the first element equal to the argument, so a comparator added
		// twice must be removed twice.
		comparators.remove(comparator);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		// Each text property is written as the indent, its key, the indent plus a tab, then the
		// trimmed value in angle brackets, or <null> when the getter returns null; with
		// dumpBeanNode's indent an EjbName of " ejb1 " adds "\n  EjbName\n  \t<ejb1>\n".
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent+"\t");
		str.append("<");
		s = getDescription();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getEjbName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_INTF);
		str.append(indent+"\t");
		str.append("<");
		s = getMethodIntf();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(METHOD_INTF, 0, str, indent);

		str.append(indent);
		str.append(METHOD_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = getMethodName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(METHOD_NAME, 0, str, indent);

		str.append(indent);
		str.append(METHOD_PARAMS);
		// The nested bean prints itself one tab deeper under the MethodParams heading; when none
		// is set only a tab and null follow the heading, with no trailing newline.
		n = getMethodParams();
		if (n != null)
			n.dump(str, indent + "\t");
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(METHOD_PARAMS, 0, str, indent);

	}
	public String dumpBeanNode(){
		// Seeds the buffer with the class name and an indent of a newline plus two spaces, so a
		// Method with no description begins "Method\n\n  Description\n  \t<null>\n".
		StringBuffer str = new StringBuffer();
		str.append("Method\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	void initialize(int options)
	{
	}

}
