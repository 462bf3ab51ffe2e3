/*
 * Holds the three optional children of one XML element as named properties on a schema2beans
 * BaseBean: a nested TransportRequirements bean and two text values. The constructor registers
 * each property with its XML element name, bean property name and type flags. The typed getters
 * and setters cast and forward to the base class by those names. Comparators live in one static
 * Vector shared by every instance, and dump writes a readable tree of the properties in
 * registration order.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class IiopSecurityDescriptor extends BaseBean
{
	/**
	 * Shared by all instances, because the same Vector is passed to every super call, so
	 * addComparator and removeComparator change it for the whole class.
	 */
	static Vector comparators = new Vector();
	public static final String TRANSPORT_REQUIREMENTS = "TransportRequirements";	// NOI18N
	public static final String CLIENT_AUTHENTICATION = "ClientAuthentication";	// NOI18N
	public static final String IDENTITY_ASSERTION = "IdentityAssertion";	// NOI18N

	public IiopSecurityDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public IiopSecurityDescriptor(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// elements
		this.createProperty("transport-requirements", 
			TRANSPORT_REQUIREMENTS, 
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			TransportRequirements.class);
		// TYPE_0_1 with TYPE_STRING marks an optional element held as a plain String; unlike
		// transport-requirements it has no bean class of its own.
		this.createProperty("client-authentication", 
			CLIENT_AUTHENTICATION, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createProperty("identity-assertion", 
			IDENTITY_ASSERTION, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setTransportRequirements(TransportRequirements value)
	{
		this.setValue(TRANSPORT_REQUIREMENTS, value);
	}

	public TransportRequirements getTransportRequirements()
	{
		return (TransportRequirements)this.getValue(TRANSPORT_REQUIREMENTS);
	}

	// This attribute is optional
	public void setClientAuthentication(String value)
	{
		this.setValue(CLIENT_AUTHENTICATION, value);
	}

	public String getClientAuthentication()
	{
		return (String)this.getValue(CLIENT_AUTHENTICATION);
	}

	// This attribute is optional
	public void setIdentityAssertion(String value)
	{
		this.setValue(IDENTITY_ASSERTION, value);
	}

	public String getIdentityAssertion()
	{
		return (String)this.getValue(IDENTITY_ASSERTION);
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
		String s;
		str.append(indent);
		str.append(TRANSPORT_REQUIREMENTS);
		BaseBean o1 = (BaseBean)this.getTransportRequirements();
		if (o1 != null)
		{
			// The nested bean prints itself one tab deeper, so its fields nest under
			// TransportRequirements; when it is unset, the word null is written instead.
			o1.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");
		this.dumpAttributes(TRANSPORT_REQUIREMENTS, 0, str, indent);
		str.append(indent);
		str.append(CLIENT_AUTHENTICATION);
		str.append(indent+"\t");
		str.append("<");
		s = this.getClientAuthentication();
		// Text values are trimmed and wrapped in angle brackets; with indent "\n  " and a value "
		// x ", this section reads "\n  ClientAuthentication\n  \t<x>\n", and an unset value prints
		// <null>.
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(CLIENT_AUTHENTICATION, 0, str, indent);
		str.append(indent);
		str.append(IDENTITY_ASSERTION);
		str.append(indent+"\t");
		str.append("<");
		s = this.getIdentityAssertion();
		str.append((s == null ? "null" : s.trim()) + ">\n");
		this.dumpAttributes(IDENTITY_ASSERTION, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("IiopSecurityDescriptor\n");	// NOI18N
		// The indent starts with a newline, so each property's dump begins on a fresh line two
		// spaces in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
