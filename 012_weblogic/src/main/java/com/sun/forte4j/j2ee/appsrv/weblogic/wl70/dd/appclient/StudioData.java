/*
 * Wraps one string, the command arguments, as a schema2beans bean bound to the command-arguments
 * XML element. The constructor registers it with BaseBean, the accessor pair reads and writes it
 * by its constant, and dump and dumpBeanNode print it.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StudioData extends BaseBean 
{
	/**
	 * Static and shared by all StudioData instances; it is the list the BaseBean constructor
	 * receives.
	 */
	static Vector comparators = new Vector();
	public static final String COMMAND_ARGUMENTS = "CommandArguments";	// NOI18N

	public StudioData() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StudioData(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		this.createProperty("command-arguments", 	// NOI18N
			COMMAND_ARGUMENTS, 
			65808, 
			java.lang.String.class);
		// Runs after the single property is registered and does nothing here.
		this.initialize(options);
	}

	void initialize(int options) {}
	
	public void setCommandArguments(String value) {
		this.setValue(COMMAND_ARGUMENTS, value);
	}

	public String getCommandArguments() {
		return (String)this.getValue(COMMAND_ARGUMENTS);
	}

    public boolean verify() {
          return true;
    }
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(COMMAND_ARGUMENTS);
		str.append(indent + "\t");
		str.append("<");
		String s = getCommandArguments();
		// Null prints as "null"; otherwise the value is trimmed in the output only, leaving the
		// stored string unchanged.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(COMMAND_ARGUMENTS, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StudioData\n");
		// Starting the indent with a newline puts the property on its own line under the
		// "StudioData" header.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
