/*
 * Holds a license element's description and license-required children as text properties, read and
 * written through BaseBean's getValue and setValue under the two name constants. The constructor
 * registers both properties, each with an id attribute, and dump prints them; Connector nests one
 * of these beans under its License property.
 */
package com.sun.forte4j.j2ee.lib.dd.j2eeconn.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.GenBeans;

//
// This generated bean class License
// matches the schema element license
//
public class License extends org.netbeans.modules.schema2beans.BaseBean
{
	/**
	 * One comparator list is shared by every License and passed to the base constructor;
	 * addComparator and removeComparator change it for all instances.
	 */
	static Vector comparators = new Vector();
	public static final String DESCRIPTION = "Description";	// NOI18N
	/**
	 * license-required is held as a String, so its text is stored and returned as written, with no
	 * conversion to a boolean.
	 */
	public static final String LICENSE_REQUIRED = "LicenseRequired";	// NOI18N

	public License() {
		this(org.netbeans.modules.schema2beans.Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Registers properties directly in the constructor; no GraphManager or DOM root is created
	 * here, unlike Connector.
	 */
	public License(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));

		// Element description
		this.createProperty("description", // NOI18N
			DESCRIPTION, 
			65808, String.class);
		this.createAttribute(DESCRIPTION, "id", // NOI18N
			"Id", 516,
			null, null);

		// Element license-required
		this.createProperty("license-required", // NOI18N
			LICENSE_REQUIRED, 
			65824, String.class);
		this.createAttribute(LICENSE_REQUIRED, "id", // NOI18N
			"Id", 516,
			null, null);
		// initialize is empty, so options has no effect beyond being accepted.
		this.initialize(options);
	}
	void initialize(int options) {
	}

	public void setDescription(String value) {
		this.setValue(DESCRIPTION, value);
	}

	public String getDescription() {
		return (String)this.getValue(DESCRIPTION);
	}

	public void setLicenseRequired(String value) {
		this.setValue(LICENSE_REQUIRED, value);
	}

	public String getLicenseRequired() {
		return (String)this.getValue(LICENSE_REQUIRED);
	}

	/**
	 * Returns true without inspecting either property.
	 */
	public boolean verify() {
		boolean result = true;
		return result;
	}
	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}
	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	/**
	 * Each property prints as its name, a new indented line with a tab, and its trimmed value in
	 * angle brackets; a license-required of " true " under indent "\n  " gives "\n
	 * LicenseRequired\n  \t<true>\n".
	 */
	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("Description");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getDescription();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DESCRIPTION, 0, str, indent);

		str.append(indent);
		str.append("LicenseRequired");	// NOI18N
		str.append(indent+"\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getLicenseRequired();
		str.append((s == null ? "null" : s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LICENSE_REQUIRED, 0, str, indent);

	}
	/**
	 * Begins with the class name and an indent that starts with a newline, so each property gets
	 * its own line.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("License\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}
}
