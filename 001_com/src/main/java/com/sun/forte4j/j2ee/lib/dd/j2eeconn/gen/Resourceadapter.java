/*
 * Models one XML element with ten child properties as a schema2beans bean. The constructor
 * registers each property, mapping an XML element name to a property-name constant and a Java
 * type, and gives each property an "id" attribute. The typed accessors then read and write those
 * properties through BaseBean, using the constants as keys. Seven properties are single String
 * values; ConfigProperty, AuthenticationMechanism and SecurityPermission are indexed lists of
 * child beans. dump and dumpBeanNode walk the properties in registration order and recurse into
 * the child beans, and all instances share one static comparator list.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Resourceadapter extends BaseBean
{
	/**
	 * Static, so one list serves every Resourceadapter. The constructor hands it to BaseBean, and
	 * addComparator and removeComparator add and remove its entries.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the keys for every getValue, setValue, size, addValue and removeValue
	 * call below, and the constructor registers the properties under the same constants. Changing
	 * one value therefore changes registration and lookup together. The dump labels are separate
	 * string literals and would not follow such a change.
	 */
	public static final String MANAGEDCONNECTIONFACTORY_CLASS = "ManagedconnectionfactoryClass";	// NOI18N
	public static final String CONNECTIONFACTORY_INTERFACE = "ConnectionfactoryInterface";	// NOI18N
	public static final String CONNECTIONFACTORY_IMPL_CLASS = "ConnectionfactoryImplClass";	// NOI18N
	public static final String CONNECTION_INTERFACE = "ConnectionInterface";	// NOI18N
	public static final String CONNECTION_IMPL_CLASS = "ConnectionImplClass";	// NOI18N
	public static final String TRANSACTION_SUPPORT = "TransactionSupport";	// NOI18N
	public static final String CONFIG_PROPERTY = "ConfigProperty";	// NOI18N
	public static final String AUTHENTICATION_MECHANISM = "AuthenticationMechanism";	// NOI18N
	public static final String REAUTHENTICATION_SUPPORT = "ReauthenticationSupport";	// NOI18N
	public static final String SECURITY_PERMISSION = "SecurityPermission";	// NOI18N

	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, which reaches initialize as its options.
	 */
	public Resourceadapter() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Every createAttribute names its property by constant, so it comes after the createProperty
	 * for that same property. The numeric flags go to BaseBean unchanged: the seven String
	 * properties share one value and the three bean-typed lists share another.
	 */
	public Resourceadapter(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("managedconnectionfactory-class", 	// NOI18N
			MANAGEDCONNECTIONFACTORY_CLASS, 
			65824,
			String.class);
		this.createAttribute(MANAGEDCONNECTIONFACTORY_CLASS, "id", "Id",
						516, null, null);
		this.createProperty("connectionfactory-interface", 	// NOI18N
			CONNECTIONFACTORY_INTERFACE, 
			65824,
			String.class);
		this.createAttribute(CONNECTIONFACTORY_INTERFACE, "id", "Id",
						516, null, null);
		this.createProperty("connectionfactory-impl-class", 	// NOI18N
			CONNECTIONFACTORY_IMPL_CLASS, 
			65824,
			String.class);
		this.createAttribute(CONNECTIONFACTORY_IMPL_CLASS, "id", "Id",
						516, null, null);
		this.createProperty("connection-interface", 	// NOI18N
			CONNECTION_INTERFACE, 
			65824,
			String.class);
		this.createAttribute(CONNECTION_INTERFACE, "id", "Id",
						516, null, null);
		this.createProperty("connection-impl-class", 	// NOI18N
			CONNECTION_IMPL_CLASS, 
			65824,
			String.class);
		this.createAttribute(CONNECTION_IMPL_CLASS, "id", "Id",
						516, null, null);
		this.createProperty("transaction-support", 	// NOI18N
			TRANSACTION_SUPPORT, 
			65824,
			String.class);
		this.createAttribute(TRANSACTION_SUPPORT, "id", "Id",
						516, null, null);
		this.createProperty("config-property", 	// NOI18N
			CONFIG_PROPERTY, 
			66096,
			ConfigProperty.class);
		this.createAttribute(CONFIG_PROPERTY, "id", "Id",
						516, null, null);
		this.createProperty("authentication-mechanism", 	// NOI18N
			AUTHENTICATION_MECHANISM, 
			66096,
			AuthenticationMechanism.class);
		this.createAttribute(AUTHENTICATION_MECHANISM, "id", "Id",
						516, null, null);
		this.createProperty("reauthentication-support", 	// NOI18N
			REAUTHENTICATION_SUPPORT, 
			65824,
			String.class);
		this.createAttribute(REAUTHENTICATION_SUPPORT, "id", "Id",
						516, null, null);
		this.createProperty("security-permission", 	// NOI18N
			SECURITY_PERMISSION, 
			66096,
			SecurityPermission.class);
		this.createAttribute(SECURITY_PERMISSION, "id", "Id",
						516, null, null);
		// Called last so that all ten properties exist first. The body of initialize is empty, so
		// options has no effect here.
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options)
	{

	}

	// This attribute is mandatory
	public void setManagedconnectionfactoryClass(String value)
	{
		// Stores the value in BaseBean under the constant's key. The matching getter reads it back
		// with getValue.
		this.setValue(MANAGEDCONNECTIONFACTORY_CLASS, value);
	}

	public String getManagedconnectionfactoryClass()
	{
		// getValue returns Object, and the cast to String matches the String.class registered for
		// this property. dump allows for a null result.
		return (String)this.getValue(MANAGEDCONNECTIONFACTORY_CLASS);
	}

	// This attribute is mandatory
	public void setConnectionfactoryInterface(String value)
	{
		this.setValue(CONNECTIONFACTORY_INTERFACE, value);
	}

	public String getConnectionfactoryInterface()
	{
		return (String)this.getValue(CONNECTIONFACTORY_INTERFACE);
	}

	// This attribute is mandatory
	public void setConnectionfactoryImplClass(String value)
	{
		this.setValue(CONNECTIONFACTORY_IMPL_CLASS, value);
	}

	public String getConnectionfactoryImplClass()
	{
		return (String)this.getValue(CONNECTIONFACTORY_IMPL_CLASS);
	}

	// This attribute is mandatory
	public void setConnectionInterface(String value)
	{
		this.setValue(CONNECTION_INTERFACE, value);
	}

	public String getConnectionInterface()
	{
		return (String)this.getValue(CONNECTION_INTERFACE);
	}

	// This attribute is mandatory
	public void setConnectionImplClass(String value)
	{
		// Same pattern as the other single String properties: one value under one key.
		this.setValue(CONNECTION_IMPL_CLASS, value);
	}

	public String getConnectionImplClass()
	{
		return (String)this.getValue(CONNECTION_IMPL_CLASS);
	}

	// This attribute is mandatory
	public void setTransactionSupport(String value)
	{
		this.setValue(TRANSACTION_SUPPORT, value);
	}

	public String getTransactionSupport()
	{
		return (String)this.getValue(TRANSACTION_SUPPORT);
	}

	// This attribute is an array, possibly empty
	public void setConfigProperty(int index, ConfigProperty value)
	{
		// Replaces the element at a given position, while addConfigProperty appends a new one.
		this.setValue(CONFIG_PROPERTY, index, value);
	}

	public ConfigProperty getConfigProperty(int index)
	{
		return (ConfigProperty)this.getValue(CONFIG_PROPERTY, index);
	}

	// This attribute is an array, possibly empty
	public void setConfigProperty(ConfigProperty[] value)
	{
		// Replaces the whole list with the elements of the given array.
		this.setValue(CONFIG_PROPERTY, value);
	}

	public ConfigProperty[] getConfigProperty()
	{
		// The cast throws ClassCastException unless getValues returns an array whose runtime type
		// is ConfigProperty[].
		return (ConfigProperty[]) this.getValues(CONFIG_PROPERTY);
	}

	// Return the number of properties
	public int sizeConfigProperty()
	{
		// dump uses this count both for the header it prints and as the bound of its loop.
		return this.size(CONFIG_PROPERTY);
	}

	// Add a new element returning its index in the list
	public int addConfigProperty(ConfigProperty value) {
		// The index returned is the new element's position, usable with getConfigProperty(int) and
		// setConfigProperty(int, ConfigProperty).
		return this.addValue(CONFIG_PROPERTY, value);
	}

	public int removeConfigProperty(ConfigProperty value)
	{
		// Finds the element to drop by the value passed, not by position, and returns whatever
		// BaseBean.removeValue reports.
		return this.removeValue(CONFIG_PROPERTY, value);
	}

	// This attribute is an array, possibly empty
	public void setAuthenticationMechanism(int index, AuthenticationMechanism value)
	{
		// Positional replace, mirroring setConfigProperty(int, ConfigProperty).
		this.setValue(AUTHENTICATION_MECHANISM, index, value);
	}

	public AuthenticationMechanism getAuthenticationMechanism(int index)
	{
		return (AuthenticationMechanism)this.getValue(AUTHENTICATION_MECHANISM, index);
	}

	// This attribute is an array, possibly empty
	public void setAuthenticationMechanism(AuthenticationMechanism[] value)
	{
		this.setValue(AUTHENTICATION_MECHANISM, value);
	}

	public AuthenticationMechanism[] getAuthenticationMechanism()
	{
		// Same cast rule as getConfigProperty(): the array must have runtime type
		// AuthenticationMechanism[].
		return (AuthenticationMechanism[]) this.getValues(AUTHENTICATION_MECHANISM);
	}

	// Return the number of properties
	public int sizeAuthenticationMechanism()
	{
		return this.size(AUTHENTICATION_MECHANISM);
	}

	// Add a new element returning its index in the list
	public int addAuthenticationMechanism(AuthenticationMechanism value) {
		// Appends to the list and returns the position the new element takes.
		return this.addValue(AUTHENTICATION_MECHANISM, value);
	}

	public int removeAuthenticationMechanism(AuthenticationMechanism value)
	{
		return this.removeValue(AUTHENTICATION_MECHANISM, value);
	}

	// This attribute is mandatory
	public void setReauthenticationSupport(String value)
	{
		// Registered after two list properties, yet a single String value like the first six.
		this.setValue(REAUTHENTICATION_SUPPORT, value);
	}

	public String getReauthenticationSupport()
	{
		return (String)this.getValue(REAUTHENTICATION_SUPPORT);
	}

	// This attribute is an array, possibly empty
	public void setSecurityPermission(int index, SecurityPermission value)
	{
		// Positional replace within the SecurityPermission list, whose elements are
		// SecurityPermission beans.
		this.setValue(SECURITY_PERMISSION, index, value);
	}

	public SecurityPermission getSecurityPermission(int index)
	{
		return (SecurityPermission)this.getValue(SECURITY_PERMISSION, index);
	}

	// This attribute is an array, possibly empty
	public void setSecurityPermission(SecurityPermission[] value)
	{
		this.setValue(SECURITY_PERMISSION, value);
	}

	public SecurityPermission[] getSecurityPermission()
	{
		// The cast needs getValues to return an array of runtime type SecurityPermission[].
		return (SecurityPermission[]) this.getValues(SECURITY_PERMISSION);
	}

	// Return the number of properties
	public int sizeSecurityPermission()
	{
		return this.size(SECURITY_PERMISSION);
	}

	// Add a new element returning its index in the list
	public int addSecurityPermission(SecurityPermission value) {
		return this.addValue(SECURITY_PERMISSION, value);
	}

	public int removeSecurityPermission(SecurityPermission value)
	{
		return this.removeValue(SECURITY_PERMISSION, value);
	}

	// No validation is done; the bean is always reported as valid
	public boolean verify()
	{
		return true;
	}

	public static void addComparator(BeanComparator bc)
	{
		// Adds to the static list held by the class, not to any single instance.
		comparators.add(bc);
	}

	public static void removeComparator(BeanComparator bc)
	{
		// Vector.remove(Object) drops the first entry equal to bc and leaves the list unchanged
		// when none matches.
		comparators.remove(bc);
	}
	// Dumping
	public void dump(StringBuffer mmsg, String pfx) {
		// For a single value, writes the label after pfx, then on a line starting with pfx plus a
		// tab the trimmed value in angle brackets, then its attributes. With pfx "\n  " and a
		// stored value " x ", this appends "\n  ManagedconnectionfactoryClass\n  \t<x>\n" before
		// the attributes.
		mmsg.append(pfx);
		mmsg.append("ManagedconnectionfactoryClass");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		String s = this.getManagedconnectionfactoryClass();
		// trim affects only the dumped text and leaves the stored value as it is. An unset value
		// prints as <null>.
		String s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		// Index 0 because the property holds one value; the list loops below pass their loop index
		// instead.
		this.dumpAttributes(MANAGEDCONNECTIONFACTORY_CLASS, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("ConnectionfactoryInterface");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getConnectionfactoryInterface();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTIONFACTORY_INTERFACE, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("ConnectionfactoryImplClass");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getConnectionfactoryImplClass();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTIONFACTORY_IMPL_CLASS, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("ConnectionInterface");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getConnectionInterface();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTION_INTERFACE, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("ConnectionImplClass");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getConnectionImplClass();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(CONNECTION_IMPL_CLASS, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("TransactionSupport");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		s = this.getTransactionSupport();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(TRANSACTION_SUPPORT, 0, mmsg, pfx);

		mmsg.append(pfx);
		// The header carries the element count; with two elements it reads ConfigProperty[2],
		// followed by entries #0: and #1:.
		mmsg.append("ConfigProperty[" + this.sizeConfigProperty() + "]");	// NOI18N
		for (int i = 0; i < this.sizeConfigProperty(); i++)
		{
			mmsg.append(pfx + "\t");	// NOI18N
			mmsg.append("#" + i + ":");	// NOI18N
			// Each pass fetches the full array and takes element i. A null slot prints null
			// instead of recursing, and a child bean dumps with pfx plus a tab, so each nesting
			// level adds one tab.
			org.netbeans.modules.schema2beans.BaseBean n = this.getConfigProperty()[i];
			if (n != null)
				n.dump(mmsg, pfx + "\t");	// NOI18N
			else
				mmsg.append(pfx + "\tnull");	// NOI18N
			this.dumpAttributes(CONFIG_PROPERTY, i, mmsg, pfx);
		}
		mmsg.append(pfx);
		// Same list layout as ConfigProperty, with the header showing the AuthenticationMechanism
		// count.
		mmsg.append("AuthenticationMechanism[" + this.sizeAuthenticationMechanism() + "]");	// NOI18N
		for (int i = 0; i < this.sizeAuthenticationMechanism(); i++)
		{
			mmsg.append(pfx + "\t");	// NOI18N
			mmsg.append("#" + i + ":");	// NOI18N
			org.netbeans.modules.schema2beans.BaseBean n = this.getAuthenticationMechanism()[i];
			if (n != null)
				n.dump(mmsg, pfx + "\t");	// NOI18N
			else
				mmsg.append(pfx + "\tnull");	// NOI18N
			this.dumpAttributes(AUTHENTICATION_MECHANISM, i, mmsg, pfx);
		}
		mmsg.append(pfx);
		mmsg.append("ReauthenticationSupport");	// NOI18N

		mmsg.append(pfx + "\t");	// NOI18N
		mmsg.append("<");	// NOI18N
		// Printed between the two later lists, following registration order rather than grouping
		// by kind.
		s = this.getReauthenticationSupport();
		s1 = s == null ? "null" : s.trim();	// NOI18N
		mmsg.append(s1);
		mmsg.append(">\n");	// NOI18N
		this.dumpAttributes(REAUTHENTICATION_SUPPORT, 0, mmsg, pfx);

		mmsg.append(pfx);
		mmsg.append("SecurityPermission[" + this.sizeSecurityPermission() + "]");	// NOI18N
		for (int i = 0; i < this.sizeSecurityPermission(); i++)
		{
			mmsg.append(pfx + "\t");	// NOI18N
			mmsg.append("#" + i + ":");	// NOI18N
			// Each SecurityPermission element uses its own dump, which writes its two values one
			// tab deeper.
			org.netbeans.modules.schema2beans.BaseBean n = this.getSecurityPermission()[i];
			if (n != null)
				n.dump(mmsg, pfx + "\t");	// NOI18N
			else
				mmsg.append(pfx + "\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_PERMISSION, i, mmsg, pfx);
		}
	}
	/**
	 * Heads the text with the class name and starts with the prefix "\n  ", so every label begins
	 * on a new line indented two spaces.
	 */
	public String dumpBeanNode()
	{
		StringBuffer str = new StringBuffer();
		str.append("Resourceadapter\n");	// NOI18N
		// Nested beans extend this prefix by one tab per level.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
