/*
 * Holds the directory and import-policy string properties of one element in a schema2beans bean
 * graph. The constructor registers each property under its XML element name and its public key.
 * The accessors then read and write values in the BaseBean store by that key. The comparator list
 * is static, so all instances share it. dump and dumpBeanNode render both values as indented text.
 */
package com.sun.forte4j.j2ee.importear.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.GenBeans;

public class Classes extends BaseBean
{
	/**
	 * Shared by every Classes instance and passed to the superclass constructor, so addComparator
	 * and removeComparator affect the whole class rather than one bean.
	 */
	static Vector comparators = new Vector();

	/**
	 * Public keys used by the getters, setters and dumpAttributes; the lower-case strings given to
	 * createProperty are the matching XML element names.
	 */
	static public final String DIRECTORY = "Directory";	// NOI18N
	static public final String IMPORT_POLICY = "ImportPolicy";	// NOI18N



	public Classes()
	{
		this(Common.USE_DEFAULT_VALUES);
	}

	/**
	 * Both properties are registered before options reach initialize; the no-argument constructor
	 * supplies Common.USE_DEFAULT_VALUES.
	 */
	public Classes(int options)
	{
		super(comparators, new GenBeans.Version(1, 0, 8));
		this.createProperty("directory", 	// NOI18N
						DIRECTORY,
						65808,
						String.class);	// NOI18N
		this.createProperty("import-policy", 	// NOI18N
						IMPORT_POLICY,
						65808,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// This attribute is a value
	public void setDirectory(String value) { this.setValue(DIRECTORY, value); }

	public String getDirectory() {
		return (String)this.getValue(DIRECTORY);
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

	void initialize(int options)
	{
	}

	// Dumping
	public void dump(StringBuffer str, String indent){
		// Values are trimmed before output and an absent value prints as the word null, so a blank
		// directory of three spaces shows as <> while an unset one shows as <null>.
		String s;
		str.append(indent);
		str.append("Directory");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getDirectory();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(DIRECTORY, 0, str, indent);

		str.append(indent);
		str.append("ImportPolicy");	// NOI18N
		str.append(indent + "\t");
		str.append("<");	// NOI18N
		s = getImportPolicy();
		str.append((s==null?"null":s.trim()));	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(IMPORT_POLICY, 0, str, indent);

	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Classes\n");	// NOI18N
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}


}
