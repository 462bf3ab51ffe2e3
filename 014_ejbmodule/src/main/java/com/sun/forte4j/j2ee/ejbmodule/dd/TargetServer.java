/*
 * Holds the server-id and instance-id strings of a target server as a schema2beans bean, used as
 * the single TargetServer child of EJBModuleDataBean. The accessors read and write BaseBean's
 * property map under the SERVER_ID and INSTANCE_ID keys, and dump prints both values for
 * debugging.
 */
package com.sun.forte4j.j2ee.ejbmodule.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class TargetServer extends BaseBean
{
	/**
	 * Shared by every TargetServer and passed to BaseBean on construction, so comparators added or
	 * removed apply to all instances.
	 */
	static Vector comparators = new Vector();
	public static final String SERVER_ID  = "ServerId";
	public static final String INSTANCE_ID  = "InstanceId";

	public TargetServer() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public TargetServer(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Both properties are registered in the constructor before initialize runs, in the same
		// order that dump later prints them.
		createProperty("server-id", 
						SERVER_ID, 
						65824, 
						java.lang.String.class);
		createProperty("instance-id", 
						INSTANCE_ID, 
						65824, 
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	public void setServerId(String value) {
		setValue(SERVER_ID, value);
	}

	public String getServerId() {
		return (String)getValue(SERVER_ID);
	}

	public void setInstanceId(String value) {
		setValue(INSTANCE_ID, value);
	}

	public String getInstanceId() {
		return (String)getValue(INSTANCE_ID);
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

	public void dump(StringBuffer str, String indent){
		String s;

		// Property (1) serverId
		s = "ServerId";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getServerId();
		// Null prints as the word null; other values are trimmed, so surrounding whitespace never
		// shows in the dump.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SERVER_ID, 0, str, indent);
	
		// Property (1) instanceId
		s = "InstanceId";
		str.append(indent);
		str.append(s);
		str.append(indent+"\t");
		str.append("<");
		s = this.getInstanceId();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(INSTANCE_ID, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("TargetServer\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
