/*
 * Models a UDDI lookup record as six optional String properties, from the registry query URL
 * through service and tModel name and key to an overview URL. The constructor registers each
 * property with the superclass under its key constant. Each getter and setter then goes through
 * getValue or setValue with that key, so the values live in the superclass rather than in fields
 * of this class. dump prints all six in registration order, and dumpBeanNode puts a header line in
 * front of that output.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* Bean holding the UDDI registry lookup values of a business service.
*/
public class UddiBusinessService extends ClientDDBean {
	/**
	 * Shared by all instances: the constructor passes this one Vector to the superclass, and
	 * addComparator and removeComparator change that same list.
	 */
	static Vector comparators = new Vector();
	/**
	 * Each key string is what setValue, getValue and dumpAttributes look up, so it must match the
	 * second argument given to createProperty.
	 */
	public static final String REGISTRY_QUERY_URL = "RegistryQueryUrl";	// NOI18N
	public static final String SERVICE_NAME = "ServiceName";	// NOI18N
	public static final String SERVICE_KEY = "ServiceKey";	// NOI18N
	public static final String TMODEL_NAME = "TmodelName";	// NOI18N
	public static final String TMODEL_KEY = "TmodelKey";	// NOI18N
	public static final String OVERVIEW_URL = "OverviewUrl";	// NOI18N


	public UddiBusinessService() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public UddiBusinessService(int options) {
		// The six properties are registered with the same flag value and type, so they differ only
		// in key; the options argument is passed on to initialize afterwards.
		super(comparators, new GenBeans.Version(1, 0, 8));
		createProperty("REGISTRY_QUERY_URL", REGISTRY_QUERY_URL, 65824,
			String.class);
		createProperty("SERVICE_NAME", SERVICE_NAME, 65824,
			String.class);
		createProperty("SERVICE_KEY", SERVICE_KEY, 65824,
			String.class);
		createProperty("TMODEL_NAME", TMODEL_NAME, 65824,
			String.class);
		createProperty("TMODEL_KEY", TMODEL_KEY, 65824,
			String.class);
		createProperty("OVERVIEW_URL", OVERVIEW_URL, 65824,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	* Setter for RegistryQueryUrl.
	*/
	public void setRegistryQueryUrl(String value) {
		setValue(REGISTRY_QUERY_URL, value);
	}

	/**
	* Getter for RegistryQueryUrl.
	*/
	public String getRegistryQueryUrl() {
		// The result may be null when the property is unset; dump prints null in that case rather
		// than calling trim.
		return (String)getValue(REGISTRY_QUERY_URL);
	}

	/**
	* Setter for ServiceName.
	*/
	public void setServiceName(String value) {
		setValue(SERVICE_NAME, value);
	}

	/**
	* Getter for ServiceName.
	*/
	public String getServiceName() {
		return (String)getValue(SERVICE_NAME);
	}

	/**
	* Setter for ServiceKey.
	*/
	public void setServiceKey(String value) {
		setValue(SERVICE_KEY, value);
	}

	/**
	* Getter for ServiceKey.
	*/
	public String getServiceKey() {
		return (String)getValue(SERVICE_KEY);
	}

	/**
	* Setter for TmodelName.
	*/
	public void setTmodelName(String value) {
		setValue(TMODEL_NAME, value);
	}

	/**
	* Getter for TmodelName.
	*/
	public String getTmodelName() {
		return (String)getValue(TMODEL_NAME);
	}

	/**
	* Setter for TmodelKey.
	*/
	public void setTmodelKey(String value) {
		setValue(TMODEL_KEY, value);
	}

	/**
	* Getter for TmodelKey.
	*/
	public String getTmodelKey() {
		return (String)getValue(TMODEL_KEY);
	}

	/**
	* Setter for OverviewUrl.
	*/
	public void setOverviewUrl(String value) {
		setValue(OVERVIEW_URL, value);
	}

	/**
	* Getter for OverviewUrl.
	*/
	public String getOverviewUrl() {
		return (String)getValue(OVERVIEW_URL);
	}


	public boolean verify() {
		boolean valid = true;
		return valid;
	}

	/**
	 * This changes the comparator list for every UddiBusinessService, not just one instance, since
	 * the Vector is static.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("RegistryQueryUrl");
		str.append(indent+"\t");
		str.append("<");
		s = this.getRegistryQueryUrl();
		// A null value prints as null; otherwise surrounding spaces are trimmed, so " key1 "
		// becomes <key1> followed by a newline.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(REGISTRY_QUERY_URL, 0, str, indent);

		str.append(indent);
		str.append("ServiceName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getServiceName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SERVICE_NAME, 0, str, indent);

		str.append(indent);
		str.append("ServiceKey");
		str.append(indent+"\t");
		str.append("<");
		s = this.getServiceKey();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(SERVICE_KEY, 0, str, indent);

		str.append(indent);
		str.append("TmodelName");
		str.append(indent+"\t");
		str.append("<");
		s = this.getTmodelName();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(TMODEL_NAME, 0, str, indent);

		str.append(indent);
		str.append("TmodelKey");
		str.append(indent+"\t");
		str.append("<");
		s = this.getTmodelKey();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(TMODEL_KEY, 0, str, indent);

		str.append(indent);
		str.append("OverviewUrl");
		str.append(indent+"\t");
		str.append("<");
		s = this.getOverviewUrl();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(OVERVIEW_URL, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// After this header, dump puts each property name on a new line indented two spaces, with
		// its value on the next line after the same indent and a tab.
		str.append("UddiBusinessService\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
