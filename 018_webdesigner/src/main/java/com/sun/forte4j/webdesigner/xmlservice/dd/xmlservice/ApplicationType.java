package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * Bean with three boolean properties Esp, Soap and Jaxm; an unset property reads as the
 * schema2beans default scalar value.
 */
public class ApplicationType extends BaseBean { 

	static Vector comparators = new Vector();
	static final public String ESP = "Esp";	// NOI18N
	static final public String SOAP = "Soap";	// NOI18N
	static final public String JAXM = "Jaxm";	// NOI18N

	public ApplicationType() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ApplicationType(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8) /* version of the dtd */);
		createProperty("ESP", 	// NOI18N
						ESP, 
						66320,
						Boolean.class);
		createProperty("SOAP", 	// NOI18N
						SOAP, 
						66320,
						Boolean.class);
		createProperty("JAXM", 	// NOI18N
						JAXM, 
						66320,
						Boolean.class);
		this.initialize(options);
	}

	void initialize(int options)
	{

	}

	// Setting the value of the "Esp" property
	public void setEsp(boolean value) {
		setValue(ESP, new Boolean(value));
	}

	//
	// Return the value of the "Esp" property
	public boolean isEsp() {
		Boolean ret = (Boolean) getValue(ESP);
		if (ret == null) {
			// return the default value when not set explicitly
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret.booleanValue();
	}

	// Setting the value of the "Soap" property
	public void setSoap(boolean value) {
		setValue(SOAP, new Boolean(value));
	}

	//
	// Return the value of the "Soap" property
	public boolean isSoap() {
		Boolean ret = (Boolean) getValue(SOAP);
		if (ret == null) {
			// return the default value when not set explicitly
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret.booleanValue();
	}

	// Setting the value of the "Jaxm" property
	public void setJaxm(boolean value) {
		setValue(JAXM, new Boolean(value));
	}

	//
	// Return the value of the "Jaxm" property
	public boolean isJaxm() {
		Boolean ret = (Boolean) getValue(JAXM);
		if (ret == null) {
			// return the default value when not set explicitly
			ret = (Boolean) Common.defaultScalarValue(768);
		}
		return ret.booleanValue();
	}

	//
	// Nothing to check for this bean
	public boolean verify() {
		return true;

	}

	/**
	 * Add a comparators.
	 */
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	/**
	 * Remove a comparators.
	 */
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each flag is written as its name, then its value on the next indented line, then its
	 * attributes at index 0. Example: indent "\n  " with Esp set true starts "\n  Esp\n  \ttrue".
	 */
	public void dump(StringBuffer str, String indent)
	{
		str.append(indent);
		str.append("Esp");
		str.append(indent+"\t");
		str.append(this.isEsp()?"true":"false");
			this.dumpAttributes(ESP, 0, str, indent);

		str.append(indent);
		str.append("Soap");
		str.append(indent+"\t");
		str.append(this.isSoap()?"true":"false");
			this.dumpAttributes(SOAP, 0, str, indent);

		str.append(indent);
		str.append("Jaxm");
		str.append(indent+"\t");
		str.append(this.isJaxm()?"true":"false");
			this.dumpAttributes(JAXM, 0, str, indent);

	}
	/**
	 * Dump the content of this bean returning it as a String.
	 * @return String dump of this Bean
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ApplicationType\n");
		this.dump(str, "\n  ");
		return str.toString();
	}

}
