/*
 * Keeps four optional clustering settings of a stateful session bean, all as plain strings, on a
 * schema2beans node. The constructor registers each XML element under a public name constant, and
 * every getter and setter goes through BaseBean's getValue or setValue with that constant, casting
 * reads back to String. A static comparator list is shared by all instances and given to BaseBean.
 * dump and dumpBeanNode turn the current values into indented text in the order the properties
 * were registered.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.ejb;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class StatefulSessionClustering extends BaseBean
{
	/**
	 * Shared by every instance of this class, so adding or removing a comparator affects all of
	 * them.
	 */
	static Vector comparators = new Vector();
	public static final String HOME_IS_CLUSTERABLE = "HomeIsClusterable";	
	public static final String HOME_LOAD_ALGORITHM = "HomeLoadAlgorithm";	
	public static final String HOME_CALL_ROUTER_CLASS_NAME = "HomeCallRouterClassName";	
	public static final String REPLICATION_TYPE = "ReplicationType";	

	public StatefulSessionClustering() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public StatefulSessionClustering(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		this.createProperty("home-is-clusterable", 
						HOME_IS_CLUSTERABLE, 
						65808, 
						java.lang.String.class);
		// Each call ties an XML element name to the constant the accessors use; all four share the
		// same flag value and the String type, so they differ only by name.
		this.createProperty("home-load-algorithm", 
						HOME_LOAD_ALGORITHM, 
						65808, 
						java.lang.String.class);
		this.createProperty("home-call-router-class-name", 
						HOME_CALL_ROUTER_CLASS_NAME, 
						65808, 
						java.lang.String.class);
		this.createProperty("replication-type", 
						REPLICATION_TYPE, 
						65808, 
						java.lang.String.class);
		// initialize has an empty body, so the options passed to this constructor change nothing
		// here.
		this.initialize(options);
	}

    void initialize(int options)
	{
	
	}

	// This attribute is optional
	public void setHomeIsClusterable(String value)
	{
		// Flag-like and class-name settings are kept as strings too; nothing here checks that the
		// text is a boolean or names a loadable class.
		this.setValue(HOME_IS_CLUSTERABLE, value);
	}

	public String getHomeIsClusterable()
	{
		return (String)this.getValue(HOME_IS_CLUSTERABLE);
	}

	// This attribute is optional
	public void setHomeLoadAlgorithm(String value)
	{
		this.setValue(HOME_LOAD_ALGORITHM, value);
	}

	public String getHomeLoadAlgorithm()
	{
		return (String)this.getValue(HOME_LOAD_ALGORITHM);
	}

	// This attribute is optional
	public void setHomeCallRouterClassName(String value)
	{
		this.setValue(HOME_CALL_ROUTER_CLASS_NAME, value);
	}

	public String getHomeCallRouterClassName()
	{
		return (String)this.getValue(HOME_CALL_ROUTER_CLASS_NAME);
	}

	// This attribute is optional
	public void setReplicationType(String value)
	{
		this.setValue(REPLICATION_TYPE, value);
	}

	public String getReplicationType()
	{
		return (String)this.getValue(REPLICATION_TYPE);
	}

	// No validation is performed
	public boolean verify()
	{
		return true;
	}
	
	// Utility method to add attribute comparators
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	// Utility method to remove attribute comparators
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/*
	 * Dump the content of this bean into the buffer
	 */
	public void dump(StringBuffer str, String indent){
		String s;

		str.append(indent);	
		str.append("HomeIsClusterable");
		str.append(indent+"\t");
		str.append("<");
		s = getHomeIsClusterable();
		// trim applies only to the text written out; the stored value keeps its surrounding
		// spaces.
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_IS_CLUSTERABLE, 0, str, indent);
		// A missing value still produces an entry: with indent "\n  " and no load algorithm set,
		// this one reads "\n  HomeLoadAlgorithm\n  \t<null>\n".
		str.append(indent);
		str.append("HomeLoadAlgorithm");
		str.append(indent+"\t");
		str.append("<");
		s = getHomeLoadAlgorithm();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_LOAD_ALGORITHM, 0, str, indent);
		str.append(indent);
		str.append("HomeCallRouterClassName");
		str.append(indent+"\t");
		str.append("<");
		s = getHomeCallRouterClassName();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		this.dumpAttributes(HOME_CALL_ROUTER_CLASS_NAME, 0, str, indent);
		str.append(indent);
		str.append("ReplicationType");
		str.append(indent+"\t");
		str.append("<");
		s = getReplicationType();
		str.append((s == null?"null":s.trim()));
		str.append(">\n");
		// Index 0 because each property here holds one value.
		this.dumpAttributes(REPLICATION_TYPE, 0, str, indent);
	}
	/**
	 * The indent passed starts with a newline, so each of the four entries begins on its own line
	 * after the class name.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("StatefulSessionClustering\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
