/*
 * Stores a target server as a bean with two string properties: a server ID in the "server-ID"
 * element and an instance ID in the "instance-ID" element. Reads and writes go through the
 * BaseBean value table, keyed by the SERVER_ID and INSTANCE_ID names. Comparators are kept in one
 * class-wide list that is passed to each instance's constructor. dump and dumpBeanNode turn the
 * two values into indented text for debugging.
 */
package com.sun.forte4j.j2ee.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class TargetServer extends org.netbeans.modules.schema2beans.BaseBean
{

	/**
	 * One list for the whole class: addComparator and removeComparator change what every
	 * TargetServer constructor hands to BaseBean.
	 */
	static Vector comparators = new Vector();
	public static final String SERVER_ID = "ServerID";	// NOI18N
	public static final String INSTANCE_ID = "InstanceID";	// NOI18N

	public TargetServer() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public TargetServer(int options)
	{
		// Both properties are registered before initialize, so get and set calls find them by
		// name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("server-ID", 
						SERVER_ID, 
						65824,
						String.class);
		createProperty("instance-ID", 
						INSTANCE_ID, 
						65824,
						String.class);
		initialize(options);
	}

	public void setServerID(String value) {
		setValue(SERVER_ID, value);
	}

	public String getServerID() {
		return (String)getValue(SERVER_ID);
	}

	public void setInstanceID(String value) {
		setValue(INSTANCE_ID, value);
	}

	public String getInstanceID() {
		return (String)getValue(INSTANCE_ID);
	}

	public boolean verify()
	{
		return true;
	}

	void initialize(int options)
	{
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
	{
		comparators.remove(c);
	}

	// Dump the content of this bean tree into the StringBuffer.
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("ServerID");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = getServerID();
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(SERVER_ID, 0, str, indent);
		str.append(indent);
		str.append("InstanceID");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		s = getInstanceID();
		str.append((s == null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(INSTANCE_ID, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TargetServer\n");	// NOI18N
		// With the indent "\n  ", each property name starts on a new line indented two spaces, and
		// its value follows after a further tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
