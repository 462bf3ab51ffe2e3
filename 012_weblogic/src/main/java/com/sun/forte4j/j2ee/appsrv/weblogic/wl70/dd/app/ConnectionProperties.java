/*
 * Holds one connection-properties node as a schema2beans bean: three single string values (user
 * name, URL, driver class name) and a list of ConnectionParams children. The constructor registers
 * each property under an XML element name, a bean name, a flag value and a type. Every accessor
 * then reads or writes through the BaseBean value methods, keyed by the name constants declared
 * here. The comparator list is static and shared by every instance. dump and dumpBeanNode render
 * the current contents as indented text and recurse into each child bean.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConnectionProperties extends BaseBean {
	/**
	 * Static, so one list serves every ConnectionProperties and is handed to each instance's
	 * BaseBean constructor; addComparator and removeComparator change this same list.
	 */
	static Vector comparators = new Vector();
	static public final String USER_NAME = "UserName";	// NOI18N
	static public final String URL = "Url";	// NOI18N
	static public final String DRIVER_CLASS_NAME = "DriverClassName";	// NOI18N
	static public final String CONNECTION_PARAMS = "ConnectionParams";	// NOI18N

	public ConnectionProperties()
	{
		// Delegates with Common.USE_DEFAULT_VALUES as the options, which reach only the empty
		// initialize below.
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConnectionProperties(int options)
	{
		// The comparator list and schema version go to BaseBean first, then the four properties
		// are registered so the accessors below can look them up by name.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("user-name", 	// NOI18N
			USER_NAME, 
			65808, 
			java.lang.String.class);
		createProperty("url", 	// NOI18N
			URL, 
			65808, 
			java.lang.String.class);
		createProperty("driver-class-name", 	// NOI18N
			DRIVER_CLASS_NAME, 
			65808, 
			java.lang.String.class);
		// Registered with a different flag value from the three strings and with a bean class as
		// its type; the accessors below handle it as a list, by index or as a whole array.
		createProperty("connection-params", 	// NOI18N
			CONNECTION_PARAMS, 
			66096, 
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ConnectionParams.class);
		// Runs after every property exists; its body is empty, so options changes nothing here.
		this.initialize(options);
	}

	public void setUserName(String value) {
		setValue(USER_NAME, value);
	}

	public String getUserName() {
		return (String)getValue(USER_NAME);
	}

	public void setUrl(String value) {
		setValue(URL, value);
	}

	public String getUrl() {
		return (String)getValue(URL);
	}

	public void setDriverClassName(String value) {
		setValue(DRIVER_CLASS_NAME, value);
	}

	public String getDriverClassName() {
		return (String)getValue(DRIVER_CLASS_NAME);
	}

	/**
	 * Replaces the ConnectionParams entry at the given position, while the array overload below
	 * replaces the whole list.
	 */
	public void setConnectionParams(int index, ConnectionParams value) {
		setValue(CONNECTION_PARAMS, index, value);
	}

	public ConnectionParams getConnectionParams(int index) {
		return (ConnectionParams)getValue(CONNECTION_PARAMS, index);
	}

	// Return the number of elements
	public int sizeConnectionParams() {
		return size(CONNECTION_PARAMS);
	}

	public void setConnectionParams(ConnectionParams[] value) {
		setValue(CONNECTION_PARAMS, value);
	}

	/**
	 * Returns the list as a typed array; dump calls this once per loop pass to read element i.
	 */
	public ConnectionParams[] getConnectionParams() {
		return (ConnectionParams[]) getValues(CONNECTION_PARAMS);
	}

	// Add a new element returning its index in the list
	public int addConnectionParams(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ConnectionParams value) {
		int positionOfNewItem = addValue(CONNECTION_PARAMS, value);
		return positionOfNewItem;
	}

	// Remove an element using its reference
	// Returns the index the item was removed from
	public int removeConnectionParams(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app.ConnectionParams value) {
		return removeValue(CONNECTION_PARAMS, value);
	}

	void initialize(int options) {
	}

	
	/**
	 * Always reports the bean as valid, and no property is checked.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Changes the static list shared by all instances, not just this one.
	 */
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

//
// Append the content of this bean to the buffer
//
	public void dump(StringBuffer str, String indent) {
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		// A string value is written as indent, name, indent plus a tab, then the trimmed value in
		// angle brackets; with indent newline-two-spaces and a user name of " admin " this gives a
		// line UserName, then a tab and <admin>, then a newline.
		str.append(indent);
		str.append("UserName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getUserName();
		// A missing value prints as the word null instead of failing on trim.
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// A single value keeps its attributes at index 0.
		this.dumpAttributes(USER_NAME, 0, str, indent);

		str.append(indent);
		str.append("Url");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getUrl();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(URL, 0, str, indent);

		str.append(indent);
		str.append("DriverClassName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getDriverClassName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DRIVER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		// The header carries the count: with two entries it reads ConnectionParams[2] and is
		// followed by #0: and #1: blocks.
		str.append("ConnectionParams["+this.sizeConnectionParams()+"]");	// NOI18N
		for(int i=0; i<this.sizeConnectionParams(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Each child is dumped with one extra tab of indent so its lines sit deeper than this
			// bean's, and an empty slot prints null instead.
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getConnectionParams()[i];
			if (n != null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Attributes are dumped for index i, the element just written.
			this.dumpAttributes(CONNECTION_PARAMS, i, str, indent);
		}

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionProperties\n");	// NOI18N
		// The indent starts with a newline, so each property begins on its own line under the
		// ConnectionProperties heading.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
