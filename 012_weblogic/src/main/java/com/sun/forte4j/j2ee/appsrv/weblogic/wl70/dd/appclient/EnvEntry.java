/*
 * Holds one env-entry as a schema2beans bean with two string children, env-entry-name and
 * env-entry-value, each able to carry an id attribute. Both properties are registered in the
 * constructor, then read and written by name through BaseBean. ApplicationClient stores a list of
 * these beans and, when dumping, calls dump here with its own indent plus a tab.
 */
package com.sun.forte4j.j2ee.appsrv.weblogic.wl70.dd.appclient;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class EnvEntry extends BaseBean {

	/**
	 * One list for the whole class, passed to BaseBean on every construction; addComparator and
	 * removeComparator change it for all instances at once.
	 */
	static Vector comparators = new Vector();

	static public final String ENV_ENTRY_NAME = "EnvEntryName";

	public static final String ENV_ENTRY_VALUE = "EnvEntryValue";	// NOI18N

	public EnvEntry() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public EnvEntry(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("env-entry-name", ENV_ENTRY_NAME,	// NOI18N
			65824,
			String.class);	// NOI18N

		this.createAttribute(ENV_ENTRY_NAME, "id", "Id",
						516,
						null, null);
			this.createProperty("env-entry-value", "EnvEntryValue",	// NOI18N
			65824,
			String.class);	// NOI18N

		this.createAttribute("EnvEntryValue", "id", "Id",	// NOI18N
						516,
						null, null);
		// initialize does nothing here, so options is not used after the properties are
		// registered.
		this.initialize(options);
	}

	void initialize(int options) {
	}

	public void setEnvEntryName(java.lang.String value) {
		this.setValue(ENV_ENTRY_NAME, value);
	}

	public java.lang.String getEnvEntryName() {
		return (java.lang.String)this.getValue(ENV_ENTRY_NAME);
	}

	public void setEnvEntryValue(java.lang.String value) {
		// Uses a literal rather than ENV_ENTRY_VALUE; both must match the name registered in the
		// constructor.
		this.setValue("EnvEntryValue", value);	// NOI18N
	}

	public java.lang.String getEnvEntryValue() {
		return (java.lang.String)this.getValue("EnvEntryValue");	// NOI18N
	}

	public boolean verify() {
		return true;
	}
	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}
	public void dump(StringBuffer str, String indent){
		str.append(indent);
		str.append("EnvEntryName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		java.lang.String s = this.getEnvEntryName();
		str.append((s== null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		// Index 0 is passed because this property holds a single value, not a list as in
		// ApplicationClient.
		this.dumpAttributes("EnvEntryName", 0, str, indent);	// NOI18N
		str.append(indent);
		str.append("EnvEntryValue");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getEnvEntryValue();
		// Trimming only affects the dump text, not the stored value; a null value prints as null.
		str.append((s== null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes("EnvEntryValue", 0, str, indent);	// NOI18N
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("EnvEntry\n");	// NOI18N
		// The leading newline in the indent puts every property label on a fresh line two spaces
		// in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
