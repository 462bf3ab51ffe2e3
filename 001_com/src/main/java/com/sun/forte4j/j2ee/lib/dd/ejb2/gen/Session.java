/*
 * Models one session-bean entry of an EJB deployment descriptor as a schema2beans bean, with its
 * text fields and its lists of child beans held as named properties of the BaseBean parent. The
 * constructor registers every property and its "id" attribute, then calls initialize to add the
 * known session and transaction type values. Each accessor passes a property-name constant and,
 * where needed, an index to a generic BaseBean call and casts the result. The dump method walks
 * the same properties in registration order to build an indented text tree, and dumpBeanNode wraps
 * it with a heading.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Every value lives in BaseBean's property store under the constants below, so the class adds no
 * instance fields of its own.
 */
public class Session extends BaseBean implements EjbNode.SessionOrEntityEjb
{
	/**
	 * Static and shared: the same Vector object is handed to the superclass by every constructor
	 * call, and addComparator and removeComparator change it in place.
	 */
	static Vector comparators = new Vector();
	/**
	 * Property names used as keys for every getValue, setValue, size and dumpAttributes call; each
	 * must match the second argument of its createProperty call or lookups for that property miss.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String DISPLAY_NAME = "DisplayName";	// NOI18N
	public static final String SMALL_ICON = "SmallIcon";	// NOI18N
	public static final String LARGE_ICON = "LargeIcon";	// NOI18N
	public static final String EJB_NAME = "EjbName";	// NOI18N
	public static final String HOME = "Home";	// NOI18N
	public static final String REMOTE = "Remote";	// NOI18N
	public static final String LOCAL_HOME = "LocalHome";	// NOI18N
	public static final String LOCAL = "Local";	// NOI18N
	public static final String EJB_CLASS = "EjbClass";	// NOI18N
	/**
	 * SESSION_TYPE1 and SESSION_TYPE2 are registered as known values of the session-type property
	 * in initialize.
	 */
	public static final String SESSION_TYPE = "SessionType";	// NOI18N
	public static final String SESSION_TYPE1 = "Stateful";
	public static final String SESSION_TYPE2 = "Stateless";
	/**
	 * TRANSACTION_TYPE1 and TRANSACTION_TYPE2 are registered as known values of the
	 * transaction-type property in initialize.
	 */
	public static final String TRANSACTION_TYPE = "TransactionType";	// NOI18N
	public static final String TRANSACTION_TYPE1 = "Bean";
	public static final String TRANSACTION_TYPE2 = "Container";
	public static final String ENV_ENTRY = "EnvEntry";	// NOI18N
	public static final String EJB_REF = "EjbRef";	// NOI18N
	public static final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	public static final String SECURITY_ROLE_REF = "SecurityRoleRef";	// NOI18N
	public static final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	public static final String RESOURCE_REF = "ResourceRef";	// NOI18N
	public static final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N

	/**
	 * Delegates to the int constructor with Common.USE_DEFAULT_VALUES, so both constructors run
	 * the same registration steps.
	 */
	public Session() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registers each property and its attribute, then calls initialize; options is passed on to
	 * initialize, which does not read it.
	 */
	public Session(int options)
	{
		// Passes the shared comparators Vector together with a fixed generator version to BaseBean
		// before any property can be created.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// properties
		this.createProperty("description", 	// NOI18N
			DESCRIPTION, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		// Every property in this constructor gets the same "id" attribute with the same 516 flag
		// value and null trailing arguments; only the owning property name changes.
		this.createAttribute(DESCRIPTION, "id", "Id",
							516,
							null, null);
		// Text properties are registered with String.class and TYPE_STRING, while the list and
		// child properties further down use TYPE_BEAN with their bean class.
		this.createProperty("display-name", 	// NOI18N
			DISPLAY_NAME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(DISPLAY_NAME, "id", "Id",
							516,
							null, null);
		this.createProperty("small-icon", 	// NOI18N
			SMALL_ICON, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(SMALL_ICON, "id", "Id",
							516,
							null, null);
		this.createProperty("large-icon", 	// NOI18N
			LARGE_ICON, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(LARGE_ICON, "id", "Id",
							516,
							null, null);
		// ejb-name is flagged TYPE_1 rather than TYPE_0_1; ejb-class, session-type and
		// transaction-type are the other properties flagged this way.
		this.createProperty("ejb-name", 	// NOI18N
			EJB_NAME, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(EJB_NAME, "id", "Id",
							516,
							null, null);
		this.createProperty("home", 	// NOI18N
			HOME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(HOME, "id", "Id",
							516,
							null, null);
		this.createProperty("remote", 	// NOI18N
			REMOTE, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(REMOTE, "id", "Id",
							516,
							null, null);
		this.createProperty("local-home", 	// NOI18N
			LOCAL_HOME, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(LOCAL_HOME, "id", "Id",
							516,
							null, null);
		this.createProperty("local", 	// NOI18N
			LOCAL, 
			Common.TYPE_0_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(LOCAL, "id", "Id",
							516,
							null, null);
		this.createProperty("ejb-class", 	// NOI18N
			EJB_CLASS, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(EJB_CLASS, "id", "Id",
							516,
							null, null);
		// session-type is a plain String property; its expected values come only from the
		// addKnownValue calls in initialize.
		this.createProperty("session-type", 	// NOI18N
			SESSION_TYPE, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(SESSION_TYPE, "id", "Id",
							516,
							null, null);
		this.createProperty("transaction-type", 	// NOI18N
			TRANSACTION_TYPE, 
			Common.TYPE_1 | Common.TYPE_STRING | Common.TYPE_KEY,
			String.class);
		this.createAttribute(TRANSACTION_TYPE, "id", "Id",
							516,
							null, null);
		// TYPE_0_N marks a list property, which is why env-entry has the indexed, array, size, add
		// and remove accessors below.
		this.createProperty("env-entry", 	// NOI18N
			ENV_ENTRY, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			EnvEntry.class);
		this.createAttribute(ENV_ENTRY, "id", "Id",
							516,
							null, null);
		this.createProperty("ejb-ref", 	// NOI18N
			EJB_REF, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			EjbRef.class);
		this.createAttribute(EJB_REF, "id", "Id",
							516,
							null, null);
		this.createProperty("ejb-local-ref", 	// NOI18N
			EJB_LOCAL_REF, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			EjbLocalRef.class);
		this.createAttribute(EJB_LOCAL_REF, "id", "Id",
							516,
							null, null);
		this.createProperty("security-role-ref", 	// NOI18N
			SECURITY_ROLE_REF, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			SecurityRoleRef.class);
		this.createAttribute(SECURITY_ROLE_REF, "id", "Id",
							516,
							null, null);
		// security-identity is the only bean-valued property flagged TYPE_0_1, so it gets a
		// single-value getter and setter and no index.
		this.createProperty("security-identity", 	// NOI18N
			SECURITY_IDENTITY, 
			Common.TYPE_0_1 | Common.TYPE_BEAN | Common.TYPE_KEY,
			SecurityIdentity.class);
		this.createAttribute(SECURITY_IDENTITY, "id", "Id",
							516,
							null, null);
		this.createProperty("resource-ref", 	// NOI18N
			RESOURCE_REF, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			ResourceRef.class);
		this.createAttribute(RESOURCE_REF, "id", "Id",
							516,
							null, null);
		this.createProperty("resource-env-ref", 	// NOI18N
			RESOURCE_ENV_REF, 
			Common.TYPE_0_N | Common.TYPE_BEAN | Common.TYPE_KEY,
			ResourceEnvRef.class);
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id",
							516,
							null, null);
		// Runs after every createProperty call, because initialize refers to the SESSION_TYPE and
		// TRANSACTION_TYPE properties by name.
		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	/**
	 * Can return null when no description is set, which is why dump checks each string for null
	 * before trimming it.
	 */
	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	// This attribute is optional
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	// This attribute is optional
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	// This attribute is optional
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	// This attribute is mandatory
	public void setEjbName(String value) {
		// The setter does not check the value itself; the mandatory marking comes from the TYPE_1
		// flag given in the constructor.
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	// This attribute is optional
	public void setHome(String value) {
		this.setValue(HOME, value);
	}

	public String getHome() {
		return (String)this.getValue(HOME);
	}

	// This attribute is optional
	public void setRemote(String value) {
		this.setValue(REMOTE, value);
	}

	public String getRemote() {
		return (String)this.getValue(REMOTE);
	}

	// This attribute is optional
	public void setLocalHome(String value) {
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)this.getValue(LOCAL_HOME);
	}

	// This attribute is optional
	public void setLocal(String value) {
		this.setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)this.getValue(LOCAL);
	}

	// This attribute is mandatory
	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	// This attribute is mandatory
	public void setSessionType(String value) {
		// Any String is passed through to setValue; nothing here compares it with SESSION_TYPE1 or
		// SESSION_TYPE2.
		this.setValue(SESSION_TYPE, value);
	}

	public String getSessionType() {
		return (String)this.getValue(SESSION_TYPE);
	}

	// This attribute is mandatory
	public void setTransactionType(String value) {
		// Like setSessionType, the value is stored as given, with TRANSACTION_TYPE1 and
		// TRANSACTION_TYPE2 only registered as known values.
		this.setValue(TRANSACTION_TYPE, value);
	}

	public String getTransactionType() {
		return (String)this.getValue(TRANSACTION_TYPE);
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(int index, EnvEntry value) {
		// Replaces the element at an existing position of the env-entry list through BaseBean's
		// indexed setValue.
		this.setValue(ENV_ENTRY, index, value);
	}

	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	// This attribute is an array, possibly empty
	public void setEnvEntry(EnvEntry[] value) {
		// Hands the whole array to BaseBean in one call for the env-entry list.
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		// getValues returns the list as an array that is cast to EnvEntry[]; dump indexes into
		// this array for each element.
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	// Return the number of properties
	public int sizeEnvEntry() {
		// dump uses this count both for the "[n]" header and as the loop bound.
		return this.size(ENV_ENTRY);
	}

	// Add a new element returning its index in the list
	public int addEnvEntry(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	public int removeEnvEntry(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EnvEntry value) {
		// Returns whatever BaseBean's removeValue reports for this property and value.
		return this.removeValue(ENV_ENTRY, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}

	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	// Return the number of properties
	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		this.setValue(EJB_LOCAL_REF, index, value);
	}

	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	// Return the number of properties
	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	// Add a new element returning its index in the list
	public int addEjbLocalRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	public int removeEjbLocalRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(int index, SecurityRoleRef value) {
		this.setValue(SECURITY_ROLE_REF, index, value);
	}

	public SecurityRoleRef getSecurityRoleRef(int index) {
		return (SecurityRoleRef)this.getValue(SECURITY_ROLE_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setSecurityRoleRef(SecurityRoleRef[] value) {
		this.setValue(SECURITY_ROLE_REF, value);
	}

	public SecurityRoleRef[] getSecurityRoleRef() {
		return (SecurityRoleRef[])this.getValues(SECURITY_ROLE_REF);
	}

	// Return the number of properties
	public int sizeSecurityRoleRef() {
		return this.size(SECURITY_ROLE_REF);
	}

	// Add a new element returning its index in the list
	public int addSecurityRoleRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef value) {
		return this.addValue(SECURITY_ROLE_REF, value);
	}

	public int removeSecurityRoleRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.SecurityRoleRef value) {
		return this.removeValue(SECURITY_ROLE_REF, value);
	}

	// This attribute is optional
	public void setSecurityIdentity(SecurityIdentity value) {
		// Single-bean setter: unlike the list properties there is no index, and the value is
		// stored under SECURITY_IDENTITY.
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	// Return the number of properties
	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	// This attribute is an array, possibly empty
	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	// Return the number of properties
	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	// Add a new element returning its index in the list
	public int addResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(com.sun.forte4j.j2ee.lib.dd.ejb2.gen.ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	/**
	 * Package-private and called only from the end of the constructor; the options argument is not
	 * used.
	 */
	void initialize(int options) {
		this.addKnownValue(this.SESSION_TYPE, SESSION_TYPE1);
		this.addKnownValue(this.SESSION_TYPE, SESSION_TYPE2);
		this.addKnownValue(this.TRANSACTION_TYPE, TRANSACTION_TYPE1);
		this.addKnownValue(this.TRANSACTION_TYPE, TRANSACTION_TYPE2);
	}
	/**
	 * Always returns true; the TYPE_1 flags are not checked here.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Adds to the static Vector shared by every instance.
	 */
	public static void addComparator(BeanComparator c) 
	{
		comparators.add(c);
	}

	/**
	 * Removes c from the same static Vector that addComparator adds to.
	 */
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * Appends one entry per property in the order they were registered, text values first, then
	 * lists, the single security identity, and the resource lists; indent is prefixed to each
	 * heading.
	 */
	public void dump(StringBuffer str, String indent)
	{
		// Reused for each string property in turn.
		String s;
		s = this.getDescription();
		str.append(indent);
		str.append("Description"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		// An unset property prints as <null>; a set one is trimmed, so " x " prints as <x>.
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		// Text properties are single-valued, so their attributes are dumped at index 0.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		s = this.getDisplayName();
		str.append(indent);
		str.append("DisplayName"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);
		s = this.getSmallIcon();
		str.append(indent);
		str.append("SmallIcon"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);
		s = this.getLargeIcon();
		str.append(indent);
		str.append("LargeIcon"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);
		s = this.getEjbName();
		str.append(indent);
		str.append("EjbName"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);
		s = this.getHome();
		str.append(indent);
		str.append("Home"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(HOME, 0, str, indent);
		s = this.getRemote();
		str.append(indent);
		str.append("Remote"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(REMOTE, 0, str, indent);
		s = this.getLocalHome();
		str.append(indent);
		str.append("LocalHome"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(LOCAL_HOME, 0, str, indent);
		s = this.getLocal();
		str.append(indent);
		str.append("Local"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(LOCAL, 0, str, indent);
		s = this.getEjbClass();
		str.append(indent);
		str.append("EjbClass"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(EJB_CLASS, 0, str, indent);
		s = this.getSessionType();
		str.append(indent);
		str.append("SessionType"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(SESSION_TYPE, 0, str, indent);
		s = this.getTransactionType();
		str.append(indent);
		str.append("TransactionType"); // NOI18N
		str.append(indent+"\t");
		str.append("<"); // NOI18N
		if (s== null) {
			str.append("null"); // NOI18N
		}
		else {
			str.append(s.trim());
		}
		str.append(">\n"); // NOI18N
		this.dumpAttributes(TRANSACTION_TYPE, 0, str, indent);
		str.append(indent);
		// The heading carries the element count, for example "EnvEntry[2]" when two entries are
		// present, followed by one "#0:" and "#1:" block each.
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// The full array is fetched again on each pass and indexed with i; a null slot prints
			// as "null" instead of calling dump on it.
			BaseBean n = (BaseBean)this.getEnvEntry()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			// Unlike the text properties, list attributes are dumped with the element's index i.
			this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}
		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getEjbRef()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_REF, i, str, indent);
		}
		str.append(indent);
		str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbLocalRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getEjbLocalRef()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
		}
		str.append(indent);
		str.append("SecurityRoleRef["+this.sizeSecurityRoleRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getSecurityRoleRef()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(SECURITY_ROLE_REF, i, str, indent);
		}
		str.append(indent);
		str.append("SecurityIdentity");
		// Single child, so there is no count or "#i:" prefix, only the nested dump or "null" and
		// then the attributes at index 0.
		BaseBean child = this.getSecurityIdentity();
		if (child!= null) {
			child.dump(str, indent + "\t");	// NOI18N
		}
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);
		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		// Same pattern as the earlier lists: count header, then each element at a deeper indent.
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getResourceRef()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}
		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			BaseBean n = (BaseBean)this.getResourceEnvRef()[i];
			if (n!= null)
				n.dump(str, indent + "\t");	// NOI18N
			else
				str.append(indent+"\tnull");	// NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}
	}


	// Returns the node name followed by an indented dump of its contents.
	public String dumpBeanNode(){
		// With indent "\n  " each dump entry starts on a new line: a description " x " gives
		// "Session\n\n  Description\n  \t<x>\n" as the start of the result.
		StringBuffer str = new StringBuffer();
		str.append("Session\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
