/*
 * Holds two nested beans, a Pool and a StatelessClustering, as the children of one XML element,
 * using the same schema2beans pattern. The constructor registers each child element with its bean
 * class, and typed accessors read and write the children by property name. dump descends into each
 * child, so its output shows the whole subtree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Class StatelessSessionDescriptor
 *
 */

public class StatelessSessionDescriptor
	extends BaseBean {

	/**
	 * One static list per class, handed to every instance's BaseBean constructor and changed
	 * through addComparator and removeComparator.
	 */
	static Vector comparators = new Vector();

	public static final String POOL = "Pool";	// NOI18N

	public static final String STATELESS_CLUSTERING = "StatelessClustering";	// NOI18N

	public StatelessSessionDescriptor() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatelessSessionDescriptor(int options) {
		// These two properties are registered with bean classes as their types, not String, so the
		// getters cast the stored value to the child bean types.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("pool", 
			POOL, 
			66064,
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.Pool.class);
		createProperty("stateless-clustering", 
			STATELESS_CLUSTERING, 
			66064,
			com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb.StatelessClustering.class);
		this.initialize(options);
	}

	void initialize(int options) {

	}

	/**
	 * Stores the Pool child under POOL; getPool casts it back to Pool.
	 */
	public void setPool(Pool value) {
		this.setValue(POOL, value);
	}

	public Pool getPool() {
		return (Pool)this.getValue(POOL);
	}

	public void setStatelessClustering(StatelessClustering value) {
		this.setValue(STATELESS_CLUSTERING, value);
	}

	public StatelessClustering getStatelessClustering() {
		return (StatelessClustering)this.getValue(STATELESS_CLUSTERING);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	/**
	 * For each child, writes the property name and then either the child's own dump one tab
	 * deeper, or indent plus a tab and "null" when the child is unset. For example, with indent
	 * "\n  " and no StatelessClustering set, that block appends "\n  StatelessClustering\n
	 * \tnull".
	 */
	public void dump(StringBuffer str, String indent){
		BaseBean n;
		str.append(indent);
		str.append("Pool");	// NOI18N
		// The cast to BaseBean lets either child type be dumped through the same inherited dump
		// method.
		n = (BaseBean) this.getPool();
		if (n != null)
			(n).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(POOL, 0, str, indent);

		str.append(indent);
		str.append("StatelessClustering");	// NOI18N
		n = (BaseBean) this.getStatelessClustering();
		if (n != null)
			(n).dump(str, indent + "\t");	// NOI18N
		else
			str.append(indent+"\tnull");	// NOI18N
		this.dumpAttributes(STATELESS_CLUSTERING, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatelessSessionDescriptor\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
	public boolean verify() {
		return true;
	}
}
