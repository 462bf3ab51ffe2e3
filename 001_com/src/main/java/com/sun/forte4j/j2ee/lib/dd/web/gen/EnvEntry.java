/*
 * Represents an XML element with four String properties, description, env-entry-name,
 * env-entry-value and env-entry-type, stored in a schema2beans BaseBean. The constructor registers
 * each property under a public name constant, along with its XML element name and an "id"
 * attribute. Every getter and setter then reads or writes the value through that same constant.
 * dump and dumpBeanNode render the current values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.web.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnvEntry extends BaseBean {

	/**
	 * One Vector per class, handed to the superclass constructor of every EnvEntry, so
	 * addComparator and removeComparator change the list shared by all instances, not one bean's.
	 */
	static Vector comparators = new Vector();
	/**
	 * These constants are the keys used by createProperty, the accessors, dump and dumpAttributes,
	 * so renaming one means keeping all of those uses in step.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";	// NOI18N

	public EnvEntry() {
		// Delegates with Common.USE_DEFAULT_VALUES, taking the same path as passing options
		// explicitly.
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options) {
		// Each createAttribute call follows the createProperty for the same constant and adds an
		// "id" attribute to that property.
		super(comparators, new GenBeans.Version(1, 0, 8));
		// description: String
		createProperty("description", 
			DESCRIPTION, 
			65808, 
			String.class);
		createAttribute(DESCRIPTION, "id", "Id", 516, null, null);
		// env-entry-name: String
		createProperty("env-entry-name", 
			ENV_ENTRY_NAME, 
			65824, 
			String.class);
		createAttribute(ENV_ENTRY_NAME, "id", "Id", 516, null, null);
		// env-entry-value: String
		createProperty("env-entry-value", 
			ENV_ENTRY_VALUE, 
			65808, 
			String.class);
		createAttribute(ENV_ENTRY_VALUE, "id", "Id", 516, null, null);
		// env-entry-type: String
		createProperty("env-entry-type", 
			ENV_ENTRY_TYPE, 
			65824, 
			String.class);
		createAttribute(ENV_ENTRY_TYPE, "id", "Id", 516, null, null);
		// Runs only after all four properties and their attributes have been registered.
		this.initialize(options);
	}

	void initialize(int options) {
		
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		// The stored Object is cast back to String, matching the String.class registered for this
		// property.
		return (String)this.getValue(DESCRIPTION);
	}

	public void setEnvEntryName(String value) {
		this.setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName() {
		return (String)this.getValue(ENV_ENTRY_NAME);
	}

	public void setEnvEntryValue(String value) {
		this.setValue(ENV_ENTRY_VALUE, value);
	}

	public String getEnvEntryValue() {
		return (String)this.getValue(ENV_ENTRY_VALUE);
	}

	public void setEnvEntryType(String value) {
		this.setValue(ENV_ENTRY_TYPE, value);
	}

	public String getEnvEntryType() {
		return (String)this.getValue(ENV_ENTRY_TYPE);
	}

	public boolean verify() {
		return true;
	}

	public static void addComparator(BeanComparator c) {
		// Vector.add accepts duplicates, so adding the same comparator twice stores it twice, and
		// each removeComparator call drops only the first equal entry.
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * For each property in registration order, appends the indent, the name, the indent plus a
	 * tab, the trimmed value in angle brackets (or null), a newline, then its attributes; with
	 * indent "\n  " and EnvEntryName " x " it appends "\n  EnvEntryName\n  \t<x>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDescription();
		// trim yields a new String, so only the dumped text loses its spaces and the stored value
		// keeps them.
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		// Attribute index 0 because each property here holds a single value.
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryName();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryValue");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryValue();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryType");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryType();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_TYPE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	// NOI18N
		// The starting indent begins with a newline, so every property lands on its own line under
		// the "EnvEntry" header.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
