/*
 * Keeps four text settings that describe how a stateful session bean's home and replication behave
 * in a cluster, as one schema2beans node. The constructor binds each hyphenated element name to a
 * constant key, and each getter and setter goes through BaseBean's getValue and setValue under
 * that key. dump and dumpBeanNode print the four values in registration order, and the static
 * comparator list is shared by every instance of the class.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionClustering extends BaseBean
{
	/**
	 * There is one list per class, passed to BaseBean by every constructor. addComparator and
	 * removeComparator therefore affect instances created after the change.
	 */
	static Vector comparators = new Vector();
	static public final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	// NOI18N
	static public final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	// NOI18N
	static public final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	// NOI18N
	static public final String REPLICATION_TYPE = "ReplicationType";	// NOI18N

    public StatefulSessionClustering() {
        this(Common.USE_DEFAULT_VALUES);
    }

	/**
	 * The four properties are registered before initialize, in the same order dump prints them.
	 * Each uses String as its value class and the same flag value.
	 */
	public StatefulSessionClustering(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("home-is-clusterable", 	// NOI18N
						HOME_IS_CLUSTERABLE,
						65808,
						String.class);
		createProperty("home-load-algorithm", 	// NOI18N
						HOME_LOAD_ALGORITHM,
						65808,
						String.class);
		createProperty("home-call-router-class-name", 	// NOI18N
						HOME_CALL_ROUTER_CLASS_NAME,
						65808,
						String.class);
		createProperty("replication-type", 	// NOI18N
						REPLICATION_TYPE,
						65808,
						String.class);
		this.initialize(options);
	}

	/**
	 * The text is stored exactly as given. No check of its content happens here, and verify
	 * accepts anything.
	 */
	public void setHomeIsClusterable(String value) {
		this.setValue(HOME_IS_CLUSTERABLE, value);
	}

	public String getHomeIsClusterable() {
		return (String)this.getValue(HOME_IS_CLUSTERABLE);
	}

	public void setHomeLoadAlgorithm(String value) {
		this.setValue(HOME_LOAD_ALGORITHM, value);
	}

	public String getHomeLoadAlgorithm() {
		return (String)this.getValue(HOME_LOAD_ALGORITHM);
	}

	public void setHomeCallRouterClassName(String value) {
		this.setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getHomeCallRouterClassName() {
		return (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	public void setReplicationType(String value) {
		this.setValue(REPLICATION_TYPE, value);
	}

	public String getReplicationType() {
		return (String)this.getValue(REPLICATION_TYPE);
	}

	/**
	 * Returns true without inspecting any property, so no combination of values is reported as
	 * invalid.
	 */
	public boolean verify() {
		return true;
	}

	/**
	 * Duplicates are kept, because Vector.add never rejects an element.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	/**
	 * Removes only the first entry equal to c, and returns quietly when there is none.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	// Display the bean tree
	public void dump(StringBuffer str, String indent){
		// For an unset replication type with indent "\n  ", this block appends "\n
		// ReplicationType\n  \t<null>\n". dumpAttributes then adds any attributes stored for index
		// 0 of that property.
		str.append(indent);
		str.append(HOME_IS_CLUSTERABLE);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		// The null test has to come before trim, which would throw on an unset value. The getter
		// is called again to supply the text that gets trimmed.
		str.append(getHomeIsClusterable()==null? "null":this.getHomeIsClusterable().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);

		str.append(indent);
		str.append(HOME_LOAD_ALGORITHM);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getHomeLoadAlgorithm()==null? "null":this.getHomeLoadAlgorithm().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);

		str.append(indent);
		str.append(HOME_CALL_ROUTER_CLASS_NAME);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getHomeCallRouterClassName()==null? "null":this.getHomeCallRouterClassName().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append(REPLICATION_TYPE);	//NOI18N
		str.append(indent + "\t");	//NOI18N
		str.append("<");	//NOI18N
		str.append(getReplicationType()==null? "null":this.getReplicationType().trim());	//NOI18N
		str.append(">\n");	//NOI18N
		this.dumpAttributes(REPLICATION_TYPE, 0, str, indent);

	}

	/**
	 * Puts the class name on the first line and uses "\n  " as the starting indent, so nested
	 * output lines up under it.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionClustering\n") ;	//NOI18N
		this.dump(str, "\n  ");	//NOI18N
		return str.toString();
	}

	void initialize(int options)
	{
	}

}
