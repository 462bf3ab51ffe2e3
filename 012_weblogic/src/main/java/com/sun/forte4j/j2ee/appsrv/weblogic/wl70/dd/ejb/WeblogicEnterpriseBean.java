/*
 * Holds one XML element's children (an ejb-name, four alternative descriptor beans, three further
 * descriptor beans and five text settings) as properties of a schema2beans BaseBean. The
 * constructor registers each child with createProperty under its XML tag and a property-name
 * constant. Every typed getter and setter then reads or writes through BaseBean's getValue or
 * setValue using that same constant. Comparators live in one static Vector shared by all instances
 * and handed to the superclass at construction. dump and dumpBeanNode render the stored values as
 * indented text, recursing into child beans.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicEnterpriseBean extends BaseBean
{
	/**
	 * Static, so addComparator and removeComparator change the comparator list for every instance,
	 * including ones already built, because each constructor passes this same Vector object to
	 * BaseBean rather than a copy.
	 */
	static Vector comparators = new Vector();
	/**
	 * These property names are the keys BaseBean stores values under; each must equal the name
	 * passed to createProperty in the constructor, or the matching getter and setter would address
	 * a property that was never registered.
	 */
	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String ENTITY_DESCRIPTOR = "EntityDescriptor";	// NOI18N
	static public final String STATELESS_SESSION_DESCRIPTOR = "StatelessSessionDescriptor";	// NOI18N
	static public final String STATEFUL_SESSION_DESCRIPTOR = "StatefulSessionDescriptor";	// NOI18N
	static public final String MESSAGE_DRIVEN_DESCRIPTOR = "MessageDrivenDescriptor";	// NOI18N
	static public final String TRANSACTION_DESCRIPTOR = "TransactionDescriptor";	// NOI18N
	static public final String IIOP_SECURITY_DESCRIPTOR = "IiopSecurityDescriptor";	// NOI18N
	static public final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
	static public final String ENABLE_CALL_BY_REFERENCE = "EnableCallByReference";	// NOI18N
	static public final String CLIENTS_ON_SAME_SERVER = "ClientsOnSameServer";	// NOI18N
	static public final String RUN_AS_IDENTITY_PRINCIPAL = "RunAsIdentityPrincipal";	// NOI18N
	static public final String JNDI_NAME = "JndiName";	// NOI18N
	static public final String LOCAL_JNDI_NAME = "LocalJndiName";	// NOI18N

	/**
	 * Delegates to the option-taking constructor with Common.USE_DEFAULT_VALUES, which reaches
	 * initialize after all properties are registered.
	 */
	public WeblogicEnterpriseBean() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public WeblogicEnterpriseBean(int options)
	{
		// The super call must come first in Java, so the shared comparator Vector and the
		// generator version tag (1.0.8) are fixed before any property exists.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		createProperty("ejb-name", EJB_NAME, //NOI18N
						65824, 
						String.class
		);
		createProperty("entity-descriptor", ENTITY_DESCRIPTOR, //NOI18N
						66082, 
						EntityDescriptor.class
		);
		createProperty("stateless-session-descriptor", STATELESS_SESSION_DESCRIPTOR, //NOI18N
						66082, 
						StatelessSessionDescriptor.class
		);
		createProperty("stateful-session-descriptor", STATEFUL_SESSION_DESCRIPTOR, //NOI18N
						66082, 
						StatefulSessionDescriptor.class
		);
		createProperty("message-driven-descriptor", MESSAGE_DRIVEN_DESCRIPTOR, //NOI18N
						66082, 
						MessageDrivenDescriptor.class
		);
		createProperty("transaction-descriptor", TRANSACTION_DESCRIPTOR, //NOI18N
						66064, 
						TransactionDescriptor.class
		);
		createProperty("iiop-security-descriptor", IIOP_SECURITY_DESCRIPTOR, //NOI18N
						66064, 
						IiopSecurityDescriptor.class
		);
		createProperty("reference-descriptor", REFERENCE_DESCRIPTOR, //NOI18N
						66064, 
						ReferenceDescriptor.class
		);
		createProperty("enable-call-by-reference", ENABLE_CALL_BY_REFERENCE, //NOI18N
						65808, 
						String.class
		);
		createProperty("clients-on-same-server", CLIENTS_ON_SAME_SERVER, //NOI18N
						65808, 
						String.class
		);
		createProperty("run-as-identity-principal", RUN_AS_IDENTITY_PRINCIPAL, //NOI18N
						65808, 
						String.class
		);
		createProperty("jndi-name", JNDI_NAME, //NOI18N
						65808, 
						String.class
		);
		createProperty("local-jndi-name", LOCAL_JNDI_NAME, //NOI18N
						65808, 
						String.class
		);
		// Runs only after every createProperty call, so initialize can rely on all thirteen
		// properties being registered.
		initialize(options);
	}

	void initialize(int options)
	{
	}

	/**
	 * Stores the value under EJB_NAME; getEjbName casts whatever getValue returns to String, so
	 * only String values should be stored here.
	 */
	public void setEjbName(String value)
	{
		setValue(EJB_NAME, value);
	}

	public String getEjbName()
	{
		return (String)getValue(EJB_NAME);
	}

	/**
	 * Each descriptor setter writes only its own property, so nothing in this class clears the
	 * other three of the entity, stateless, stateful and message-driven descriptors when one of
	 * them is set.
	 */
	public void setEntityDescriptor(EntityDescriptor value)
	{
		setValue(ENTITY_DESCRIPTOR, value);
	}

	public EntityDescriptor getEntityDescriptor()
	{
		return (EntityDescriptor)getValue(ENTITY_DESCRIPTOR);
	}

	public void setStatelessSessionDescriptor(StatelessSessionDescriptor value)
	{
		setValue(STATELESS_SESSION_DESCRIPTOR, value);
	}

	public StatelessSessionDescriptor getStatelessSessionDescriptor()
	{
		return (StatelessSessionDescriptor)getValue(STATELESS_SESSION_DESCRIPTOR);
	}

	public void setStatefulSessionDescriptor(StatefulSessionDescriptor value)
	{
		setValue(STATEFUL_SESSION_DESCRIPTOR, value);
	}

	public StatefulSessionDescriptor getStatefulSessionDescriptor()
	{
		return (StatefulSessionDescriptor)getValue(STATEFUL_SESSION_DESCRIPTOR);
	}

	public void setMessageDrivenDescriptor(MessageDrivenDescriptor value)
	{
		setValue(MESSAGE_DRIVEN_DESCRIPTOR, value);
	}

	public MessageDrivenDescriptor getMessageDrivenDescriptor()
	{
		return (MessageDrivenDescriptor)getValue(MESSAGE_DRIVEN_DESCRIPTOR);
	}

	/**
	 * Transaction, IIOP security and reference descriptors are separate child beans read and
	 * written the same way, each cast back to its own class by its getter.
	 */
	public void setTransactionDescriptor(TransactionDescriptor value)
	{
		setValue(TRANSACTION_DESCRIPTOR, value);
	}

	public TransactionDescriptor getTransactionDescriptor()
	{
		return (TransactionDescriptor)getValue(TRANSACTION_DESCRIPTOR);
	}

	public void setIiopSecurityDescriptor(IiopSecurityDescriptor value)
	{
		setValue(IIOP_SECURITY_DESCRIPTOR, value);
	}

	public IiopSecurityDescriptor getIiopSecurityDescriptor()
	{
		return (IiopSecurityDescriptor)getValue(IIOP_SECURITY_DESCRIPTOR);
	}

	public void setReferenceDescriptor(ReferenceDescriptor value)
	{
		setValue(REFERENCE_DESCRIPTOR, value);
	}

	public ReferenceDescriptor getReferenceDescriptor()
	{
		return (ReferenceDescriptor)getValue(REFERENCE_DESCRIPTOR);
	}

	/**
	 * Text settings are kept as the raw String given, with no parsing or validation; dump later
	 * trims them only for display.
	 */
	public void setEnableCallByReference(String value)
	{
		setValue(ENABLE_CALL_BY_REFERENCE, value);
	}

	public String getEnableCallByReference()
	{
		return (String)getValue(ENABLE_CALL_BY_REFERENCE);
	}

	public void setClientsOnSameServer(String value)
	{
		setValue(CLIENTS_ON_SAME_SERVER, value);
	}

	public String getClientsOnSameServer()
	{
		return (String)getValue(CLIENTS_ON_SAME_SERVER);
	}

	public void setRunAsIdentityPrincipal(String value)
	{
		setValue(RUN_AS_IDENTITY_PRINCIPAL, value);
	}

	public String getRunAsIdentityPrincipal()
	{
		return (String)getValue(RUN_AS_IDENTITY_PRINCIPAL);
	}

	public void setJndiName(String value)
	{
		setValue(JNDI_NAME, value);
	}

	public String getJndiName()
	{
		return (String)getValue(JNDI_NAME);
	}

	public void setLocalJndiName(String value)
	{
		setValue(LOCAL_JNDI_NAME, value);
	}

	public String getLocalJndiName()
	{
		return (String)getValue(LOCAL_JNDI_NAME);
	}

	public boolean verify()
	{
		return true;
	}


	/**
	 * Static and shared: a comparator added here applies to every WeblogicEnterpriseBean, because
	 * all instances hold the same Vector.
	 */
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}

	/**
	 * Vector.remove drops only the first equal entry; removing a comparator that was never added
	 * changes nothing.
	 */
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}

	// Dump the content of this bean into the given buffer
	public void dump(StringBuffer str, String indent){
		// Each text property is written as indent, name, indent plus a tab, then the trimmed value
		// in angle brackets, or the word null, followed by a newline and the property's
		// attributes. For example, with indent "\n  " and ejb-name " Foo ", the output is "\n
		// EjbName\n  \t<Foo>\n".
		String s;
		BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		str.append(indent);
		str.append("EntityDescriptor");	// NOI18N
		// A present child bean dumps itself with one extra tab of indent, so nested descriptors
		// appear below their name; an absent one appends indent plus "\tnull" with no trailing
		// newline before the attributes.
		n = (BaseBean) this.getEntityDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(ENTITY_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("StatelessSessionDescriptor");	// NOI18N
		n = (BaseBean) this.getStatelessSessionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(STATELESS_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("StatefulSessionDescriptor");	// NOI18N
		n = (BaseBean) this.getStatefulSessionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(STATEFUL_SESSION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("MessageDrivenDescriptor");	// NOI18N
		n = (BaseBean) this.getMessageDrivenDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		// Attributes are dumped at this bean's indent, not the child's deeper indent, after the
		// child's own output.
		this.dumpAttributes(MESSAGE_DRIVEN_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("TransactionDescriptor");	// NOI18N
		n = (BaseBean) this.getTransactionDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		// Transaction, IIOP security and reference descriptors follow the same child pattern: the
		// recursive dump when present, the null marker when absent.
		this.dumpAttributes(TRANSACTION_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("IiopSecurityDescriptor");	// NOI18N
		n = (BaseBean) this.getIiopSecurityDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(IIOP_SECURITY_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("ReferenceDescriptor");	// NOI18N
		n = (BaseBean) this.getReferenceDescriptor();
		if (n != null)
			n.dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N

		this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);
		str.append(indent);
		str.append("EnableCallByReference");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getEnableCallByReference();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// Attribute output for each text property follows its value line, at index 0 and at this
		// bean's indent.
		this.dumpAttributes(ENABLE_CALL_BY_REFERENCE, 0, str, indent);
		str.append(indent);
		str.append("ClientsOnSameServer");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getClientsOnSameServer();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(CLIENTS_ON_SAME_SERVER, 0, str, indent);
		str.append(indent);
		str.append("RunAsIdentityPrincipal");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getRunAsIdentityPrincipal();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(RUN_AS_IDENTITY_PRINCIPAL, 0, str, indent);
		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getJndiName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(JNDI_NAME, 0, str, indent);
		str.append(indent);
		str.append("LocalJndiName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getLocalJndiName();
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		// The last property ends the dump with no closing marker, so callers such as dumpBeanNode
		// supply any header themselves.
		this.dumpAttributes(LOCAL_JNDI_NAME, 0, str, indent);

	}

	/**
	 * Writes a header line, then calls dump with indent "\n  ", so every property name starts on
	 * its own line two spaces in and nested beans gain one tab per level.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("WeblogicEnterpriseBean\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
    
}
