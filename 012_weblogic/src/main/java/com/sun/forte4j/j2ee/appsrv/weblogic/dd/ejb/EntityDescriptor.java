/*
 * Holds up to six child beans as single-valued properties of one schema2beans BaseBean node: Pool,
 * EntityCache, Lifecycle, Persistence, EntityClustering and InvalidationTarget. The constructor
 * registers each property by key with createProperty before initialize runs, and the typed
 * accessors depend on those registrations. Each setter stores its child and each getter reads it
 * back through BaseBean's setValue/getValue using the same string constant. dump walks the six
 * children in a fixed order and hands each present child to its own dump with one more tab of
 * indent. Comparators live in a static Vector that every instance shares.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class EntityDescriptor
 *
 */
public class EntityDescriptor extends BaseBean
{
  /**
   * Static, so every EntityDescriptor hands the same Vector to the BaseBean constructor, and
   * addComparator/removeComparator change it for all instances at once.
   */
  static Vector comparators = new Vector();
  /**
   * Each constant is the key used by createProperty, setValue and getValue; the accessors only
   * find a value if these strings match the registered names exactly.
   */
  public static final String POOL = "Pool"; // NOI18N
  public static final String ENTITY_CACHE = "EntityCache"; // NOI18N
  public static final String LIFECYCLE = "Lifecycle"; // NOI18N
  public static final String PERSISTENCE = "Persistence"; // NOI18N
  public static final String ENTITY_CLUSTERING = "EntityClustering"; // NOI18N
  public static final String INVALIDATION_TARGET = "InvalidationTarget"; // NOI18N

  /**
   * Delegates to the int constructor with Common.USE_DEFAULT_VALUES, so both constructors register
   * the same six properties.
   */
  public EntityDescriptor() {
    this(Common.USE_DEFAULT_VALUES);
  }

  public EntityDescriptor(int options)
  {
    // BaseBean receives the shared comparator list and a version tag before any property is
    // registered.
    super(comparators, new GenBeans.Version(1, 0, 8));
    // Attribute "Pool"
    this.createProperty("pool", POOL, 66064, Pool.class); // NOI18N
    // Attribute "EntityCache"
    this.createProperty("entity-cache", ENTITY_CACHE, 66064, EntityCache.class); // NOI18N
    // Attribute "Lifecycle"
    this.createProperty("lifecycle", LIFECYCLE, 66064, Lifecycle.class); // NOI18N
    // Attribute "Persistence"
    this.createProperty("persistence", PERSISTENCE, 66064, Persistence.class); // NOI18N
    // Attribute "EntityClustering"
    this.createProperty("entity-clustering", ENTITY_CLUSTERING, 66064, EntityClustering.class); // NOI18N
    // Attribute "InvalidationTarget"
    this.createProperty("invalidation-target", INVALIDATION_TARGET, 66064, InvalidationTarget.class); // NOI18N
    // initialize is called after every createProperty call, so any setup placed there can already
    // see all six properties.
    this.initialize(options);
  }

  // This attribute is optional
  public void setPool(Pool value)
  {
    this.setValue(POOL, value);
  }

  public Pool getPool()
  {
    // The cast holds because POOL was registered with Pool.class; dump checks this getter for
    // null, which covers the case where no pool has been set.
    return (Pool)this.getValue(POOL);
  }

  // This attribute is optional
  public void setEntityCache(EntityCache value)
  {
    this.setValue(ENTITY_CACHE, value);
  }

  public EntityCache getEntityCache()
  {
    return (EntityCache)this.getValue(ENTITY_CACHE);
  }

  // This attribute is optional
  public void setLifecycle(Lifecycle value)
  {
    this.setValue(LIFECYCLE, value);
  }

  public Lifecycle getLifecycle()
  {
    return (Lifecycle)this.getValue(LIFECYCLE);
  }

  // This attribute is optional
  public void setPersistence(Persistence value)
  {
    this.setValue(PERSISTENCE, value);
  }

  public Persistence getPersistence()
  {
    return (Persistence)this.getValue(PERSISTENCE);
  }

  // This attribute is optional
  public void setEntityClustering(EntityClustering value)
  {
    this.setValue(ENTITY_CLUSTERING, value);
  }

  public EntityClustering getEntityClustering()
  {
    return (EntityClustering)this.getValue(ENTITY_CLUSTERING);
  }

  // This attribute is optional
  public void setInvalidationTarget(InvalidationTarget value)
  {
    this.setValue(INVALIDATION_TARGET, value);
  }

  public InvalidationTarget getInvalidationTarget()
  {
    return (InvalidationTarget)this.getValue(INVALIDATION_TARGET);
  }

//
// The following methods are all helpers methods
//

  public boolean verify()
  {
    boolean valid = true;
    return valid;
  }

  /**
   * Static, so a comparator added here applies to every EntityDescriptor, not to one instance.
   */
  public static void addComparator(BeanComparator c) {
    comparators.add(c);
  }

  public static void removeComparator(BeanComparator c) {
    comparators.remove(c);
  }

  void initialize(int options)
  {
  }

  /**
   * Example with indent "\n  " and no pool set: the output begins "\n  Pool\n  \tnull", and a
   * present child instead prints its own properties at indent "\n  \t".
   */
  public void dump(StringBuffer str, String indent){
 	org.netbeans.modules.schema2beans.BaseBean n;
 	str.append(indent);
 	str.append("Pool"); // NOI18N
 	// The cast lets the child's own dump produce its nested output.
 	n = (org.netbeans.modules.schema2beans.BaseBean) getPool();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	// Index 0 is passed because each property here holds at most one value.
 	this.dumpAttributes("Pool", 0, str, indent);// NOI18N
    str.append(indent);
 	str.append("EntityCache"); // NOI18N
 	n = (org.netbeans.modules.schema2beans.BaseBean) getEntityCache();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	this.dumpAttributes("EntityCache", 0, str, indent);// NOI18N
    str.append(indent);
 	str.append("Lifecycle"); // NOI18N
 	n = (org.netbeans.modules.schema2beans.BaseBean) getLifecycle();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	this.dumpAttributes("Lifecycle", 0, str, indent);// NOI18N
    str.append(indent);
 	str.append("Persistence"); // NOI18N
 	n = (org.netbeans.modules.schema2beans.BaseBean) getPersistence();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	this.dumpAttributes("Persistence", 0, str, indent);// NOI18N
    str.append(indent);
 	str.append("EntityClustering"); // NOI18N
 	n = (org.netbeans.modules.schema2beans.BaseBean) getEntityClustering();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	this.dumpAttributes("EntityClustering", 0, str, indent);// NOI18N
    str.append(indent);
 	str.append("InvalidationTarget"); // NOI18N
 	n = (org.netbeans.modules.schema2beans.BaseBean) getInvalidationTarget();
 	if (n != null)
 	  n.dump(str, indent + "\t");// NOI18N
 	else
 	  str.append(indent+"\tnull"); // NOI18N
 	this.dumpAttributes("InvalidationTarget", 0, str, indent);// NOI18N
  }

  public String dumpBeanNode(){
 	StringBuffer str = new StringBuffer();
 	str.append("EntityDescriptor\n"); // NOI18N
 	// The leading newline in the indent makes every property label start on its own line, indented
 	// two spaces under the header.
 	this.dump(str, "\n  "); // NOI18N
 	return str.toString();
  }
}
