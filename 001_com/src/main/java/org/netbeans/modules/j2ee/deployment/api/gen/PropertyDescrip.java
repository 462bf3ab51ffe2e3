/*
 * Holds two string properties, a property name and a help id, on a schema2beans BaseBean. The
 * constructor registers both properties under the key constants, and the accessors read and write
 * through the base class by those keys. The dump methods render both values as indented text.
 * Comparators live in a static list shared by every instance.
 */
package org.netbeans.modules.j2ee.deployment.api.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

/**
 * Generated Bean for PropertyDescrip
 */
public class PropertyDescrip extends org.netbeans.modules.schema2beans.BaseBean {

	static public final String PROPERTY_NAME = "PropertyName";	// NOI18N
	static public final String HELPID = "Helpid";	// NOI18N

	/**
	 * Passed to every instance's base constructor, so adding or removing a comparator affects all
	 * beans of this class.
	 */
	static Vector comparators = new Vector();

	public PropertyDescrip() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public PropertyDescrip(int options)
	{
		super(comparators, new Version(1, 2, 1));
		// Registration must precede any get or set by these keys; the XML element name comes
		// first, the property key second.
		createProperty("property-name", 
						PROPERTY_NAME, 
						65824, 
						String.class);
		createProperty("helpid", 
						HELPID, 
						65824, 
						String.class);
		this.initialize(options);
	}

	void initialize(int options)
	{
	}

	// This attribute is mandatory
	public void setPropertyName(String value) {
		setValue(PROPERTY_NAME, value);
	}

	public String getPropertyName() {
		return (String)getValue(PROPERTY_NAME);
		}

	// This attribute is mandatory
	public void setHelpid(String value) {
		setValue(HELPID, value);
	}

	public String getHelpid() {
		return (String)getValue(HELPID);
		}

	public static void addComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(org.netbeans.modules.schema2beans.BeanComparator c) {
		comparators.remove(c);
	}

	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append("PropertyName");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getPropertyName();
		// A null value prints as the literal "null"; other values are trimmed, so "  x " becomes
		// "<x>".
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(PROPERTY_NAME, 0, str, indent);
		str.append(indent);
		str.append("Helpid");	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = getHelpid();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(HELPID, 0, str, indent);
	}

	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("PropertyDescrip\n");
		// The indent starts with a newline, so each label begins its own line indented two spaces,
		// and its value follows on the next line after a tab.
		this.dump(str, "\n  ");
		return str.toString();
	}

}
