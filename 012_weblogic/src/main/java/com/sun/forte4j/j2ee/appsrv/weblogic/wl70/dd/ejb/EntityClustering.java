/*
 * Holds three optional string settings of an entity-clustering element in a schema2beans BaseBean,
 * stored under the property-name constants that the constructor registers. Each setter writes one
 * value through the inherited setValue, and each getter reads it back through getValue with a cast
 * to String. dump writes all three values as indented text, and dumpBeanNode adds a header line.
 * The static comparator list is shared by every instance.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class EntityClustering
// matches the schema element entity-clustering
//
public class EntityClustering extends BaseBean {

	/**
	 * One list for the whole class, passed to each BaseBean constructor call and changed only by
	 * addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();
	
	/**
	 * These keys must match the names given to createProperty below, because the accessors look
	 * values up by them.
	 */
	public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";//NOI18N
	public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";//NOI18N
	public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";//NOI18N
	
	public EntityClustering() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EntityClustering(int options)
	{
		// The three properties are registered before initialize runs, so the accessors can find
		// them.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("home-is-clusterable", 
						HOME_IS_CLUSTERABLE, 
						65808,
						java.lang.String.class);
		createProperty("home-load-algorithm", 
						HOME_LOAD_ALGORITHM, 
						65808,
						java.lang.String.class);
		createProperty("home-call-router-class-name", 
						HOME_CALL_ROUTER_CLASS_NAME, 
						65808,
						java.lang.String.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	// This attribute is optional
	public void setHomeIsClusterable(java.lang.String value) {
		setValue(HOME_IS_CLUSTERABLE, value);
	}

	public java.lang.String getHomeIsClusterable() {
		return (java.lang.String)getValue(HOME_IS_CLUSTERABLE);
	}

	// This attribute is optional
	public void setHomeLoadAlgorithm(java.lang.String value) {
		setValue(HOME_LOAD_ALGORITHM, value);
	}

	public java.lang.String getHomeLoadAlgorithm() {
		return (java.lang.String)getValue(HOME_LOAD_ALGORITHM);
	}

	// This attribute is optional
	public void setHomeCallRouterClassName(java.lang.String value) {
		setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public java.lang.String getHomeCallRouterClassName() {
		return (java.lang.String)getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	public boolean verify() {
			return true;
	}
	
	// Special operations

    public static void addComparator(BeanComparator c)
    {
        // Duplicates are kept, because Vector.add does not check whether the comparator is already
        // present.
        comparators.add(c);
    }

    public static void removeComparator(BeanComparator c)
    {
        // Vector.remove drops only the first matching entry and changes nothing if the comparator
        // is absent.
        comparators.remove(c);
    }

	public void dump(StringBuffer str, String indent)
	{
		String s;
	// With indent "\n  " and a value of "true ", this block appends "\n  HomeIsClusterable\n
	// \t<true>\n"; a null value appears as <null>.
	str.append(indent); 
	str.append("HomeIsClusterable");
	str.append(indent+"\t");
	str.append("<"); 
	s = getHomeIsClusterable();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("HomeIsClusterable", 0, str, indent);

	str.append(indent); 
	str.append("HomeLoadAlgorithm");
	str.append(indent+"\t");
	str.append("<"); 
	s = getHomeLoadAlgorithm();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("HomeLoadAlgorithm", 0, str, indent);

	str.append(indent); 
	str.append("HomeCallRouterClassName");
	str.append(indent+"\t");
	str.append("<"); 
	s = getHomeCallRouterClassName();
	str.append((s == null) ? "null" : s.trim());
	str.append(">\n");
		this.dumpAttributes("HomeCallRouterClassName", 0, str, indent);

	}
	/**
	 * The "\n  " indent makes each property printed by dump begin on its own line, two spaces in.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EntityClustering\n");
		this.dump(str, "\n  ");
		return str.toString();
		}
}
