/*
 * Keeps the settings of one message-driven descriptor element as schema2beans properties: an
 * optional nested Pool bean followed by six optional text values. These cover the destination and
 * connection factory lookup names, context factory, provider URL, polling interval and client id.
 * The constructor registers each property under its XML element name, and each typed accessor pair
 * casts and forwards to BaseBean by the matching constant. Comparators sit in a static Vector
 * shared by all instances, and dump walks the properties in registration order to build a readable
 * tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class MessageDrivenDescriptor extends BaseBean
{
	/**
	 * One Vector serves the whole class: each instance hands this same object to its BaseBean, so
	 * adding or removing a comparator affects every instance.
	 */
	static Vector comparators = new Vector();
	public static final String POOL = "Pool";	// NOI18N
	public static final String DESTINATION_JNDI_NAME = "DestinationJndiName";	// NOI18N
	public static final String INITIAL_CONTEXT_FACTORY = "InitialContextFactory";	// NOI18N
	public static final String PROVIDER_URL = "ProviderUrl";	// NOI18N
	public static final String CONNECTION_FACTORY_JNDI_NAME = "ConnectionFactoryJndiName";	// NOI18N
	public static final String JMS_POLLING_INTERVAL_SECONDS = "JmsPollingIntervalSeconds";	// NOI18N
	public static final String JMS_CLIENT_ID = "JmsClientId";	// NOI18N

	public MessageDrivenDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageDrivenDescriptor(int options)
	{
		// The registration order below matches the order in which dump prints the properties; keep
		// the two in step if an element is added, so the dump keeps the same order.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// elements
		this.createProperty("pool", 
			POOL, 
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			Pool.class);
		this.createProperty("destination-jndi-name", 
			DESTINATION_JNDI_NAME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("initial-context-factory", 
			INITIAL_CONTEXT_FACTORY, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("provider-url", 
			PROVIDER_URL, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("connection-factory-jndi-name", 
			CONNECTION_FACTORY_JNDI_NAME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("jms-polling-interval-seconds", 
			JMS_POLLING_INTERVAL_SECONDS, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("jms-client-id", 
			JMS_CLIENT_ID, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setPool(Pool value)
	{
		this.setValue(POOL, value);
	}

	public Pool getPool()
	{
		return (Pool)this.getValue(POOL);
	}

	// This attribute is optional
	public void setDestinationJndiName(String value)
	{
		this.setValue(DESTINATION_JNDI_NAME, value);
	}

	public String getDestinationJndiName()
	{
		return (String)this.getValue(DESTINATION_JNDI_NAME);
	}

	// This attribute is optional
	public void setInitialContextFactory(String value)
	{
		this.setValue(INITIAL_CONTEXT_FACTORY, value);
	}

	public String getInitialContextFactory()
	{
		return (String)this.getValue(INITIAL_CONTEXT_FACTORY);
	}

	// This attribute is optional
	public void setProviderUrl(String value)
	{
		this.setValue(PROVIDER_URL, value);
	}

	public String getProviderUrl()
	{
		return (String)this.getValue(PROVIDER_URL);
	}

	// This attribute is optional
	public void setConnectionFactoryJndiName(String value)
	{
		this.setValue(CONNECTION_FACTORY_JNDI_NAME, value);
	}

	public String getConnectionFactoryJndiName()
	{
		return (String)this.getValue(CONNECTION_FACTORY_JNDI_NAME);
	}

	// This attribute is optional
	public void setJmsPollingIntervalSeconds(String value)
	{
		// The interval is kept as text; nothing here parses or range-checks it, so a value such as
		// "abc" is stored and dumped as given.
		this.setValue(JMS_POLLING_INTERVAL_SECONDS, value);
	}

	public String getJmsPollingIntervalSeconds()
	{
		return (String)this.getValue(JMS_POLLING_INTERVAL_SECONDS);
	}

	// This attribute is optional
	public void setJmsClientId(String value)
	{
		this.setValue(JMS_CLIENT_ID, value);
	}

	public String getJmsClientId()
	{
		return (String)this.getValue(JMS_CLIENT_ID);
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
	
	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// This variable is reused for each of the six text properties in turn and only carries the
		// current getter result into the append that follows.
		String s;
		str.append(indent);
		str.append(POOL);
		BaseBean o1 = (BaseBean)this.getPool();
		if (o1 != null)
		{
			// The pool prints itself one tab deeper, so its own fields nest under Pool; when no
			// pool is set, the literal null is written in its place.
			o1.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");
		// dumpAttributes gets index 0 because each property here holds at most one value.
		this.dumpAttributes(POOL, 0, str, indent);
		str.append(indent);
		str.append(DESTINATION_JNDI_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getDestinationJndiName();
		// Values are trimmed before printing: with indent "\n  " and a name " q ", the section is
		// "\n  DestinationJndiName\n  \t<q>\n", and an unset value gives <null>.
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(DESTINATION_JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append(INITIAL_CONTEXT_FACTORY);
		str.append(indent+"\t");
		str.append("<");
		s = this.getInitialContextFactory();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(INITIAL_CONTEXT_FACTORY, 0, str, indent);
		str.append(indent);
		str.append(PROVIDER_URL);
		str.append(indent+"\t");
		str.append("<");
		s = this.getProviderUrl();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(PROVIDER_URL, 0, str, indent);
		str.append(indent);
		str.append(CONNECTION_FACTORY_JNDI_NAME);
		str.append(indent+"\t");
		str.append("<");
		s = this.getConnectionFactoryJndiName();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(CONNECTION_FACTORY_JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append(JMS_POLLING_INTERVAL_SECONDS);
		str.append(indent+"\t");
		str.append("<");
		s = this.getJmsPollingIntervalSeconds();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(JMS_POLLING_INTERVAL_SECONDS, 0, str, indent);
		str.append(indent);
		str.append(JMS_CLIENT_ID);
		str.append(indent+"\t");
		str.append("<");
		s = this.getJmsClientId();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(JMS_CLIENT_ID, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageDrivenDescriptor\n");	// NOI18N
		// The indent begins with a newline, so each property starts on its own line two spaces in,
		// below the MessageDrivenDescriptor header line.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
