/*
 * Holds a single optional string property, the command arguments, in the schema2beans property
 * table. The constructor registers it under the bean name the getter and setter use, and dump
 * prints it as indented text.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StudioData extends BaseBean
{
	/**
	 * Passed to BaseBean by every constructor, so comparators added here apply to all instances of
	 * the class.
	 */
	static Vector comparators = new Vector();
	static public final String COMMAND_ARGUMENTS = "CommandArguments";	// NOI18N

	public StudioData() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StudioData(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The bean name must stay equal to COMMAND_ARGUMENTS for the accessors to reach this
		// property.
		this.createProperty("command-arguments", 	// NOI18N
						"CommandArguments", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.initialize(options);
	}

	// This attribute is optional
	public void setCommandArguments(String value) {
		this.setValue(COMMAND_ARGUMENTS, value);
	}

	public String getCommandArguments() {
		return (String)this.getValue(COMMAND_ARGUMENTS);
	}



	void initialize(int options) {
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	Object o;
	str.append(indent);
	str.append("CommandArguments");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	o = this.getCommandArguments();
	// The value is read as an Object and rendered with toString, giving the same text as the
	// string itself; null prints as the word null and anything else is trimmed.
	str.append((o==null?"null":o.toString().trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(COMMAND_ARGUMENTS, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("StudioData\n");	// NOI18N
	// The indent begins with a newline, so the property name lands on the line after the class
	// name.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
