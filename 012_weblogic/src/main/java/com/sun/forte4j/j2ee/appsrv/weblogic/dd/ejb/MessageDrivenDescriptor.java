/*
 * Holds the settings of a message-driven descriptor as a schema2beans BaseBean: one nested Pool
 * bean and six string elements. The constructor registers each property with its XML element name,
 * its key constant, a flag value and its Java type, and every accessor and the dump code then read
 * and write through BaseBean by that key. One static comparator Vector per class is handed to each
 * instance's superclass constructor and edited through addComparator and removeComparator. dump
 * walks the properties in declared order, recursing into the Pool bean, and dumpBeanNode wraps
 * that output in a single string.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;

public class MessageDrivenDescriptor extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One Vector for the whole class, not one per instance; it is passed to BaseBean in each
	 * constructor call, and addComparator and removeComparator change it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the property keys passed to setValue, getValue and dumpAttributes; they
	 * must match the second argument of the createProperty calls, while the first argument is the
	 * XML element name.
	 */
	public static final String POOL = "Pool";
	public static final String DESTINATION_JNDI_NAME = "DestinationJndiName";
	public static final String INITIAL_CONTEXT_FACTORY = "InitialContextFactory";
	public static final String PROVIDER_URL = "ProviderUrl";
	public static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactoryJndiName";
	public static final String JMS_POLLING_INTERVAL_SECONDS = "JmsPollingIntervalSeconds";
	public static final String JMS_CLIENT_ID = "JmsClientId";
	
	public MessageDrivenDescriptor() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}
	
	public MessageDrivenDescriptor(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.GenBeans.Version(1, 0, 8));
		// Properties must be registered here, before initialize runs and before any accessor is
		// used, since setValue and getValue look them up by key; Pool alone is typed with a bean
		// class and gets a flag value that differs from the one the string properties share.
		this.createProperty("pool", 
			POOL, 
			66064, 
			Pool.class);
		this.createProperty("destination-jndi-name", 
			DESTINATION_JNDI_NAME, 
			65808, 
			String.class);
		this.createProperty("initial-context-factory", 
			INITIAL_CONTEXT_FACTORY, 
			65808, 
			String.class);
		this.createProperty("provider-url", 
			PROVIDER_URL, 
			65808, 
			String.class);
		this.createProperty("connection-factory-jndi-name", 
			CONNECTION_FACTORY_JNDI_NAME, 
			65808, 
			String.class);
		this.createProperty("jms-polling-interval-seconds", 
			JMS_POLLING_INTERVAL_SECONDS, 
			65808, 
			String.class);
		this.createProperty("jms-client-id", 
			JMS_CLIENT_ID, 
			65808, 
			String.class);
		this.initialize(options);
	}
	
	void initialize(int options) {}
	
	// This attribute is optional
	public void setPool(Pool value) {
		this.setValue(POOL, value);
	}
	
	public Pool getPool() {
		// The cast matches the Pool.class type registered in the constructor; dump treats a null
		// result as an absent pool.
		return (Pool)this.getValue(POOL);
	}
	
	// This attribute is optional
	public void setDestinationJndiName(String value) {
		this.setValue(DESTINATION_JNDI_NAME, value);
	}
	
	public String getDestinationJndiName() {
		return (String)this.getValue(DESTINATION_JNDI_NAME);
	}
	
	// This attribute is optional
	public void setInitialContextFactory(String value) {
		this.setValue(INITIAL_CONTEXT_FACTORY, value);
	}
	
	public String getInitialContextFactory() {
		return (String)this.getValue(INITIAL_CONTEXT_FACTORY);
	}
	
	// This attribute is optional
	public void setProviderUrl(String value) {
		this.setValue(PROVIDER_URL, value);
	}
	
	public String getProviderUrl() {
		return (String)this.getValue(PROVIDER_URL);
	}
	
	// This attribute is optional
	public void setConnectionFactoryJndiName(String value) {
		this.setValue(CONNECTION_FACTORY_JNDI_NAME, value);
	}
	
	public String getConnectionFactoryJndiName() {
		return (String)this.getValue(CONNECTION_FACTORY_JNDI_NAME);
	}
	
	// This attribute is optional
	public void setJmsPollingIntervalSeconds(String value) {
		this.setValue(JMS_POLLING_INTERVAL_SECONDS, value);
	}
	
	public String getJmsPollingIntervalSeconds() {
		return (String)this.getValue(JMS_POLLING_INTERVAL_SECONDS);
	}
	
	// This attribute is optional
	public void setJmsClientId(String value) {
		this.setValue(JMS_CLIENT_ID, value);
	}
	
	public String getJmsClientId() {
		return (String)this.getValue(JMS_CLIENT_ID);
	}
	
	public boolean verify()
	{
		return true;
	}
	
	// Register a BeanComparator to include in product
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}
	
	// Unregister a BeanComparator to include in product
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		BaseBean n;
		// For the nested bean, the label is followed by the Pool's own dump one tab deeper, or by
		// a tab and null when no pool is set; with indent "\n  " and no pool this writes "\n
		// Pool\n  \tnull".
		o = this.getPool();
		str.append(indent);
		str.append("Pool");
		if ((n = (BaseBean)o) != null) {
			n.dump(str, indent + "\t");
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(POOL, 0, str, indent);
	
		// Each string property prints its label, then the value trimmed between angle brackets and
		// a newline, with a null value shown as <null>; index 0 goes to dumpAttributes because
		// each of these properties holds a single value.
		s = this.getDestinationJndiName();
		str.append(indent);
		str.append("DestinationJndiName");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DESTINATION_JNDI_NAME, 0, str, indent);
	
		s = this.getInitialContextFactory();
		str.append(indent);
		str.append("InitialContextFactory");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(INITIAL_CONTEXT_FACTORY, 0, str, indent);
	
		s = this.getProviderUrl();
		str.append(indent);
		str.append("ProviderUrl");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(PROVIDER_URL, 0, str, indent);
	
		s = this.getConnectionFactoryJndiName();
		str.append(indent);
		str.append("ConnectionFactoryJndiName");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CONNECTION_FACTORY_JNDI_NAME, 0, str, indent);
	
		s = this.getJmsPollingIntervalSeconds();
		str.append(indent);
		str.append("JmsPollingIntervalSeconds");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JMS_POLLING_INTERVAL_SECONDS, 0, str, indent);
	
		s = this.getJmsClientId();
		str.append(indent);
		str.append("JmsClientId");
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JMS_CLIENT_ID, 0, str, indent);
	
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDrivenDescriptor\n");
		// A newline plus two spaces serves as the indent, so every label starts on its own line;
		// nested beans add one tab for each level.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
