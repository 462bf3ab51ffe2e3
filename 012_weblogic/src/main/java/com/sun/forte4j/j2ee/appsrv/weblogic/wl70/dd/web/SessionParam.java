package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.web;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class SessionParam extends BaseBean
{
	/**
	 * One comparator list for all SessionParam instances. It is passed to BaseBean when each one
	 * is built.
	 */
	static Vector comparators = new Vector();
	public static final String PARAM_NAME = "ParamName";	// NOI18N
	public static final String PARAM_VALUE = "ParamValue";	// NOI18N

	public SessionParam()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * param-name and param-value are both single strings registered with the same flag value.
	 * Register them before initialize so the accessors can find them.
	 */
	public SessionParam(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("param-name", 	// NOI18N
			PARAM_NAME, 
			65824,
			String.class); // NOI18N
		createProperty("param-value", 	// NOI18N
			PARAM_VALUE, 
			65824,
			String.class); // NOI18N
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// Setting the value of a scalar property ParamName, 
	public void setParamName(String value) 
	{
		this.setValue(PARAM_NAME, value);
	}

	//
	// This method returns the value of the property ParamName, 
	//  @return String
	//
	public String getParamName() 
	{
		return (String)getValue(PARAM_NAME);
	}
	// Setting the value of a scalar property ParamValue, 
	public void setParamValue(String value) 
	{
		this.setValue(PARAM_VALUE, value);
	}

	//
	// This method returns the value of the property ParamValue, 
	//  @return String
	//
	public String getParamValue() 
	{
		return (String)getValue(PARAM_VALUE);
	}

	public boolean verify()
	{
		return true;
	}

	/**
	 * Name and value are each printed with surrounding whitespace trimmed, or as "null" when
	 * unset. Attributes are read at index 0 because neither property is a list.
	 */
	public void dump(StringBuffer str, String indent){
		Object o;
		str.append(indent);
		str.append(PARAM_NAME);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getParamName();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(PARAM_NAME, 0, str, indent);

		str.append(indent);
		str.append(PARAM_VALUE);
		str.append(indent + "\t");	// NOI18N
		// Type is String
		str.append("<");
		o = getParamValue();
		str.append( o == null?"null":o.toString().trim() ); // NOI18N
		str.append(">\n");
		this.dumpAttributes(PARAM_VALUE, 0, str, indent);

		}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("SessionParam\n");	// NOI18N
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
