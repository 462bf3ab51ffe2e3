/*
 * Wraps a single mandatory text element as the EjbName property of a schema2beans BaseBean. Its
 * typed getter and setter cast and forward by that name, and dump prints the value trimmed in
 * angle brackets.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class InvalidationTarget extends BaseBean
{
	static Vector comparators = new Vector();
	public static final String EJB_NAME = "EjbName";	// NOI18N

	public InvalidationTarget() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public InvalidationTarget(int options)
	{
		// TYPE_1 in the registration below marks ejb-name as a single mandatory element, unlike
		// the TYPE_0_1 optional properties of the neighbouring descriptors.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// elements
		this.createProperty("ejb-name", 
			EJB_NAME, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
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

	public boolean verify()
	{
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
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(EJB_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbName();
		// An unset name still dumps, as <null>, so the output shows the missing mandatory value
		// instead of skipping it.
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("InvalidationTarget\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
