/*
 * Holds one environment entry as a schema2beans bean with two string properties, its name and its
 * value, declared in the constructor for the env-entry-name and env-entry-value elements and
 * reached through typed accessors. ApplicationClient keeps a list of these beans, and dump renders
 * both strings for its tree output.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnvEntry extends BaseBean
{
	/**
	 * Static comparator list shared by every EnvEntry and handed to BaseBean in the constructor;
	 * addComparator and removeComparator change it for the class.
	 */
	static Vector comparators = new Vector();
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N
	
	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);	
	}
	
	public EnvEntry(int options)
	{
		// The comparator list and version must reach BaseBean before createProperty declares the
		// two String properties keyed by ENV_ENTRY_NAME and ENV_ENTRY_VALUE.
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		super.createProperty("env-entry-name", 
			ENV_ENTRY_NAME,	// NOI18N
			65824,
			(Class) String.class);
		super.createProperty("env-entry-value", 
			ENV_ENTRY_VALUE,	// NOI18N
			65824,
			(Class) String.class);
		this.initialize(options);
	}
		
	void initialize(int options)
	{
		// Put your code here
	}
	
	// This attribute is mandatory
	public void setEnvEntryName(String value)
	{
		this.setValue(ENV_ENTRY_NAME, value);
	}
	
	public String getEnvEntryName()
	{
		return (String)this.getValue(ENV_ENTRY_NAME);
	}
	
	// This attribute is mandatory
	public void setEnvEntryValue(String value)
	{
		this.setValue(ENV_ENTRY_VALUE, value);
	}
	
	public String getEnvEntryValue()
	{
		return (String)this.getValue(ENV_ENTRY_VALUE);
	}

	public boolean verify() {
		boolean ok = true;
		return ok;
	}
	
		
	public static void addComparator(BeanComparator c)
	{
		EnvEntry.comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c)
	{
		EnvEntry.comparators.remove(c);
	}
	
	/**
	 * Each property gives its name on one line and its value in angle brackets on the next, one
	 * tab deeper.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("EnvEntryName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEnvEntryName();
		// An unset value prints as null; a set one is trimmed, so " 42 " becomes <42>.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		super.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);

		str.append(indent);
		str.append("EnvEntryValue");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEnvEntryValue();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		super.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
