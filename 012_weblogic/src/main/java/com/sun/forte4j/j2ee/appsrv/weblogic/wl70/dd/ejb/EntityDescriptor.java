/*
 * Models an entity-descriptor element as a schema2beans BaseBean whose properties are mostly
 * nested beans (Pool, EntityCache, EntityCacheRef, Persistence, EntityClustering,
 * InvalidationTarget) plus one string. Each accessor stores or fetches its child object through
 * the inherited setValue and getValue, using the name constants as keys. dump walks the tree: for
 * each child bean it calls that bean's own dump with one more tab of indent, so EntityCacheRef and
 * EntityClustering objects print their fields nested beneath their property names. A static
 * comparator list is shared by all instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class EntityDescriptor
// matches the schema element entity-descriptor
//
public class EntityDescriptor extends BaseBean {

	/**
	 * Shared by every EntityDescriptor and passed to each BaseBean constructor call; the two
	 * static methods below are the only code here that edits it.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * Keys for setValue and getValue; each must match a name registered by createProperty, and the
	 * last one maps to a String while the others map to bean classes.
	 */
	public static final String POOL = "Pool";//NOI18N
	public static final String ENTITY_CACHE = "EntityCache";//NOI18N
	public static final String ENTITY_CACHE_REF = "EntityCacheRef";//NOI18N
	public static final String PERSISTENCE = "Persistence";//NOI18N
	public static final String ENTITY_CLUSTERING = "EntityClustering";//NOI18N
	public static final String INVALIDATION_TARGET = "InvalidationTarget";//NOI18N
	public static final String ENABLE_DYNAMIC_QUERIES = "EnableDynamicQueries";//NOI18N
	
	public EntityDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityDescriptor(int options)
	{
		// Each createProperty call ties an XML element name, a key, and the Java class the stored
		// value is cast to, so the class given here must match the accessor's return type.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("pool", 
						POOL, 
						66064,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool.class);
		createProperty("entity-cache", 
						ENTITY_CACHE, 
						66082,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache.class);
		createProperty("entity-cache-ref", 
						ENTITY_CACHE_REF, 
						66082,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCacheRef.class);
		createProperty("persistence", 
						PERSISTENCE, 
						66064,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence.class);
		createProperty("entity-clustering", 
						ENTITY_CLUSTERING, 
						66064,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering.class);
		createProperty("invalidation-target", 
						INVALIDATION_TARGET, 
						66064,
						com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget.class);
		createProperty("enable-dynamic-queries", 
						ENABLE_DYNAMIC_QUERIES, 
						65808,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is optional
	public void setPool(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool value) {
		// The child bean is stored under POOL; the setters for the other child types work the same
		// way with their own keys.
		setValue(POOL, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool getPool() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool)getValue(POOL);
	}

	// This attribute is optional
	public void setEntityCache(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache value) {
		setValue(ENTITY_CACHE, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache getEntityCache() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCache)getValue(ENTITY_CACHE);
	}

	// This attribute is optional
	public void setEntityCacheRef(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCacheRef value) {
		setValue(ENTITY_CACHE_REF, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCacheRef getEntityCacheRef() {
		// The stored object is cast to EntityCacheRef, so any value stored under this key must be
		// of that type.
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityCacheRef)getValue(ENTITY_CACHE_REF);
	}

	// This attribute is optional
	public void setPersistence(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence value) {
		setValue(PERSISTENCE, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence getPersistence() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Persistence)getValue(PERSISTENCE);
	}

	// This attribute is optional
	public void setEntityClustering(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering value) {
		setValue(ENTITY_CLUSTERING, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering getEntityClustering() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.EntityClustering)getValue(ENTITY_CLUSTERING);
	}

	// This attribute is optional
	public void setInvalidationTarget(com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget value) {
		setValue(INVALIDATION_TARGET, value);
	}

	public com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget getInvalidationTarget() {
		return (com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.InvalidationTarget)getValue(INVALIDATION_TARGET);
	}

	// This attribute is optional
	public void setEnableDynamicQueries(java.lang.String value) {
		setValue(ENABLE_DYNAMIC_QUERIES, value);
	}

	public java.lang.String getEnableDynamicQueries() {
		return (java.lang.String)getValue(ENABLE_DYNAMIC_QUERIES);
	}

	public boolean verify() {
			return true;
	}
	
	// Special operations

    public static void addComparator(BeanComparator c)
    {
        // Vector.add keeps duplicates, so adding a comparator twice stores it twice.
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        // Removes only the first occurrence, so one call per add is needed.
        comparators.remove(c);
    }

	public void dump(StringBuffer str, String indent)
	{
		String s;
		// Reused for each child bean property in turn; s holds only the final string property.
		org.netbeans.modules.schema2beans.BaseBean n;
	str.append(indent); 
	str.append("Pool");
	// Each child is handled as a BaseBean so that its own dump can be called with a deeper indent.
	n = (org.netbeans.modules.schema2beans.BaseBean)getPool();
	// Recursion adds one tab per level; for an EntityClustering child under indent "\n  ", its
	// first property starts with "\n  \tHomeIsClusterable", while an absent child prints "\n
	// \tnull" under the property name.
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		// Attribute output uses this bean's indent, not the child's deeper one.
		this.dumpAttributes("Pool", 0, str, indent);

	str.append(indent); 
	str.append("EntityCache");
	n = (org.netbeans.modules.schema2beans.BaseBean)getEntityCache();
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		this.dumpAttributes("EntityCache", 0, str, indent);

	str.append(indent); 
	str.append("EntityCacheRef");
	n = (org.netbeans.modules.schema2beans.BaseBean)getEntityCacheRef();
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		this.dumpAttributes("EntityCacheRef", 0, str, indent);

	str.append(indent); 
	str.append("Persistence");
	n = (org.netbeans.modules.schema2beans.BaseBean)getPersistence();
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		this.dumpAttributes("Persistence", 0, str, indent);

	str.append(indent); 
	str.append("EntityClustering");
	n = (org.netbeans.modules.schema2beans.BaseBean)getEntityClustering();
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		this.dumpAttributes("EntityClustering", 0, str, indent);

	str.append(indent); 
	str.append("InvalidationTarget");
	n = (org.netbeans.modules.schema2beans.BaseBean)getInvalidationTarget();
	if (n != null)
		n.dump(str, indent+"\t");
	else 
		str.append(indent+"\tnull");
		this.dumpAttributes("InvalidationTarget", 0, str, indent);

	// The single string property uses the bracketed layout rather than recursion, with the value
	// trimmed and a null shown as <null>.
	str.append(indent); 
	str.append("EnableDynamicQueries");
	str.append(indent+"\t");
	str.append("<"); 
	s = getEnableDynamicQueries();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("EnableDynamicQueries", 0, str, indent);

	}
	/**
	 * With the "\n  " base indent, child beans' fields appear after "\n  \t", which marks how deep
	 * they are nested.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
}
