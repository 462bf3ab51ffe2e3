/*
 * Holds one enterprise-bean entry of an EJB deployment descriptor as a schema2beans BaseBean. The
 * constructor registers eleven properties: the ejb-name and four other elements are plain strings,
 * and the six descriptor elements are nested beans. Each one ties an XML element name to a
 * property-name constant, a flag value and a Java type. The typed getters and setters pass values
 * through BaseBean's generic store, keyed by those constants. dump walks the same properties in a
 * fixed order to build an indented text tree, recursing into nested descriptor beans. Comparators
 * live in one static list that every instance hands to its superclass.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

public class WeblogicEnterpriseBean extends org.netbeans.modules.schema2beans.BaseBean
{
    /**
     * Every instance passes this same Vector to the BaseBean constructor, and addComparator and
     * removeComparator change it in place, so a change reaches the whole class rather than one
     * bean.
     */
    static Vector comparators = new Vector();

    /**
     * These constants are the keys used by createProperty, getValue, setValue and dumpAttributes.
     * Each one must match the second argument of its createProperty call, or lookups will miss the
     * property.
     */
    public static final String EJB_NAME = "EjbName";	// NOI18N
    public static final String ENTITY_DESCRIPTOR = "EntityDescriptor";	// NOI18N
    public static final String STATELESS_SESSION_DESCRIPTOR = "StatelessSessionDescriptor";	// NOI18N
    public static final String STATEFUL_SESSION_DESCRIPTOR = "StatefulSessionDescriptor";	// NOI18N
    public static final String MESSAGE_DRIVEN_DESCRIPTOR = "MessageDrivenDescriptor";	// NOI18N
    public static final String TRANSACTION_DESCRIPTOR = "TransactionDescriptor";	// NOI18N
    public static final String REFERENCE_DESCRIPTOR = "ReferenceDescriptor";	// NOI18N
    public static final String ENABLE_CALL_BY_REFERENCE = "EnableCallByReference";	// NOI18N
    public static final String RUN_AS_IDENTITY_PRINCIPAL = "RunAsIdentityPrincipal";	// NOI18N
    public static final String JNDI_NAME = "JndiName";	// NOI18N
    public static final String LOCAL_JNDI_NAME = "LocalJndiName";	// NOI18N
    
    public WeblogicEnterpriseBean() {
	// The no-argument form is the same as passing Common.USE_DEFAULT_VALUES to the options
	// constructor.
	this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
    }
    
    public WeblogicEnterpriseBean(int options)
    {
	// The shared comparators list is bound to the bean here, before any property is registered.
	super(comparators, new GenBeans.Version(1, 0, 8));
        
        // Each createProperty call maps an XML element name to a bean property name, a flag value
        // read by BaseBean, and the class the getter casts to. dump lists properties in this same
        // order, so keep the two in step when adding one.
        this.createProperty("ejb-name",
	EJB_NAME,
	65824,
	String.class);

        // The entity, stateless, stateful and message-driven descriptors all use flag 66082, while
        // the transaction and reference descriptors use 66064. Copy the matching value when adding
        // a similar element.
        this.createProperty("entity-descriptor",
	ENTITY_DESCRIPTOR,
	66082,
	EntityDescriptor.class);

        this.createProperty("stateless-session-descriptor",
	STATELESS_SESSION_DESCRIPTOR,
	66082,
	StatelessSessionDescriptor.class);

        this.createProperty("stateful-session-descriptor",
	STATEFUL_SESSION_DESCRIPTOR,
	66082,
	StatefulSessionDescriptor.class);

        this.createProperty("message-driven-descriptor",
	MESSAGE_DRIVEN_DESCRIPTOR,
	66082,
	MessageDrivenDescriptor.class);

        this.createProperty("transaction-descriptor",
	TRANSACTION_DESCRIPTOR,
	66064,
	TransactionDescriptor.class);

        this.createProperty("reference-descriptor",
	REFERENCE_DESCRIPTOR,
	66064,
	ReferenceDescriptor.class);

        // All five String-typed elements after the ejb-name share flag 65808, unlike ejb-name's
        // 65824.
        this.createProperty("enable-call-by-reference",
	ENABLE_CALL_BY_REFERENCE,
	65808,
	String.class);

        this.createProperty("run-as-identity-principal",
	RUN_AS_IDENTITY_PRINCIPAL,
	65808,
	String.class);

        this.createProperty("jndi-name",
	JNDI_NAME,
	65808,
	String.class);

        this.createProperty("local-jndi-name",
	LOCAL_JNDI_NAME,
	65808,
	String.class);

	// This runs only after every property is registered, so any logic placed in initialize can
	// already use getValue and setValue.
	this.initialize(options);
    }
    
    void initialize(int options)
    {

    }
    
    public void setEjbName(String value) {
        // Each setter stores its value under the property constant, and the matching getter casts
        // whatever is stored there. A value of another type set through the generic setValue would
        // throw ClassCastException in the typed getter.
        setValue(EJB_NAME, value);
    }
    
    public String getEjbName() {
        return (String)getValue(EJB_NAME);
    }
    
    public void setEntityDescriptor(EntityDescriptor value) {
        // The nested descriptor bean is stored as the property value, and dump later recurses into
        // it.
        setValue(ENTITY_DESCRIPTOR, value);
    }
    
    public EntityDescriptor getEntityDescriptor() {
        return (EntityDescriptor)getValue(ENTITY_DESCRIPTOR);
    }
    
    public void setStatelessSessionDescriptor(StatelessSessionDescriptor value) {
        setValue(STATELESS_SESSION_DESCRIPTOR, value);
    }
    
    public StatelessSessionDescriptor getStatelessSessionDescriptor() {
        return (StatelessSessionDescriptor)getValue(STATELESS_SESSION_DESCRIPTOR);
    }
    
    public void setStatefulSessionDescriptor(StatefulSessionDescriptor value) {
        setValue(STATEFUL_SESSION_DESCRIPTOR, value);
    }
    
    public StatefulSessionDescriptor getStatefulSessionDescriptor() {
        return (StatefulSessionDescriptor)getValue(STATEFUL_SESSION_DESCRIPTOR);
    }
    
    public void setMessageDrivenDescriptor(MessageDrivenDescriptor value) {
        setValue(MESSAGE_DRIVEN_DESCRIPTOR, value);
    }
    
    public MessageDrivenDescriptor getMessageDrivenDescriptor() {
        return (MessageDrivenDescriptor)getValue(MESSAGE_DRIVEN_DESCRIPTOR);
    }
    
    public void setTransactionDescriptor(TransactionDescriptor value) {
        setValue(TRANSACTION_DESCRIPTOR, value);
    }
    
    public TransactionDescriptor getTransactionDescriptor() {
        return (TransactionDescriptor)getValue(TRANSACTION_DESCRIPTOR);
    }
    
    public void setReferenceDescriptor(ReferenceDescriptor value) {
        setValue(REFERENCE_DESCRIPTOR, value);
    }
    
    public ReferenceDescriptor getReferenceDescriptor() {
        return (ReferenceDescriptor)getValue(REFERENCE_DESCRIPTOR);
    }
    
    public void setEnableCallByReference(String value) {
        setValue(ENABLE_CALL_BY_REFERENCE, value);
    }
    
    public String getEnableCallByReference() {
        return (String)getValue(ENABLE_CALL_BY_REFERENCE);
    }
    
    public void setRunAsIdentityPrincipal(String value) {
        setValue(RUN_AS_IDENTITY_PRINCIPAL, value);
    }
    
    public String getRunAsIdentityPrincipal() {
        return (String)getValue(RUN_AS_IDENTITY_PRINCIPAL);
    }
    
    public void setJndiName(String value) {
        setValue(JNDI_NAME, value);
    }
    
    public String getJndiName() {
        return (String)getValue(JNDI_NAME);
    }
    
    public void setLocalJndiName(String value) {
        setValue(LOCAL_JNDI_NAME, value);
    }
    
    public String getLocalJndiName() {
        return (String)getValue(LOCAL_JNDI_NAME);
    }
    
    public boolean verify()
    {
        // This performs no checks and returns true whatever properties are set or missing.
        return true;
    }
    
    public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
	// Vector.add appends, so the same comparator can be listed twice if it is added twice.
	comparators.add(c);
    }
    
    public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c)
    {
	// Vector.remove(Object) drops only the first equal entry and does nothing if the comparator is
	// absent.
	comparators.remove(c);
    }
    
	// Appends the content of this bean to str
    public void dump(StringBuffer str, String indent){
	String s;
	org.netbeans.modules.schema2beans.BaseBean n;
	// A string property is written as indent, name, indent plus tab, then the trimmed value in
	// angle brackets. With indent "\n  " and ejb-name " Foo ", the output is "\n  EjbName\n
	// \t<Foo>\n". A missing value prints the literal text null.
	str.append(indent);
	str.append("EjbName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getEjbName();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	// Attributes are read at index 0, the only instance of this single-valued property.
	this.dumpAttributes(EJB_NAME, 0, str, indent);

	str.append(indent);
	str.append("EntityDescriptor");	// NOI18N
	n = this.getEntityDescriptor();
	// A present nested bean dumps itself one tab deeper. An absent one prints indent plus "\tnull"
	// and, unlike the string case, no closing ">\n".
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(ENTITY_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("StatelessSessionDescriptor");	// NOI18N
	n = this.getStatelessSessionDescriptor();
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(STATELESS_SESSION_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("StatefulSessionDescriptor");	// NOI18N
	n = this.getStatefulSessionDescriptor();
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(STATEFUL_SESSION_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("MessageDrivenDescriptor");	// NOI18N
	n = this.getMessageDrivenDescriptor();
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(MESSAGE_DRIVEN_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("TransactionDescriptor");	// NOI18N
	n = this.getTransactionDescriptor();
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(TRANSACTION_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("ReferenceDescriptor");	// NOI18N
	n = this.getReferenceDescriptor();
	if (n != null) {
	    n.dump(str, indent + "\t");	// NOI18N
	}
	else {
	    str.append(indent+"\tnull");	// NOI18N
	}
	this.dumpAttributes(REFERENCE_DESCRIPTOR, 0, str, indent);

	str.append(indent);
	str.append("EnableCallByReference");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getEnableCallByReference();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(ENABLE_CALL_BY_REFERENCE, 0, str, indent);

	str.append(indent);
	str.append("RunAsIdentityPrincipal");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getRunAsIdentityPrincipal();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(RUN_AS_IDENTITY_PRINCIPAL, 0, str, indent);

	str.append(indent);
	str.append("JndiName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getJndiName();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(JNDI_NAME, 0, str, indent);

	str.append(indent);
	str.append("LocalJndiName");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = getLocalJndiName();
	str.append(s==null?"null":s.trim());	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(LOCAL_JNDI_NAME, 0, str, indent);

    }
    
    /**
      * Dumps the contents of this BaseBean in an indented format.
      */
    public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
        str.append("WeblogicEnterpriseBean\n");
	// The indent starts with a newline, so each property begins on a new line, two spaces in,
	// below the class-name header.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
    }
}
