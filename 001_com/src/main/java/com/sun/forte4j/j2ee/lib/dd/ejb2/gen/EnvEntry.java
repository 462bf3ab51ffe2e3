/*
 * Holds one env-entry XML element as a schema2beans bean with four String properties: description,
 * name, type and value. The constructor registers each property under its hyphenated XML element
 * name and gives it an id attribute. It then calls initialize, which lists the nine java.lang
 * wrapper class names as known values for the type property. The typed getters and setters go
 * straight to the inherited getValue and setValue by property key, and dump or dumpBeanNode render
 * the current values as indented text.
 */
package com.sun.forte4j.j2ee.lib.dd.ejb2.gen;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;

import java.util.Vector;

import org.netbeans.modules.j2ee.server.datamodel.EjbStandardData;
import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
* An env-entry element: an optional description, the name and the
* Java type of the environment entry, and an optional value.
*/
public class EnvEntry extends EditableDDRef implements EjbStandardData.EnvEntry, com.sun.forte4j.j2ee.lib.editors.EnvEntry
{
	/**
	 * One list for the whole class, not per bean: each constructor hands it to BaseBean, and the
	 * static addComparator and removeComparator change it for every EnvEntry.
	 */
	static Vector comparators = new Vector();
	/**
	 * Keys for setValue, getValue and dumpAttributes; they differ from the hyphenated element
	 * names passed to createProperty, such as env-entry-name for EnvEntryName.
	 */
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";	// NOI18N
	/**
	 * Wrapper class names that initialize registers as known values of EnvEntryType;
	 * setEnvEntryType does not check against them.
	 */
	public static final String ENV_ENTRY_TYPE1 = "java.lang.Boolean";
	public static final String ENV_ENTRY_TYPE2 = "java.lang.String";
	public static final String ENV_ENTRY_TYPE3 = "java.lang.Character";
	public static final String ENV_ENTRY_TYPE4 = "java.lang.Integer";
	public static final String ENV_ENTRY_TYPE5 = "java.lang.Double";
	public static final String ENV_ENTRY_TYPE6 = "java.lang.Byte";
	public static final String ENV_ENTRY_TYPE7 = "java.lang.Short";
	public static final String ENV_ENTRY_TYPE8 = "java.lang.Long";
	public static final String ENV_ENTRY_TYPE9 = "java.lang.Float";
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N
	
	/**
	 * Delegates with Common.USE_DEFAULT_VALUES, which is passed on to initialize unchanged.
	 */
	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}
	
	public EnvEntry(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// Properties are created in the same order that dump later writes them, each followed by
		// its id attribute, which is named Id on the bean side.
		this.createProperty("description", 	// NOI18N
						DESCRIPTION, 
						65808, 
						String.class);
		this.createAttribute(DESCRIPTION, "id", "Id",
						516, 
						null, null);
		this.createProperty("env-entry-name", 	// NOI18N
						ENV_ENTRY_NAME, 
						65824, 
						String.class);
		this.createAttribute(ENV_ENTRY_NAME, "id", "Id",
						516, 
						null, null);
		this.createProperty("env-entry-type", 	// NOI18N
						ENV_ENTRY_TYPE, 
						65824, 
						String.class);
		this.createAttribute(ENV_ENTRY_TYPE, "id", "Id",
						516, 
						null, null);
		this.createProperty("env-entry-value", 	// NOI18N
						ENV_ENTRY_VALUE, 
						65808, 
						String.class);
		this.createAttribute(ENV_ENTRY_VALUE, "id", "Id",
						516, 
						null, null);
		// Runs after all four createProperty calls, since initialize refers to ENV_ENTRY_TYPE by
		// name.
		this.initialize(options);
	}
	
	/**
	 * Only attaches the known type names; options is not read and no default values are set here.
	 */
	void initialize(int options)
	{
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE1);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE2);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE3);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE4);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE5);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE6);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE7);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE8);
		this.addKnownValue(ENV_ENTRY_TYPE, ENV_ENTRY_TYPE9);
	}
	
// This attribute is optional
	public void setDescription(String value)
	{
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription()
	{
		return (String)this.getValue(DESCRIPTION);
	}
// This attribute is mandatory
	public void setEnvEntryName(String value)
	{
		this.setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName()
	{
		// May return null for an unset element; dump prints that case as the text null.
		return (String)this.getValue(ENV_ENTRY_NAME);
	}
// This attribute is mandatory
	public void setEnvEntryType(String value)
	{
		// Stored as given, so a type name outside ENV_ENTRY_TYPE1 to ENV_ENTRY_TYPE9 is not
		// rejected here.
		this.setValue(ENV_ENTRY_TYPE, value);
	}

	public String getEnvEntryType()
	{
		return (String)this.getValue(ENV_ENTRY_TYPE);
	}
// This attribute is optional
	public void setEnvEntryValue(String value)
	{
		this.setValue(ENV_ENTRY_VALUE, value);
	}

	public String getEnvEntryValue()
	{
		return (String)this.getValue(ENV_ENTRY_VALUE);
	}
	
	/**
	* Reports the bean as valid; no properties are checked.
	* @return always <code>true</code>.
	*/
	public boolean verify()
	{
		return true;
	}
	
	// Comparators section
	/**
	* Adds a comparator to this bean.
	*/
	public static void addComparator(BeanComparator bc)
	{
		comparators.add(bc);
	}
	/**
	* Removes a comparator from this bean.
	*/
	public static void removeComparator(BeanComparator bc)
	{
		comparators.remove(bc);
	}
	// Dump section
	/**
	* Appends the contents of this bean to the buffer, each entry
	* starting with the given indent.
	*/
	public void dump(StringBuffer str, String indent){
		// For each property this appends the indent, the key, the indent plus a tab, then the
		// trimmed value in angle brackets and a newline, followed by its attributes. With the
		// indent "\n  " from dumpBeanNode and a name of " foo ", the name yields "\n
		// EnvEntryName\n  \t<foo>" and a newline. Trimming only affects the output, not the stored
		// value.
		str.append(indent);
		str.append(DESCRIPTION);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getDescription() == null ? "null" : this.getDescription().trim()));
		str.append(">\n");
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append(ENV_ENTRY_NAME);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getEnvEntryName() == null ? "null" : this.getEnvEntryName().trim()));
		str.append(">\n");
		this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);
		str.append(indent);
		str.append(ENV_ENTRY_TYPE);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getEnvEntryType() == null ? "null" : this.getEnvEntryType().trim()));
		str.append(">\n");
		this.dumpAttributes(ENV_ENTRY_TYPE, 0, str, indent);
		str.append(indent);
		str.append(ENV_ENTRY_VALUE);
		str.append(indent + "\t");
		str.append("<");
		str.append((this.getEnvEntryValue() == null ? "null" : this.getEnvEntryValue().trim()));
		str.append(">\n");
		this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);
		
	}

	/**
	 * Writes the class name as a header, then dumps with indent "\n  ", so each property starts on
	 * its own line indented by two spaces.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");
		this.dump(str, "\n  ");
		return str.toString();
	}
}
