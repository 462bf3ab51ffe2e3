/*
 * Represents an XML element with an Integer error-code plus String exception-type and location
 * properties, stored in a schema2beans BaseBean. The constructor registers each property with an
 * "id" attribute under a public name constant. The accessors read and write values by that
 * constant, and dump renders them as indented text, converting the Integer through toString.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ErrorPage extends BaseBean {

	/**
	 * Shared by every ErrorPage: each constructor receives this same Vector, and addComparator and
	 * removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String ERROR_CODE = "ErrorCode";	// NOI18N
	public static final String EXCEPTION_TYPE = "ExceptionType";	// NOI18N
	public static final String LOCATION = "Location";	// NOI18N

	public ErrorPage() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ErrorPage(int options) {
		// error-code and exception-type are created with one flag value and location with another,
		// so when editing keep each number paired with its property.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// error-code: Integer
		createProperty("error-code", 
			ERROR_CODE, 
			65826, 
			Integer.class);
		createAttribute(ERROR_CODE, "id", "Id", 516, null, null);
		// exception-type: String
		createProperty("exception-type", 
			EXCEPTION_TYPE, 
			65826, 
			String.class);
		createAttribute(EXCEPTION_TYPE, "id", "Id", 516, null, null);
		// location: String
		createProperty("location", 
			LOCATION, 
			65824, 
			String.class);
		createAttribute(LOCATION, "id", "Id", 516, null, null);
		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	public void setErrorCode(Integer value) {
		// Takes an Integer, so callers box an int themselves, and null is passed straight to
		// setValue.
		this.setValue(ERROR_CODE, value);
	}

	public Integer getErrorCode() {
		// Casts the stored Object back to Integer, matching the Integer.class registered for
		// ERROR_CODE.
		return (Integer)this.getValue(ERROR_CODE);
	}

	public void setExceptionType(String value) {
		this.setValue(EXCEPTION_TYPE, value);
	}

	public String getExceptionType() {
		return (String)this.getValue(EXCEPTION_TYPE);
	}

	public void setLocation(String value) {
		this.setValue(LOCATION, value);
	}

	public String getLocation() {
		return (String)this.getValue(LOCATION);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		// The comparator goes into the class-wide list used by every ErrorPage.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Writes the three properties in registration order. ErrorCode goes through the Object
	 * variable o because it is an Integer and needs toString before trim; error code 404 appends
	 * "<404>" and a null one appends "<null>".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		Object o;
		str.append(indent);
		str.append("ErrorCode");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		o = getErrorCode();
		str.append((o == null ? "null" : o.toString().trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute index 0 because ERROR_CODE holds one value.
		this.dumpAttributes(ERROR_CODE, 0, str, indent);
		str.append(indent);
		str.append("ExceptionType");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getExceptionType();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(EXCEPTION_TYPE, 0, str, indent);
		str.append(indent);
		str.append("Location");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getLocation();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCATION, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ErrorPage\n");	// NOI18N
		// The newline-led indent puts each property on its own line below the "ErrorPage" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
