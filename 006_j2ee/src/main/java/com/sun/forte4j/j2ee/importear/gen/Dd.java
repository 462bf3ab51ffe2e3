/*
 * Holds the location and import-policy string properties as one bean in a schema2beans graph;
 * FfjEarImport and FfjEjbImport each keep an instance of it under their dd property. The
 * constructor registers both properties by XML element name and public key, and the accessors go
 * through BaseBean's value store by that key. The comparator list is static and shared by every
 * instance.
 */
package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Dd extends BaseBean
{
	/**
	 * One list for the whole class, handed to the superclass constructor; adding or removing a
	 * comparator here applies to every Dd.
	 */
	static Vector comparators = new Vector();

	static public final String LOCATION = "Location";	// NOI18N
	static public final String IMPORT_POLICY = "ImportPolicy";	// NOI18N



	public Dd()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Properties are registered before initialize receives the options; the no-argument form
	 * passes Common.USE_DEFAULT_VALUES.
	 */
	public Dd(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("location", 	// NOI18N
						LOCATION,
						65808,
						String.class);	// NOI18N
		this.createProperty("import-policy", 	// NOI18N
						IMPORT_POLICY,
						65808,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// This attribute is a value
	public void setLocation(String value) { this.setValue(LOCATION, value); }

	public String getLocation() {
		return (String)this.getValue(LOCATION);
	}

	// This attribute is a value
	public void setImportPolicy(String value) { this.setValue(IMPORT_POLICY, value); }

	public String getImportPolicy() {
		return (String)this.getValue(IMPORT_POLICY);
	}

	public static void addComparator(BeanComparator bc) {
		comparators.add(bc);
	}
	
	public static void removeComparator(BeanComparator bc) {
		comparators.remove(bc);
	}

	public boolean verify() {
		return true;
	}

	public void validate() throws org.netbeans.modules.schema2beans.ValidateException {
	}

	void initialize(int options)
	{
	}

	// Dumping
	public void dump(StringBuffer str, String indent){
		// Each value is trimmed and a missing one is written as null, keeping the line count fixed
		// whatever is set.
		String s;
		str.append(indent);
		str.append("Location");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getLocation();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(LOCATION, 0, str, indent);

		str.append(indent);
		str.append("ImportPolicy");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getImportPolicy();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);

	}
	/**
	 * Starting dump with a newline and two spaces puts each property on its own indented line:
	 * with location a/b the text begins Dd, then a blank line, then Location, then a tab-indented
	 * <a/b>.
	 */
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Dd\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
