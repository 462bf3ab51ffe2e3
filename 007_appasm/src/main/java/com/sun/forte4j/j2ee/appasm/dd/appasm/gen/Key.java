/*
 * Holds a named string value as two properties, NAME and VALUE, in the inherited property table
 * and not in fields. Accessors read and write that table by key, and dump prints both properties
 * in order under the header that dumpBeanNode writes. Comparators sit in a static list that every
 * Key instance shares.
 */
package com.sun.forte4j.j2ee.appasm.dd.appasm.gen;

import java.util.Vector;

import org.netbeans.modules.schema2beans.BaseBean;
import org.netbeans.modules.schema2beans.BeanComparator;
import org.netbeans.modules.schema2beans.Common;
import org.netbeans.modules.schema2beans.ValidateException;
import org.netbeans.modules.schema2beans.Version;

public class Key extends BaseBean
{
	/**
	 * Shared by every Key instance through the base constructor, so a comparator added here
	 * applies to all of them.
	 */
	static Vector comparators = new Vector();

	public static final String NAME = "Name";	// NOI18N

	public static final String VALUE = "Value";	// NOI18N

	public Key() {
		this(Common.USE_DEFAULT_VALUES);
	}

	public Key(int options)
	{
		// The properties must be registered here before any accessor runs, because each accessor
		// finds its property by constant key.
		super(comparators, new Version(1, 2, 1));
		// Properties
		createProperty("name", 	// NOI18N
						NAME, 
						65824,
						String.class);	// NOI18N
		createProperty("value", 	// NOI18N
						VALUE, 
						65824,
						String.class);	// NOI18N
		this.initialize(options);
	}

	// Setting the default values of the properties
	void initialize(int options) {

	}

	// This attribute is mandatory
	public void setName(String value) {
		this.setValue(NAME, value);
	}

	public String getName() {
		return (String)this.getValue(NAME);
	}

	// This attribute is mandatory
	public void setValue(String value) {
		// This calls the base class's two-argument setValue with the VALUE key, so it does not
		// recurse into this single-argument overload.
		this.setValue(VALUE, value);
	}

	public String getValue() {
		// This uses the base one-argument getValue with the VALUE key and casts the result, so a
		// value that was never set comes back as null.
		return (String)this.getValue(VALUE);
	}

	public static void addComparator(BeanComparator c) {
		comparators.add(c);
	}

	public static void removeComparator(BeanComparator c) {
		comparators.remove(c);
	}
	public void validate() throws ValidateException {
	}

	public void dump(StringBuffer str, String indent){
		String s;
		str.append(indent);
		str.append(NAME);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getName();
		// A null value prints as null and other values are trimmed, so " v " is shown as <v>.
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(NAME, 0, str, indent);
		
		str.append(indent);
		str.append(VALUE);	// NOI18N
		str.append(indent + "\t");	// NOI18N
		str.append("<");	// NOI18N
		s = this.getValue();
		str.append((s == null)?"null":s.trim());	// NOI18N
		str.append(">\n");	// NOI18N
		this.dumpAttributes(VALUE, 0, str, indent);
		
	}
	public String dumpBeanNode(){
		StringBuffer str = new StringBuffer();
		str.append("Key\n");	// NOI18N
		// Each property line begins with "\n  ", which puts it on a new line two spaces in.
		this.dump(str, "\n  ");	// NOI18N
		return str.toString();
	}

}
