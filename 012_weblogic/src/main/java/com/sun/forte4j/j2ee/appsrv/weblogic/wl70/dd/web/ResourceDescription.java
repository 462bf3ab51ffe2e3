package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceDescription extends BaseBean
{
	/**
	 * One list per class, shared by every instance and passed to BaseBean by each constructor.
	 * addComparator and removeComparator edit this same list.
	 */
	static Vector comparators = new Vector();
	/**
	 * Bean property names used as keys by setValue and getValue. The XML element names are the
	 * first argument to createProperty.
	 */
	public static final String RES_REF_NAME = "ResRefName";	// NOI18N
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceDescription()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceDescription(int options)
	{
		// Both properties must be registered here before any accessor runs, because setValue and
		// getValue look them up by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("res-ref-name", 	// NOI18N
			RES_REF_NAME, 
			65824,
			String.class); // NOI18N
		createProperty("jndi-name", 	// NOI18N
			JNDI_NAME, 
			65824,
			String.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a scalar property ResRefName, 
	public void setResRefName(String value) 
	{
		this.setValue(RES_REF_NAME, value);
	}

	//
	// This method returns the value of the property ResRefName, 
	//  @return String
	//
	public String getResRefName() 
	{
		return (String)getValue(RES_REF_NAME);
	}
	// Setting the value of a scalar property JndiName, 
	public void setJndiName(String value) 
	{
		this.setValue(JNDI_NAME, value);
	}

	//
	// This method returns the value of the property JndiName, 
	//  @return String
	//
	public String getJndiName() 
	{
		return (String)getValue(JNDI_NAME);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * A null value prints as "null" and any other value is trimmed, so the text "null" and a
	 * missing value look alike.
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(RES_REF_NAME);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getResRefName();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(RES_REF_NAME, 0, str, indent);

		str.append(indent);
		str.append(JNDI_NAME);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getJndiName();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);

		}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceDescription\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
	
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c){
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c){
		comparators.remove(c);
	}
}
