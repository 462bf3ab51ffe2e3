/*
 * Represents one connector configuration property as a schema2beans bean with four String values:
 * description, config-property-name, config-property-type and config-property-value, each carrying
 * an "id" attribute. The constructor declares them in that order, and dump later prints them in
 * the same order. Each getter and setter reads or writes one value through BaseBean, keyed by the
 * matching name constant. Comparators are kept in a single static list used by every instance.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class ConfigProperty extends BaseBean {
	/**
	 * Static and shared: every instance passes this one Vector to BaseBean, so a comparator added
	 * through addComparator is in the list that later instances receive.
	 */
	static Vector comparators = new Vector();
	static public final String DESCRIPTION = "Description";	// NOI18N
	static public final String CONFIG_PROPERTY_NAME = "ConfigPropertyName";	// NOI18N
	static public final String CONFIG_PROPERTY_TYPE = "ConfigPropertyType";	// NOI18N
	static public final String CONFIG_PROPERTY_VALUE = "ConfigPropertyValue";	// NOI18N
	
	public ConfigProperty() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public ConfigProperty(int options)
	{
		// The version object 1.0.8 is passed together with the comparator list before any property
		// is declared.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties
		createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						java.lang.String.class);
		createAttribute(DESCRIPTION, "id", "Id", 
						516,
						null, null);
		// The XML element name in quotes and the constant such as CONFIG_PROPERTY_NAME are
		// separate keys; the accessors and dump use only the constant.
		createProperty("config-property-name", 	// NOI18N
						CONFIG_PROPERTY_NAME, 
						65824, 
						java.lang.String.class);
		createAttribute(CONFIG_PROPERTY_NAME, "id", "Id", 
						516,
						null, null);
		createProperty("config-property-type", 	// NOI18N
						CONFIG_PROPERTY_TYPE, 
						65824, 
						java.lang.String.class);
		createAttribute(CONFIG_PROPERTY_TYPE, "id", "Id", 
						516,
						null, null);
		createProperty("config-property-value", 	// NOI18N
						CONFIG_PROPERTY_VALUE, 
						65808, 
						java.lang.String.class);
		createAttribute(CONFIG_PROPERTY_VALUE, "id", "Id", 
						516,
						null, null);
		// The options argument is passed only to initialize, whose body is empty here, so every
		// options value builds the same bean.
		this.initialize(options);
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	// This attribute is mandatory
	public void setConfigPropertyName(String value) {
		setValue(CONFIG_PROPERTY_NAME, value);
	}

	public String getConfigPropertyName() {
		// Returns null if the name was never set, since the cast of a null result gives null.
		return (String)getValue(CONFIG_PROPERTY_NAME);
	}

	// This attribute is mandatory
	public void setConfigPropertyType(String value) {
		setValue(CONFIG_PROPERTY_TYPE, value);
	}

	public String getConfigPropertyType() {
		return (String)getValue(CONFIG_PROPERTY_TYPE);
	}

	// This attribute is optional
	public void setConfigPropertyValue(String value) {
		setValue(CONFIG_PROPERTY_VALUE, value);
	}

	public String getConfigPropertyValue() {
		return (String)getValue(CONFIG_PROPERTY_VALUE);
	}
	
	/**
	 * Always true; no property is checked, including the two mandatory ones.
	 */
	public boolean verify() {
		return true;
	}
	
	void initialize(int options) {
	}
		
	// Register a BeanComparator to this Bean.
	public static void addComparator (BeanComparator c) {
		// Vector is synchronized, so concurrent add and remove calls do not corrupt the list
		// itself.
		comparators.add (c);
	}

	public static void removeComparator (BeanComparator c) {
		comparators.remove(c);
	}

	// Dump the contents of the bean in a human readable form
	public void dump (StringBuffer str, String indent){
		String s;
		str.append (indent); 
		str.append (DESCRIPTION);
		str.append (indent+"\t"); 
		// Entries follow one pattern: the indent, the constant, the indent plus a tab, then the
		// trimmed value in angle brackets, with "null" when unset.
		str.append ("<"); s = getDescription(); str.append (s== null?"null":s.trim()); str.append (">\n");
		this.dumpAttributes (DESCRIPTION, 0, str, indent);

		str.append (indent); 
		str.append (CONFIG_PROPERTY_NAME);
		str.append (indent+"\t"); 
		str.append ("<"); s = getConfigPropertyName(); str.append (s== null?"null":s.trim()); str.append (">\n");
		this.dumpAttributes (CONFIG_PROPERTY_NAME, 0, str, indent);

		str.append (indent); 
		str.append (CONFIG_PROPERTY_TYPE);
		str.append (indent+"\t"); 
		str.append ("<"); s = getConfigPropertyType(); str.append (s== null?"null":s.trim()); str.append (">\n");
		this.dumpAttributes (CONFIG_PROPERTY_TYPE, 0, str, indent);

		str.append (indent); 
		str.append (CONFIG_PROPERTY_VALUE);
		str.append (indent+"\t"); 
		// For a config-property-value of " 42 " and indent "\n  ", this adds "\n
		// ConfigPropertyValue\n  \t<42>\n" and then any attributes of that property.
		str.append ("<"); s = getConfigPropertyValue(); str.append (s== null?"null":s.trim()); str.append (">\n");
		this.dumpAttributes (CONFIG_PROPERTY_VALUE, 0, str, indent);

	}
	
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("ConfigProperty\n");
		// Everything dump writes follows the "ConfigProperty\n" header in the same buffer, and the
		// method returns the buffer's text.
		this.dump(str, "\n  ");
		return str.toString();
	}
}
