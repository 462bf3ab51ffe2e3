/*
 * Models one node of the client descriptor that can name where a service description comes from,
 * through three nested bean properties and two string properties. The constructor registers each
 * property with the superclass under its key constant. Every getter and setter then reads or
 * writes through getValue or setValue with that same key, so no values are kept in fields here.
 * The dump methods walk the properties in registration order, recursing into child beans and
 * printing string values trimmed between angle brackets.
 */
package com.sun.forte4j.webdesigner.client.dd.client;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* Bean holding the possible locations of a client's WSDL: a local web
* service, a local WSDL, a UDDI business service, a WSDX file or an
* endpoint URL.
*/
public class Source extends ClientDDBean {
	/**
	 * One Vector is shared by every Source: each constructor hands it to the superclass, and
	 * addComparator and removeComparator edit that same list.
	 */
	static Vector comparators = new Vector();
	/**
	 * These key strings are the names passed to setValue, getValue and dumpAttributes, so a
	 * property must be reached through its constant to hit the entry the constructor registered.
	 */
	public static final String LOCAL_WEB_SERVICE = "LocalWebService";	// NOI18N
	public static final String LOCAL_WSDL = "LocalWsdl";	// NOI18N
	public static final String UDDI_BUSINESS_SERVICE = "UddiBusinessService";	// NOI18N
	public static final String WSDX_FILE = "WsdxFile";	// NOI18N
	public static final String ENDPOINT_URL = "EndpointUrl";	// NOI18N


	public Source()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/** A copy of source (an empty bean for null). */
	public Source(Source source)
	{
		// Calling this() first registers all five properties before merge copies values into them.
		this();
		merge(source);
	}

	public Source(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The three bean-typed properties are registered with one flag value and the two String
		// properties with another.
		createProperty("LOCAL_WEB_SERVICE", LOCAL_WEB_SERVICE, 66082,
			LocalWebService.class);
		createProperty("LOCAL_WSDL", LOCAL_WSDL, 66082,
			LocalWsdl.class);
		createProperty("UDDI_BUSINESS_SERVICE", UDDI_BUSINESS_SERVICE, 66082,
			UddiBusinessService.class);
		createProperty("WSDX_FILE", WSDX_FILE, 65824,
			String.class);
		createProperty("ENDPOINT_URL", ENDPOINT_URL, 65824,
			String.class);
		initialize(options);
	}

	void initialize(int options) {
	}

	/**
	* Setter for LocalWebService.
	*/
	public void setLocalWebService(LocalWebService value) {
		setValue(LOCAL_WEB_SERVICE, value);
	}

	/**
	* Getter for LocalWebService.
	*/
	public LocalWebService getLocalWebService() {
		// The result may be null; dump checks for that before recursing into the child.
		return (LocalWebService)getValue(LOCAL_WEB_SERVICE);
	}

	/**
	* Setter for LocalWsdl.
	*/
	public void setLocalWsdl(LocalWsdl value) {
		setValue(LOCAL_WSDL, value);
	}

	/**
	* Getter for LocalWsdl.
	*/
	public LocalWsdl getLocalWsdl() {
		return (LocalWsdl)getValue(LOCAL_WSDL);
	}

	/**
	* Setter for UddiBusinessService.
	*/
	public void setUddiBusinessService(UddiBusinessService value) {
		setValue(UDDI_BUSINESS_SERVICE, value);
	}

	/**
	* Getter for UddiBusinessService.
	*/
	public UddiBusinessService getUddiBusinessService() {
		return (UddiBusinessService)getValue(UDDI_BUSINESS_SERVICE);
	}

	/**
	* Setter for WsdxFile.
	*/
	public void setWsdxFile(String value) {
		setValue(WSDX_FILE, value);
	}

	/**
	* Getter for WsdxFile.
	*/
	public String getWsdxFile() {
		return (String)getValue(WSDX_FILE);
	}

	/**
	* Setter for EndpointUrl.
	*/
	public void setEndpointUrl(String value) {
		setValue(ENDPOINT_URL, value);
	}

	/**
	* Getter for EndpointUrl.
	*/
	public String getEndpointUrl() {
		return (String)getValue(ENDPOINT_URL);
	}


	public boolean verify() {
		boolean valid = true;
		return valid;
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	public void dump(StringBuffer str, String indent){
		String s;
		BaseBean n;
		str.append(indent);
		str.append("LocalWebService");
		// A child bean dumps itself one tab deeper; an unset child prints a tab and the word null
		// instead.
		n = (BaseBean)getLocalWebService();
		if(n != null)
			n.dump(str, indent + "	");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(LOCAL_WEB_SERVICE, 0, str, indent);

		str.append(indent);
		str.append("LocalWsdl");
		n = (BaseBean)getLocalWsdl();
		if(n != null)
			n.dump(str, indent + "	");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(LOCAL_WSDL, 0, str, indent);

		str.append(indent);
		str.append("UddiBusinessService");
		n = (BaseBean)getUddiBusinessService();
		if(n != null)
			n.dump(str, indent + "	");
		else {
			str.append(indent+"\tnull");
		}
		this.dumpAttributes(UDDI_BUSINESS_SERVICE, 0, str, indent);

		str.append(indent);
		str.append("WsdxFile");
		str.append(indent+"\t");
		str.append("<");
		s = this.getWsdxFile();
		// An unset string prints as null and a set one is trimmed, so "  a.wsdl " appears as
		// <a.wsdl> followed by a newline.
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(WSDX_FILE, 0, str, indent);

		str.append(indent);
		str.append("EndpointUrl");
		str.append(indent+"\t");
		str.append("<");
		s = this.getEndpointUrl();
		str.append((s == null)?"null":s.trim());
		str.append(">\n");
		this.dumpAttributes(ENDPOINT_URL, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		// The indent "\n  " starts each property name on its own line two spaces in, and child
		// beans nest one tab further.
		str.append("Source\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
