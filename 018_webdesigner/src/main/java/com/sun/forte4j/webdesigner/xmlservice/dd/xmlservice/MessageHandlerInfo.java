/*
 * Describes one message handler as a bean with a single class-name string, a list of SOAP header
 * strings and a list of PropertyInfo child beans, all kept in BaseBean's name-keyed storage. It is
 * the element type of MessageHandler's handler list, so MessageHandler.validate and dump descend
 * into this class. Here validate requires a class name and recurses into each non-null
 * PropertyInfo. dump writes the class name first, then the header strings, then the nested
 * PropertyInfo dumps.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Bean for the MessageHandlerInfo element.
 */
public class MessageHandlerInfo extends BaseBean {

	/**
	 * This comparator list belongs to this class alone and is separate from the one in
	 * MessageHandler, so a comparator must be added to each class where it should apply.
	 */
	static Vector comparators = new Vector();
	public static final String CLASS_NAME = "ClassName";	// NOI18N
	public static final String SOAP_HEADER = "SoapHeader";	// NOI18N
	public static final String PROPERTY_INFO = "PropertyInfo";	// NOI18N

	public MessageHandlerInfo() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public MessageHandlerInfo(int options)
	{
		// Three properties are registered here, and their name constants are the keys that every
		// accessor below passes to BaseBean.
		super(comparators, new Version(1, 2, 1));
		// Exactly one string
		createProperty("CLASS_NAME",
			CLASS_NAME,
			65824,
			String.class);
		// Zero or more strings
		createProperty("SOAP_HEADER",
			SOAP_HEADER,
			65840,
			String.class);
		// Zero or more PropertyInfo beans
		createProperty("PROPERTY_INFO",
			PROPERTY_INFO,
			66096,
			PropertyInfo.class);
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	/**
	 * The class name is a single-valued property, so it has no indexed or array form, and setting
	 * it to null makes validate fail.
	 */
	public void setClassName(String value) {
		this.setValue(CLASS_NAME, value);
	}

	public String getClassName() {
		return (String)this.getValue(CLASS_NAME);
	}

	public void setSoapHeader(int index, String value) {
		this.setValue(SOAP_HEADER, index, value);
	}

	public String getSoapHeader(int index) {
		return (String)this.getValue(SOAP_HEADER, index);
	}

	public void setSoapHeader(String[] value) {
		this.setValue(SOAP_HEADER, value);
	}

	public String[] getSoapHeader() {
		return (String[])this.getValues(SOAP_HEADER);
	}

	// Return the number of properties
	public int sizeSoapHeader() {
		return this.size(SOAP_HEADER);
	}

	public int addSoapHeader(String value) {
		return this.addValue(SOAP_HEADER, value);
	}
	public int removeSoapHeader(String value) {
		return this.removeValue(SOAP_HEADER, value);
	}

	public void setPropertyInfo(int index, com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.PropertyInfo value) {
		this.setValue(PROPERTY_INFO, index, value);
	}

	public PropertyInfo getPropertyInfo(int index) {
		return (PropertyInfo)this.getValue(PROPERTY_INFO, index);
	}

	public void setPropertyInfo(PropertyInfo[] value) {
		this.setValue(PROPERTY_INFO, value);
	}

	public PropertyInfo[] getPropertyInfo() {
		return (PropertyInfo[])this.getValues(PROPERTY_INFO);
	}

	// Return the number of properties
	public int sizePropertyInfo() {
		return this.size(PROPERTY_INFO);
	}

	public int addPropertyInfo(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.PropertyInfo value) {
		return this.addValue(PROPERTY_INFO, value);
	}
	public int removePropertyInfo(com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice.PropertyInfo value) {
		return this.removeValue(PROPERTY_INFO, value);
	}

	/**
	 * Adds a BeanComparator to the list of BeanComparators
	 * used to compare BaseBean objects inside this class.
	 */
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}

	/**
	 * Removes a BeanComparator from the list of BeanComparators
	 * used to compare BaseBean objects inside this class.
	 */
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	/**
	 * Check all the properties inside this bean.
	 */
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		// Validating property className
		if (getClassName() == null) {
			throw new ValidateException("getClassName() == null", "className", this);
		}
		// Validating property soapHeader
		for (int _index = 0; _index < sizeSoapHeader(); ++_index) {
			// Header values are read but not checked, so any string, including an empty one,
			// passes.
			getSoapHeader(_index);
		}
		// Validating property propertyInfo
		for (int _index = 0; _index < sizePropertyInfo(); ++_index) {
			PropertyInfo element = getPropertyInfo(_index);
			// Null PropertyInfo entries are skipped, and the first child to throw stops the loop.
			if (element != null) {
				element.validate();
			}
		}
	}

	/**
	 * Append the content of this bean to the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		org.netbeans.modules.schema2beans.BaseBean n;
		str.append(indent);
		str.append("ClassName");
		str.append(indent+"\t");
		str.append("<");
		// The class name is printed without a count or a #index line because the property holds
		// one value, and that is why dumpAttributes receives index 0.
		s = getClassName();
		if (s == null)
			str.append("null");
		else
			str.append(s.trim());
		str.append(">\n");
		dumpAttributes(CLASS_NAME, 0, str, indent);

		str.append(indent);
		str.append("SoapHeader["+this.sizeSoapHeader()+"]");
		for(int i=0; i<this.sizeSoapHeader(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			str.append(indent+"\t");
			str.append("<");
			// Headers are trimmed before printing, so " Auth " appears as "<Auth>" on its own
			// line.
			s = getSoapHeader(i);
			if (s == null)
				str.append("null");
			else
				str.append(s.trim());
			str.append(">\n");
			dumpAttributes(SOAP_HEADER, i, str, indent);
		}

		str.append(indent);
		str.append("PropertyInfo["+this.sizePropertyInfo()+"]");
		for(int i=0; i<this.sizePropertyInfo(); i++)
		{
			str.append(indent+"\t");
			str.append("#"+i+":");
			// Each PropertyInfo dumps itself one tab deeper than this bean, and a null entry
			// prints "null" on a separate indented line instead.
			n = (org.netbeans.modules.schema2beans.BaseBean) getPropertyInfo(i);
			if (n != null)
				n.dump(str, indent + "\t");
			else
				str.append(indent+"\tnull");
			dumpAttributes(PROPERTY_INFO, i, str, indent);
		}

	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("MessageHandlerInfo\n");
		// The indent starts with a newline, so each section lands on its own line below the
		// "MessageHandlerInfo" header.
		this.dump(str, "\n  ");
		return str.toString();
	}


}
