/*
 * Holds one environment entry (description, name, type and value, all strings) as a bean built on
 * EditableDDRef and exposed through the editor EnvEntry interface. The constructor registers the
 * four properties, the accessors read and write them by their public constants, and dump prints
 * them in the same order. Each value is trimmed and bracketed, with null shown as the word null.
 * Comparators sit in one static list shared by every instance.
 */
package com.sun.forte4j.webdesigner.xmlservice.dd.xmlservice;

import com.sun.forte4j.j2ee.lib.dd.ejb2.EditableDDRef;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

/**
 * The interface must be fully qualified, because the simple name EnvEntry inside this file refers
 * to this class itself.
 */
public class EnvEntry extends EditableDDRef implements com.sun.forte4j.j2ee.lib.editors.EnvEntry
{
	/**
	 * Shared by all EnvEntry instances and handed to the superclass constructor; addComparator and
	 * removeComparator change this one list.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	public static final String ENV_ENTRY_NAME = "EnvEntryName";	// NOI18N
	public static final String ENV_ENTRY_TYPE = "EnvEntryType";	// NOI18N
	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N

	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		// The descriptive names here are hyphenated, unlike the underscored ones in the sibling
		// beans; the lookup keys are still the public constants.
		createProperty("DESCRIPTION", DESCRIPTION, 65808 , String.class);
		createProperty("ENV-ENTRY-NAME", ENV_ENTRY_NAME, 65824 , String.class);
		createProperty("ENV-ENTRY-TYPE", ENV_ENTRY_TYPE, 65824 , String.class);
		createProperty("ENV-ENTRY-VALUE", ENV_ENTRY_VALUE, 65808 , String.class);
		initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is optional
	public void setDescription(String value) {
		setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)getValue(DESCRIPTION);
	}

	public void setEnvEntryName(String value) {
		setValue(ENV_ENTRY_NAME, value);
	}

	public String getEnvEntryName() {
		return (String)getValue(ENV_ENTRY_NAME);
	}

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

	public boolean verify()
	{
		return true;
	}
	public static void addComparator(BeanComparator c)
	{
		comparators.add(c);
	}
	public static void removeComparator(BeanComparator c)
	{
		comparators.remove(c);
	}

	/**
	 * A missing value prints the same as a stored string "null". With indent "\n  " and no
	 * description set, the first entry is "\n  Description\n  \t<null>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getDescription();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryName");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryName();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_NAME, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryType");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryType();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_TYPE, 0, str, indent);
		str.append(indent);
		str.append("EnvEntryValue");	// NOI18N
		str.append(indent+ "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getEnvEntryValue();
		str.append((s == null) ? "null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(ENV_ENTRY_VALUE, 0, str, indent);
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
