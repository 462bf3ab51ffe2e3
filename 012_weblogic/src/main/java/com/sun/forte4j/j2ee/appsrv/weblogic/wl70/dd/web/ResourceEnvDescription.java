package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ResourceEnvDescription extends BaseBean
{
	/**
	 * One list per class, shared by every instance. Adding or removing a comparator affects the
	 * list that later constructors pass to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String RES_ENV_REF_NAME = "ResEnvRefName";	// NOI18N
	/**
	 * Same key text as in ResourceDescription, but it names this bean's own property. The two
	 * classes do not share it.
	 */
	public static final String JNDI_NAME = "JndiName";	// NOI18N

	public ResourceEnvDescription()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	public ResourceEnvDescription(int options)
	{
		// Register both properties before initialize or any accessor runs. The accessors find
		// properties only by the names given here.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("res-env-ref-name", 	// NOI18N
			RES_ENV_REF_NAME, 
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

	// Setting the value of a scalar property ResEnvRefName, 
	public void setResEnvRefName(String value) 
	{
		this.setValue(RES_ENV_REF_NAME, value);
	}

	//
	// This method returns the value of the property ResEnvRefName, 
	//  @return String
	//
	public String getResEnvRefName() 
	{
		return (String)getValue(RES_ENV_REF_NAME);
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
	 * Values are trimmed for display only; the stored string keeps its whitespace. A null value is
	 * written as "null".
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(RES_ENV_REF_NAME);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getResEnvRefName();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(RES_ENV_REF_NAME, 0, str, indent);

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
	
	/**
	 * With the "\n  " indent, each property name starts a new line indented two spaces. Its value
	 * goes on the next line with a tab added.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ResourceEnvDescription\n");	// NOI18N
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
