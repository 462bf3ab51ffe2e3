/*
 * Holds one key/value pair of strings as a schema2beans bean: the constructor registers both
 * properties by name, and the accessors read and write them through BaseBean's generic getValue
 * and setValue. Comparators are kept in a static list shared by every instance. validate requires
 * both values, and dump and dumpBeanNode render them as indented text.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import java.util.Vector;

import org.netbeans.modules.schema2beans.ValidateException;

public class PropertyInfo extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * Static, so a comparator added or removed here affects every PropertyInfo built afterwards,
	 * since each constructor passes this list to BaseBean.
	 */
	static Vector comparators = new Vector();
	static public final String PROPERTY_KEY = "PropertyKey";	// NOI18N
	static public final String PROPERTY_VALUE = "PropertyValue";	// NOI18N

	public PropertyInfo() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	public PropertyInfo(int options)
	{
		super(comparators, new org.netbeans.modules.schema2beans.Version(1, 2, 1));
		// DTD/schema information
		createProperty("PROPERTY_KEY", 
						PROPERTY_KEY, 
						65824, 
						String.class);
		createProperty("PROPERTY_VALUE", 
						PROPERTY_VALUE, 
						65824, 
						String.class);
		initialize(options);
	}

	/**
	 * The body is empty, so the options value, such as USE_DEFAULT_VALUES from the no-argument
	 * constructor, has no effect in this class.
	 */
	void initialize(int options)
	{
	}

	public void setPropertyKey(String value) {
		setValue(PROPERTY_KEY, value);
	}

	public String getPropertyKey() {
		return (String)getValue(PROPERTY_KEY);
	}

	public void setPropertyValue(String value) {
		setValue(PROPERTY_VALUE, value);
	}

	public String getPropertyValue() {
		return (String)getValue(PROPERTY_VALUE);
	}

	/**
	* Register a comparator for beans of this type.
	*/
	static public void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		PropertyInfo.comparators.add(c);
	}

	/**
	* Remove a registered comparator.
	*/
	static public void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		PropertyInfo.comparators.remove(c);
	}

	/**
	 * Validation, mandatory properties.
	 *
	 * @exception ValidateException
	 */
	public void validate() throws ValidateException {
		boolean restrictionFailure = false;
		// The checks run in order and the first failure throws, so a bean missing both values
		// reports only the key.
		if (getPropertyKey() == null) {
			throw new ValidateException("getPropertyKey() == null", "propertyKey", this);	// NOI18N
		}
		if (getPropertyValue() == null) {
			throw new ValidateException("getPropertyValue() == null", "propertyValue", this);	// NOI18N
		}
	}

	/**
	 * Dump the content of this bean into the given buffer.
	 */
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("PropertyKey");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		String s = this.getPropertyKey();
		// A null value prints as the literal text null; a non-null value is trimmed, so
		// surrounding whitespace is not shown.
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("PropertyKey", 0, str, indent);	// NOI18N

		str.append(indent);
		str.append("PropertyValue");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getPropertyValue();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("PropertyValue", 0, str, indent);	// NOI18N

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertyInfo\n");	// NOI18N
		// With the indent "\n  ", each property name starts a new line indented two spaces, and
		// its value follows on another line with a further tab.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
