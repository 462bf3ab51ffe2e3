package com.sun.forte4j.webdesigner.client.dd.client;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* Bean holding the ApacheSoap, Axis, Ksoap and Jaxrpc flags.
*/
public class RuntimeType extends ClientDDBean {
	/**
	 * The comparator list is static, so a comparator added here applies to every RuntimeType
	 * instance, not just one.
	 */
	static Vector comparators = new Vector();
	public static final String APACHE_SOAP = "ApacheSoap";	// NOI18N
	public static final String AXIS = "Axis";	// NOI18N
	public static final String KSOAP = "Ksoap";	// NOI18N
	public static final String JAXRPC = "Jaxrpc";	// NOI18N

	public RuntimeType() {
		this(Common.USE_DEFAULT_VALUES);
	}

	/** A copy of source (an empty bean for null). */
	public RuntimeType(RuntimeType source) {
		this();
		merge(source);
	}

	public RuntimeType(int options){
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Each flag is registered as a Boolean property; the string passed is the key that
		// setValue and getValue use below, so renaming a constant changes the stored key.
		createProperty("APACHE_SOAP", APACHE_SOAP, 66320,
			Boolean.class);
		createProperty("AXIS", AXIS, 66320,
			Boolean.class);
		createProperty("KSOAP", KSOAP, 66320,
			Boolean.class);
		createProperty("JAXRPC", JAXRPC, 66320,
			Boolean.class);
		this.initialize(options);
	}

	void initialize(int options) {
	}

	/**
	* Setter for ApacheSoap.
	*/
	public void setApacheSoap(boolean value) {
		setValue(APACHE_SOAP, Boolean.valueOf(value));
	}

	/**
	* Getter for ApacheSoap; falls back to the default boolean value when unset.
	*/
	public boolean isApacheSoap() {
		Boolean ret = (Boolean) getValue(APACHE_SOAP);
			// An unset flag reads as the shared default boolean rather than throwing on a null
			// unbox, so "never set" and "set to the default" look the same to callers.
			if (ret == null) {
				ret = (Boolean) Common.
					defaultScalarValue(768);
			}
		return ((Boolean)ret).booleanValue();
	}

	/**
	* Setter for Axis.
	*/
	public void setAxis(boolean value) {
		setValue(AXIS, Boolean.valueOf(value));
	}

	/**
	* Getter for Axis; falls back to the default boolean value when unset.
	*/
	public boolean isAxis() {
		Boolean ret = (Boolean) getValue(AXIS);
			if (ret == null) {
				ret = (Boolean) Common.
					defaultScalarValue(768);
			}
		return ((Boolean)ret).booleanValue();
	}

	/**
	* Setter for Ksoap.
	*/
	public void setKsoap(boolean value) {
		setValue(KSOAP, Boolean.valueOf(value));
	}

	/**
	* Getter for Ksoap; falls back to the default boolean value when unset.
	*/
	public boolean isKsoap() {
		Boolean ret = (Boolean) getValue(KSOAP);
			if (ret == null) {
				ret = (Boolean) Common.
					defaultScalarValue(768);
			}
		return ((Boolean)ret).booleanValue();
	}

	/**
	* Setter for Jaxrpc.
	*/
	public void setJaxrpc(boolean value) {
		setValue(JAXRPC, Boolean.valueOf(value));
	}

	/**
	* Getter for Jaxrpc; falls back to the default boolean value when unset.
	*/
	public boolean isJaxrpc() {
		Boolean ret = (Boolean) getValue(JAXRPC);
			if (ret == null) {
				ret = (Boolean) Common.
					defaultScalarValue(768);
			}
		return ((Boolean)ret).booleanValue();
	}

	/**
	 * No checks are made, so every RuntimeType passes verification whatever its flags hold.
	 */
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

	/**
	 * Each flag is written through its getter, so an unset flag prints as the default value rather
	 * than as null.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("ApacheSoap");
		str.append(indent+"\t");
		str.append(this.isApacheSoap());
		this.dumpAttributes(APACHE_SOAP, 0, str, indent);

		str.append(indent);
		str.append("Axis");
		str.append(indent+"\t");
		str.append(this.isAxis());
		this.dumpAttributes(AXIS, 0, str, indent);

		str.append(indent);
		str.append("Ksoap");
		str.append(indent+"\t");
		str.append(this.isKsoap());
		this.dumpAttributes(KSOAP, 0, str, indent);

		str.append(indent);
		str.append("Jaxrpc");
		str.append(indent+"\t");
		str.append(this.isJaxrpc());
		this.dumpAttributes(JAXRPC, 0, str, indent);

	}
	/**
	 * The leading newline in the indent puts every field on its own line under the "RuntimeType"
	 * header.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("RuntimeType\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
