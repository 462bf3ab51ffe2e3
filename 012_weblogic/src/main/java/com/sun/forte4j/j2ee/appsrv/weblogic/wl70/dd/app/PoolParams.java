/*
 * Models a connection pool's parameters as a schema2beans bean with seven optional properties:
 * three nested beans (SizeParams, XaParams, ConnectionCheckParams) and four plain strings. The
 * constructor registers every element under its property name, and the accessors read and write
 * through BaseBean by those names. dump walks the properties in registration order, handing each
 * nested bean to its own dump with one more tab of indent. String values such as the login delay
 * or the enabled flags stay strings; nothing in this class parses them.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Parameters of a JDBC connection pool: size, XA and connection check settings.
 */
public class PoolParams extends BaseBean
{
	/**
	 * Static list handed to BaseBean by every constructor call; addComparator and removeComparator
	 * change it for all PoolParams beans.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for setValue, getValue and dumpAttributes; each must equal the property name given to
	 * createProperty in the constructor.
	 */
	static public final String SIZE_PARAMS = "SizeParams";	// NOI18N
	static public final String XA_PARAMS = "XaParams";	// NOI18N
	static public final String LOGIN_DELAY_SECONDS = "LoginDelaySeconds";	// NOI18N
	static public final String LEAK_PROFILING_ENABLED = "LeakProfilingEnabled";	// NOI18N
	static public final String CONNECTION_CHECK_PARAMS = "ConnectionCheckParams";	// NOI18N
	static public final String JDBCXA_DEBUG_LEVEL = "JdbcxaDebugLevel";	// NOI18N
	static public final String REMOVE_INFECTED_CONNECTIONS_ENABLED = "RemoveInfectedConnectionsEnabled";	// NOI18N

	public PoolParams() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PoolParams(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Nested-bean properties are registered with a different flag value from the string ones
		// and with their bean class as type, which the casts in their getters rely on.
		this.createProperty("size-params", 	// NOI18N
						"SizeParams", 	// NOI18N
						66064, 
						SizeParams.class);
		this.createProperty("xa-params", 	// NOI18N
						"XaParams", 	// NOI18N
						66064, 
						XaParams.class);
		// Held as text: nothing here converts the delay to a number or checks its range.
		this.createProperty("login-delay-seconds", 	// NOI18N
						"LoginDelaySeconds", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("leak-profiling-enabled", 	// NOI18N
						"LeakProfilingEnabled", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("connection-check-params", 	// NOI18N
						"ConnectionCheckParams", 	// NOI18N
						66064, 
						ConnectionCheckParams.class);
		this.createProperty("jdbcxa-debug-level", 	// NOI18N
						"JdbcxaDebugLevel", 	// NOI18N
						65808, 
						java.lang.String.class);
		this.createProperty("remove-infected-connections-enabled", 	// NOI18N
						"RemoveInfectedConnectionsEnabled", 	// NOI18N
						65808, 
						java.lang.String.class);
		// Called last, once all seven properties are registered.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	// This attribute is optional
	public void setSizeParams(SizeParams value) {
		this.setValue(SIZE_PARAMS, value);
	}

	public SizeParams getSizeParams() {
		// The cast matches the SizeParams.class type given at registration; an unset property
		// yields null.
		return (SizeParams)this.getValue(SIZE_PARAMS);
	}

	// This attribute is optional
	public void setXaParams(XaParams value) {
		this.setValue(XA_PARAMS, value);
	}

	public XaParams getXaParams() {
		return (XaParams)this.getValue(XA_PARAMS);
	}

	// This attribute is optional
	public void setLoginDelaySeconds(String value) {
		this.setValue(LOGIN_DELAY_SECONDS, value);
	}

	public String getLoginDelaySeconds() {
		return (String)this.getValue(LOGIN_DELAY_SECONDS);
	}

	// This attribute is optional
	public void setLeakProfilingEnabled(String value) {
		this.setValue(LEAK_PROFILING_ENABLED, value);
	}

	public String getLeakProfilingEnabled() {
		return (String)this.getValue(LEAK_PROFILING_ENABLED);
	}

	// This attribute is optional
	public void setConnectionCheckParams(ConnectionCheckParams value) {
		this.setValue(CONNECTION_CHECK_PARAMS, value);
	}

	public ConnectionCheckParams getConnectionCheckParams() {
		return (ConnectionCheckParams)this.getValue(CONNECTION_CHECK_PARAMS);
	}

	// This attribute is optional
	public void setJdbcxaDebugLevel(String value) {
		this.setValue(JDBCXA_DEBUG_LEVEL, value);
	}

	public String getJdbcxaDebugLevel() {
		return (String)this.getValue(JDBCXA_DEBUG_LEVEL);
	}

	// This attribute is optional
	public void setRemoveInfectedConnectionsEnabled(String value) {
		this.setValue(REMOVE_INFECTED_CONNECTIONS_ENABLED, value);
	}

	public String getRemoveInfectedConnectionsEnabled() {
		return (String)this.getValue(REMOVE_INFECTED_CONNECTIONS_ENABLED);
	}

	public boolean verify() {
		return true;
	}
	static public void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	static public void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

// Dump the content of this bean into the given buffer
public void dump(StringBuffer str, String indent){
	String s;
	BaseBean n;
	str.append(indent);
	str.append("SizeParams");	// NOI18N
	// A present nested bean dumps itself one tab deeper; an absent one prints only a tab and null,
	// so with indent "\n  " and no SizeParams this block appends "\n  SizeParams\n  \tnull" with
	// no trailing newline.
	n = (BaseBean) this.getSizeParams();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	this.dumpAttributes(SIZE_PARAMS, 0, str, indent);
	str.append(indent);
	str.append("XaParams");	// NOI18N
	n = (BaseBean) this.getXaParams();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	this.dumpAttributes(XA_PARAMS, 0, str, indent);
	str.append(indent);
	str.append("LoginDelaySeconds");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getLoginDelaySeconds();
	// String values print trimmed between angle brackets, or as null when unset, followed by a
	// newline.
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(LOGIN_DELAY_SECONDS, 0, str, indent);
	str.append(indent);
	str.append("LeakProfilingEnabled");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getLeakProfilingEnabled();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(LEAK_PROFILING_ENABLED, 0, str, indent);
	str.append(indent);
	str.append("ConnectionCheckParams");	// NOI18N
	// Same nested-bean handling as SizeParams and XaParams: delegate when set, print null when
	// not.
	n = (BaseBean) this.getConnectionCheckParams();
	if (n != null)
		n.dump(str, indent + "\t");	// NOI18N
	else
		str.append(indent+"\tnull");	// NOI18N
	this.dumpAttributes(CONNECTION_CHECK_PARAMS, 0, str, indent);
	str.append(indent);
	str.append("JdbcxaDebugLevel");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getJdbcxaDebugLevel();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(JDBCXA_DEBUG_LEVEL, 0, str, indent);
	str.append(indent);
	str.append("RemoveInfectedConnectionsEnabled");	// NOI18N
	str.append(indent+"\t");	// NOI18N
	str.append("<");	// NOI18N
	s = this.getRemoveInfectedConnectionsEnabled();
	str.append((s==null?"null":s.trim()));	// NOI18N
	str.append(">\n");	// NOI18N
	this.dumpAttributes(REMOVE_INFECTED_CONNECTIONS_ENABLED, 0, str, indent);
}
public String dumpBeanNode(){
	StringBuffer str = new StringBuffer();
	str.append("PoolParams\n");	// NOI18N
	// The indent starts with a newline, so each property starts its own line below the PoolParams
	// heading.
	this.dump(str, "\n  ");	// NOI18N
	return str.toString();
}
}
