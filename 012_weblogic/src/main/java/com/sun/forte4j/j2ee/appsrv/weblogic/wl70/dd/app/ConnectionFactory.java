/*
 * A bean for one connection factory: a factory-name string plus a nested ConnectionProperties
 * bean. Setters store both through the BaseBean property store. dump prints the name as a
 * bracketed value but hands the nested bean its own dump call one tab deeper, so the output shows
 * the bean tree.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.app;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConnectionFactory extends BaseBean
{
	
	/**
	 * Shared by all ConnectionFactory instances through the BaseBean constructor.
	 */
	static Vector comparators = new Vector();
	
	static public final String FACTORY_NAME = "FactoryName";	// NOI18N
	static public final String CONNECTION_PROPERTIES = "ConnectionProperties";	// NOI18N
	
	public ConnectionFactory() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public ConnectionFactory(int options) {
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		this.createProperty("factory-name", "FactoryName", 65808, String.class);	// NOI18N
		
		// Unlike the name, this property is registered with a bean class, which is what lets dump
		// treat its value as a nested BaseBean.
		this.createProperty("connection-properties", "ConnectionProperties", 66064, ConnectionProperties.class);	// NOI18N
		
		initialize(options);
	}
	
	void initialize(int options) {
	}
	
	public void setFactoryName(String value) {
		this.setValue(FACTORY_NAME, value);
	}
	
	public String getFactoryName() {
		return (String) this.getValue(FACTORY_NAME);
	}
	
	/**
	 * Stores the given bean as the single nested child; passing another bean later replaces it.
	 */
	public void setConnectionProperties(ConnectionProperties value) {
		this.setValue(CONNECTION_PROPERTIES, value);
	}
	
	public ConnectionProperties getConnectionProperties() {
		return (ConnectionProperties) this.getValue(CONNECTION_PROPERTIES);
	}
	
	public boolean verify() {
		boolean err = false;
		
		return !err;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		Object o;
		// FACTORY_NAME
		str.append("FactoryName");	// NOI18N
		str.append(indent+"\t");
		str.append("<");	// NOI18N
		o = this.getFactoryName();
		str.append((o==null?"null":o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(FACTORY_NAME, 0, str, indent);
		
		str.append(indent);
		// CONNECTION_PROPERTIES
		str.append("ConnectionProperties");	// NOI18N
		o = this.getConnectionProperties();
		// A null nested bean prints as an indented null and is not dumped. Otherwise the cast
		// holds, because the typed setter only accepts ConnectionProperties.
		if (o!=null)
			((BaseBean) o).dump(str, indent+"\t");	// NOI18N
		else
			str.append(indent+"\t"+"null");	// NOI18N
		this.dumpAttributes(CONNECTION_PROPERTIES, 0, str, indent);
		
	}
	/**
	 * A header line, then the two properties under the indent "\n  ".
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConnectionFactory\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
