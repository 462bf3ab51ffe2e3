/*
 * Models one environment entry as a schema2beans bean. The constructor registers four string
 * properties, each followed by an "id" attribute, under the public name constants, and every
 * accessor then reads or writes the inherited value store by those same names. Comparators sit in
 * one static list shared by all instances, so addComparator and removeComparator affect every bean
 * of this class. dump and dumpBeanNode print the four values in registration order.
 */
package com.sun.forte4j.j2ee.lib.dd.client.gen;

import com.sun.forte4j.j2ee.lib.dd.client.ACEditableDDRef;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnvEntry extends ACEditableDDRef
  implements com.sun.forte4j.j2ee.lib.editors.EnvEntry
{
	/**
	 * Handed to the superclass constructor of each new instance; Vector's own synchronization
	 * covers concurrent add and remove calls.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the keys passed to createProperty, setValue, getValue and
	 * dumpAttributes, so each property is looked up by exactly this text everywhere.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N
	
	public EnvEntry() {
		// Delegates with Common.USE_DEFAULT_VALUES; options only reaches initialize, whose body is
		// empty.
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		
		// properties
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class	/* NOI18N */);
		// Each attribute registration names the property created just before it, so the pair must
		// stay together when properties are added or reordered.
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("env-entry-name", 
			ENV_ENTRY_NAME, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(ENV_ENTRY_NAME, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("env-entry-type", 
			ENV_ENTRY_TYPE, 
			65824, 
			String.class	/* NOI18N */);
		createAttribute(ENV_ENTRY_TYPE, "id", "Id", 516, null, null);	/* NOI18N */
		createProperty("env-entry-value", 
			ENV_ENTRY_VALUE, 
			65808, 
			String.class	/* NOI18N */);
		createAttribute(ENV_ENTRY_VALUE, "id", "Id", 516, null, null);	/* NOI18N */
		// Called last, once every property and its attribute are registered.
		this.initialize(options);
	}
	
	void initialize(int options) {
	}
	
	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}
	
	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}
	
	// This attribute is mandatory
	public void setEnvEntryName(String value) {
		setValue(ENV_ENTRY_NAME, value);
	}
	
	public String getEnvEntryName() {
		// The cast assumes a String is stored under this name, which setEnvEntryName guarantees
		// for values set through this class.
		return (String)getValue(ENV_ENTRY_NAME);
	}
	
	// This attribute is mandatory
	public void setEnvEntryType(String value) {
		setValue(ENV_ENTRY_TYPE, value);
	}
	
	public String getEnvEntryType() {
		return (String)getValue(ENV_ENTRY_TYPE);
	}
	
	// This attribute is optional
	public void setEnvEntryValue(String value) {
		setValue(ENV_ENTRY_VALUE, value);
	}
	
	public String getEnvEntryValue() {
		return (String)getValue(ENV_ENTRY_VALUE);
	}
	
	/**
	Check all the properties values in a well-formed bean for constraints
	@return 'true' if all constraints are met
	*/
	public boolean verify() {
		// No property is inspected here, so a bean with a null name or type still reports true.
		return true;
	}
	
	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}
	
	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append(DESCRIPTION	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String description = getDescription();
		// A null value prints as the text null; other values are trimmed, so "  x " prints as <x>.
		str.append(description == null ? "null":description.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
	
		str.append(indent);
		str.append(ENV_ENTRY_NAME	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String envEntryName = getEnvEntryName();
		str.append(envEntryName == null ? "null":envEntryName.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);
	
		str.append(indent);
		str.append(ENV_ENTRY_TYPE	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		// With indent "\n  " and type "java.lang.String", this section appends "\n  EnvEntryType\n
		// \t<java.lang.String>\n" before the type's attributes.
		String envEntryType = getEnvEntryType();
		str.append(envEntryType == null ? "null":envEntryType.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(ENV_ENTRY_TYPE, 0, str, indent);
	
		str.append(indent);
		str.append(ENV_ENTRY_VALUE	/* NOI18N */);
		str.append(indent+"\t");		/* NOI18N */
		str.append("<");		/* NOI18N */
		String envEntryValue = getEnvEntryValue();
		str.append(envEntryValue == null ? "null":envEntryValue.trim())	/* NOI18N */;
		str.append(">\n");	/* NOI18N */
		this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);
	
		}
	
	/**
	 * Dump a textual representation of this node to a String.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	/* NOI18N */
		// The indent begins with a newline, so every property name starts on its own line below
		// the "EnvEntry" header.
		this.dump(str, "\n  ");	/* NOI18N */
		return str.toString();
	}

}
