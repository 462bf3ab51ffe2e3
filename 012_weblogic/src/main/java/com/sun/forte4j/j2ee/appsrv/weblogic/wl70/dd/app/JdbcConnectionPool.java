/*
 * Holds one JDBC connection pool element with two string properties and three nested beans:
 * ConnectionFactory, PoolParams and DriverParams. The constructor registers each of them, and the
 * inherited setValue and getValue then read and write them by their name constants. dump walks the
 * properties in creation order. For a nested bean it calls that bean's own dump with one more tab
 * of indent, so the output forms a tree. Comparators live in one static Vector shared by all
 * instances.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class JdbcConnectionPool extends BaseBean {

	/**
	 * Shared by every JdbcConnectionPool and passed to each instance's BaseBean constructor; the
	 * static add and remove methods edit it for the whole class.
	 */
	static Vector comparators = new Vector();
	
	public static final String DATA_SOURCE_NAME = "DataSourceName";	// NOI18N
	public static final String CONNECTION_FACTORY = "ConnectionFactory";	// NOI18N
	public static final String POOL_PARAMS = "PoolParams";	// NOI18N
	public static final String DRIVER_PARAMS = "DriverParams";	// NOI18N
	public static final String ACL_NAME = "AclName";	// NOI18N
	
	public JdbcConnectionPool() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public JdbcConnectionPool(int options)
	{
		// The three bean-typed properties pass their own classes to createProperty, which is what
		// allows the getters to cast getValue results to ConnectionFactory, PoolParams and
		// DriverParams.
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("data-source-name", 	// NOI18N
			DATA_SOURCE_NAME, 
			65824, String.class);
		this.createProperty("connection-factory", 	// NOI18N
			CONNECTION_FACTORY, 
			66080, 
			ConnectionFactory.class);
		this.createProperty("pool-params", 	// NOI18N
			POOL_PARAMS, 
			66064, 
			PoolParams.class);
		this.createProperty("driver-params", 	// NOI18N
			DRIVER_PARAMS, 
			66064, 
			DriverParams.class);
		this.createProperty("acl-name", 	// NOI18N
			ACL_NAME, 
			65808, String.class);
		this.initialize(options);
	}
	
	// This attribute is mandatory
	public void setDataSourceName(String value) {
		this.setValue(DATA_SOURCE_NAME, value);
	}
	
	public String getDataSourceName() {
		return (String)this.getValue(DATA_SOURCE_NAME);
	}
	
	// This attribute is mandatory
	public void setConnectionFactory(ConnectionFactory value) {
		this.setValue(CONNECTION_FACTORY, value);
	}
	
	public ConnectionFactory getConnectionFactory() {
		return (ConnectionFactory)this.getValue(CONNECTION_FACTORY);
	}
	
	// This attribute is optional
	public void setPoolParams(PoolParams value) {
		this.setValue(POOL_PARAMS, value);
	}
	
	public PoolParams getPoolParams() {
		return (PoolParams)this.getValue(POOL_PARAMS);
	}
	
	// This attribute is optional
	public void setDriverParams(DriverParams value) {
		this.setValue(DRIVER_PARAMS, value);
	}
	
	public DriverParams getDriverParams() {
		return (DriverParams)this.getValue(DRIVER_PARAMS);
	}
	
	// This attribute is optional
	public void setAclName(String value) {
		this.setValue(ACL_NAME, value);
	}
	
	public String getAclName() {
		return (String)this.getValue(ACL_NAME);
	}
	


	/**
	 * Always returns true; neither mandatory property is checked for null.
	 */
	public boolean verify() {
		return true;
	}
	
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	void initialize(int options)
	{
	}

	public void dump(StringBuffer str, String indent){
		String s;
		// Reused for each nested bean; the cast to BaseBean lets dump be called without knowing
		// the concrete type.
		BaseBean n;
		str.append(indent);
		str.append(DATA_SOURCE_NAME);
		s = this.getDataSourceName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(DATA_SOURCE_NAME, 0, str, indent);
		str.append(indent);
		str.append(CONNECTION_FACTORY);
		n = (BaseBean)this.getConnectionFactory();
		// A present nested bean dumps itself one tab deeper. An absent one is shown as the bare
		// word null, without angle brackets and without the trailing newline that string
		// properties get.
		if (n != null) {
			n.dump(str, indent+"\t");
		}
		else {
			str.append(indent+"\t");
			str.append("null");
		}
		this.dumpAttributes(CONNECTION_FACTORY, 0, str, indent);
		str.append(indent);
		str.append(POOL_PARAMS);
		n = (BaseBean)this.getPoolParams();
		if (n != null) {
			n.dump(str, indent+"\t");
		}
		else {
			str.append(indent+"\t");
			str.append("null");
		}
		this.dumpAttributes(POOL_PARAMS, 0, str, indent);
		str.append(indent);
		str.append(DRIVER_PARAMS);
		n = (BaseBean)this.getDriverParams();
		if (n != null) {
			n.dump(str, indent+"\t");
		}
		else {
			str.append(indent+"\t");
			str.append("null");
		}
		this.dumpAttributes(DRIVER_PARAMS, 0, str, indent);
		str.append(indent);
		str.append(ACL_NAME);
		s = this.getAclName();
		str.append(indent+"\t");
		str.append("<");
		str.append((s == null) ? "null" : s.trim());
		str.append(">\n");
		this.dumpAttributes(ACL_NAME, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("JdbcConnectionPool\n");
		// The leading newline in this indent puts each property name on its own line beneath the
		// class name header.
		this.dump(str, "\n  ");
		return str.toString();
		}
	}
