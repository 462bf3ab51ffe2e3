package com.sun.forte4j.j2ee.appsrv.RI.dd;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Ejb extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Shared by every Ejb, since the constructor hands this same Vector to the base bean. Adding
	 * or removing a comparator therefore affects instances that already exist as well as new ones.
	 */
	static Vector comparators = new Vector();


	// This attribute is mandatory
	public static final String EJB_NAME = "EjbName";	// NOI18N
	// This attribute is mandatory
	public static final String JNDI_NAME = "JndiName";	// NOI18N
	// This attribute is an array, possibly empty
	public static final String EJB_REF = "EjbRef";	// NOI18N
	// This attribute is an array, possibly empty
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	// This attribute is an array, possibly empty
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	// This attribute is optional
	public static final String CMP = "Cmp";	// NOI18N
	public static final String EJB20_CMP = "Ejb20Cmp";	// NOI18N
	// This attribute is optional
	public static final String PRINCIPAL = "Principal";	// NOI18N
	// This attribute is optional
	public static final String JMS_CLIENT_ID = "JmsClientId";	// NOI18N
	// This attribute is optional
	public static final String MDB_CONNECTION_FACTORY = "MdbConnectionFactory";	// NOI18N
	// This attribute is optional
	public static final String JMS_DURABLE_SUBSCRIPTION_NAME = "JmsDurableSubscriptionName";	// NOI18N
	// This attribute is optional
	public static final String IOR_SECURITY_CONFIG = "IorSecurityConfig";	// NOI18N
	// This attribute is optional
	public static final String GEN_CLASSES = "GenClasses";	// NOI18N

	public Ejb()
	{
		// USE_DEFAULT_VALUES reaches only initialize, which does nothing in this class.
		this(Common.USE_DEFAULT_VALUES);
	}

	public Ejb(int options)
	{
		// The comparators list is passed by reference, not copied.
		super(comparators, new GenBeans.Version(1, 0, 8));

		// Properties
		createProperty("ejb-name", EJB_NAME,
						65824,
						String.class);
		createProperty("jndi-name", JNDI_NAME,
						65824,
						String.class);
		createProperty("ejb-ref", EJB_REF,
						66096,
						EjbRef.class);
		createProperty("resource-ref", RESOURCE_REF,
						66096,
						ResourceRef.class);
		createProperty("resource-env-ref", RESOURCE_ENV_REF,
						66096,
						ResourceEnvRef.class);
		createProperty("cmp", CMP,
						66064,
						Cmp.class);
		createProperty("ejb20-cmp", EJB20_CMP,
						66064,
						Ejb20Cmp.class);
		createProperty("principal", PRINCIPAL,
						66064,
						Principal.class);
		createProperty("jms-client-id", JMS_CLIENT_ID,
						65808,
						String.class);
		createProperty("mdb-connection-factory", MDB_CONNECTION_FACTORY,
						65808,
						String.class);
		createProperty("jms-durable-subscription-name", JMS_DURABLE_SUBSCRIPTION_NAME,
						65808,
						String.class);
		createProperty("ior-security-config", IOR_SECURITY_CONFIG,
						66064,
						IorSecurityConfig.class);
		createProperty("gen-classes", GEN_CLASSES,
						66064,
						GenClasses.class);
		// Runs after every property is registered, so an override of initialize can already reach
		// all of them.
		initialize(options);
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)getValue(EJB_NAME);
	}

	// This attribute is mandatory
	public void setJndiName(String value) {
		setValue(JNDI_NAME, value);
	}

	public String getJndiName() {
		return (String)getValue(JNDI_NAME);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		// Replaces the element at an existing position. Use addEjbRef to grow the list.
		setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)getValue(EJB_REF, index);
	}

	// Return the number of properties
	public int sizeEjbRef() {
		return size(EJB_REF);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(EjbRef[] value) {
		// Replaces the whole list, dropping any elements set before.
		setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])getValues(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(EjbRef value) {
		return addValue(EJB_REF,value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeEjbRef(EjbRef value) {
		// The return value is the element's position before removal. Later elements shift down by
		// one.
		return removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)getValue(RESOURCE_REF, index);
	}

	// Return the number of properties
	public int sizeResourceRef() {
		return size(RESOURCE_REF);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(ResourceRef[] value) {
		setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])getValues(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(ResourceRef value) {
		return addValue(RESOURCE_REF,value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeResourceRef(ResourceRef value) {
		return removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)getValue(RESOURCE_ENV_REF, index);
	}

	// Return the number of properties
	public int sizeResourceEnvRef() {
		return size(RESOURCE_ENV_REF);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])getValues(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(ResourceEnvRef value) {
		return addValue(RESOURCE_ENV_REF,value);
	}

	//	Remove an element using its reference
	//	Returns the index the element had in the list
	public int removeResourceEnvRef(ResourceEnvRef value) {
		return removeValue(RESOURCE_ENV_REF, value);
	}

	// This attribute is optional
	public void setCmp(Cmp value) {
		setValue(CMP, value);
	}

	public Cmp getCmp() {
		return (Cmp)getValue(CMP);
	}
	// This attribute is optional
	public void setEjb20Cmp(Ejb20Cmp value) {
		setValue(EJB20_CMP, value);
	}

	public Ejb20Cmp getEjb20Cmp() {
		return (Ejb20Cmp)getValue(EJB20_CMP);
	}

	// This attribute is optional
	public void setPrincipal(Principal value) {
		setValue(PRINCIPAL, value);
	}

	public Principal getPrincipal() {
		return (Principal)getValue(PRINCIPAL);
	}

	// This attribute is optional
	public void setJmsClientId(String value) {
		setValue(JMS_CLIENT_ID, value);
	}

	public String getJmsClientId() {
		return (String)getValue(JMS_CLIENT_ID);
	}

	// This attribute is optional
	public void setMdbConnectionFactory(String value) {
		setValue(MDB_CONNECTION_FACTORY, value);
	}

	public String getMdbConnectionFactory() {
		return (String)getValue(MDB_CONNECTION_FACTORY);
	}

	// This attribute is optional
	public void setJmsDurableSubscriptionName(String value) {
		setValue(JMS_DURABLE_SUBSCRIPTION_NAME, value);
	}

	public String getJmsDurableSubscriptionName() {
		return (String)getValue(JMS_DURABLE_SUBSCRIPTION_NAME);
	}

	// This attribute is optional
	public void setIorSecurityConfig(IorSecurityConfig value) {
		setValue(IOR_SECURITY_CONFIG, value);
	}

	public IorSecurityConfig getIorSecurityConfig() {
		return (IorSecurityConfig)getValue(IOR_SECURITY_CONFIG);
	}

	// This attribute is optional
	public void setGenClasses(GenClasses value) {
		setValue(GEN_CLASSES, value);
	}

	public GenClasses getGenClasses() {
		return (GenClasses)getValue(GEN_CLASSES);
	}

	public boolean verify()
	{
		// Always true. Neither the mandatory EjbName and JndiName nor the element counts are
		// checked.
		return true;
	}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.add(bc);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator bc)
	{
		comparators.remove(bc);
	}

	/**
	 * Every line starts with indent, so a nested bean is written one tab deeper than its parent. A
	 * null string is printed as the word null, and other strings are trimmed.
	 */
	public void dump(StringBuffer str, String indent){

		String s;
		BaseBean n;
		str.append(indent);
		str.append("EjbName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		s = getEjbName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
			this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append("JndiName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		s = getJndiName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
			this.dumpAttributes(JNDI_NAME, 0, str, indent);

		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		// The size is read again on every pass. Changing this list during the loop changes how
		// many entries are printed.
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			n = (BaseBean) getEjbRef(i);
			// A null slot in the list prints null instead of recursing.
			if (n != null)
				n.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			n = (BaseBean) getResourceRef(i);
			if (n != null)
				n.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");	// NOI18N
			str.append("#"+i+":");
			n = (BaseBean) getResourceEnvRef(i);
			if (n != null)
				n.dump(str, indent+"\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}

		str.append(indent);
		str.append("Cmp");
		n = (BaseBean) getCmp();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
			// Single properties always pass index 0 to dumpAttributes.
			this.dumpAttributes(CMP, 0, str, indent);
		str.append(indent);
		str.append("Ejb20Cmp");
		n = (BaseBean) getEjb20Cmp();
		if(n != null)
			n.dump(str, indent +"\t");	//NOI18N
		else
		   str.append(indent + "\tnull");	//NOI18N
		this.dumpAttributes(EJB20_CMP, 0, str, indent);
		str.append(indent);
		str.append("Principal");
		n = (BaseBean) getPrincipal();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(PRINCIPAL, 0, str, indent);

		str.append(indent);
		str.append("JmsClientId");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		s = getJmsClientId();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
			this.dumpAttributes(JMS_CLIENT_ID, 0, str, indent);

		str.append(indent);
		str.append("MdbConnectionFactory");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		s = getMdbConnectionFactory();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
			this.dumpAttributes(MDB_CONNECTION_FACTORY, 0, str, indent);

		str.append(indent);
		str.append("JmsDurableSubscriptionName");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");
		s = getJmsDurableSubscriptionName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
			this.dumpAttributes(JMS_DURABLE_SUBSCRIPTION_NAME, 0, str, indent);

		str.append(indent);
		str.append("IorSecurityConfig");
		n = (BaseBean) getIorSecurityConfig();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(IOR_SECURITY_CONFIG, 0, str, indent);

		str.append(indent);
		str.append("GenClasses");
		n = (BaseBean) getGenClasses();
		if (n != null)
			n.dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(GEN_CLASSES, 0, str, indent);

	}
	public String dumpBeanNode()
		{
		StringBuffer str = new StringBuffer();
		str.append("Ejb\n");	// NOI18N
		// The indent begins with a newline, so each appended indent starts a new line. With an
		// EjbName of "Foo", the first field comes out as "\n  EjbName\n  \t<Foo>\n".
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
		}

	/**
	 * The options from the constructor end here. Passing different values changes nothing in this
	 * class.
	 */
	void initialize(int options) {
	}

}
