package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EjbNode;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean class Entity matches the schema element entity
 * of the ejb-jar deployment descriptor.
 */
public class Entity extends BaseBean implements EjbNode.SessionOrEntityEjb{

	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String DISPLAY_NAME = "DisplayName";	// NOI18N
	static public final String SMALL_ICON = "SmallIcon";	// NOI18N
	static public final String LARGE_ICON = "LargeIcon";	// NOI18N
	static public final String EJB_NAME = "EjbName";	// NOI18N
	static public final String HOME = "Home";	// NOI18N
	static public final String REMOTE = "Remote";	// NOI18N
	static public final String LOCAL_HOME = "LocalHome";	// NOI18N
	static public final String LOCAL = "Local";	// NOI18N
	static public final String EJB_CLASS = "EjbClass";	// NOI18N
	static public final String PERSISTENCE_TYPE = "PersistenceType";	// NOI18N
	/**
	 * PERSISTENCE_TYPE1 and PERSISTENCE_TYPE2 are the known values registered for PERSISTENCE_TYPE
	 * in initialize. The same numbered-suffix pattern is used for REENTRANT and CMP_VERSION.
	 */
	static public final String PERSISTENCE_TYPE1 = "Bean";	// NOI18N
	static public final String PERSISTENCE_TYPE2 = "Container";	// NOI18N
	static public final String PRIM_KEY_CLASS = "PrimKeyClass";	// NOI18N
	static public final String REENTRANT = "Reentrant";	// NOI18N
	static public final String REENTRANT1 = "True";	// NOI18N
	static public final String REENTRANT2 = "False";	// NOI18N
	static public final String CMP_VERSION = "CmpVersion";	// NOI18N
	static public final String CMP_VERSION1 = "1.x";	// NOI18N
	static public final String CMP_VERSION2 = "2.x";	// NOI18N
	static public final String ABSTRACT_SCHEMA_NAME = "AbstractSchemaName";	// NOI18N
	static public final String CMP_FIELD = "CmpField";	// NOI18N
	static public final String PRIMKEY_FIELD = "PrimkeyField";	// NOI18N
	static public final String ENV_ENTRY = "EnvEntry";	// NOI18N
	static public final String EJB_REF = "EjbRef";	// NOI18N
	static public final String EJB_LOCAL_REF = "EjbLocalRef";	// NOI18N
	static public final String SECURITY_ROLE_REF = "SecurityRoleRef";	// NOI18N
	static public final String SECURITY_IDENTITY = "SecurityIdentity";	// NOI18N
	static public final String RESOURCE_REF = "ResourceRef";	// NOI18N
	static public final String RESOURCE_ENV_REF = "ResourceEnvRef";	// NOI18N
	static public final String QUERY = "Query";	// NOI18N
        /**
         * Comparators are static, so every Entity instance shares this one list; addComparator and
         * removeComparator change it for all instances at once, and it is passed to the BaseBean
         * super-constructor.
         */
        static Vector comparators = new Vector();
        
	/**
	 * Same as Entity(Common.USE_DEFAULT_VALUES), so a bean built this way starts with reentrant
	 * already set to "False".
	 */
	public Entity() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Declares each child element in schema order: XML name, bean property name, a schema2beans
	 * option mask and the value class. Each also gets an "id" attribute. Elements using the same
	 * mask share the same option bits: 65808 for the single optional strings, 65824 for ejb-name,
	 * ejb-class, persistence-type, prim-key-class and reentrant, 66096 for the repeated bean
	 * elements, and 66064 for security-identity.
	 */
	public Entity(int options)
	{
		// The comparator list is handed to the base class before any property is created, so
		// comparators registered beforehand take part for this instance.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Description
		this.createProperty("description", 
			DESCRIPTION, 
			65808,
			String.class);
		this.createAttribute(DESCRIPTION, "id", "Id",
						516, null, null);
		// DisplayName
		this.createProperty("display-name", 
			DISPLAY_NAME, 
			65808,
			String.class);
		this.createAttribute(DISPLAY_NAME, "id", "Id",
						516, null, null);
		// SmallIcon
		this.createProperty("small-icon", 
			SMALL_ICON, 
			65808,
			String.class);
		this.createAttribute(SMALL_ICON, "id", "Id",
						516, null, null);
		// LargeIcon
		this.createProperty("large-icon", 
			LARGE_ICON, 
			65808,
			String.class);
		this.createAttribute(LARGE_ICON, "id", "Id",
						516, null, null);
		// EjbName
		this.createProperty("ejb-name", 
			EJB_NAME, 
			65824,
			String.class);
		this.createAttribute(EJB_NAME, "id", "Id",
						516, null, null);
		// Home
		this.createProperty("home", 
			HOME, 
			65808,
			String.class);
		this.createAttribute(HOME, "id", "Id",
						516, null, null);
		// Remote
		this.createProperty("remote", 
			REMOTE, 
			65808,
			String.class);
		this.createAttribute(REMOTE, "id", "Id",
						516, null, null);
		// LocalHome
		this.createProperty("local-home", 
			LOCAL_HOME, 
			65808,
			String.class);
		this.createAttribute(LOCAL_HOME, "id", "Id",
						516, null, null);
		// Local
		this.createProperty("local", 
			LOCAL, 
			65808,
			String.class);
		this.createAttribute(LOCAL, "id", "Id",
						516, null, null);
		// EjbClass
		this.createProperty("ejb-class", 
			EJB_CLASS, 
			65824,
			String.class);
		this.createAttribute(EJB_CLASS, "id", "Id",
						516, null, null);
		// PersistenceType
		this.createProperty("persistence-type", 
			PERSISTENCE_TYPE, 
			65824,
			String.class);
		this.createAttribute(PERSISTENCE_TYPE, "id", "Id",
						516, null, null);
		// PrimKeyClass
		this.createProperty("prim-key-class", 
			PRIM_KEY_CLASS, 
			65824,
			String.class);
		this.createAttribute(PRIM_KEY_CLASS, "id", "Id",
						516, null, null);
		// Reentrant
		this.createProperty("reentrant", 
			REENTRANT, 
			65824,
			String.class);
		this.createAttribute(REENTRANT, "id", "Id",
						516, null, null);
		// CmpVersion
		this.createProperty("cmp-version", 
			CMP_VERSION, 
			65808,
			String.class);
		this.createAttribute(CMP_VERSION, "id", "Id",
						516, null, null);
		// AbstractSchemaName
		this.createProperty("abstract-schema-name", 
			ABSTRACT_SCHEMA_NAME, 
			65808,
			String.class);
		this.createAttribute(ABSTRACT_SCHEMA_NAME, "id", "Id",
						516, null, null);
		// CmpField
		this.createProperty("cmp-field", 
			CMP_FIELD, 
			66096,
			CmpField.class);
		this.createAttribute(CMP_FIELD, "id", "Id",
						516, null, null);
		// PrimkeyField
		this.createProperty("primkey-field", 
			PRIMKEY_FIELD, 
			65808,
			String.class);
		this.createAttribute(PRIMKEY_FIELD, "id", "Id",
						516, null, null);
		// EnvEntry
		this.createProperty("env-entry", 
			ENV_ENTRY, 
			66096,
			EnvEntry.class);
		this.createAttribute(ENV_ENTRY, "id", "Id",
						516, null, null);
		// EjbRef
		this.createProperty("ejb-ref", 
			EJB_REF, 
			66096,
			EjbRef.class);
		this.createAttribute(EJB_REF, "id", "Id",
						516, null, null);
		// EjbLocalRef
		this.createProperty("ejb-local-ref", 
			EJB_LOCAL_REF, 
			66096,
			EjbLocalRef.class);
		this.createAttribute(EJB_LOCAL_REF, "id", "Id",
						516, null, null);
		// SecurityRoleRef
		this.createProperty("security-role-ref", 
			SECURITY_ROLE_REF, 
			66096,
			SecurityRoleRef.class);
		this.createAttribute(SECURITY_ROLE_REF, "id", "Id",
						516, null, null);
		// SecurityIdentity
		this.createProperty("security-identity", 
			SECURITY_IDENTITY, 
			66064,
			SecurityIdentity.class);
		this.createAttribute(SECURITY_IDENTITY, "id", "Id",
						516, null, null);
		// ResourceRef
		this.createProperty("resource-ref", 
			RESOURCE_REF, 
			66096,
			ResourceRef.class);
		this.createAttribute(RESOURCE_REF, "id", "Id",
						516, null, null);
		// ResourceEnvRef
		this.createProperty("resource-env-ref", 
			RESOURCE_ENV_REF, 
			66096,
			ResourceEnvRef.class);
		this.createAttribute(RESOURCE_ENV_REF, "id", "Id",
						516, null, null);
		// Query
		this.createProperty("query", 
			QUERY, 
			66096,
			Query.class);
		this.createAttribute(QUERY, "id", "Id",
						516, null, null);
		// Must run after every createProperty call, because initialize sets a value on, and adds
		// known values to, properties that have to exist already.
		this.initialize(options);
	}

	/**
	 * Registers the allowed values for persistence-type, reentrant and cmp-version. When the
	 * options include USE_DEFAULT_VALUES, reentrant also starts as "False", the REENTRANT2
	 * constant.
	 */
	void initialize(int options) {
		this.addKnownValue(PERSISTENCE_TYPE, PERSISTENCE_TYPE1);
		this.addKnownValue(PERSISTENCE_TYPE, PERSISTENCE_TYPE2);
		// A bit mask test: the default is applied only when every bit of USE_DEFAULT_VALUES is set
		// in options. Passing 0 leaves reentrant unset, so getReentrant returns null until a value
		// is assigned.
		if ((options & Common.USE_DEFAULT_VALUES)== Common.USE_DEFAULT_VALUES)
			this.setValue(REENTRANT, new String(REENTRANT2));
		this.addKnownValue(REENTRANT, REENTRANT1);
		this.addKnownValue(REENTRANT, REENTRANT2);
		this.addKnownValue(CMP_VERSION, CMP_VERSION1);
		this.addKnownValue(CMP_VERSION, CMP_VERSION2);
	}

	/**
	 * Set the value of the description property
	 * @param value new description value
	 */
	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	/**
	 * Set the value of the display-name property
	 * @param value new display-name value
	 */
	public void setDisplayName(String value) {
		this.setValue(DISPLAY_NAME, value);
	}

	public String getDisplayName() {
		return (String)this.getValue(DISPLAY_NAME);
	}

	/**
	 * Set the value of the small-icon property
	 * @param value new small-icon value
	 */
	public void setSmallIcon(String value) {
		this.setValue(SMALL_ICON, value);
	}

	public String getSmallIcon() {
		return (String)this.getValue(SMALL_ICON);
	}

	/**
	 * Set the value of the large-icon property
	 * @param value new large-icon value
	 */
	public void setLargeIcon(String value) {
		this.setValue(LARGE_ICON, value);
	}

	public String getLargeIcon() {
		return (String)this.getValue(LARGE_ICON);
	}

	/**
	 * Set the value of the ejb-name property
	 * @param value new ejb-name value
	 */
	public void setEjbName(String value) {
		this.setValue(EJB_NAME, value);
	}

	public String getEjbName() {
		return (String)this.getValue(EJB_NAME);
	}

	/**
	 * Set the value of the home property
	 * @param value new home value
	 */
	public void setHome(String value) {
		this.setValue(HOME, value);
	}

	public String getHome() {
		return (String)this.getValue(HOME);
	}

	/**
	 * Set the value of the remote property
	 * @param value new remote value
	 */
	public void setRemote(String value) {
		this.setValue(REMOTE, value);
	}

	public String getRemote() {
		return (String)this.getValue(REMOTE);
	}

	/**
	 * Set the value of the local-home property
	 * @param value new local-home value
	 */
	public void setLocalHome(String value) {
		this.setValue(LOCAL_HOME, value);
	}

	public String getLocalHome() {
		return (String)this.getValue(LOCAL_HOME);
	}

	/**
	 * Set the value of the local property
	 * @param value new local value
	 */
	public void setLocal(String value) {
		this.setValue(LOCAL, value);
	}

	public String getLocal() {
		return (String)this.getValue(LOCAL);
	}

	/**
	 * Set the value of the ejb-class property
	 * @param value new ejb-class value
	 */
	public void setEjbClass(String value) {
		this.setValue(EJB_CLASS, value);
	}

	public String getEjbClass() {
		return (String)this.getValue(EJB_CLASS);
	}

	/**
	 * Set the value of the persistence-type property
	 * @param value new persistence-type value
	 */
	public void setPersistenceType(String value) {
		// The value is not checked against the known values "Bean" and "Container", so any string
		// is stored as given.
		this.setValue(PERSISTENCE_TYPE, value);
	}

	public String getPersistenceType() {
		return (String)this.getValue(PERSISTENCE_TYPE);
	}

	/**
	 * Set the value of the prim-key-class property
	 * @param value new prim-key-class value
	 */
	public void setPrimKeyClass(String value) {
		this.setValue(PRIM_KEY_CLASS, value);
	}

	public String getPrimKeyClass() {
		return (String)this.getValue(PRIM_KEY_CLASS);
	}

	/**
	 * Set the value of the reentrant property
	 * @param value new reentrant value
	 */
	public void setReentrant(String value) {
		// Any string is accepted here. "True" and "False" are only the known values registered in
		// initialize.
		this.setValue(REENTRANT, value);
	}

	public String getReentrant() {
		return (String)this.getValue(REENTRANT);
	}

	/**
	 * Set the value of the cmp-version property
	 * @param value new cmp-version value
	 */
	public void setCmpVersion(String value) {
		// Any string is accepted here. "1.x" and "2.x" are only the known values registered in
		// initialize.
		this.setValue(CMP_VERSION, value);
	}

	public String getCmpVersion() {
		return (String)this.getValue(CMP_VERSION);
	}

	/**
	 * Set the value of the abstract-schema-name property
	 * @param value new abstract-schema-name value
	 */
	public void setAbstractSchemaName(String value) {
		this.setValue(ABSTRACT_SCHEMA_NAME, value);
	}

	public String getAbstractSchemaName() {
		return (String)this.getValue(ABSTRACT_SCHEMA_NAME);
	}

	/**
	 * Set the value of the cmp-field element
	 * @param index Index of the cmp-field element to set
	 * @param value new cmp-field value
	 */
	public void setCmpField(int index, CmpField value) {
		// Replaces the entry at an existing position. The index is handed to BaseBean unchecked.
		this.setValue(CMP_FIELD, index, value);
	}

	/**
	 * Return the value of the cmp-field element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a CmpField)
	 */
	public CmpField getCmpField(int index) {
		return (CmpField)this.getValue(CMP_FIELD, index);
	}

	/**
	 * Replaces every existing cmp-field entry with the contents of the given array.
	 */
	public void setCmpField(CmpField[] value) {
		this.setValue(CMP_FIELD, value);
	}

	/**
	 * Returns the entries as a CmpField array. Each call builds the array again, which is why the
	 * dump loop pays that cost on every pass.
	 */
	public CmpField[] getCmpField() {
		return (CmpField[])this.getValues(CMP_FIELD);
	}

	public int sizeCmpField() {
		return this.size(CMP_FIELD);
	}

	/**
	 * Add a new cmp-field element
	 * @param value is the new element to add
	 */
	public int addCmpField(CmpField value) {
		// Adds the value as a new entry and returns the int that BaseBean.addValue gives back.
		return this.addValue(CMP_FIELD, value);
	}

	public int removeCmpField(CmpField value) {
		// Removes the given entry and returns the int that BaseBean.removeValue gives back.
		return this.removeValue(CMP_FIELD, value);
	}

	/**
	 * Set the value of the primkey-field property
	 * @param value new primkey-field value
	 */
	public void setPrimkeyField(String value) {
		this.setValue(PRIMKEY_FIELD, value);
	}

	public String getPrimkeyField() {
		return (String)this.getValue(PRIMKEY_FIELD);
	}

	/**
	 * Set the value of the env-entry element
	 * @param index Index of the env-entry element to set
	 * @param value new env-entry value
	 */
	public void setEnvEntry(int index, EnvEntry value) {
		this.setValue(ENV_ENTRY, index, value);
	}

	/**
	 * Return the value of the env-entry element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a EnvEntry)
	 */
	public EnvEntry getEnvEntry(int index) {
		return (EnvEntry)this.getValue(ENV_ENTRY, index);
	}

	public void setEnvEntry(EnvEntry[] value) {
		this.setValue(ENV_ENTRY, value);
	}

	public EnvEntry[] getEnvEntry() {
		return (EnvEntry[])this.getValues(ENV_ENTRY);
	}

	public int sizeEnvEntry() {
		return this.size(ENV_ENTRY);
	}

	/**
	 * Add a new env-entry element
	 * @param value is the new element to add
	 */
	public int addEnvEntry(EnvEntry value) {
		return this.addValue(ENV_ENTRY, value);
	}

	public int removeEnvEntry(EnvEntry value) {
		return this.removeValue(ENV_ENTRY, value);
	}

	/**
	 * Set the value of the ejb-ref element
	 * @param index Index of the ejb-ref element to set
	 * @param value new ejb-ref value
	 */
	public void setEjbRef(int index, EjbRef value) {
		this.setValue(EJB_REF, index, value);
	}

	/**
	 * Return the value of the ejb-ref element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a EjbRef)
	 */
	public EjbRef getEjbRef(int index) {
		return (EjbRef)this.getValue(EJB_REF, index);
	}

	public void setEjbRef(EjbRef[] value) {
		this.setValue(EJB_REF, value);
	}

	public EjbRef[] getEjbRef() {
		return (EjbRef[])this.getValues(EJB_REF);
	}

	public int sizeEjbRef() {
		return this.size(EJB_REF);
	}

	/**
	 * Add a new ejb-ref element
	 * @param value is the new element to add
	 */
	public int addEjbRef(EjbRef value) {
		return this.addValue(EJB_REF, value);
	}

	public int removeEjbRef(EjbRef value) {
		return this.removeValue(EJB_REF, value);
	}

	/**
	 * Set the value of the ejb-local-ref element
	 * @param index Index of the ejb-local-ref element to set
	 * @param value new ejb-local-ref value
	 */
	public void setEjbLocalRef(int index, EjbLocalRef value) {
		this.setValue(EJB_LOCAL_REF, index, value);
	}

	/**
	 * Return the value of the ejb-local-ref element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a EjbLocalRef)
	 */
	public EjbLocalRef getEjbLocalRef(int index) {
		return (EjbLocalRef)this.getValue(EJB_LOCAL_REF, index);
	}

	public void setEjbLocalRef(EjbLocalRef[] value) {
		this.setValue(EJB_LOCAL_REF, value);
	}

	public EjbLocalRef[] getEjbLocalRef() {
		return (EjbLocalRef[])this.getValues(EJB_LOCAL_REF);
	}

	public int sizeEjbLocalRef() {
		return this.size(EJB_LOCAL_REF);
	}

	/**
	 * Add a new ejb-local-ref element
	 * @param value is the new element to add
	 */
	public int addEjbLocalRef(EjbLocalRef value) {
		return this.addValue(EJB_LOCAL_REF, value);
	}

	public int removeEjbLocalRef(EjbLocalRef value) {
		return this.removeValue(EJB_LOCAL_REF, value);
	}

	/**
	 * Set the value of the security-role-ref element
	 * @param index Index of the security-role-ref element to set
	 * @param value new security-role-ref value
	 */
	public void setSecurityRoleRef(int index, SecurityRoleRef value) {
		this.setValue(SECURITY_ROLE_REF, index, value);
	}

	/**
	 * Return the value of the security-role-ref element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a SecurityRoleRef)
	 */
	public SecurityRoleRef getSecurityRoleRef(int index) {
		return (SecurityRoleRef)this.getValue(SECURITY_ROLE_REF, index);
	}

	public void setSecurityRoleRef(SecurityRoleRef[] value) {
		this.setValue(SECURITY_ROLE_REF, value);
	}

	public SecurityRoleRef[] getSecurityRoleRef() {
		return (SecurityRoleRef[])this.getValues(SECURITY_ROLE_REF);
	}

	public int sizeSecurityRoleRef() {
		return this.size(SECURITY_ROLE_REF);
	}

	/**
	 * Add a new security-role-ref element
	 * @param value is the new element to add
	 */
	public int addSecurityRoleRef(SecurityRoleRef value) {
		return this.addValue(SECURITY_ROLE_REF, value);
	}

	public int removeSecurityRoleRef(SecurityRoleRef value) {
		return this.removeValue(SECURITY_ROLE_REF, value);
	}

	/**
	 * Set the value of the security-identity property
	 * @param value new security-identity value
	 */
	public void setSecurityIdentity(SecurityIdentity value) {
		// security-identity is a single optional bean, so this setter replaces the whole value
		// rather than working by index.
		this.setValue(SECURITY_IDENTITY, value);
	}

	public SecurityIdentity getSecurityIdentity() {
		return (SecurityIdentity)this.getValue(SECURITY_IDENTITY);
	}

	/**
	 * Set the value of the resource-ref element
	 * @param index Index of the resource-ref element to set
	 * @param value new resource-ref value
	 */
	public void setResourceRef(int index, ResourceRef value) {
		this.setValue(RESOURCE_REF, index, value);
	}

	/**
	 * Return the value of the resource-ref element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a ResourceRef)
	 */
	public ResourceRef getResourceRef(int index) {
		return (ResourceRef)this.getValue(RESOURCE_REF, index);
	}

	public void setResourceRef(ResourceRef[] value) {
		this.setValue(RESOURCE_REF, value);
	}

	public ResourceRef[] getResourceRef() {
		return (ResourceRef[])this.getValues(RESOURCE_REF);
	}

	public int sizeResourceRef() {
		return this.size(RESOURCE_REF);
	}

	/**
	 * Add a new resource-ref element
	 * @param value is the new element to add
	 */
	public int addResourceRef(ResourceRef value) {
		return this.addValue(RESOURCE_REF, value);
	}

	public int removeResourceRef(ResourceRef value) {
		return this.removeValue(RESOURCE_REF, value);
	}

	/**
	 * Set the value of the resource-env-ref element
	 * @param index Index of the resource-env-ref element to set
	 * @param value new resource-env-ref value
	 */
	public void setResourceEnvRef(int index, ResourceEnvRef value) {
		this.setValue(RESOURCE_ENV_REF, index, value);
	}

	/**
	 * Return the value of the resource-env-ref element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a ResourceEnvRef)
	 */
	public ResourceEnvRef getResourceEnvRef(int index) {
		return (ResourceEnvRef)this.getValue(RESOURCE_ENV_REF, index);
	}

	public void setResourceEnvRef(ResourceEnvRef[] value) {
		this.setValue(RESOURCE_ENV_REF, value);
	}

	public ResourceEnvRef[] getResourceEnvRef() {
		return (ResourceEnvRef[])this.getValues(RESOURCE_ENV_REF);
	}

	public int sizeResourceEnvRef() {
		return this.size(RESOURCE_ENV_REF);
	}

	/**
	 * Add a new resource-env-ref element
	 * @param value is the new element to add
	 */
	public int addResourceEnvRef(ResourceEnvRef value) {
		return this.addValue(RESOURCE_ENV_REF, value);
	}

	public int removeResourceEnvRef(ResourceEnvRef value) {
		return this.removeValue(RESOURCE_ENV_REF, value);
	}

	/**
	 * Set the value of the query element
	 * @param index Index of the query element to set
	 * @param value new query value
	 */
	public void setQuery(int index, Query value) {
		this.setValue(QUERY, index, value);
	}

	/**
	 * Return the value of the query element
	 * @param index Index of the element to fetch
	 * @return the value of the property (a Query)
	 */
	public Query getQuery(int index) {
		return (Query)this.getValue(QUERY, index);
	}

	public void setQuery(Query[] value) {
		this.setValue(QUERY, value);
	}

	public Query[] getQuery() {
		return (Query[])this.getValues(QUERY);
	}

	public int sizeQuery() {
		return this.size(QUERY);
	}

	/**
	 * Add a new query element
	 * @param value is the new element to add
	 */
	public int addQuery(Query value) {
		return this.addValue(QUERY, value);
	}

	public int removeQuery(Query value) {
		return this.removeValue(QUERY, value);
	}

	/**
	 * Always returns true and checks nothing, so callers cannot use it to find entries that are
	 * missing or invalid.
	 */
	public boolean verify() {

		return true;
	}
        
        
        /**
         * Changes the shared static list, which affects every Entity, both existing and future.
         */
        public static void addComparator(BeanComparator c)
        {
            comparators.add(c);
        }

        /**
         * Removes c from the shared static list for every Entity. If c was never added, the list
         * is left unchanged.
         */
        public static void removeComparator(BeanComparator c)
        {
            comparators.remove(c);
        }

	/**
	 * Writes each property on its own line in declaration order. A null string value is written as
	 * the word "null", and any other value is trimmed first. Repeated elements print their count
	 * and then each item by index. A null child bean prints "null" instead of recursing into it.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("Description");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getDescription();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("DisplayName");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getDisplayName();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(DISPLAY_NAME, 0, str, indent);

		str.append(indent);
		str.append("SmallIcon");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getSmallIcon();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(SMALL_ICON, 0, str, indent);

		str.append(indent);
		str.append("LargeIcon");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getLargeIcon();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(LARGE_ICON, 0, str, indent);

		str.append(indent);
		str.append("EjbName");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbName();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(EJB_NAME, 0, str, indent);

		str.append(indent);
		str.append("Home");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getHome();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(HOME, 0, str, indent);

		str.append(indent);
		str.append("Remote");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getRemote();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(REMOTE, 0, str, indent);

		str.append(indent);
		str.append("LocalHome");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getLocalHome();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(LOCAL_HOME, 0, str, indent);

		str.append(indent);
		str.append("Local");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getLocal();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(LOCAL, 0, str, indent);

		str.append(indent);
		str.append("EjbClass");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getEjbClass();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(EJB_CLASS, 0, str, indent);

		str.append(indent);
		str.append("PersistenceType");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getPersistenceType();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(PERSISTENCE_TYPE, 0, str, indent);

		str.append(indent);
		str.append("PrimKeyClass");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getPrimKeyClass();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(PRIM_KEY_CLASS, 0, str, indent);

		str.append(indent);
		str.append("Reentrant");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getReentrant();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(REENTRANT, 0, str, indent);

		str.append(indent);
		str.append("CmpVersion");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getCmpVersion();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(CMP_VERSION, 0, str, indent);

		str.append(indent);
		str.append("AbstractSchemaName");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getAbstractSchemaName();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(ABSTRACT_SCHEMA_NAME, 0, str, indent);

		str.append(indent);
		str.append("CmpField["+this.sizeCmpField()+"]");	// NOI18N
		for(int i=0; i<this.sizeCmpField(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// getCmpField() builds the whole array again on every loop pass, and the loop bound
			// sizeCmpField() is also evaluated each time. Both must stay in agreement, or the
			// index can go out of range.
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getCmpField()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(CMP_FIELD, i, str, indent);
		}

		str.append(indent);
		str.append("PrimkeyField");		// NOI18N
		str.append(indent+"\t");
		str.append("<");
		s = this.getPrimkeyField();
		str.append((s == null)?"null":s.trim());		// NOI18N
		str.append(">\n");		// NOI18N
		this.dumpAttributes(PRIMKEY_FIELD, 0, str, indent);

		str.append(indent);
		str.append("EnvEntry["+this.sizeEnvEntry()+"]");	// NOI18N
		for(int i=0; i<this.sizeEnvEntry(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEnvEntry()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(ENV_ENTRY, i, str, indent);
		}

		str.append(indent);
		str.append("EjbRef["+this.sizeEjbRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(EJB_REF, i, str, indent);
		}

		str.append(indent);
		str.append("EjbLocalRef["+this.sizeEjbLocalRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeEjbLocalRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getEjbLocalRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(EJB_LOCAL_REF, i, str, indent);
		}

		str.append(indent);
		str.append("SecurityRoleRef["+this.sizeSecurityRoleRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeSecurityRoleRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getSecurityRoleRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(SECURITY_ROLE_REF, i, str, indent);
		}

		str.append(indent);
		str.append("SecurityIdentity");		// NOI18N
		// security-identity holds at most one element, so it has no index loop. Its attributes are
		// written for index 0.
		n = (org.netbeans.modules.schema2beans.BaseBean) this.getSecurityIdentity();
		if (n != null)
			n.dump(str, indent + "\t");		// NOI18N
		else
			str.append(indent+"\tnull");		// NOI18N
		this.dumpAttributes(SECURITY_IDENTITY, 0, str, indent);

		str.append(indent);
		str.append("ResourceRef["+this.sizeResourceRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(RESOURCE_REF, i, str, indent);
		}

		str.append(indent);
		str.append("ResourceEnvRef["+this.sizeResourceEnvRef()+"]");	// NOI18N
		for(int i=0; i<this.sizeResourceEnvRef(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getResourceEnvRef()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(RESOURCE_ENV_REF, i, str, indent);
		}

		str.append(indent);
		str.append("Query["+this.sizeQuery()+"]");	// NOI18N
		for(int i=0; i<this.sizeQuery(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			n = (org.netbeans.modules.schema2beans.BaseBean) this.getQuery()[i];
			if (n != null)
				n.dump(str, indent + "\t");		// NOI18N
			else
				str.append(indent+"\tnull");		// NOI18N
			this.dumpAttributes(QUERY, i, str, indent);
		}

	}
	/**
	 * The indent passed in begins with a newline, so every field that dump writes begins on a new
	 * line under the "Entity" header.
	 */
	public String dumpBeanNode(){
		String str;
		StringBuffer sb = new StringBuffer();
		sb.append("Entity\n");		// NOI18N
			this.dump(sb, "\n  ");		// NOI18N
		str = sb.toString();
		return str;
	}
}
